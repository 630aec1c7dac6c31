/*
 * Drives the radio panel end to end in CAT control mode as a user would, through buttons, keys,
 * mouse events, menus and the modal windows they open. start() starts the radio process on a
 * serial port name, starts the program with saved settings that name the same port, waits for the
 * port poll to see it, and fires START. The tests share the program's static state (jareccore,
 * main, catclient) and the radio's state, so their @Order matters: auto info is switched off at
 * order 5 and CONNECT at order 10 links the radio for every test after it. Radio values come from
 * catclient's last polled cache after a fixed pause. Most checks are handed to waitUntil as
 * conditions that may not hold yet.
 */
package ro.lanbelio.jarec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ro.lanbelio.jarec.Program.fire;
import static ro.lanbelio.jarec.Program.fx;
import static ro.lanbelio.jarec.Program.waitUntil;

import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.image.PixelReader;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4j.objects.ButtonWrapper;

/**
 * The radio panel in CAT control mode, run from the program's start against
 * the CAT radio stand-in: START opens the panel, CONNECT links the radio, then each job as a user runs it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RadioPanelTest {
    /**
     * Mixer names: start() gives both to the radio and the headset settings, and playbackLines()
     * matches PLAYBACK exactly against the names AudioSystem reports, so each must equal a device
     * name the sound system lists.
     */
    static final String CAPTURE = "Stand-in capture (test tone)", PLAYBACK = "Stand-in playback";
    /**
     * Handle of the radio process, kept so stop() can destroy it after the last test.
     */
    static Process radio;

    @BeforeAll
    static void start() throws Exception {
        // The same port name is passed as sCATport below;
        // connectWithoutTheCatPortStaysDisconnected changes main.catPort away from it and back.
        radio = Program.catRadio("/dev/ttyUSB93");
        // settings as an earlier session left them: radio and headset audio on the stand-in sound card,
        // a 30 s PTT timeout, the BTMLC tuner (reversed, slow speed 3), auto info on, and the radio
        // definitions that session had loaded
        Program.start("iOpMode", "0", "sCATport", "/dev/ttyUSB93", "sBaudrate", "38400", "PTT", "CAT",
                "sRadioFileName", "standin_catradio.radio4", "iPTTtimeout", "30", "iITU", "1",
                "bUseRadioAudio", "true", "sRecRadioInterface", CAPTURE, "sPlayRadioInterface", PLAYBACK,
                "bUseHeadsetAudio", "true", "sRecHeadsetInterface", CAPTURE, "sPlayHeadsetInterface", PLAYBACK,
                "iTunerMode", "3", "bReversePot", "true", "iSlowSpeed", "3", "bAutoInfo", "true",
                "SET_ATU", "<SAC><P1>", "SET_AUTOINFO", "<SAI><P1>");
        Program.installRadioConfig();
        // Read inside fx so the flag is read on the JavaFX thread, where the poll sets it.
        waitUntil(() -> fx(() -> jareccore._catportavailable)); // the port poll has seen the radio
        fx(() -> {
            // 2 s replaces the saved 30 s; timeoutReleases relies on it, expecting a locked PTT to
            // drop within its 5000 ms wait.
            jareccore._txtptttimeout.setText("2"); // START takes the PTT timeout typed in the main window
            return null;
        });
        fire(jareccore._btnstart);
        waitUntil(() -> fx(() -> jareccore.mainForm3.IsInitialized() && jareccore.mainForm3.getVisible()));
    }

    @AfterAll
    static void stop() {
        radio.destroy();
    }

    /** Fires a button whose handler waits in a modal window (ShowAndWait) without waiting for it. */
    static void fireLater(AbsObjectWrapper<?> button) {
        // runLater only queues fire() on the JavaFX thread and returns at once, so the test thread
        // stays free to work the modal window while the handler blocks in ShowAndWait.
        javafx.application.Platform.runLater(() -> ((ButtonBase) button.getObject()).fire());
    }

    /** Fires the button with that fx:id in a form whose views have no field. */
    static void fireId(anywheresoftware.b4j.objects.Form form, String id) throws Exception {
        fx(() -> {
            ((ButtonBase) ((Node) form.getRootPane().getObject()).lookup("#" + id)).fire();
            return null;
        });
    }

    /** A mouse event at (x, y) of the node. */
    static void mouse(AbsObjectWrapper<?> view, EventType<MouseEvent> type, double x, double y) throws Exception {
        fx(() -> {
            Node n = (Node) view.getObject();
            // Local (x, y) becomes scene coordinates because the MouseEvent constructor takes
            // scene and screen positions; screen is given the same values as scene.
            Point2D s = n.localToScene(x, y);
            // Flags in constructor order: shift, control, alt and meta up; primary button down,
            // middle and secondary up; synthesized; no popup trigger; still since press; no pick
            // result. The event goes straight to the node, with no picking by position.
            Event.fireEvent(n, new MouseEvent(type, s.getX(), s.getY(), s.getX(), s.getY(), MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, true, false, true, null));
            return null;
        });
    }

    /** A key pressed (and released) in the radio window. */
    static void key(KeyCode code, boolean down) throws Exception {
        fx(() -> {
            // Sent to the panel's root pane, so handlers on the root and on the scene and window
            // above it see the key.
            Node root = (Node) jareccore.mainForm3.getRootPane().getObject();
            Event.fireEvent(root, new KeyEvent(down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, "", "", code,
                    false, false, false, false));
            return null;
        });
    }

    /**
     * Press then release, for handlers that act on either.
     */
    static void key(KeyCode code) throws Exception {
        key(code, true);
        key(code, false);
    }

    /** The radio's value as the panel last read it, after the radio has been polled again. */
    static String radio(String name) throws Exception {
        // 700 ms gives the program time to poll the radio after the preceding action; the value is
        // the one catclient cached, so each check inside waitUntil costs at least this long.
        Thread.sleep(700);
        return fx(() -> catclient._getvalue(name));
    }

    static long freq() throws Exception {
        // Parsed through Double and truncated, so both an integer and a decimal form of the hertz
        // value are accepted.
        return (long) Double.parseDouble(radio("FREQ"));
    }

    static void setFreq(long hz) throws Exception {
        // Sent through catclient directly rather than the panel, then awaited, so each test starts
        // from a known frequency.
        fx(() -> catclient._sendcommand("SET_FREQ", String.valueOf(hz)));
        waitUntil(() -> freq() == hz);
    }

    /** The radio's value, asked for now. */
    static String read(String name) throws Exception {
        // The READ_ command asks the radio now, so the cached value is refreshed before the pause
        // in radio().
        fx(() -> catclient._sendcommand("READ_" + name, ""));
        return radio(name);
    }

    /** Whether the check item with that tag is checked in a menu bar of the program. */
    static boolean checked(AbsObjectWrapper<?> bar, String tag) throws Exception {
        return fx(() -> {
            // Breadth-first walk: submenus append their items to the list while it is scanned, and
            // the loop bound is read again on each pass, so nested menus are searched too.
            List<MenuItem> items = new java.util.ArrayList<>();
            for (Menu m : ((MenuBar) bar.getObject()).getMenus())
                items.add(m);
            // Matched by userData tag, not by text; the first match wins, and a tagged item that
            // is not a CheckMenuItem throws ClassCastException.
            for (int i = 0; i < items.size(); i++)
                if (tag.equals(items.get(i).getUserData()))
                    return ((CheckMenuItem) items.get(i)).isSelected();
                else if (items.get(i) instanceof Menu)
                    items.addAll(((Menu) items.get(i)).getItems());
            throw new AssertionError("no menu item " + tag);
        });
    }

    /** Leaves the radio panel for the main window (in control mode the panel hides it). */
    static void leavePanel() throws Exception {
        Program.click(fx(() -> ((Node) jareccore.mainForm3.getRootPane().getObject()).lookup("#imgRadioExit")));
        // Waits for the main window to show again, since the panel hides it in control mode.
        waitUntil(() -> fx(() -> jareccore._mainform.getVisible()));
    }

    /** The tuner type and auto info of the earlier session (see start) are read back at start. */
    @Test
    @Order(5)
    void savedTunerAndAutoInfoReadBack() throws Exception {
        // Both checks expect the BTMLC tuner from iTunerMode 3 in the saved settings.
        assertEquals(main._tuner_btmlc, main._tunermode);
        assertTrue(checked(jareccore._mnuradio, "BTMLC"));
        assertTrue(checked(jareccore._mnumain, "mnuAutoInfo"));
        // The later tests assume auto info stays off from here on.
        leavePanel(); // auto info off for the tests below, in the main window's menu
        Program.menu("mnuAutoInfo");
        assertFalse(main.autoInfoEnabled);
        // The toggle is written into settings at once, as the string "false".
        assertEquals("false", String.valueOf(main.settings.Get("bAutoInfo")));
        // START reopens the panel for the tests that follow.
        fire(jareccore._btnstart);
        waitUntil(() -> fx(() -> jareccore.mainForm3.getVisible()));
    }

    @Test
    @Order(7)
    void connectWithoutTheCatPortStaysDisconnected() throws Exception {
        String port = main.catPort;
        // A port name that the poll cannot find; the original is restored at the end so later
        // tests can connect.
        fx(() -> { main.catPort = "/dev/ttyUSB93-unplugged"; return null; });
        waitUntil(() -> fx(() -> !jareccore._catportavailable));
        assertTrue(fx(() -> jareccore._cmbcatcom.getObject().getStyle()).startsWith(jareccore._bandtext), "the combos' base style");
        long start = System.currentTimeMillis();
        fire(jareccore._btnconnect);
        // Fired on the test thread through fire(); the call must return within 2 s even though the
        // port is gone.
        assertTrue(System.currentTimeMillis() - start < 2000, "the window does not wait for the port");
        assertEquals("CONNECT", fx(() -> jareccore._btnconnect.getText()));
        fx(() -> { main.catPort = port; return null; });
        waitUntil(() -> fx(() -> jareccore._catportavailable));
    }

    @Test
    @Order(10)
    void connectShowsTheRadio() throws Exception {
        // The title carries the radio's name from the loaded radio definitions.
        assertTrue(Program.windowTitles().stream().anyMatch(t -> t.contains("CATRADIO")));
        fire(jareccore._btnconnect);
        waitUntil(() -> fx(() -> jareccore._btnconnect.getText()).equals("DISCONN"));
        // Meter label 0 shows the frequency in MHz: 14074000 Hz reads as 14.074.
        waitUntil(() -> fx(() -> main.meterLabels[0].getText()).startsWith("14.074"));
        assertFalse(fx(() -> jareccore._mainform.getVisible()), "CONNECT leaves the main window hidden");
    }

    @Test
    @Order(20)
    void wheelTunes() throws Exception {
        setFreq(14074000);
        wheelNotch();
        // One notch with a positive vertical delta of 40 tunes up.
        waitUntil(() -> freq() > 14074000);
    }

    /** One notch of the mouse wheel over the radio panel. */
    static void wheelNotch() throws Exception {
        fx(() -> {
            Node root = (Node) jareccore.mainForm3.getRootPane().getObject();
            // ScrollEvent at (10, 10) with deltaX 0 and deltaY 40 (total deltas the same); no text
            // scroll units and no modifiers.
            Event.fireEvent(root, new ScrollEvent(ScrollEvent.SCROLL, 10, 10, 10, 10, false, false, false, false,
                    false, false, 0, 40, 0, 40, ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
                    ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
            return null;
        });
    }

    /** Drags the knob from one angle to another (degrees clockwise from the top) in 10 degree moves. */
    static void turn(int from, int to) throws Exception {
        // Centre of the knob panel, used for both x and y, so the panel is taken as square.
        double c = fx(() -> jareccore._pnlknobpanel.getWidth() / 2);
        // Radius of the drag circle: a quarter of the knob's width, half way from its centre to
        // its edge.
        double r = fx(() -> jareccore._pnlknob.getWidth() / 4);
        // Angles advance 10 degrees at a time, so to - from must be a multiple of 10, or a never
        // equals to + d and the loop does not end.
        int d = to > from ? 10 : -10;
        // Angle a maps to (c + r sin a, c - r cos a): 0 is straight up and 90 is to the right of
        // the centre.
        mouse(jareccore._pnlknobpanel, MouseEvent.MOUSE_PRESSED, c + r * Math.sin(Math.toRadians(from)),
                c - r * Math.cos(Math.toRadians(from)));
        // From 0 to 90 this sends drags at 10, 20, ... 90, nine events, the last at the end angle;
        // with from equal to to no drag is sent.
        for (int a = from + d; a != to + d; a += d)
            mouse(jareccore._pnlknobpanel, MouseEvent.MOUSE_DRAGGED, c + r * Math.sin(Math.toRadians(a)),
                    c - r * Math.cos(Math.toRadians(a)));
        mouse(jareccore._pnlknobpanel, MouseEvent.MOUSE_RELEASED, c + r * Math.sin(Math.toRadians(to)),
                c - r * Math.cos(Math.toRadians(to)));
    }

    @Test
    @Order(30)
    void knobDragTunesBothWays() throws Exception {
        setFreq(14074000);
        turn(0, 90);
        waitUntil(() -> freq() != 14074000);
        long turned = freq();
        turn(90, 0); // turned back, it tunes the other way
        // The product is negative only when the second change has the opposite sign to the first:
        // if 0 to 90 gave 14074100, the frequency must now be below 14074100.
        waitUntil(() -> (freq() - turned) * (turned - 14074000) < 0);
    }

    @Test
    @Order(40)
    void cornerRepeatsWhileHeld() throws Exception {
        setFreq(14074000);
        double w = fx(() -> jareccore._pnlknobpanel.getWidth());
        // A press at the top-right corner of the knob panel, held for 1.5 s.
        mouse(jareccore._pnlknobpanel, MouseEvent.MOUSE_PRESSED, w - 3, 3);
        Thread.sleep(1500);
        mouse(jareccore._pnlknobpanel, MouseEvent.MOUSE_RELEASED, w - 3, 3);
        long f = freq();
        // More than 14074030 Hz means the hold went on stepping after the press.
        assertTrue(f > 14074000 + 3 * 10, "held up corner: " + f);
        // Another 500 ms after release must leave the frequency where it was.
        Thread.sleep(500);
        assertEquals(f, freq(), "repeat stops on release");
    }

    @Test
    @Order(50)
    void keysAndFast() throws Exception {
        setFreq(14074000);
        key(KeyCode.UP);
        waitUntil(() -> freq() > 14074000);
        long up = freq();
        key(KeyCode.DOWN);
        waitUntil(() -> freq() < up);
        double w = fx(() -> jareccore._pnlknobpanel.getWidth());
        // A click at the bottom-right corner switches FAST on.
        mouse(jareccore._pnlknobpanel, MouseEvent.MOUSE_PRESSED, w - 3, w - 3);
        mouse(jareccore._pnlknobpanel, MouseEvent.MOUSE_RELEASED, w - 3, w - 3);
        waitUntil(() -> radio("FAST").equals("ON"));
    }

    @Test
    @Order(60)
    void typedFrequencyAndMode() throws Exception {
        key(KeyCode.F);
        waitUntil(() -> fx(() -> jareccore.freqInputForm.getVisible()));
        fx(() -> {
            // "3.705lsb" is 3.705 MHz with the LSB suffix: 3705000 Hz in LSB.
            jareccore._txtinputfrequency.setText("3.705lsb");
            return null;
        });
        fireId(jareccore.freqInputForm, "btnFreqOk");
        waitUntil(() -> freq() == 3705000 && radio("MODE").equals("LSB"));
        // Clicking the frequency label opens the same input window as the F key.
        Program.click(jareccore._lbl0.getObject());
        waitUntil(() -> fx(() -> jareccore.freqInputForm.getVisible()));
        fx(() -> {
            jareccore._txtinputfrequency.setText("3.7x05");
            return null;
        });
        fireId(jareccore.freqInputForm, "btnFreqOk");
        // The malformed entry changes nothing: the frequency is still 3705000.
        assertEquals(3705000, freq());
        assertTrue(fx(() -> jareccore.freqInputForm.getVisible()), "a malformed entry keeps the window open");
        fireId(jareccore.freqInputForm, "btnFreqCancel");
    }

    /** Rule: "MHz[mode]" with L/LSB, U/USB, C/CW, A/AM, F/FM; no suffix keeps the mode; out of FRANGE or an unknown suffix is refused. */
    @Test
    @Order(65)
    void frequencyParsingRules() throws Exception {
        // Each row is text, expected frequency, expected mode, and each row starts from the state
        // the row before left: "14.2u" gives 14200000 USB; "7.1" gives 7100000 and keeps USB;
        // "3.705x" (unknown suffix) and "60" (out of range) are refused and leave 7100000 USB;
        // "28.5a" gives 28500000 AM.
        String[][] cases = {{"14.2u", "14200000", "USB"}, {"7.1", "7100000", "USB"}, {"3.705x", "7100000", "USB"},
                {"60", "7100000", "USB"}, {"28.5a", "28500000", "AM"}};
        for (String[] c : cases) {
            key(KeyCode.F);
            waitUntil(() -> fx(() -> jareccore.freqInputForm.getVisible()));
            fx(() -> {
                jareccore._txtinputfrequency.setText(c[0]);
                return null;
            });
            // Calls the text field's action handler directly, as Enter in the field would, rather
            // than the OK button.
            fx(() -> jareccore._txtinputfrequency_action());
            waitUntil(() -> radio("FREQ").equals(c[1]) && radio("MODE").equals(c[2]));
            // A refused entry leaves the window open; it is cancelled so the next F opens it
            // afresh.
            if (fx(() -> jareccore.freqInputForm.getVisible()))
                fireId(jareccore.freqInputForm, "btnFreqCancel");
        }
    }

    @Test
    @Order(70)
    void bandWindow() throws Exception {
        fire(jareccore._btnband);
        waitUntil(() -> fx(() -> jareccore.bandForm.getVisible()));
        // The fourth band button is labelled 40m; choosing it moves the radio between 7.0 and 7.2
        // MHz.
        assertEquals("40m", fx(() -> jareccore._btnband3.getText()));
        fire(jareccore._btnband3);
        waitUntil(() -> freq() >= 7000000 && freq() <= 7200000);
    }

    static Node paramLabel(String name) throws Exception {
        // Parameter labels sit one place after their token's index, because meterLabels[0] holds
        // the frequency.
        return fx(() -> main.meterLabels[main.commandTokens.IndexOf(name) + 1].getObject());
    }

    @Test
    @Order(80)
    void optionLabelToggles() throws Exception {
        // ATU must start OFF; each click on its label toggles it.
        waitUntil(() -> radio("ATU").equals("OFF"));
        Program.click(paramLabel("ATU"));
        waitUntil(() -> radio("ATU").equals("ON"));
        Program.click(paramLabel("ATU"));
        waitUntil(() -> radio("ATU").equals("OFF"));
    }

    @Test
    @Order(90)
    void bigLabelSliderUpDownMid() throws Exception {
        Program.click(paramLabel("TXPWR"));
        waitUntil(() -> fx(() -> jareccore.bigLabelForm.getVisible()));
        fx(() -> {
            jareccore._sldbiglabel.setValue(100);
            return null;
        });
        waitUntil(() -> radio("TXPWR").equals("100"));
        // The lambda takes move from the loop variable; 0 and then 100 must each reach the radio,
        // not only the first move.
        for (int move : new int[] {0, 100}) { // each further move is sent too
            fx(() -> {
                jareccore._sldbiglabel.setValue(move);
                return null;
            });
            // Slider position maps to power as 5 + 0.95 * move: 0 gives 5 and 100 gives 100.
            waitUntil(() -> Double.parseDouble(radio("TXPWR")) == 5 + 0.95 * move);
        }
        // The down and up buttons step by 1 from 100: 99, then 100 again.
        fire(jareccore._btnbigdown);
        waitUntil(() -> radio("TXPWR").equals("99"));
        fire(jareccore._btnbigup);
        waitUntil(() -> radio("TXPWR").equals("100"));
        fire(jareccore._btnmid);
        // The middle button gives about 52.5, that is 5 + 0.95 * 50, within 1.
        waitUntil(() -> Math.abs(Double.parseDouble(radio("TXPWR")) - 52.5) < 1);
        Program.click(jareccore._lblbiglabel.getObject());
        waitUntil(() -> !fx(() -> jareccore.bigLabelForm.getVisible()));
    }

    @Test
    @Order(95)
    void wheelOverParameterSendsOneCommand() throws Exception {
        // Both values are read fresh before the wheel moves.
        String power = read("TXPWR"), squelch = read("SQUELCH");
        // With the pointer over the squelch label, the wheel must change squelch by exactly one
        // step and leave the power, which the panel showed before, as it was.
        Program.mouse(paramLabel("SQUELCH"), MouseEvent.MOUSE_ENTERED);
        wheelNotch();
        Program.mouse(paramLabel("SQUELCH"), MouseEvent.MOUSE_EXITED);
        assertEquals(String.valueOf(Integer.parseInt(squelch) + 1), read("SQUELCH"));
        assertEquals(power, read("TXPWR"), "the parameter shown before is left alone");
    }

    @Test
    @Order(100)
    void pttHoldSpaceAndLock() throws Exception {
        setFreq(14074000);
        mouse(jareccore._btnptt, MouseEvent.MOUSE_PRESSED, 5, 5);
        waitUntil(() -> radio("PTT").equals("ON"));
        mouse(jareccore._btnptt, MouseEvent.MOUSE_RELEASED, 5, 5);
        waitUntil(() -> radio("PTT").equals("OFF"));
        key(KeyCode.SPACE, true);
        waitUntil(() -> radio("PTT").equals("ON"));
        key(KeyCode.SPACE, false);
        waitUntil(() -> radio("PTT").equals("OFF"));
        // P keys and locks PTT; a mouse release on the PTT button then drops it.
        key(KeyCode.P);
        waitUntil(() -> radio("PTT").equals("ON") && main.pttLocked);
        mouse(jareccore._btnptt, MouseEvent.MOUSE_RELEASED, 5, 5);
        waitUntil(() -> radio("PTT").equals("OFF"));
    }

    @Test
    @Order(110)
    void bandLimitsByItuRegion() throws Exception {
        setFreq(7250000);
        mouse(jareccore._btnptt, MouseEvent.MOUSE_PRESSED, 5, 5);
        // 300 ms plus the 700 ms in radio() leave time for a refused press to show as ON if it
        // went through.
        Thread.sleep(300);
        assertEquals("OFF", radio("PTT"), "7.25 MHz is outside 40 m in ITU region 1");
        mouse(jareccore._btnptt, MouseEvent.MOUSE_RELEASED, 5, 5);
        waitUntil(() -> radio("PTT").equals("OFF"));
        fx(() -> {
            // Index 2 lets 7.25 MHz key; index 1 restores the saved iITU of 1 before the frequency
            // goes back to 14.074 MHz.
            jareccore._cmbitu.setSelectedIndex(2);
            return null;
        });
        mouse(jareccore._btnptt, MouseEvent.MOUSE_PRESSED, 5, 5);
        waitUntil(() -> radio("PTT").equals("ON"));
        mouse(jareccore._btnptt, MouseEvent.MOUSE_RELEASED, 5, 5);
        waitUntil(() -> radio("PTT").equals("OFF"));
        fx(() -> {
            jareccore._cmbitu.setSelectedIndex(1);
            return null;
        });
        setFreq(14074000);
    }

    @Test
    @Order(120)
    void timeoutReleases() throws Exception {
        fire(jareccore._btnpttlock);
        waitUntil(() -> radio("PTT").equals("ON"));
        // PTT locked with the button must drop by itself within 5000 ms, after the 2 s timeout set
        // in start().
        waitUntil(() -> radio("PTT").equals("OFF"), 5000);
    }

    /** Opens the meter window and chooses a meter (its view is bound when the window loads). */
    static void chooseMeter(java.util.concurrent.Callable<ButtonWrapper.RadioButtonWrapper> meter) throws Exception {
        fire(jareccore._btnmeter);
        waitUntil(() -> fx(() -> jareccore._imageviewform.getVisible()));
        fx(() -> {
            meter.call().setSelected(true);
            return null;
        });
    }

    @Test
    @Order(130)
    void chooseMeters() throws Exception {
        chooseMeter(() -> jareccore._radvoltr); // RX meter
        waitUntil(() -> read("METERSEL").equals("VLTMTR"));
        chooseMeter(() -> jareccore._radpwr); // TX meter
        waitUntil(() -> read("METERSEL").equals("PWRMTR"));
        // Choosing a meter sends through the SET_METERSEL definition but does not change the
        // stored definition.
        assertEquals("<SMS><P1>", main.settings.Get("SET_METERSEL"), "the radio's definition stays");
        // The meter label shows the RX meter while receiving and, once PTT is pressed, the TX
        // meter.
        waitUntil(() -> fx(() -> jareccore._lblmeter.getText()).startsWith("VLTMETER"));
        waitUntil(() -> !radio("VLTMETER").equals(""));
        mouse(jareccore._btnptt, MouseEvent.MOUSE_PRESSED, 5, 5);
        waitUntil(() -> fx(() -> jareccore._lblmeter.getText()).startsWith("PWRMETER"));
        waitUntil(() -> !radio("PWRMETER").equals(""));
        mouse(jareccore._btnptt, MouseEvent.MOUSE_RELEASED, 5, 5);
        waitUntil(() -> radio("PTT").equals("OFF"));
    }

    @Test
    @Order(140)
    void transceiverTuner() throws Exception {
        // The Transceiver tuner needs ATU on; a click at the knob panel's bottom-left corner
        // starts a tune, shown as TUNING... until it ends.
        Program.menu("Transceiver");
        assertEquals(main._tuner_transceiver, main._tunermode);
        fx(() -> catclient._sendcommand("SET_ATU", "ON"));
        waitUntil(() -> radio("ATU").equals("ON"));
        double w = fx(() -> jareccore._pnlknobpanel.getWidth());
        mouse(jareccore._pnlknobpanel, MouseEvent.MOUSE_PRESSED, 3, w - 3);
        mouse(jareccore._pnlknobpanel, MouseEvent.MOUSE_RELEASED, 3, w - 3);
        waitUntil(() -> fx(() -> jareccore._btntune.getText()).equals("TUNING..."));
        waitUntil(() -> !fx(() -> jareccore._btntune.getText()).equals("TUNING..."));
    }

    @Test
    @Order(150)
    void externalTunerKeysACarrier() throws Exception {
        Program.menu("External");
        assertEquals(main._tuner_external, main._tunermode);
        // Kept to check that the tune restores them on release.
        String mode = radio("MODE"), power = radio("TXPWR");
        double w = fx(() -> jareccore._pnlknobpanel.getWidth());
        mouse(jareccore._pnlknobpanel, MouseEvent.MOUSE_PRESSED, 3, w - 3);
        // While the corner is held, the radio is keyed in CW at power 10.
        waitUntil(() -> radio("PTT").equals("ON") && radio("MODE").equals("CW") && radio("TXPWR").equals("10"));
        mouse(jareccore._pnlknobpanel, MouseEvent.MOUSE_RELEASED, 3, w - 3);
        waitUntil(() -> radio("PTT").equals("OFF") && radio("MODE").equals(mode) && radio("TXPWR").equals(power));
    }

    @Test
    @Order(155)
    void tunerTypeMenuAndSetupWindow() throws Exception {
        Program.menu("None");
        assertEquals(main._tuner_none, main._tunermode);
        Program.menu("BTMLC");
        assertEquals(main._tuner_btmlc, main._tunermode);
        // Opened from runLater since the setup window waits in a modal call; the checked exception
        // from menu() is rethrown unchecked because a Runnable cannot throw it.
        javafx.application.Platform.runLater(() -> {
            try {
                Program.menu("TunerSetup");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        waitUntil(() -> fx(() -> jareccore.tunerForm.IsInitialized() && jareccore.tunerForm.getVisible()));
        // Both values come from the saved bReversePot true and iSlowSpeed 3.
        assertTrue(fx(() -> jareccore._chkreverse.getChecked()), "Reverse of the earlier session");
        assertEquals(3, fx(() -> jareccore._cmbtunerslow.getSelectedIndex()));
        fx(() -> {
            jareccore._cmbtunerslow.setSelectedIndex(5);
            return null;
        });
        // Changing the combo writes iSlowSpeed at once, before OK is pressed.
        assertEquals("5", String.valueOf(main.settings.Get("iSlowSpeed")));
        fireId(jareccore.tunerForm, "btnTunerSetupOk");
        waitUntil(() -> !fx(() -> jareccore.tunerForm.getVisible()));
        Program.menu("None");
    }

    @Test
    @Order(160)
    void memoryRecallAndRename() throws Exception {
        // The memory window waits modally, so it is opened with fireLater.
        fireLater(jareccore._btnmemory);
        waitUntil(() -> fx(() -> jareccore._frmmemories.IsInitialized() && jareccore._frmmemories.getVisible()));
        mouse(jareccore._btnmem0, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(jareccore._btnmem0, MouseEvent.MOUSE_RELEASED, 5, 5);
        // The first short press on mem0 stores the current frequency: the entry starts
        // "mem0,<hertz>,".
        assertTrue(main.stringArray2[0].startsWith("mem0," + freq() + ","), main.stringArray2[0]);
        long stored = freq();
        setFreq(7074000);
        fireLater(jareccore._btnmemory);
        waitUntil(() -> fx(() -> jareccore._frmmemories.getVisible()));
        mouse(jareccore._btnmem0, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(jareccore._btnmem0, MouseEvent.MOUSE_RELEASED, 5, 5);
        // After moving to 7074000, a short press on mem0 recalls the stored frequency.
        waitUntil(() -> freq() == stored);
        fireLater(jareccore._btnmemory);
        waitUntil(() -> fx(() -> jareccore._frmmemories.getVisible()));
        mouse(jareccore._btnmem0, MouseEvent.MOUSE_PRESSED, 5, 5);
        // Held 1.3 s, mem0 opens the edit window instead of recalling.
        Thread.sleep(1300);
        mouse(jareccore._btnmem0, MouseEvent.MOUSE_RELEASED, 5, 5);
        waitUntil(() -> fx(() -> jareccore._frmmemedit.getVisible()));
        fx(() -> {
            jareccore._txtmemname.setText("FT8");
            return null;
        });
        fireId(jareccore._frmmemedit, "btnMemSave");
        // Saving renames the entry while its frequency stays.
        assertTrue(main.stringArray2[0].startsWith("FT8," + stored), main.stringArray2[0]);
    }

    /** The mean height (0 at the top) of the curve's points between x0 and x1 on the SWR canvas. */
    static double curveY(int x0, int x1) throws Exception {
        return fx(() -> {
            // Snapshot of the SWR canvas; pixels with green over 0.4 and red and blue under 0.2
            // count as the curve, in rows 0 to 294.
            PixelReader px = ((Canvas) jareccore._cvsswr.getObject()).snapshot(null, null).getPixelReader();
            double sum = 0;
            int n = 0;
            for (int x = x0; x < x1; x++)
                for (int y = 0; y < 295; y++) {
                    javafx.scene.paint.Color c = px.getColor(x, y);
                    if (c.getGreen() > 0.4 && c.getRed() < 0.2 && c.getBlue() < 0.2) {
                        sum += y;
                        n++;
                    }
                }
            // No curve pixels in the range fails the test rather than dividing by zero.
            assertTrue(n > 0, "no curve between " + x0 + " and " + x1);
            return sum / n;
        });
    }

    @Test
    @Order(170)
    void swrScanFollowsTheRadioAndStops() throws Exception {
        setFreq(14074000);
        String mode = radio("MODE"), power = radio("TXPWR");
        Program.menu("SWR");
        waitUntil(() -> fx(() -> jareccore.swrForm.IsInitialized() && jareccore.swrForm.getVisible()));
        // Looked up once and reused for both scans.
        Node root = fx(() -> (Node) jareccore.swrForm.getRootPane().getObject());
        // over the band: the stand-in's SWR is 2.5 at the band edges and 1.3 in the middle
        Program.click(root.lookup("#imgRescan"));
        waitUntil(() -> main.scanActive);
        // Scanning moves the radio off the start frequency in CW.
        waitUntil(() -> freq() != 14074000 && radio("MODE").equals("CW"));
        // A full band scan may take up to 40 s.
        waitUntil(() -> !main.scanActive, 40_000);
        assertEquals("14.00", fx(() -> jareccore._lblswr0.getText()));
        assertEquals("14.35", fx(() -> jareccore._lblswr10.getText()));
        // Larger y is lower on the canvas, so the 1.3 SWR in the middle must sit more than 50
        // pixels below both band edges, where the SWR is 2.5.
        double low = curveY(0, 10), middle = curveY(290, 310), high = curveY(590, 600);
        assertTrue(middle > low + 50 && middle > high + 50, low + " " + middle + " " + high);
        // After the scan PTT, frequency, mode and power are back as they were.
        waitUntil(() -> read("PTT").equals("OFF") && freq() == 14074000 && radio("MODE").equals(mode)
                && radio("TXPWR").equals(power));
        // +/- 20 kHz, stopped once the radio is keyed
        fx(() -> {
            ((javafx.scene.control.CheckBox) jareccore._chk20khz.getObject()).setSelected(true);
            return null;
        });
        Program.click(root.lookup("#imgRescan"));
        waitUntil(() -> main.scanActive);
        // 14074000 plus and minus 20 kHz spans 14.054 to 14.094 MHz, shown with two decimals as
        // 14.05 and 14.09.
        assertEquals("14.05", fx(() -> jareccore._lblswr0.getText()));
        assertEquals("14.09", fx(() -> jareccore._lblswr10.getText()));
        waitUntil(() -> freq() != 14074000);
        Program.click(root.lookup("#imgStopSwr"));
        // Stop must end the scan within 3 s, and the radio is restored as after a full scan.
        waitUntil(() -> !main.scanActive, 3000);
        waitUntil(() -> read("PTT").equals("OFF") && freq() == 14074000 && radio("MODE").equals(mode)
                && radio("TXPWR").equals(power));
    }

    /** The lines open on the stand-in sound card's playback device (radio and headset audio). */
    static Line[] playbackLines() {
        for (Mixer.Info i : AudioSystem.getMixerInfo())
            if (i.getName().equals(PLAYBACK))
                return AudioSystem.getMixer(i).getSourceLines();
        throw new AssertionError("no " + PLAYBACK);
    }

    /** Whether the headset line, on which the radio is heard, is muted. */
    static boolean headsetMuted() throws Exception {
        // Reads the MUTE control of the headset player's output line.
        return ((BooleanControl) NetworkPeer.lineOut(jareccore.headsetPlayer).getControl(BooleanControl.Type.MUTE)).getValue();
    }

    @Test
    @Order(180)
    void muteAndMeterWithTheAudioRunning() throws Exception {
        // Two open playback lines: one for radio audio, one for headset audio.
        waitUntil(() -> playbackLines().length == 2); // START ran the radio and the headset audio
        waitUntil(() -> main._meterholdlevel > 0); // the needle moves
        fire(jareccore._btnmute);
        // The button text shows the action the next press takes.
        assertEquals("UNMUTE", fx(() -> jareccore._btnmute.getText()));
        assertTrue(main._linemuted);
        assertTrue(headsetMuted(), "the radio audio on the headset is muted");
        // M toggles mute back off, as the button does.
        key(KeyCode.M);
        assertEquals("MUTE", fx(() -> jareccore._btnmute.getText()));
        assertTrue(!main._linemuted);
        assertFalse(headsetMuted());
    }

    @Test
    @Order(200)
    void disconnectByButtonAndKey() throws Exception {
        fire(jareccore._btnconnect);
        waitUntil(() -> fx(() -> jareccore._btnconnect.getText()).equals("CONNECT") && !main.radioActive);
        // C toggles the connection each time it is pressed.
        key(KeyCode.C);
        waitUntil(() -> fx(() -> jareccore._btnconnect.getText()).equals("DISCONN"));
        key(KeyCode.C);
        waitUntil(() -> fx(() -> jareccore._btnconnect.getText()).equals("CONNECT"));
        assertFalse(fx(() -> jareccore._mainform.getVisible()), "CONNECT and DISCONN leave the main window hidden");
    }

    /** Auto power off is in the main window's menu: the panel is left for it, then START and CONNECT. */
    @Test
    @Order(205)
    void autoPowerOff() throws Exception {
        leavePanel();
        // Turns auto power off on in the main window's menu.
        Program.menu("mnuAutoPOFF");
        assertTrue(main.autoPowerOff);
        // Set straight on main, after the menu toggle, as the power-off command sent to the radio.
        main.powerOffCommand = "5053303B"; // the profile's sPowerOffCmd: "PS0;" for the stand-in
        fire(jareccore._btnstart);
        waitUntil(() -> fx(() -> jareccore.mainForm3.getVisible()));
        fire(jareccore._btnconnect);
        waitUntil(() -> fx(() -> jareccore._btnconnect.getText()).equals("DISCONN"));
        fire(jareccore._btnconnect);
        waitUntil(() -> fx(() -> jareccore._btnconnect.getText()).equals("CONNECT") && !main.radioActive);
        fire(jareccore._btnconnect);
        waitUntil(() -> fx(() -> jareccore._btnconnect.getText()).equals("DISCONN"));
        // POWER is read through the connection made by the second CONNECT.
        waitUntil(() -> read("POWER").equals("OFF"));
    }

    /** Rule: replies are cut at the SUFFIX even when split over reads, decoded by their PAT_, and "?;" changes nothing. */
    @Test
    @Order(210)
    void replyDecodingRules() throws Exception {
        // A frequency reply split over two reads: "FA000070" then "50000;" join into one reply
        // ending at ";", giving 7050000 Hz.
        fx(() -> catclient._newdata("FA000070".getBytes()));
        // The second read also holds a mode reply, decoded as CW, and "?;", which must leave both
        // values as they were.
        fx(() -> catclient._newdata("50000;MD3;?;".getBytes()));
        assertEquals("7050000", fx(() -> catclient._getvalue("FREQ")));
        assertEquals("CW", fx(() -> catclient._getvalue("MODE")));
        // Raw meter readings converted to scale values: SMETER 120 gives 9.0 and SWRMETER 64 gives
        // 1.75, within 0.01.
        assertEquals(9.0, fx(() -> catclient._convertvalue("SMETER", "120")), 0.01);
        assertEquals(1.75, fx(() -> catclient._convertvalue("SWRMETER", "64")), 0.01);
    }
}
