/*
 * Drives the running program's station setup through its own menus, controls and message boxes, in
 * the order set by @Order, with each test starting from the state the earlier ones left behind:
 * the mode, the chosen ports, the profiles "second" and "portable", and the secret. Two serial
 * links are opened before the program starts. What each action saved is checked by reading the
 * files in config/ on the FX thread. Handlers that may block in a modal box are fired through
 * Platform.runLater, and results are polled with waitUntil. restart clears the port fields and
 * runs the program's own profile load, to check what survives.
 */
package ro.lanbelio.jarec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ro.lanbelio.jarec.Program.fx;
import static ro.lanbelio.jarec.Program.waitUntil;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.stage.Window;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/** Station setup: run from the program's start as a user runs them. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StationSetupTest {
    /**
     * First serial link, used as both the CAT port and the PTT port in the early tests, and as the
     * CAT port of the profiles "station" and "second".
     */
    static final String LINK = "/dev/ttyUSB91";
    /** A second radio, for a second profile (a name that holds no other link's name, as port names are matched by contains). */
    static final String PORT2 = "/dev/ttyUSB191";
    /**
     * Kept so that stop can end both link processes after the last test.
     */
    static Process radio, radio2;
    /**
     * The config directory under the program's working directory, as returned by Program.start;
     * read, saved, restart and newProfile all read from or write to it.
     */
    static Path config;

    @BeforeAll
    static void start() throws Exception {
        // Both links are opened before Program.start, so they already exist when the program first
        // runs.
        radio = Program.catRadio(LINK);
        radio2 = Program.catRadio(PORT2);
        // Starts with iOpMode 0, the value modesFollowTheMenu expects to be saved by mnuControl.
        config = Program.start("iOpMode", "0", "sRadioFileName", "standin_catradio.radio4").resolve("config");
        Program.installRadioConfig();
    }

    @AfterAll
    static void stop() {
        // Each process is checked for null, because start may fail before both links are open and
        // this method still runs.
        if (radio != null)
            radio.destroy();
        if (radio2 != null)
            radio2.destroy();
    }

    /** Fires a menu item without waiting for it (its handler may wait in a modal box). */
    static void menuLater(String tag) throws Exception {
        // runLater returns at once, which leaves the test thread free to answer a modal box the
        // handler opens. A checked exception is rethrown unchecked on the FX thread, because the
        // Runnable cannot throw it.
        Platform.runLater(() -> {
            try {
                Program.menu(tag);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The showing button with this text in any window (message boxes, dialogs). */
    static Button button(String text) throws Exception {
        // Runs on the FX thread, which owns the windows and their scenes. It scans every showing
        // window that has a scene and returns the first visible node with the button style class
        // and exactly this text, or null if none matches.
        return fx(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w.getScene() != null)
                    for (Node n : w.getScene().getRoot().lookupAll(".button"))
                        if (n instanceof Button && text.equals(((Button) n).getText()) && n.isVisible())
                            return (Button) n;
            return null;
        });
    }

    static void press(String text) throws Exception {
        // Waits for the button to appear and then looks it up again, because the lookup inside the
        // check is not kept. The fire is queued, so a handler that opens another box does not
        // block the caller.
        waitUntil(() -> button(text) != null);
        Button b = button(text);
        Platform.runLater(b::fire);
    }

    static Map read(String file) throws Exception {
        // on the FX thread, where the program writes its files
        return fx(() -> File.ReadMap(config.toString(), file));
    }

    /** Waits until the file in config/ holds that value (the program writes it on the FX thread). */
    static void saved(String file, String key, Object value) throws Exception {
        // Both sides go through String.valueOf, so a stored Boolean or number matches its text.
        // GetDefault gives null while the key is still missing, so the wait goes on until the key
        // is written.
        waitUntil(() -> String.valueOf(value).equals(String.valueOf(read(file).GetDefault(key, null))));
    }

    static String title() throws Exception {
        // Read on the FX thread; modesFollowTheMenu checks that the title ends with the mode's
        // short name.
        return fx(() -> jareccore._mainform.getObject().getTitle());
    }

    @Test
    @Order(1)
    void modesFollowTheMenu() throws Exception {
        // Each row holds a menu tag, the title suffix it must give, and the iOpMode value it must
        // save in jsn4.cfg. The list ends with mnuControl, so the later tests begin in that mode.
        String[][] modes = { { "mnuServer", "SRV", "1" }, { "mnuServerV3", "SRV3", "4" }, { "mnuClient", "CLI", "2" },
                { "mnuBridge", "BRI", "3" }, { "mnuControl", "CTL", "0" } };
        for (String[] m : modes) {
            Program.menu(m[0]);
            assertTrue(title().endsWith(" - " + m[1]), title());
            assertTrue(fx(() -> ((javafx.scene.control.CheckMenuItem) jareccore._menuitems.Get(m[0])).isSelected()));
            assertEquals(m[2], String.valueOf(read("jsn4.cfg").Get("iOpMode")));
            // Only bridge mode is checked at height 155. After the loop, in the mode of
            // mnuControl, the panel is back at 420 and the TCP port field is hidden.
            if (m[1].equals("BRI"))
                assertEquals(155.0, fx(() -> jareccore._pnlmain.getHeight()));
        }
        assertEquals(420.0, fx(() -> jareccore._pnlmain.getHeight()));
        assertFalse(fx(() -> jareccore._txttcpport.getVisible()));
    }

    @SuppressWarnings("unchecked")
    static ComboBox<Object> combo(anywheresoftware.b4a.AbsObjectWrapper<?> w) {
        return (ComboBox<Object>) w.getObject();
    }

    static void choose(anywheresoftware.b4a.AbsObjectWrapper<?> w, Object item) throws Exception {
        // Waits until the item is listed, because a combo's list may be filled after the call that
        // opens it. The selection is then made on the FX thread, and the tests read what the
        // program saved from it.
        waitUntil(() -> fx(() -> combo(w).getItems().contains(item)));
        fx(() -> {
            combo(w).getSelectionModel().select(item);
            return null;
        });
    }

    /** What a restart reads: the fields are cleared and read back from config/ by the program's own load path. */
    static void restart() throws Exception {
        // Every port field is first set to its empty or default value ("", "CAT", "NONE", false,
        // 0), so any other value seen afterwards must have come from the load. The load then reads
        // jsn4.cfg, then the profile file named by its sProfileFileName, then calls
        // _loadprofile(0), all inside one FX call.
        fx(() -> {
            main.catPort = "";
            main.pttPort = "";
            main.pttMethod = "CAT";
            main.keyLine = "NONE";
            main.comPortNames = "";
            main.catRts = false;
            main.catDtr = false;
            main.pttTimeout = 0;
            main.settings = File.ReadMap(config.toString(), "jsn4.cfg");
            main.profileMap = File.ReadMap(config.toString(), String.valueOf(main.settings.Get("sProfileFileName")));
            jareccore._loadprofile(0);
            return null;
        });
    }

    @Test
    @Order(2)
    void serialLinkIsKeptAcrossARestart() throws Exception {
        // Sets the CAT port, RTS as PTT, the PTT port, DTR as the key line and both power lines,
        // then makes the CAT combo editable so its port can be given a name.
        choose(jareccore._cmbcatcom, LINK);
        Program.click(fx(() -> jareccore._lblpttrts.getObject()));
        choose(jareccore._cmbpttcom, LINK);
        Program.click(fx(() -> jareccore._lblkeydtr.getObject()));
        Program.menu("mnuRTS");
        Program.menu("mnuDTR");
        Program.menu("mnuEditComs");
        assertTrue(fx(() -> combo(jareccore._cmbcatcom).isEditable()));
        fx(() -> {
            // "Rig" is three characters long, so it is refused and no name is stored.
            combo(jareccore._cmbcatcom).setValue("Rig");
            return null;
        });
        assertEquals("", main.comPortNames, "a name under 4 characters is refused");
        // LINK is chosen again before typing "MyRig". That name has five characters and is stored
        // as LINK=MyRig in sCOMportNames.
        choose(jareccore._cmbcatcom, LINK);
        fx(() -> {
            combo(jareccore._cmbcatcom).setValue("MyRig");
            return null;
        });
        // Most port settings are saved in jsn4.cfg, but the PTT port is saved in the profile file
        // station.prf4.
        Map cfg = read("jsn4.cfg");
        assertEquals(LINK, cfg.Get("sCATport"));
        assertEquals("RTS", cfg.Get("PTT"));
        assertEquals("DTR", cfg.Get("KEY"));
        assertEquals(LINK + "=MyRig", cfg.Get("sCOMportNames"));
        assertEquals("true", String.valueOf(cfg.Get("bRTSpower")));
        assertEquals("true", String.valueOf(cfg.Get("bDTRpower")));
        assertEquals(LINK, read("station.prf4").Get("sPTTport"));

        // restart: the fields are read back from the files in config/ by the program's own load path
        restart();
        assertEquals(LINK, main.catPort);
        assertEquals(LINK, main.pttPort);
        assertEquals("RTS", main.pttMethod);
        assertEquals("DTR", main.keyLine);
        assertTrue(main.catRts && main.catDtr);
        // After the load, the CAT combo shows the port's name instead of its path; the wait allows
        // for the combo being set later than the fields.
        waitUntil(() -> "MyRig".equals(fx(() -> combo(jareccore._cmbcatcom).getValue())));
        // PTT taking the key line moves keying to the other line
        Program.click(fx(() -> jareccore._lblpttdtr.getObject()));
        // Before the click, PTT is on RTS and keying on DTR. Once PTT takes DTR, keying moves to
        // RTS.
        assertEquals("DTR", main.pttMethod);
        assertEquals("RTS", main.keyLine);
    }

    @Test
    @Order(3)
    void soundDevicesAndAudioAreChosen() throws Exception {
        String in = "Stand-in capture (test tone)", out = "Stand-in playback";
        fx(() -> {
            // In this mode, with radio audio off, the program clears the headset box again, which
            // the assert checks.
            jareccore._chkheadsetaudio.setChecked(true);
            return null;
        });
        assertFalse(fx(() -> jareccore._chkheadsetaudio.getChecked()), "headset refused in CTL without radio audio");
        choose(jareccore._cmbradioaudioin, in);
        choose(jareccore._cmbradioaudioout, out);
        choose(jareccore._cmbheadsetaudioin, in);
        choose(jareccore._cmbheadsetaudioout, out);
        // Radio audio is turned on before headset audio in the same FX call; in the other order,
        // the headset box would be refused as above.
        fx(() -> {
            jareccore._chkradioaudio.setChecked(true);
            jareccore._chkheadsetaudio.setChecked(true);
            return null;
        });
        Map cfg = read("jsn4.cfg");
        assertEquals(in, cfg.Get("sRecRadioInterface"));
        assertEquals(out, cfg.Get("sPlayRadioInterface"));
        assertEquals(in, cfg.Get("sRecHeadsetInterface"));
        assertEquals(out, cfg.Get("sPlayHeadsetInterface"));
        assertEquals("true", String.valueOf(cfg.Get("bUseRadioAudio")));
        assertEquals("true", String.valueOf(cfg.Get("bUseHeadsetAudio")));
        assertTrue(main.audioInDevice != 999 && main.audioOutDevice != 999);
    }
    static String msgText() throws Exception {
        // Returns "" when the box was never made or is hidden, so a caller can wait for it to
        // close with isEmpty.
        return fx(() -> jareccore._lblmsgbox.IsInitialized() && jareccore.msgBoxForm.getVisible() ? jareccore._lblmsgbox.getText() : "");
    }

    /** Waits for the message box with this text and answers it. */
    static void answer(String text, String button) throws Exception {
        try {
            // On timeout, the error is rethrown with the box's current text, the window titles and
            // whether the box exists, so a wrong or missing box can be told apart.
            waitUntil(() -> msgText().equals(text));
        } catch (AssertionError e) {
            throw new AssertionError("box: [" + msgText() + "] " + Program.windowTitles() + " " + fx(() -> jareccore.msgBoxForm.IsInitialized()));
        }
        press(button);
        // Waits for the box to close, so the next step cannot match the old box.
        waitUntil(() -> msgText().isEmpty());
    }

    static void enterInDialog(String text, String button) throws Exception {
        // The name dialog's field is found by its id TextField1 in the main form's root pane, and
        // its text is set directly before the button is pressed.
        waitUntil(() -> fx(() -> jareccore._mainform.getRootPane().getObject().lookup("#TextField1") != null));
        fx(() -> {
            ((javafx.scene.control.TextField) jareccore._mainform.getRootPane().getObject().lookup("#TextField1")).setText(text);
            return null;
        });
        press(button);
    }

    /** A new profile: the path that follows the file chooser (a real system dialog), driven with the chosen file. */
    static void newProfile(String name) throws Exception {
        fx(() -> {
            // The sub is built without a caller. It is given the profile name and a target file
            // under config, set to a fixed state, and resumed on the FX thread; its effect is
            // checked through lstProfiles, the new file and the profile combo.
            jareccore.ResumableSub_CreateNewProfile create = new jareccore.ResumableSub_CreateNewProfile(null);
            main.profileName = name;
            create._t = config.resolve(name + ".prf4").toString();
            create.state = 22;
            create.resume(jareccore.ba, null);
            return null;
        });
    }

    @Test
    @Order(4)
    void profilesAreCreatedSwitchedAndDeleted() throws Exception {
        menuLater("mnuProfileNew");
        // Cancelling with an empty name leaves lstProfiles holding only station.
        enterInDialog("", "Cancel");
        waitUntil(() -> fx(() -> jareccore._mainform.getRootPane().getObject().lookup("#TextField1") == null));
        assertEquals("station=station.prf4", read("jsn4.cfg").Get("lstProfiles"));

        newProfile("second");
        assertEquals("second=second.prf4,station=station.prf4", read("jsn4.cfg").Get("lstProfiles"));
        assertTrue(Files.exists(config.resolve("second.prf4")));
        assertEquals("second", fx(() -> combo(jareccore._cmbprofile).getValue()));

        // Switching back to station loads that profile, so the CAT port set in
        // serialLinkIsKeptAcrossARestart comes back.
        choose(jareccore._cmbprofile, "station");
        waitUntil(() -> "station.prf4".equals(main.profileFileName));
        assertEquals(LINK, main.catPort);
        assertEquals("station", read("jsn4.cfg").Get("sProfileName"));

        // Deleting the current profile station leaves only second, and saved waits for the file to
        // show it. A second delete is refused, so the combo keeps exactly one item.
        menuLater("mnuProfileDelete");
        answer("Profile station was deleted!\nAssociated file is not automatically removed.", "OK");
        saved("jsn4.cfg", "lstProfiles", "second=second.prf4");
        menuLater("mnuProfileDelete");
        answer("Last profile cannot be removed", "OK");
        assertEquals(1, (int) fx(() -> combo(jareccore._cmbprofile).getItems().size()));
    }

    @Test
    @Order(5)
    void serverPasswordNeedsSixCharacters() throws Exception {
        // A five-character password is refused and the secret stays empty. "secret1" (seven
        // characters) is accepted, and the stored sSecret is neither empty nor the plain text. The
        // test ends in the mode of mnuControl.
        Program.menu("mnuServer");
        menuLater("mnuPassword");
        enterInDialog("abcde", "OK");
        answer("Use a password longer than 5 chars!", "OK");
        assertEquals("", main.secret);
        menuLater("mnuPassword");
        enterInDialog("secret1", "OK");
        answer("Password saved.", "OK");
        assertEquals("secret1", main.secret);
        String stored = String.valueOf(read(main.profileFileName).Get("sSecret"));
        assertFalse(stored.isEmpty() || stored.contains("secret1"), stored);
        Program.menu("mnuControl");
    }

    @Test
    @Order(6)
    void windowHousekeeping() throws Exception {
        // drag
        javafx.stage.Stage stage = fx(() -> jareccore._mainform.getObject());
        double x0 = fx(stage::getX);
        Node root = fx(() -> jareccore._pnlmain.getObject());
        fx(() -> {
            javafx.event.Event.fireEvent(root, new javafx.scene.input.MouseEvent(javafx.scene.input.MouseEvent.MOUSE_PRESSED, 10, 10,
                    x0 + 10, 100, javafx.scene.input.MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, true, null));
            javafx.event.Event.fireEvent(root, new javafx.scene.input.MouseEvent(javafx.scene.input.MouseEvent.MOUSE_DRAGGED, 10, 10,
                    x0 + 60, 100, javafx.scene.input.MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, true, null));
            javafx.event.Event.fireEvent(root, new javafx.scene.input.MouseEvent(javafx.scene.input.MouseEvent.MOUSE_RELEASED, 10, 10,
                    x0 + 60, 100, javafx.scene.input.MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, true, null));
            return null;
        });
        assertEquals(x0 + 50, fx(stage::getX), 0.5);
        assertEquals(x0 + 50, Double.parseDouble(String.valueOf(read("jsn4.cfg").Get("mainleft"))), 0.5);

        Program.menu("mnuOnTop");
        assertTrue(fx(stage::isAlwaysOnTop));

        // tray: Xvfb has no system tray; the window is iconified and its tray icon's double click restores it
        Program.click(fx(() -> jareccore._mainform.getRootPane().getObject().lookup("#imgMainMinimize")));
        // The double-click handler is called directly, because no tray icon exists to be clicked.
        // The window must then be showing again.
        fx(() -> {
            jareccore._mainicon_doubleclick();
            return null;
        });
        waitUntil(() -> fx(stage::isShowing));

        // With debug on, a logged line must reach jarec.log in the working directory.
        Program.menu("mnuDebug");
        fx(() -> jareccore._log("debug line"));
        assertTrue(Files.readString(Program.workDir.resolve("jarec.log")).contains("debug line"));

        menuLater("mnuAbout");
        waitUntil(() -> !msgText().isEmpty());
        assertTrue(msgText().contains("Java"), msgText());
        press("OK");
        waitUntil(() -> msgText().isEmpty());

        Path browser = Path.of("target/browser-" + ProcessHandle.current().pid() + ".txt");
        String[] links = { "mnuContent", "mnuHistory", "mnuDonate", "mnuMyApps", "mnuHwProj", "mnuForum" };
        for (String link : links)
            Program.menu(link);
        waitUntil(() -> Files.exists(browser) && Files.readAllLines(browser).stream().filter(l -> l.startsWith("https://")).count() == links.length);

        menuLater("mnuExit");
        // Answering NO to the exit question must leave the main window showing.
        answer("Exit Application?", "NO");
        assertTrue(fx(stage::isShowing));
    }

    @Test
    @Order(7)
    void startAndStopTheSelectedMode() throws Exception {
        Program.menu("mnuServer");
        choosePort(jareccore._cmbcatcom, LINK); // the profile "second" starts empty
        // Selects CAT as the PTT method, a 45-second PTT timeout and a free TCP port before
        // starting.
        Program.click(fx(() -> jareccore._lblpttcat.getObject()));
        fx(() -> {
            jareccore._txtptttimeout.setText("45");
            jareccore._txttcpport.setText(String.valueOf(freePort()));
            return null;
        });
        // Fired later, because starting may open a modal box. The wait allows 20 s for the button
        // to read STOP, and on failure reports the box text, the status, the CAT port and the
        // combo's index.
        Platform.runLater(() -> ((Button) jareccore._btnstart.getObject()).fire());
        try {
            waitUntil(() -> "STOP".equals(fx(() -> jareccore._btnstart.getText())), 20_000);
        } catch (AssertionError e) {
            throw new AssertionError("box: [" + msgText() + "] " + fx(() -> jareccore._lblstatus.getText()) + " " + main.catPort + " " + fx(() -> jareccore._cmbcatcom.getSelectedIndex()));
        }
        // The timeout is taken from the field when the mode starts. Reading 45 again after stop
        // and restart shows that it was saved.
        assertEquals(45, main.pttTimeout);
        Platform.runLater(() -> ((Button) jareccore._btnstart.getObject()).fire());
        waitUntil(() -> "START".equals(fx(() -> jareccore._btnstart.getText())));
        restart();
        assertEquals(45, main.pttTimeout);
    }

    static int freePort() throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed before the number is used,
        // so the program can bind it.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    @Order(8)
    void clockAndRxTxIndicatorsTick() throws Exception {
        // In this mode, start opens the mainForm3 panel, which may take up to 20 s to show.
        Program.menu("mnuControl");
        Platform.runLater(() -> ((Button) jareccore._btnstart.getObject()).fire());
        waitUntil(() -> fx(() -> jareccore.mainForm3.IsInitialized() && jareccore.mainForm3.getVisible()), 20_000);
        // A concurrent set, because the listeners add to it on the FX thread while the test thread
        // reads it.
        java.util.Set<String> seen = java.util.concurrent.ConcurrentHashMap.newKeySet();
        fx(() -> {
            // Each label counts as lit once its style contains #00FF00.
            jareccore._lblrxd.getObject().styleProperty().addListener((o, a, b) -> { if (b.contains("#00FF00")) seen.add("rx"); });
            jareccore._lbltxd.getObject().styleProperty().addListener((o, a, b) -> { if (b.contains("#00FF00")) seen.add("tx"); });
            return null;
        });
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC);
        // The clock must first show the current UTC hour followed by ":", and then change within 3
        // s.
        waitUntil(() -> fx(() -> jareccore._lblutc.getText()).startsWith(now.getHour() + ":"));
        String t0 = fx(() -> jareccore._lblutc.getText());
        waitUntil(() -> !fx(() -> jareccore._lblutc.getText()).equals(t0), 3000);

        // Connecting must light both the TX and RX labels. The second press disconnects, which is
        // seen as radioActive turning false.
        Platform.runLater(() -> ((javafx.scene.control.ButtonBase) jareccore._btnconnect.getObject()).fire());
        waitUntil(() -> seen.contains("tx") && seen.contains("rx"));

        Platform.runLater(() -> ((javafx.scene.control.ButtonBase) jareccore._btnconnect.getObject()).fire());
        waitUntil(() -> !main.radioActive);
        fx(() -> {
            javafx.stage.Stage panel = jareccore.mainForm3.getObject();
            panel.fireEvent(new javafx.stage.WindowEvent(panel, javafx.stage.WindowEvent.WINDOW_CLOSE_REQUEST));
            return null;
        });
        // closing the panel ends the session (in CTL the button stays START: a press would start again)
        waitUntil(() -> fx(() -> jareccore._mainform.getObject().isShowing()));
    }

    /** Chooses a port in a port combo by the name it is listed under (its friendly name, if it has one). */
    static void choosePort(anywheresoftware.b4a.AbsObjectWrapper<?> w, String port) throws Exception {
        choose(w, fx(() -> jareccore._getsetting(port)));
    }

    static String shown(anywheresoftware.b4a.AbsObjectWrapper<?> w, String port) throws Exception {
        // Called inside fx by station. Returns the port path when the combo shows that port's
        // listed name, and "shows <value>" otherwise, so a mismatch message names what the combo
        // displayed.
        Object v = combo(w).getValue();
        return jareccore._getsetting(port).equals(v) ? port : "shows " + v;
    }

    /** What the main form shows of the station: CAT port, PTT port (each as its combo shows it), PTT method. */
    static String station() throws Exception {
        // For example "/dev/ttyUSB91 /dev/ttyUSB191 RTS" when CAT is on LINK, PTT on PORT2, with
        // the RTS method.
        return fx(() -> shown(jareccore._cmbcatcom, main.catPort) + " " + shown(jareccore._cmbpttcom, main.pttPort) + " " + main.pttMethod);
    }

    static void shows(String expected) throws Exception {
        try {
            waitUntil(() -> expected.equals(station()));
        } catch (AssertionError e) {
            // The wait's own error has no detail, so a timeout is reported as an
            // expected-against-actual comparison of the two station strings.
            assertEquals(expected, station());
        }
    }

    static void switchTo(String profile, String expected) throws Exception {
        choose(jareccore._cmbprofile, profile);
        // Waits for the profile file to change before checking the display, so the old profile's
        // values cannot pass.
        waitUntil(() -> (profile + ".prf4").equals(main.profileFileName));
        shows(expected);
    }

    @Test
    @Order(9)
    void eachProfileKeepsItsOwnPortsAndPtt() throws Exception {
        // home is set on the current profile, second, and portable on a new profile. Switching and
        // restarting in both orders must bring back each profile's own ports and PTT method. A
        // restart loads whichever profile was current last.
        String home = LINK + " " + PORT2 + " RTS", portable = PORT2 + " " + PORT2 + " DTR";
        Program.menu("mnuServer");
        choosePort(jareccore._cmbcatcom, LINK);
        Program.click(fx(() -> jareccore._lblpttrts.getObject()));
        choosePort(jareccore._cmbpttcom, PORT2);
        shows(home);
        newProfile("portable");
        waitUntil(() -> "portable.prf4".equals(main.profileFileName));
        choosePort(jareccore._cmbcatcom, PORT2);
        Program.click(fx(() -> jareccore._lblpttdtr.getObject()));
        choosePort(jareccore._cmbpttcom, PORT2);
        shows(portable);

        switchTo("second", home);
        switchTo("portable", portable);
        switchTo("second", home);
        // The CAT port is stored in each profile's own file, so second.prf4 still holds LINK.
        assertEquals(LINK, read("second.prf4").Get("sCATport"));
        restart();
        shows(home);
        switchTo("portable", portable);
        restart();
        shows(portable);
    }

    @Test
    @Order(10)
    void pttPortNameSurvivesARestart() throws Exception {
        // profile portable, PTT on PORT2; the settings map holds the CAT port's name from serialLinkIsKeptAcrossARestart
        Program.menu("mnuEditComs");
        // Names the current PTT port, PORT2 in the profile portable.
        fx(() -> {
            combo(jareccore._cmbpttcom).setValue("Portable key");
            return null;
        });
        restart();
        // After the load, the name is found again for the PTT port's path.
        assertEquals(PORT2 + "=Portable key", fx(() -> main.pttPort + "=" + jareccore._getsetting(main.pttPort)));
        waitUntil(() -> "Portable key".equals(fx(() -> combo(jareccore._cmbpttcom).getValue())));
        // chosen again by its name (the only, so first, entry of the names) after another port
        choosePort(jareccore._cmbpttcom, LINK);
        // Choosing the listed name must set the PTT port back to PORT2's path.
        choose(jareccore._cmbpttcom, "Portable key");
        assertEquals(PORT2, fx(() -> main.pttPort));
    }

    @Test
    @Order(11)
    void resetConfigurationStartsAFreshSetup() throws Exception {
        // Answering YES to the reset question must bring up the name dialog and leave jsn4.cfg
        // without lstProfiles.
        menuLater("mnuResetConfig");
        waitUntil(() -> msgText().startsWith("Reset ") && msgText().endsWith(" configuration file?"));
        press("YES");
        waitUntil(() -> fx(() -> jareccore._mainform.getRootPane().getObject().lookup("#TextField1") != null));
        assertEquals(null, read("jsn4.cfg").GetDefault("lstProfiles", null));
    }
}
