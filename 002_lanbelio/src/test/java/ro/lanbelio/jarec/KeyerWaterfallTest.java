package ro.lanbelio.jarec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ro.lanbelio.jarec.Program.fx;
import static ro.lanbelio.jarec.Program.waitUntil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import anywheresoftware.b4j.serial.Serial;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.event.Event;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

/**
 * The CW keyer and the waterfall from the program's start, in CAT control mode against
 * the CAT radio stand-in. socat -x records every byte the program writes to the radio; a pseudo
 * terminal has no RTS/DTR lines, so the KEY line is read at the program's serial ports. The CW key
 * mode is the radio config's CWKEY, put in the settings as loading a config does. The waterfall shows
 * the scope of the CI-V config of the stand-in (a second stand-in radio), chosen as opening it does.
 * In client mode a local server socket stands for the server and reads the v4 frames.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class KeyerWaterfallTest {
    static Process radio;
    static Process civRadio;
    static Process pttPort;
    static Path wire;
    static final List<String> catLines = Collections.synchronizedList(new ArrayList<>());
    static final List<String> pttLines = Collections.synchronizedList(new ArrayList<>());

    /** The serial port the program keys, with a record of the RTS/DTR changes it makes. */
    static class LineTap extends Serial {
        final Serial port;
        final List<String> log;

        LineTap(Serial port, List<String> log) {
            this.port = port;
            this.log = log;
        }

        @Override
        public void setRTS(boolean value) throws java.io.IOException {
            log.add("RTS" + (value ? 1 : 0));
            port.setRTS(value);
        }

        @Override
        public void setDTR(boolean value) throws java.io.IOException {
            log.add("DTR" + (value ? 1 : 0));
            port.setDTR(value);
        }

        @Override
        public void Close() throws jssc.SerialPortException {
            port.Close();
        }
    }

    @BeforeAll
    static void start() throws Exception {
        String cp = "";
        for (String e : System.getProperty("java.class.path").split(":"))
            if (e.contains("stubs"))
                cp = e;
        wire = Files.createTempFile("wire", ".txt");
        radio = new ProcessBuilder("socat", "-x", "pty,link=/dev/ttyUSB94,raw,echo=0", "EXEC:java -cp " + cp
                + " standin.CatRadio " + Path.of("src/main/resources/Files/standin_catradio.radio4").toAbsolutePath())
                        .redirectErrorStream(true).redirectOutput(wire.toFile()).start();
        pttPort = new ProcessBuilder("socat", "pty,link=/dev/ttyACM94,raw,echo=0", "EXEC:cat").start();
        civRadio = new ProcessBuilder("socat", "pty,link=/dev/ttyUSB98,raw,echo=0", "EXEC:java -cp " + cp
                + " standin.CatRadio " + Path.of("src/main/resources/Files/standin_civradio.radio4").toAbsolutePath())
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        waitUntil(() -> Files.exists(Path.of("/dev/ttyUSB94")) && Files.exists(Path.of("/dev/ttyACM94"))
                && Files.exists(Path.of("/dev/ttyUSB98")));
        Program.start("iOpMode", "0", "sCATport", "/dev/ttyUSB94", "sPTTport", "/dev/ttyACM94", "sBaudrate", "38400",
                "PTT", "RTS", "KEY", "DTR", "sRadioFileName", "standin_catradio.radio4");
        Program.installRadioConfig();
        // a radio whose config has a scope reference gives spectrum data
        Files.writeString(Program.workDir.resolve("config/standin_catradio.radio4"), "\nSET_SCOPEREF=<SSR><P3>\n",
                java.nio.file.StandardOpenOption.APPEND);
        waitUntil(() -> fx(() -> jareccore._catportavailable)); // the port poll has seen the radio
        fire(jareccore._btnstart.getObject());
        waitUntil(() -> fx(() -> jareccore.mainForm3.IsInitialized() && jareccore.mainForm3.getVisible()), 15_000);
        fire(jareccore._btnconnect.getObject());
        waitUntil(() -> main.radioActive && fx(() -> catclient._getvalue("MODE") + catclient._getvalue("CWSPEED")).equals("USB20"));
        fx(() -> {
            main.catSerial = new LineTap(main.catSerial, catLines);
            main.pttSerial = new LineTap(main.pttSerial, pttLines);
            return null;
        });
    }

    @AfterAll
    static void stop() {
        radio.destroy();
        pttPort.destroy();
        civRadio.destroy();
    }

    static void fire(Object button) throws Exception {
        fx(() -> {
            ((Button) button).fire();
            return null;
        });
    }

    static void type(Object field, String text) throws Exception {
        fx(() -> {
            ((TextField) field).setText(text);
            return null;
        });
    }

    /** What the program wrote to the radio, as text. */
    static String sent() throws Exception {
        StringBuilder out = new StringBuilder();
        boolean toRadio = false;
        for (String line : Files.readAllLines(wire)) {
            if (line.startsWith(">") || line.startsWith("<"))
                toRadio = line.startsWith(">");
            else if (toRadio)
                for (String h : line.trim().split("\\s+"))
                    if (!h.isEmpty())
                        out.append((char) Integer.parseInt(h, 16));
        }
        return out.toString();
    }

    static void waitSent(String text) throws Exception {
        waitUntil(() -> sent().contains(text));
    }

    static boolean sending() throws Exception {
        return fx(() -> !jareccore._btnsendcw.getEnabled() && jareccore._btnstopcw.getEnabled());
    }

    static void mouse(Object node, javafx.event.EventType<MouseEvent> type, double x, double y) throws Exception {
        fx(() -> {
            javafx.scene.Node n = (javafx.scene.Node) node;
            javafx.geometry.Point2D p = n.localToScreen(x, y);
            Event.fireEvent(n, new MouseEvent(type, x, y, p.getX(), p.getY(), MouseButton.PRIMARY, 1, false, false,
                    false, false, true, false, false, true, false, true, null));
            return null;
        });
    }

    static void wheel(Object node, double deltaY) throws Exception {
        fx(() -> {
            Event.fireEvent((javafx.scene.Node) node, new ScrollEvent(ScrollEvent.SCROLL, 5, 5, 5, 5, false, false, false,
                    false, true, false, 0, deltaY, 0, deltaY, ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
                    ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
            return null;
        });
    }

    static int count(String text, String what) {
        return text.split(java.util.regex.Pattern.quote(what), -1).length - 1;
    }

    @Test
    @Order(1)
    void keyerSendsTypedTextInEachKeyMode() throws Exception {
        fire(jareccore._btnkeyer.getObject());
        waitSent("MD3;");
        waitUntil(() -> fx(() -> jareccore.keyerForm.IsInitialized() && jareccore.keyerForm.getVisible()));
        assertEquals("20WPM", fx(() -> jareccore._lblwpm.getText()));
        type(jareccore._txtkeyer.getObject(), "ee");
        // CWKEY 0..3 = KEY line on the CAT port / the PTT port, without or with PTT by CAT
        for (int mode = 0; mode < 4; mode++) {
            String key = "" + mode;
            fx(() -> main.settings.Put("CWKEY", key));
            List<String> line = mode < 2 ? catLines : pttLines;
            catLines.clear();
            pttLines.clear();
            String before = sent();
            fire(jareccore._btnsendcw.getObject());
            assertTrue(sending());
            waitUntil(() -> !sending());
            // "EE" = dot, three units off, dot: the KEY line (DTR) goes on and off twice and ends off
            assertEquals(List.of("DTR1", "DTR0", "DTR0", "DTR0", "DTR1", "DTR0", "DTR0", "DTR0", "DTR0"), line);
            assertTrue((mode < 2 ? pttLines : catLines).isEmpty());
            int ptt = mode % 2;
            waitUntil(() -> count(sent(), "TX0;") - count(before, "TX0;") >= ptt);
            Thread.sleep(100);
            assertEquals(ptt, count(sent(), "TX1;") - count(before, "TX1;"));
            assertEquals(ptt, count(sent(), "TX0;") - count(before, "TX0;"));
        }
    }

    @Test
    @Order(2)
    void stopEndsSending() throws Exception {
        fx(() -> main.settings.Put("CWKEY", "1"));
        type(jareccore._txtkeyer.getObject(), "paris paris paris");
        catLines.clear();
        fire(jareccore._btnsendcw.getObject());
        waitUntil(() -> catLines.size() > 5);
        int pttOff = count(sent(), "TX0;");
        fire(jareccore._btnstopcw.getObject());
        assertFalse(sending());
        waitUntil(() -> count(sent(), "TX0;") > pttOff);
        Thread.sleep(200);
        int keyed = catLines.size();
        Thread.sleep(400);
        assertEquals(keyed, catLines.size());
        assertEquals("DTR0", catLines.get(keyed - 1));
    }

    @Test
    @Order(3)
    void eightMacrosAreSetSentSavedAndFoundAfterRestart() throws Exception {
        Object[] macros = {jareccore._txtmacro0.getObject(), jareccore._txtmacro1.getObject(), jareccore._txtmacro2.getObject(),
                jareccore._txtmacro3.getObject(), jareccore._txtmacro4.getObject(), jareccore._txtmacro5.getObject(),
                jareccore._txtmacro6.getObject(), jareccore._txtmacro7.getObject()};
        for (int i = 0; i < 8; i++)
            type(macros[i], i == 5 ? "" : "cq de yo" + i + "!");
        assertEquals("CQ DE YO0", fx(() -> jareccore._txtmacro0.getText()));
        fire(keyerView("btnClearCw"));
        fire(keyerView("btnAddMacro0"));
        fire(keyerView("btnAddMacro7"));
        assertEquals(" CQ DE YO0 CQ DE YO7", fx(() -> jareccore._txtkeyer.getText()));
        fx(() -> main.settings.Put("CWKEY", "0"));
        catLines.clear();
        fire(jareccore._btnsendcw.getObject());
        waitUntil(() -> catLines.size() > 3);
        fire(jareccore._btnstopcw.getObject());

        Program.menu("Save");
        Path profile = Program.workDir.resolve("config/station.prf4");
        waitUntil(() -> Files.readString(profile).contains("lstTxtMacros"));
        fire(jareccore._btnclosecw.getObject());
        // a restart: a fresh program reads the profile at its start
        fx(() -> {
            main._macrolist = new anywheresoftware.b4a.objects.collections.List();
            main.profileMap = anywheresoftware.b4a.objects.streams.File.ReadMap(main._configdir, main.profileFileName);
            main._loadsettings();
            return null;
        });
        fire(jareccore._btnkeyer.getObject());
        waitUntil(() -> fx(() -> jareccore.keyerForm.getVisible()));
        for (int i = 0; i < 8; i++) {
            String expected = i == 5 ? "" : "CQ DE YO" + i;
            // the reopened keyer has new fields
            int n = i;
            assertEquals(expected, fx(() -> ((TextField) keyerFields()[n]).getText()));
        }
    }

    /** A view of the keyer window that the program keeps in no field. */
    static Object keyerView(String id) throws Exception {
        return fx(() -> ((javafx.scene.Parent) jareccore.keyerForm.getRootPane().getObject()).lookup("#" + id));
    }

    static Object[] keyerFields() {
        return new Object[] {jareccore._txtmacro0.getObject(), jareccore._txtmacro1.getObject(), jareccore._txtmacro2.getObject(),
                jareccore._txtmacro3.getObject(), jareccore._txtmacro4.getObject(), jareccore._txtmacro5.getObject(),
                jareccore._txtmacro6.getObject(), jareccore._txtmacro7.getObject()};
    }

    @Test
    @Order(4)
    void wheelOverWpmChangesSpeed() throws Exception {
        Object root = fx(() -> jareccore.keyerForm.getRootPane().getObject());
        mouse(jareccore._lblwpm.getObject(), MouseEvent.MOUSE_ENTERED, 5, 5);
        // two quick notches (the radio has not answered the first yet): one step each
        fx(() -> {
            wheel(root, 40);
            wheel(root, 40);
            return null;
        });
        waitSent("KS021;KS022;");
        waitUntil(() -> fx(() -> jareccore._lblwpm.getText()).equals("22WPM"));
        fx(() -> {
            wheel(root, -40);
            wheel(root, -40);
            return null;
        });
        waitSent("KS021;KS020;");
        // away from the label the wheel changes nothing
        mouse(jareccore._lblwpm.getObject(), MouseEvent.MOUSE_EXITED, 5, 5);
        String before = sent();
        wheel(root, 40);
        Thread.sleep(300);
        assertFalse(sent().substring(before.length()).contains("KS0"));
        assertFalse(sent().substring(before.length()).contains("FA0"));
        fire(jareccore._btnclosecw.getObject());
        waitSent("MD2;");
    }

    @Test
    @Order(5)
    void withoutKeyPinNothingIsKeyed() throws Exception {
        fire(jareccore._btnkeyer.getObject());
        waitUntil(() -> fx(() -> jareccore.keyerForm.getVisible()));
        type(jareccore._txtkeyer.getObject(), "ee");
        // the main window's KEY DTR label, clicked once more: KEY = NONE
        Program.click(jareccore._lblkeydtr.getObject());
        assertEquals("NONE", main.keyLine);
        catLines.clear();
        pttLines.clear();
        // the message box waits for its OK, so the click is not awaited
        javafx.application.Platform.runLater(() -> ((Button) jareccore._btnsendcw.getObject()).fire());
        waitUntil(() -> fx(() -> jareccore.msgBoxForm.IsInitialized() && jareccore.msgBoxForm.getVisible()));
        assertEquals("KEY pin not set!", fx(() -> jareccore._lblmsgbox.getText()));
        fire(jareccore._btnmsgboxok2.getObject());
        waitUntil(() -> !fx(() -> jareccore.msgBoxForm.getVisible()));
        assertFalse(sending());
        Thread.sleep(200);
        assertTrue(catLines.isEmpty() && pttLines.isEmpty());
        Program.click(jareccore._lblkeydtr.getObject());
        assertEquals("DTR", main.keyLine);

        // the KEY line on the PTT port, which is not open: sending ends at once and the status line says why
        fx(() -> main.settings.Put("CWKEY", "2"));
        Serial ptt = ((LineTap) main.pttSerial).port;
        ptt.Close();
        fire(jareccore._btnsendcw.getObject());
        waitUntil(() -> !sending());
        assertTrue(fx(() -> jareccore._lblstatus.getText()).startsWith("CW key line: "));
        ptt.Open("/dev/ttyACM94");
        fire(jareccore._btnclosecw.getObject());
    }

    static void autoInfo() throws Exception {
        // the main window's Auto info item (the main window hides while the radio panel shows)
        fx(() -> {
            javafx.scene.control.CheckMenuItem item = (javafx.scene.control.CheckMenuItem) jareccore._menuitems.Get("mnuAutoInfo");
            item.setSelected(!item.isSelected());
            item.fire();
            return null;
        });
    }

    /** The status line right after a click (the port timer clears it every second). */
    static String clickForToast(Object button) throws Exception {
        return fx(() -> {
            ((Button) button).fire();
            return jareccore._lblstatus.getText();
        });
    }

    /** DISCONN and CONNECT again (the RTS/DTR taps taken off); between runs in between. What was sent before CONNECT. */
    static String reconnect(java.util.concurrent.Callable<?> between) throws Exception {
        fx(() -> {
            main.catSerial = ((LineTap) main.catSerial).port;
            main.pttSerial = ((LineTap) main.pttSerial).port;
            return null;
        });
        fire(jareccore._btnconnect.getObject());
        waitUntil(() -> !main.radioActive);
        fx(between);
        String before = sent();
        fire(jareccore._btnconnect.getObject());
        waitUntil(() -> main.radioActive);
        return before;
    }

    /** The mode commands sent since before ("MD3;MD2;..."). */
    static String modes(String before) throws Exception {
        return sent().substring(before.length()).replaceAll("(MD\\d;)|.", "$1");
    }

    @Test
    @Order(6)
    void keyerRestoresTheModeOnCloseInEveryOrder() throws Exception {
        // Close, then a quick reopen, once the radio has answered CW (before it answers again)
        String before = sent();
        fire(jareccore._btnkeyer.getObject());
        waitUntil(() -> fx(() -> main.meterLabels[main.commandTokens.IndexOf("MODE") + 1].getText()).equals("CW"));
        fx(() -> {
            ((Button) jareccore._btnclosecw.getObject()).fire();
            ((Button) jareccore._btnkeyer.getObject()).fire();
            return null;
        });
        fire(jareccore._btnclosecw.getObject());
        waitUntil(() -> modes(before).endsWith("MD3;MD2;MD3;MD2;")); // the Close ending the test before may come after "before"

        // KEYER right after CONNECT: the first poll asks for the mode (the first panel parameter)
        String connect = reconnect(() -> null);
        fx(() -> {
            main.catSerial = new LineTap(main.catSerial, catLines);
            main.pttSerial = new LineTap(main.pttSerial, pttLines);
            return null;
        });
        waitUntil(() -> sent().substring(connect.length()).contains("MD;"));
        String poll = sent().substring(connect.length());
        assertEquals(1, count(poll.substring(0, poll.indexOf("MD;")), "FA;"));
        waitUntil(() -> fx(() -> catclient._getvalue("MODE")).equals("USB"));
        fire(jareccore._btnkeyer.getObject());
        fire(jareccore._btnclosecw.getObject());
        waitUntil(() -> modes(connect).equals("MD3;MD2;"));
    }

    @Test
    @Order(7)
    void waterfallIsRefusedWithoutScopeOrAutoInfo() throws Exception {
        assertEquals("Waterfall not supported with Auto Info disabled", clickForToast(jareccore._btnwaterfall.getObject()));
        autoInfo();
        Object scope = fx(() -> main.settings.getObject().remove("SET_SCOPEREF"));
        assertEquals("Waterfall not supported for this radio!", clickForToast(jareccore._btnwaterfall.getObject()));
        fx(() -> main.settings.Put("SET_SCOPEREF", scope));
        assertFalse(fx(() -> jareccore.waterfallForm.IsInitialized() && jareccore.waterfallForm.getVisible()));

        // with both it opens; the scope reference: slider 0..40 = -20..20 dB, the sign before the zeros
        fire(jareccore._btnwaterfall.getObject());
        waitUntil(() -> fx(() -> jareccore.waterfallForm.IsInitialized() && jareccore.waterfallForm.getVisible()));
        fx(() -> {
            jareccore._sldscoperef.setValue(11);
            return null;
        });
        waitSent("SR-09;");
        assertEquals("-9dB", fx(() -> jareccore._lblscoperef.getText()));
        fx(() -> {
            jareccore._sldscoperef.setValue(30);
            return null;
        });
        waitSent("SR010;");
        Program.click(jareccore._imgwfexit.getObject());
        waitUntil(() -> !fx(() -> jareccore.waterfallForm.getVisible()));
    }

    /** The newest row of the waterfall image. */
    static int[] newestRow() throws Exception {
        return fx(() -> {
            int[] row = new int[475];
            javafx.scene.image.Image img = ((javafx.scene.image.ImageView) jareccore._imgwaterfall.getObject()).getImage();
            img.getPixelReader().getPixels(0, jareccore._specheight + 10, 475, 1,
                    javafx.scene.image.PixelFormat.getIntArgbInstance(), row, 0, 475);
            return row;
        });
    }

    /** The point of the newest waterfall row where the radio's carrier stands (its level 130), or -1. */
    static int carrier() throws Exception {
        int[] row = newestRow();
        for (int i = 0; i < row.length; i++)
            if (row[i] == main.intArray3[130])
                return i;
        return -1;
    }

    static javafx.scene.image.WritableImage shot(Object canvas) throws Exception {
        return fx(() -> ((javafx.scene.canvas.Canvas) canvas).snapshot(null, null));
    }

    @Test
    @Order(8)
    void waterfallShowsTheScopeOfTheRadioTunesZoomsAndResizes() throws Exception {
        // the CI-V radio: its config opened and its port chosen; CONNECT turns its scope output on
        reconnect(() -> {
            Files.copy(Path.of("src/main/resources/Files/standin_civradio.radio4"),
                    Program.workDir.resolve("config/standin_civradio.radio4"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            main.radioFileName = "standin_civradio.radio4";
            main.catPort = "/dev/ttyUSB98";
            return catclient._loadconfig(main._configdir, main.radioFileName);
        });
        fire(jareccore._btnwaterfall.getObject());
        waitUntil(() -> fx(() -> jareccore.waterfallForm.IsInitialized() && jareccore.waterfallForm.getVisible()));
        // the range the radio's scope sends (the 100 kHz block holding its 14.074 MHz) and the scale drawn for it
        waitUntil(() -> fx(() -> main.startFrequency.equals("14000000") && main.stopFrequency.equals("14100000")));
        waitUntil(() -> lineAt(shot(jareccore._cvsscale.getObject()), -1, 30) >= 0);
        // its carrier, 10 kHz above its frequency: point 398 of 475 in the newest row, and the peak of the line
        waitUntil(() -> carrier() == 398);
        int spec = fx(() -> jareccore._specheight);
        double w = fx(() -> jareccore._pnlgraph.getWidth());
        javafx.scene.image.WritableImage line = shot(jareccore._cvswaterfall.getObject());
        assertTrue(lineAt(line, (int) (w * 398 / 474), spec) < lineAt(line, (int) (w / 5), spec));
        assertTrue(newestRow()[100] != main.intArray3[130]);

        // a click on the carrier tunes the radio there: its carrier moves 10 kHz up
        Object graph = jareccore._pnlgraph.getObject();
        mouse(graph, MouseEvent.MOUSE_PRESSED, w * 398 / 474, 50);
        mouse(graph, MouseEvent.MOUSE_RELEASED, w * 398 / 474, 50);
        assertEquals("14.084MHz", fx(() -> jareccore._lblwftooltip.getText()));
        // a poll answer sent before the radio took the new frequency may still show the old one
        waitUntil(() -> Math.abs(fx(() -> main.currentFreq) - 14084000) <= 150);
        long tuned = (long) main.currentFreq;
        waitUntil(() -> carrier() == Math.round((tuned + 10000 - 14000000) * 474 / 100000.0));

        // with the scope output off (its panel label clicked), a frequency outside the range moves the
        // range to have it in the middle; on again, the radio's edges come back
        Object scopeOut = fx(() -> main.meterLabels[main.commandTokens.IndexOf("SCOPEOUT") + 1].getObject());
        Program.click((javafx.scene.Node) scopeOut);
        Program.click(jareccore._lbl0.getObject());
        waitUntil(() -> fx(() -> jareccore.freqInputForm.getVisible()));
        fx(() -> {
            jareccore._txtinputfrequency.setText("14.2");
            return jareccore._txtinputfrequency_action();
        });
        waitUntil(() -> fx(() -> main.startFrequency.equals("14150000") && main.stopFrequency.equals("14250000")));
        Program.click((javafx.scene.Node) scopeOut);
        waitUntil(() -> fx(() -> main.startFrequency.equals("14200000")) && carrier() == 47);

        // zoom in and out
        mouse(jareccore._lblzoomup.getObject(), MouseEvent.MOUSE_PRESSED, 2, 2);
        mouse(jareccore._lblzoomup.getObject(), MouseEvent.MOUSE_PRESSED, 2, 2);
        assertEquals("Zoom(x3)", fx(() -> jareccore._lblzoom.getText()));
        mouse(jareccore._lblzoomdown.getObject(), MouseEvent.MOUSE_PRESSED, 2, 2);
        assertEquals("Zoom(x2)", fx(() -> jareccore._lblzoom.getText()));
        mouse(jareccore._lblzoom.getObject(), MouseEvent.MOUSE_PRESSED, 2, 2);
        mouse(jareccore._lblzoomdown.getObject(), MouseEvent.MOUSE_PRESSED, 2, 2);
        assertEquals("Zoom(x1)", fx(() -> jareccore._lblzoom.getText()));

        // the separator between spectrum and waterfall, dragged 20 px down: the rows start 10 px below
        // it and the line fills the spectrum above it
        Object sep = jareccore._pnlwfseparator.getObject();
        mouse(sep, MouseEvent.MOUSE_PRESSED, 5, 2);
        mouse(sep, MouseEvent.MOUSE_DRAGGED, 5, 22);
        mouse(sep, MouseEvent.MOUSE_RELEASED, 5, 22);
        assertEquals(spec + 20, fx(() -> jareccore._specheight));
        assertEquals(30.0 + spec + 20, fx(() -> ((javafx.scene.layout.Region) sep).getLayoutY()));
        double rows = fx(() -> ((javafx.scene.Node) jareccore._imgwaterfall.getObject()).localToScene(0, spec + 30).getY());
        assertEquals(fx(() -> ((javafx.scene.Node) sep).localToScene(0, 0).getY()) + 10, rows, 0.5);
        waitUntil(() -> lineAt(shot(jareccore._cvswaterfall.getObject()), (int) (w / 5), spec + 20) > (spec + 20) * 3 / 4);

        // resizing by the bottom-right grip, with the mouse: the graph, the waterfall image and the line
        // fill the window between the title row and the scale, which stays at the bottom
        double ww = fx(() -> jareccore.waterfallForm.getWindowWidth()), wh = fx(() -> jareccore.waterfallForm.getWindowHeight());
        javafx.scene.robot.Robot robot = fx(() -> new javafx.scene.robot.Robot());
        javafx.geometry.Point2D grip = fx(() -> ((javafx.scene.Node) jareccore._imgwfresize.getObject()).localToScreen(12, 12));
        fx(() -> {
            // no window manager keeps it always on top under Xvfb
            ((javafx.stage.Stage) jareccore.waterfallForm.getObject()).toFront();
            return null;
        });
        fx(() -> {
            robot.mouseMove(grip);
            robot.mousePress(MouseButton.PRIMARY);
            return null;
        });
        // in steps that keep the pointer on the growing window
        for (int i = 1; i <= 10; i++) {
            int n = i;
            fx(() -> {
                robot.mouseMove(grip.getX() + 10 * n, grip.getY() + 5 * n);
                return null;
            });
            waitUntil(() -> fx(() -> jareccore.waterfallForm.getWindowWidth()) == ww + 10 * n);
        }
        fx(() -> {
            robot.mouseRelease(MouseButton.PRIMARY);
            return null;
        });
        waitUntil(() -> fx(() -> jareccore.waterfallForm.getWindowWidth() == ww + 100 && jareccore.waterfallForm.getWindowHeight() == wh + 50));
        waitUntil(() -> fx(() -> jareccore._pnlgraph.getHeight() == wh + 50 - 60 && jareccore._imgwaterfall.getHeight() == wh + 50 - 60
                && jareccore._cvswaterfall.getHeight() == wh + 50 - 60 && jareccore._cvswaterfall.getWidth() == ww + 100
                && jareccore._pnlscale.getTop() == wh + 50 - 30));

        // closing keeps the window's place, size and spectrum height for the next time
        Program.click(jareccore._imgwfexit.getObject());
        waitUntil(() -> !fx(() -> jareccore.waterfallForm.getVisible()));
        assertEquals((int) (ww + 100), (int) fx(() -> main.settings.Get("iWFwidth")), 1);
        assertEquals(spec + 20, (int) fx(() -> main.settings.Get("iSpecHeight")));
    }

    /** One v4 frame: 4-byte little-endian length, then the text. */
    static String readFrame(java.io.DataInputStream in) throws java.io.IOException {
        byte[] len = new byte[4];
        in.readFully(len);
        byte[] b = new byte[java.nio.ByteBuffer.wrap(len).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt()];
        in.readFully(b);
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }

    static void writeFrame(java.io.OutputStream out, String text) throws java.io.IOException {
        byte[] b = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.write(java.nio.ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(b.length).array());
        out.write(b);
        out.flush();
    }

    @Test
    @Order(9)
    void clientKeyerSendsMorseAndStopToServer() throws Exception {
        List<String> frames = Collections.synchronizedList(new ArrayList<>());
        java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        Thread srv = new Thread(() -> {
            try (java.net.Socket s = server.accept()) {
                java.io.DataInputStream in = new java.io.DataInputStream(s.getInputStream());
                while (true) {
                    String f = readFrame(in);
                    frames.add(f);
                    if (f.equals("AUTH=REQ"))
                        writeFrame(s.getOutputStream(), "AUTH=0123");
                    else if (f.startsWith("LOGIN="))
                        writeFrame(s.getOutputStream(), "LOGIN=" + (f.substring(6).equals(radiohelper._loginhash("0123", "pw")) ? "OK" : "FAIL"));
                }
            } catch (Exception e) {
                // the client went away
            }
        }, "server");
        srv.setDaemon(true);
        srv.start();
        // back to the main window: disconnect, leave the panel, stop, client mode, the server's address
        fire(jareccore._btnconnect.getObject());
        waitUntil(() -> !main.radioActive);
        Program.click(fx(() -> ((javafx.scene.Parent) jareccore.mainForm3.getRootPane().getObject()).lookup("#imgRadioExit")));
        waitUntil(() -> fx(() -> jareccore._mainform.getVisible()));
        Program.menu("mnuClient");
        waitUntil(() -> main.operationMode == main._op_cli);
        type(jareccore._txtremoteip.getObject(), "127.0.0.1");
        type(jareccore._txttcpport.getObject(), "" + server.getLocalPort());
        fx(() -> main.secret = "pw");
        fire(jareccore._btnstart.getObject());
        waitUntil(() -> fx(() -> jareccore.mainForm3.IsInitialized() && jareccore.mainForm3.getVisible()), 15_000);
        fire(jareccore._btnconnect.getObject());
        waitUntil(() -> main._isready);
        waitUntil(() -> fx(() -> !((Button) jareccore._btnkeyer.getObject()).isDisabled()));
        fire(jareccore._btnkeyer.getObject());
        waitUntil(() -> fx(() -> jareccore.keyerForm.getVisible()));
        type(jareccore._txtkeyer.getObject(), "test");
        fire(jareccore._btnsendcw.getObject());
        waitUntil(() -> frames.contains("MORSE=TEST"));
        assertTrue(sending());
        fire(jareccore._btnstopcw.getObject());
        waitUntil(() -> frames.contains("CW=STOP"));
        assertFalse(sending());
        assertTrue(frames.contains("SET_MODE=CW"));
        server.close();
    }

    /** The row of the first spectrum-coloured pixel in column x, or in any column for -1 (the lower the level, the larger). */
    static int lineAt(javafx.scene.image.WritableImage shot, int x, int height) {
        for (int y = 0; y < Math.min(height, shot.getHeight()); y++)
            for (int i = x < 0 ? 0 : x; i <= (x < 0 ? shot.getWidth() - 1 : x); i++) {
                javafx.scene.paint.Color c = shot.getPixelReader().getColor(i, y);
                if (c.getOpacity() > 0.2 && c.getBlue() > 0.5 && c.getGreen() > 0.5 && c.getRed() < 0.5)
                    return y;
            }
        return -1;
    }
}
