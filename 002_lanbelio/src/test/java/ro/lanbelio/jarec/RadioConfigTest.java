/*
 * Drives the program's radio configuration features end to end through its own windows: it
 * downloads a radio config, works the CAT test window against a radio process on a
 * pseudo-terminal, stores and removes command definitions, opens and saves .radio4 files and
 * checks the other-parameters form. The tests run in @Order sequence and share state. Later tests
 * rely on the radio process, the config folder, the open windows, the connection made in
 * catTestSendSetAndRead and the rows that earlier sends left in the lists. Any action that ends in
 * a modal message box is posted with later() and then closed with answer(). A blocking fx() call
 * would hold the test thread until the box closed, and only the test thread closes it.
 */
package ro.lanbelio.jarec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ro.lanbelio.jarec.Program.fx;
import static ro.lanbelio.jarec.Program.waitUntil;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import anywheresoftware.b4j.objects.ButtonWrapper;

/** Radio config files and the CAT test window / config builder. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RadioConfigTest {
    /**
     * The socat process behind /dev/ttyUSB92. It is started once for the class in start() and
     * ended in stop().
     */
    static Process radio;
    /**
     * The config folder inside the program's temporary working folder. Tests read and write the
     * .radio4, .cfg and image files here.
     */
    static Path config;

    static {
        // Host names come from this file only: the config server's fixed names do not resolve and no
        // name lookup leaves the machine, so the download falls back to the assets at once.
        try {
            // The JDK reads jdk.net.hosts.file when InetAddress first sets up its name service. It
            // must therefore be set before any lookup, which is why this runs in a static
            // initializer and not in start().
            Path hosts = Files.createTempFile("hosts", "");
            // The .invalid name resolves only through this file, so the lookup in start() proves
            // the file is in effect.
            Files.writeString(hosts, "127.0.0.1 localhost\n127.0.0.1 hosts-file-in-use.invalid\n");
            System.setProperty("jdk.net.hosts.file", hosts.toString());
        } catch (Exception e) {
            // A failure here fails class initialization, so no test runs without the hosts file.
            throw new RuntimeException(e);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        InetAddress.getByName("hosts-file-in-use.invalid"); // throws unless the hosts file above is in use
        // catRadio returns only once the link exists, so the port named in the settings below is
        // present when the program starts.
        radio = Program.catRadio("/dev/ttyUSB92");
        // Settings are key/value pairs and are written to both jsn4.cfg and the station profile
        // before launch; the result is the config folder where downloads and saves land.
        config = Program.start("iOpMode", "0", "sCATport", "/dev/ttyUSB92", "sBaudrate", "38400", "PTT", "CAT")
                .resolve("config");
    }

    @AfterAll
    static void stop() {
        // Only the socat process is ended here; the program itself ends with this class's JVM.
        radio.destroy();
    }

    /** Runs on the FX thread without waiting: for actions that end in a modal message box. */
    static void later(Program.Check action) {
        // Posted without waiting, so the caller goes straight on to answer() while the action sits
        // in its modal box. An exception is only printed; the test then fails through answer()'s
        // 20 s wait for a box.
        Platform.runLater(() -> {
            try {
                action.ok();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    static void press(ButtonWrapper b) throws Exception {
        // Fires and waits for the handler to finish. It is used only where no modal box follows,
        // or inside later().
        fx(() -> { ((Button) b.getObject()).fire(); return null; });
    }

    /** Waits for the message box, answers it (OK/YES or NO) and returns its text. */
    static String answer(boolean ok) throws Exception {
        // Waits up to 20 s for the shared message box form to show.
        waitUntil(() -> fx(() -> jareccore.msgBoxForm.IsInitialized() && jareccore.msgBoxForm.getVisible()), 20_000);
        return fx(() -> {
            String t = jareccore._lblmsgbox.getText();
            // NO always takes the cancel button. OK takes btnmsgboxok when it is visible and
            // otherwise btnmsgboxok2, since the box shows one of its two confirm buttons.
            ButtonWrapper b = !ok ? jareccore._btnmsgboxcancel
                    : jareccore._btnmsgboxok.getVisible() ? jareccore._btnmsgboxok : jareccore._btnmsgboxok2;
            // The click is posted rather than fired here, so this call returns the box text before
            // the box closes and whatever the button resumes runs.
            Platform.runLater(((Button) b.getObject())::fire);
            return t;
        });
    }

    static String status() throws Exception {
        return fx(() -> jareccore._lblstatus.getText());
    }

    static List<Object> items(anywheresoftware.b4j.objects.ListViewWrapper lv) throws Exception {
        // List.copyOf takes a snapshot on the FX thread, so later changes to the view do not show
        // in it; it throws NullPointerException on a null item.
        return fx(() -> List.copyOf(lv.getObject().getItems()));
    }

    static void select(anywheresoftware.b4j.objects.ComboBoxWrapper c, Object value) throws Exception {
        // Selection runs the program's change listeners on the FX thread, as a user's choice does.
        fx(() -> { ((ComboBox<Object>) c.getObject()).getSelectionModel().select(value); return null; });
    }

    /**
     * Chooses a command format and then a command in the CAT test window, in the order a user
     * picks them.
     */
    static void open(anywheresoftware.b4j.objects.ComboBoxWrapper format, String fmt,
            anywheresoftware.b4j.objects.ComboBoxWrapper command, String cmd) throws Exception {
        select(format, fmt);
        select(command, cmd);
    }

    static String text(anywheresoftware.b4j.objects.TextInputControlWrapper t) throws Exception {
        return fx(() -> t.getText());
    }

    @Test
    @Order(1)
    void downloadRadioConfig() throws Exception {
        // The download form opens from the menu. The host lookup fails at once through the hosts
        // file, so the brand and model lists come from the bundled assets.
        later(() -> { Program.menu("cfgDownload"); return true; });
        waitUntil(() -> fx(() -> jareccore._downloadform.IsInitialized() && jareccore._downloadform.getVisible()), 20_000);
        assertEquals(List.of("STANDIN"), fx(() -> List.copyOf(jareccore._cmbbrand.getObject().getItems())));
        assertEquals(List.of("CATRADIO"), fx(() -> List.copyOf(jareccore._cmbmodel.getObject().getItems())));
        // OK ends in a modal box, so it is posted, and answer() reads and closes that box.
        later(() -> { press(jareccore._btndownloadok); return true; });
        assertEquals("Radio configuration file\nwas downloaded and loaded", answer(true));
        Path file = config.resolve("standin_catradio.radio4");
        // The downloaded copy must match the bundled resource text exactly.
        assertEquals(Files.readString(Path.of("src/main/resources/Files/standin_catradio.radio4")), Files.readString(file));
        assertTrue(Files.size(config.resolve("catradio.jpg")) > 0);
        assertEquals("STANDIN", main.radioBrand);
        // the list of radios is kept in the program's config folder (not the filesystem root)
        assertTrue(Files.exists(config.resolve("radios.lst")));

        // the file exists: "replace it?" NO keeps the local copy, YES replaces it
        Files.writeString(file, "; mine\n", java.nio.file.StandardOpenOption.APPEND);
        // mine holds the file with the appended line, so equality with it tells whether the
        // download replaced the file.
        String mine = Files.readString(file);
        // NO runs before YES. With NO, !yes is true and the file must still equal mine. With YES,
        // !yes is false and the file must differ. In the other order the NO round would compare
        // against an already replaced copy.
        for (boolean yes : new boolean[] {false, true}) {
            later(() -> { Program.menu("cfgDownload"); return true; });
            waitUntil(() -> fx(() -> jareccore._downloadform.getVisible()), 20_000);
            later(() -> { press(jareccore._btndownloadok); return true; });
            // Both rounds ask the same question. Only YES goes on to a second box that confirms
            // the load.
            assertEquals("File standin_catradio.radio4 exist.\nYou want to replace it?", answer(yes));
            if (yes)
                assertEquals("Radio configuration file\nwas downloaded and loaded", answer(true));
            // Waits for the form to close before the next round opens it again.
            waitUntil(() -> fx(() -> !jareccore._downloadform.getVisible()));
            assertEquals(!yes, Files.readString(file).equals(mine));
        }

        later(() -> { Program.menu("cfgDownload"); return true; });
        waitUntil(() -> fx(() -> jareccore._downloadform.getVisible()), 20_000);
        // Cancel also ends in a box, whose text says nothing was downloaded.
        later(() -> { press(jareccore._btndownloadcancel); return true; });
        assertEquals("Radio configuration file\nwas not downloaded", answer(true));
        waitUntil(() -> fx(() -> !jareccore._downloadform.getVisible()));
    }

    @Test
    @Order(2)
    void catTestSendRefusedWhenNotConnected() throws Exception {
        // The CAT test window is opened through a posted menu action because opening it may raise
        // a modal box.
        later(() -> { Program.menu("mnuCATtest"); return true; });
        waitUntil(() -> fx(() -> jareccore.secondaryForm.IsInitialized() && jareccore.secondaryForm.getVisible()), 20_000);
        // The title is built from the brand, the model and the timestamp of the loaded config.
        assertTrue(Program.windowTitles().contains("STANDIN CATRADIO in Direct Mode (Cfg: 12/17/2026 12:00)"));
        open(jareccore._cmbcmdformat, "READ", jareccore._cmbcommand, "READ_FREQ");
        // No connection exists before catTestSendSetAndRead, so sending is refused through the
        // status line and nothing is decoded.
        press(jareccore._btnsend);
        assertEquals("You can send only when connected to the radio", status());
        assertEquals(List.of(), items(jareccore._lvvalue));
    }

    @Test
    @Order(3)
    void catTestEditCommandShowsBytesToSend() throws Exception {
        // SET_MODE's template is <SMD><P1>. Choosing USB, the second entry of the MODE list
        // (2-USB), fills P1 with 2 and adds the ; suffix: "MD" + "2" + ";" = "MD2;".
        open(jareccore._cmbcmdformat, "SET", jareccore._cmbcommand, "SET_MODE");
        assertEquals("<SMD><P1>", text(jareccore._txtcurrentcommand));
        assertEquals(List.of("LSB", "USB", "CW", "FM", "AM"), fx(() -> List.copyOf(jareccore._cmbparamvalue.getObject().getItems())));
        select(jareccore._cmbparamvalue, "USB");
        assertEquals("MD2;", text(jareccore._txtsent));
        // Editing the template text redraws the bytes to send at once.
        fx(() -> { jareccore._txtcurrentcommand.setText("<SMO><P1>"); return null; });
        assertTrue(text(jareccore._txtsent).startsWith("MO"));
        // The template is restored because catTestSaveConfigAndOpenAgain expects
        // SET_MODE=<SMD><P1> in the saved file.
        fx(() -> { jareccore._txtcurrentcommand.setText("<SMD><P1>"); return null; });
    }

    @Test
    @Order(4)
    void catTestSendSetAndRead() throws Exception {
        press(jareccore._btnconnect);
        waitUntil(() -> main._isconnected);
        Thread.sleep(500);
        // Clearing empties the lists, so the rows checked below come only from this test's sends.
        press(jareccore._btnclear);
        open(jareccore._cmbcmdformat, "SET", jareccore._cmbcommand, "SET_MODE");
        // CW is code 3 in the MODE list, so this SET sends "MD3;".
        select(jareccore._cmbparamvalue, "CW");
        press(jareccore._btnsend);
        open(jareccore._cmbcmdformat, "READ", jareccore._cmbcommand, "READ_MODE");
        assertEquals("MD;", text(jareccore._txtsent));
        // MODE reads back as CW only after the radio has taken the SET and answered with it.
        waitUntil(() -> catclient._getvalue("MODE").equals("CW"), 2000);
        // Retries the READ until the decoded list shows the value.
        send("MODE=CW");
        // the raw answer (the radio's polled answers may come in the same 150 ms)
        assertTrue(last(jareccore._lvrecdata).contains("4D,44,33,3B"));
        // a SET of a coded parameter chosen after its value was read: its list, the value read chosen
        open(jareccore._cmbcmdformat, "SET", jareccore._cmbcommand, "SET_VFO");
        // Choosing SET_MODE again, after another command, rebuilds its value list with the value
        // last read preselected. CW gives "MD3;" without any select().
        open(jareccore._cmbcmdformat, "SET", jareccore._cmbcommand, "SET_MODE");
        assertEquals(List.of("LSB", "USB", "CW", "FM", "AM"), fx(() -> List.copyOf(jareccore._cmbparamvalue.getObject().getItems())));
        assertEquals("MD3;", text(jareccore._txtsent));
        open(jareccore._cmbcmdformat, "READ", jareccore._cmbcommand, "READ_FREQ");
        // The READ_FREQ answer must decode to the frequency value.
        send("FREQ=14074000");
    }

    /**
     * Sends the command until the decoded list shows the value: the window takes what comes within
     * 150 ms, so on a busy machine a user may have to send again.
     */
    static void send(String value) throws Exception {
        // Three tries of 1 s each, far above the window's 150 ms. After that the test fails and
        // shows what the list does hold.
        for (int i = 0; i < 3; i++) {
            press(jareccore._btnsend);
            try {
                // A timeout here means the answer missed that send's window, so the loop sends
                // again.
                waitUntil(() -> items(jareccore._lvvalue).contains(value), 1000);
                return;
            } catch (AssertionError e) {
                // not within 150 ms
            }
        }
        throw new AssertionError(value + " not in " + items(jareccore._lvvalue));
    }

    static String last(anywheresoftware.b4j.objects.ListViewWrapper lv) throws Exception {
        List<Object> l = items(lv);
        // An empty list gives "" rather than an index error.
        return l.isEmpty() ? "" : String.valueOf(l.get(l.size() - 1));
    }

    @Test
    @Order(5)
    void catTestAnswerFormats() throws Exception {
        // Snapshot of the HEX rows left by catTestSendSetAndRead. The loop finds the row holding
        // the MD3; answer and throws IndexOutOfBoundsException if there is none.
        List<Object> hex = items(jareccore._lvrecdata);
        int row = 0;
        while (!String.valueOf(hex.get(row)).contains("4D,44,33,3B"))
            row++;
        final int r = row;
        select(jareccore._cmbanswerformat, "BIN");
        // The same row in BIN shows each byte as 8 bits, e.g. 4D becomes 01001101.
        assertTrue(String.valueOf(items(jareccore._lvrecdata).get(r)).contains("01001101 01000100 00110011 00111011"));
        select(jareccore._cmbanswerformat, "STR");
        assertTrue(String.valueOf(items(jareccore._lvrecdata).get(r)).contains("MD3;"));
        select(jareccore._cmbanswerformat, "PANEL");
        // PANEL empties and hides the list and shows lbl1 instead.
        assertEquals(List.of(), items(jareccore._lvrecdata));
        assertTrue(fx(() -> !jareccore._lvrecdata.getVisible() && jareccore._lbl1.getVisible()));
        select(jareccore._cmbanswerformat, "HEX");
        // Switching back to HEX must rebuild exactly the rows captured before PANEL.
        assertEquals(hex, items(jareccore._lvrecdata));
        assertTrue(fx(() -> jareccore._lvrecdata.getVisible()));
    }

    /** The stand-in's VFO arrives again after it was forgotten. */
    static boolean vfoRead(long ms) throws Exception {
        // Forgets VFO on the FX thread, so only a fresh answer brings it back. On timeout the
        // method returns false instead of failing.
        fx(() -> catclient._values.getObject().remove("VFO"));
        try {
            waitUntil(() -> fx(() -> catclient._hasvalue("VFO")), ms);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    @Order(6)
    void catTestReadOneAndLoop() throws Exception {
        // The raw node is used because a long press is timed between separate PRESSED and RELEASED
        // events.
        javafx.scene.Node read = (javafx.scene.Node) jareccore._btnreadone.getObject();
        open(jareccore._cmbcmdformat, "READ", jareccore._cmbcommand, "READ_VFO");
        // each READ shows the radio's answer to it, also when it is sent right after a poll tick
        // (nothing at all within the window's 150 ms shows nothing: sent again, as send() does)
        press(jareccore._btnclear);
        // Twelve rounds, each ticking the poll right before the send. Round n expects exactly n
        // rows, so every READ must add one row, with none lost and none doubled.
        for (int i = 1; i <= 12; i++) {
            final int n = i;
            // Up to three sends per round, each waiting 1 s for the row count to grow.
            for (int tries = 0; items(jareccore._lvvalue).size() < n && tries < 3; tries++) {
                fx(() -> { catclient._tmrpoll_tick(); ((Button) jareccore._btnsend.getObject()).fire(); return null; });
                try {
                    waitUntil(() -> items(jareccore._lvvalue).size() >= n, 1000);
                } catch (AssertionError e) {
                    // not within 150 ms
                }
            }
            assertEquals(n, items(jareccore._lvvalue).size(), "READ " + i);
            assertEquals("VFO=A", last(jareccore._lvvalue), "READ " + i);
        }
        // Forgets VFO so that the value checked next must come from the short press.
        fx(() -> catclient._values.getObject().remove("VFO"));
        Program.mouse(read, MouseEvent.MOUSE_PRESSED);
        Program.mouse(read, MouseEvent.MOUSE_RELEASED);
        waitUntil(() -> fx(() -> catclient._getvalue("VFO")).equals("A"), 2000);
        // After a single read, nothing reads VFO again within 600 ms.
        assertTrue(!vfoRead(600));
        // a long press (over 1200 ms) starts the read loop; the next click stops it
        Program.mouse(read, MouseEvent.MOUSE_PRESSED);
        // 1500 ms is over the 1200 ms long-press limit, so the release starts the read loop.
        Thread.sleep(1500);
        Program.mouse(read, MouseEvent.MOUSE_RELEASED);
        // While the loop runs, VFO comes back within 1 s each time it is forgotten, three times in
        // a row.
        for (int i = 0; i < 3; i++)
            assertTrue(vfoRead(1000));
        Program.mouse(read, MouseEvent.MOUSE_PRESSED);
        Program.mouse(read, MouseEvent.MOUSE_RELEASED);
        // Gives any read still in flight time to finish before checking that the loop has stopped.
        Thread.sleep(400);
        assertTrue(!vfoRead(600));
    }

    static void name(String cmd) throws Exception {
        // setValue types a name into the editable combo box; select() would only pick an existing
        // item.
        fx(() -> { jareccore._cmbcommand.getObject().setValue(cmd); return null; });
    }

    @Test
    @Order(7)
    void catTestStoreAndRemoveDefinition() throws Exception {
        // "New" starts an empty definition, so the template field clears.
        open(jareccore._cmbcmdformat, "SET", jareccore._cmbcommand, "New");
        assertEquals("", text(jareccore._txtcurrentcommand));
        name("SET_XYZ");
        fx(() -> { jareccore._txtcurrentcommand.setText("<SXY><P2>"); return null; });
        later(() -> { press(jareccore._btnstore); return true; });
        assertEquals("New definition SET_XYZ\nadded to the list", answer(true));
        // Storing adds the SET entry and the XYZ parameter, and also creates an empty READ_XYZ
        // entry.
        assertTrue(main._setcommands.getObject().contains("SET_XYZ=<SXY><P2>"));
        assertTrue(main.lstParams.contains("XYZ"));
        waitUntil(() -> fx(() -> jareccore._cmbcommand.getObject().getItems().contains("SET_XYZ")));
        assertTrue(main._readcommands.getObject().contains("READ_XYZ="));

        // A name with no prefix, one with an extra underscore and a CAL_ name are each refused
        // with the same box.
        for (String bad : new String[] {"XYZ", "SET_X_Y", "CAL_FREQ"}) {
            name(bad);
            later(() -> { press(jareccore._btnstore); return true; });
            assertEquals("Invalid command!", answer(true));
        }
        // a new value declined: nothing is stored
        name("SET_XYZ");
        fx(() -> { jareccore._txtcurrentcommand.setText("<SAB><P2>"); return null; });
        later(() -> { press(jareccore._btnstore); return true; });
        assertEquals("You want to replace currrent command?", answer(false));
        // Gives the handler that runs after NO time to finish before the settings are checked.
        Thread.sleep(300);
        // The settings still hold the first template, so NO stored nothing.
        assertEquals("<SXY><P2>", fx(() -> main.settings.Get("SET_XYZ")));

        select(jareccore._cmbcommand, "SET_XYZ");
        // Removing a SET definition asks one question and then takes the entry out of the combo
        // box and the list.
        later(() -> { press(jareccore._btnremovecmd); return true; });
        assertEquals("You want to remove command definition?", answer(true));
        waitUntil(() -> fx(() -> !jareccore._cmbcommand.getObject().getItems().contains("SET_XYZ")));
        assertTrue(!main._setcommands.getObject().contains("SET_XYZ=<SXY><P2>"));

        // a calibration definition is not removed
        open(jareccore._cmbcmdformat, "CAL", jareccore._cmbcommand, "CAL_SMETER");
        // A CAL definition asks two questions and then refuses, leaving the CAL_SMETER table in
        // place.
        later(() -> { press(jareccore._btnremovecmd); return true; });
        assertEquals("You want to remove command definition?", answer(true));
        assertEquals("You want to remove selected command?", answer(true));
        assertEquals("You cannot remove calibration definitions!", answer(true));
        assertTrue(main._calcommands.getObject().contains("CAL_SMETER=0-0,120-9,241-15"));
    }

    /**
     * Opens a .radio4 as the builder menu's cfgOpen does once the file chooser (a native GTK dialog
     * that a test cannot answer) has returned the path: the open handler from that point on.
     */
    static void openConfig(Path file) throws Exception {
        later(() -> {
            // Built and resumed inside later() because the handler ends in a modal box that
            // answer() closes.
            jareccore.ResumableSub_ConfigOpen open = new jareccore.ResumableSub_ConfigOpen(null);
            open._t = file.toString();
            open.state = 18;
            open.resume(jareccore.ba, null);
            return true;
        });
        assertEquals("Radio configuration file was loaded", answer(true));
    }

    static String title() throws Exception {
        // Reads the title of the stage that holds the secondary form.
        return fx(() -> ((javafx.stage.Stage) jareccore.secondaryForm.getRootPane().getObject().getScene().getWindow()).getTitle());
    }

    @Test
    @Order(8)
    void openLocalRadioConfig() throws Exception {
        // The file lies outside the config folder, as one opened from elsewhere on disk does.
        Path file = Files.createDirectories(Program.workDir.resolve("elsewhere")).resolve("standin_catradio2.radio4");
        // The model and timestamp are changed and the TUNEPWR line is dropped, so the title and
        // tunePower must follow this file and not the one loaded before.
        Files.writeString(file, Files.readString(config.resolve("standin_catradio.radio4"))
                .replace("MODEL=CATRADIO", "MODEL=CATRADIO2").replace("TIMESTAMP=12/17/2026|12:00:00", "TIMESTAMP=12/18/2026|08:30:00")
                .replace("TUNEPWR=10\n", ""));
        openConfig(file);
        assertEquals("STANDIN CATRADIO2 in Direct Mode (Cfg: 12/18/2026 08:30)", title());
        assertEquals("", main.tunePower, "a radio without a tune power does not take the one of the radio before");
        // The settings keep only the file name, not its folder.
        assertEquals("standin_catradio2.radio4", main.settings.Get("sRadioFileName"));
        assertEquals("CATRADIO2", fx(() -> jareccore._txtradiomodel.getText()));
    }

    @Test
    @Order(9)
    void catTestOtherParameters() throws Exception {
        // menu() waits on the FX thread, which works here because this form opens without a modal
        // box.
        Program.menu("OtherParams");
        waitUntil(() -> fx(() -> jareccore._macroform.IsInitialized() && jareccore._macroform.getVisible()));
        assertEquals("catradio.jpg", text(jareccore._txtpic));
        assertEquals("200", text(jareccore._txtinterval));
        // 1001 is one over the 1000 that otherwiseParametersAreValidated accepts, so it is refused
        // and the form stays open.
        fx(() -> { jareccore._txtcatprotocol.setText("http://localhost/cat.pdf"); jareccore._txtinterval.setText("1001"); return null; });
        press(jareccore._btnothersset);
        assertEquals("Invalid INTERVAL parameter!", status());
        assertTrue(fx(() -> jareccore._macroform.getVisible()));
        fx(() -> { jareccore._txtinterval.setText("300"); return null; });
        press(jareccore._btnothersset);
        assertTrue(fx(() -> !jareccore._macroform.getVisible()));
        // A valid interval closes the form and takes effect in the program.
        assertEquals(300, main.pollInterval);
    }

    @Test
    @Order(10)
    void catTestSaveConfigAndOpenAgain() throws Exception {
        // the builder's SaveAs after its chooser: <brand>_<model>.radio4 from the identity fields
        fx(() -> { jareccore._txtradiomodel.setText("CATRADIO3"); return null; });
        // SaveAs names the file <brand>_<model>.radio4 from the lower-cased identity fields:
        // STANDIN and CATRADIO3 give standin_catradio3.radio4.
        Path file = config.resolve("standin_catradio3.radio4");
        fx(() -> {
            main.radioBrand = jareccore._txtradiobrand.getText().trim().toLowerCase();
            main.radioModel = jareccore._txtradiomodel.getText().trim().toLowerCase();
            Files.writeString(file, jareccore.buildConfigText());
            return null;
        });
        String saved = Files.readString(file);
        // Each line is wrapped in newlines so only a whole line matches; INTERVAL=3000 would not
        // pass for INTERVAL=300. The lines also carry earlier tests' changes: the interval set in
        // catTestOtherParameters and the SET_MODE template restored in
        // catTestEditCommandShowsBytesToSend.
        for (String line : new String[] {"MODEL=CATRADIO3", "PIC=catradio.jpg", "SUFFIX=3B", "INTERVAL=300",
                "MODE|1-LSB,2-USB,3-CW,4-FM,5-AM||", "SET_MODE=<SMD><P1>", "READ_MODE=<SMD>", "PAT_MODE=4D,44,MODE,3B",
                "CAL_SMETER=0-0,120-9,241-15", "LSTLABELS=MODE,TXPWR,ATU,FAST,AUTOINFO,SQUELCH,RFGAIN,SQLRFGAIN,MONITOR,CWSPEED"})
            assertTrue(saved.contains("\n" + line + "\n"), line);

        // After reopening the saved file, the connection must be up again and a READ must still
        // decode.
        openConfig(file);
        assertTrue(title().startsWith("STANDIN CATRADIO3 in Direct Mode (Cfg: "));
        waitUntil(() -> main._isconnected);
        press(jareccore._btnclear);
        open(jareccore._cmbcmdformat, "READ", jareccore._cmbcommand, "READ_MODE");
        send("MODE=CW");
    }

    static String hex(String text) {
        StringBuilder hex = new StringBuilder();
        // US_ASCII turns each character into one byte and each byte into two upper-case hex
        // digits, e.g. "MD3;" gives "4D44333B"; a character ASCII cannot hold becomes '?'.
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.US_ASCII))
            hex.append(String.format("%02X", b));
        return hex.toString();
    }

    /** What the config's PAT_<name> makes of an answer given as text. */
    static String decoded(String name, String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        // The answer is passed as hex, the form catclient takes raw bytes in.
        for (main._parameterandvalue p : catclient._decoderesponse(name, hex(text), false))
            sb.append(p.ParamName).append('=').append(p.Value).append(' ');
        return sb.toString().trim();
    }

    @Test
    @Order(11)
    void answersDecodeByTheirPattern() throws Exception {
        assertEquals("MODE=CW", decoded("MODE", "MD3;"));
        assertEquals("FREQ=14074000", decoded("FREQ", "FA00014074000;"));
        // other answers in the same bytes: the last whole frame that fits
        assertEquals("MODE=USB", decoded("MODE", "SM0113;MD2;FS0;"));
        // MO2; differs in its second byte and MD2 lacks the 3B suffix, so neither decodes.
        assertEquals("", decoded("MODE", "MO2;"));
        assertEquals("", decoded("MODE", "MD2"));
        // a whole answer of the running poll is not the answer to a READ: the window waits on for it
        assertEquals("", catclient._sendrequest("VFO", "", hex("FA00014074000;")));
        assertEquals(hex("FA00014074000;FR0;"), catclient._sendrequest("VFO", "", hex("FA00014074000;FR0;")));

        // an answer that fits no pattern is shown as unknown
        press(jareccore._btnclear);
        open(jareccore._cmbcmdformat, "READ", jareccore._cmbcommand, "READ_VFO");
        // <SZZ> draws an answer that no pattern fits, and the raw row ends in 3F,3B.
        fx(() -> { jareccore._txtcurrentcommand.setText("<SZZ>"); return null; });
        send("Parameter=Unknown");
        assertTrue(last(jareccore._lvrecdata).contains("3F,3B"));
    }

    @Test
    @Order(12)
    void otherParametersAreValidated() throws Exception {
        Program.menu("OtherParams");
        waitUntil(() -> fx(() -> jareccore._macroform.getVisible()));
        // Each row names the field to spoil, the bad value and the expected status. The other two
        // fields get valid values, so each round spoils one field.
        String[][] bad = {{"pic", "radio.gif", "Only jpg and png files are supported for radio picture!"},
                {"cat", "ftp://localhost/cat.pdf", "CAT protocol documentation link is invalid!"},
                {"interval", "-1", "Invalid INTERVAL parameter!"}, {"interval", "fast", "Invalid INTERVAL parameter!"}};
        for (String[] b : bad) {
            fx(() -> {
                jareccore._txtpic.setText(b[0].equals("pic") ? b[1] : "catradio.jpg");
                jareccore._txtcatprotocol.setText(b[0].equals("cat") ? b[1] : "http://localhost/cat.pdf");
                jareccore._txtinterval.setText(b[0].equals("interval") ? b[1] : "0");
                return null;
            });
            press(jareccore._btnothersset);
            assertEquals(b[2], status());
            assertTrue(fx(() -> jareccore._macroform.getVisible()));
        }
        // the limits are allowed; a "<S..>" suffix is stored as the hex of its text; an empty LENGTH is 0
        fx(() -> { jareccore._txtinterval.setText("1000"); jareccore._txtsuffix.setText("<S;>"); jareccore._txtlength.setText(""); return null; });
        press(jareccore._btnothersset);
        assertTrue(fx(() -> !jareccore._macroform.getVisible()));
        assertEquals(1000, main.pollInterval);
        assertEquals(0, main.answerLength);
        assertEquals("3B", main.suffix);
    }

    @Test
    @Order(13)
    void tunerChoiceIsSavedInTheSettings() throws Exception {
        // (?s) lets . span newlines in the file. \b stops iTunerMode=20 from matching. The file is
        // polled for up to 3 s because it is written after the menu action.
        Program.menu("External");
        waitUntil(() -> Files.readString(config.resolve("jsn4.cfg")).matches("(?s).*\\biTunerMode=2\\b.*"), 3000);
    }
}
