package ro.lanbelio.jarec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ro.lanbelio.jarec.Program.fx;
import static ro.lanbelio.jarec.Program.waitUntil;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.application.Platform;
import javafx.scene.control.Button;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The jog device (the stand-in behind a pipe, opened by the program at its start) tunes the radio
 * with its jog wheel and ring, and its buttons do the actions assigned to them in the shuttle window.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JogDeviceTest {
    static final String LINK = "/dev/ttyUSB97";
    static Process radio;
    static FileOutputStream jog;

    @BeforeAll
    static void start() throws Exception {
        Path pipe = Files.createTempDirectory("jog").resolve("jog");
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.toString()).start().waitFor());
        System.setProperty("standin.jog", pipe.toString());
        radio = Program.catRadio(LINK);
        Program.start("sCATport", LINK, "iOpMode", "0");
        jog = new FileOutputStream(pipe.toFile()); // the device's reader is waiting for it
        Program.installRadioConfig();
        Program.run(() -> { // the radio config chosen, as an open of it does
            main.radioFileName = "standin_catradio.radio4";
            return catclient._loadconfig(main._configdir, main.radioFileName);
        });
        startAndConnect();
    }

    /** START and, unless the radio is still connected, CONNECT, as the user does from the main window. */
    static void startAndConnect() throws Exception {
        waitUntil(() -> fx(() -> jareccore._catportavailable)); // the port poll has seen the radio
        Program.run(() -> { jareccore._btnstart.getObject().fire(); return null; });
        waitUntil(() -> fx(() -> jareccore.mainForm3.IsInitialized() && jareccore.mainForm3.getVisible()));
        Program.run(() -> { // the radio stays connected while the panel is left
            if ("CONNECT".equals(jareccore._btnconnect.getText()))
                jareccore._btnconnect.getObject().fire();
            return null;
        });
        waitUntil(() -> fx(() -> jareccore.isControlModeActive()));
        // the radio's values (read again after START) are known: the frequency and the parameter stepped below
        waitUntil(() -> !fx(() -> catclient._getvalue("FREQ")).isEmpty() && !fx(() -> catclient._getvalue("RFGAIN")).isEmpty());
    }

    @AfterAll
    static void stop() throws Exception {
        if (jog != null)
            jog.close();
        if (radio != null)
            radio.destroy();
    }

    /** One report: ring, jog counter, buttons 1..4 (bits 0..3 here), button 5. */
    static void report(int ring, int jogCount, int buttons, int b5) throws Exception {
        jog.write(new byte[] {(byte) ring, (byte) jogCount, 0, (byte) (buttons << 4), (byte) b5});
        jog.flush();
    }

    static void waitFreq(double f) throws Exception {
        waitUntil(() -> fx(() -> main.currentFreq) == f);
    }

    /**
     * Leaves the radio panel and opens the shuttle window through the main window's menu (it waits
     * modally, so it is started, not awaited).
     */
    static void openShuttleWindow() throws Exception {
        Program.click(fx(() -> ((javafx.scene.Node) jareccore.mainForm3.getRootPane().getObject()).lookup("#imgRadioExit")));
        waitUntil(() -> fx(() -> jareccore._mainform.getVisible()));
        Platform.runLater(() -> {
            try {
                Program.menu("mnuShuttleXpress");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        waitUntil(() -> fx(() -> jareccore.mainForm4.IsInitialized() && jareccore.mainForm4.getVisible()));
    }

    static javafx.scene.Node shuttleView(String id) {
        return ((javafx.scene.Node) jareccore.mainForm4.getRootPane().getObject()).lookup("#" + id);
    }

    /** In the shuttle window: click the button's label, choose the action, Set, and OK the message. */
    static void assign(int button, String action, String param) throws Exception {
        Program.click(fx(() -> shuttleView("lblB" + button)));
        Program.run(() -> { jareccore._cmbactions.getObject().getSelectionModel().select(action); return null; });
        if (param != null)
            Program.run(() -> { jareccore._cmbshparams.getObject().getSelectionModel().select(param); return null; });
        Platform.runLater(() -> ((Button) shuttleView("btnSetAction")).fire());
        waitUntil(() -> fx(() -> jareccore.msgBoxForm.IsInitialized() && jareccore.msgBoxForm.getVisible()));
        assertEquals("Definition Saved", fx(() -> jareccore._lblmsgbox.getText()));
        Program.run(() -> { ((Button) jareccore._btnmsgboxok2.getObject()).fire(); return null; });
        waitUntil(() -> fx(() -> !jareccore.msgBoxForm.getVisible()));
    }

    @Test
    @Order(1)
    void jogRingAndAssignedButtonsFromTheStart() throws Exception {
        assertTrue(jareccore.hidActive);
        double f0 = main.currentFreq;
        report(0, 1, 0, 0); // jog one step up
        waitFreq(f0 + 10);
        report(0, 0, 0, 0); // and down
        waitFreq(f0);

        report(2, 0, 0, 0); // ring turned up: 50 Hz steps until it is back at rest
        waitUntil(() -> fx(() -> main.currentFreq) >= f0 + 100);
        report(0, 0, 0, 0);
        Thread.sleep(400);
        double f1 = fx(() -> main.currentFreq);
        Thread.sleep(400);
        assertEquals(f1, fx(() -> main.currentFreq));

        openShuttleWindow();
        assign(1, "PTT", null);
        assign(2, "PARAM", "RFGAIN");
        assign(4, "CONNECT", null);
        assign(5, "PTTLCK", null);
        Program.click(fx(() -> shuttleView("imgShuttleExit")));
        waitUntil(() -> fx(() -> !jareccore.mainForm4.getVisible()));
        assertEquals("0,4,3,0,1,5", main.profileMap.Get("shLstBtnDef"));
        startAndConnect();

        report(0, 0, 1, 0); // button 1 held: PTT on while held
        waitUntil(() -> "pttpressed".equals(fx(() -> jareccore._btnptt.getObject().getId())));
        report(0, 0, 0, 0);
        waitUntil(() -> "ptt".equals(fx(() -> jareccore._btnptt.getObject().getId())));
        boolean locked = main.pttLocked;
        report(0, 0, 0, 1); // button 5: PTT lock toggles
        report(0, 0, 0, 0);
        waitUntil(() -> fx(() -> main.pttLocked) != locked);

        report(0, 0, 2, 0); // button 2: the parameter's big label opens, and the jog steps the parameter
        report(0, 0, 0, 0);
        waitUntil(() -> fx(() -> jareccore.bigLabelForm.IsInitialized() && jareccore.bigLabelForm.getVisible()));
        String before = fx(() -> jareccore._lblbiglabel.getText());
        assertTrue(before.startsWith("RFGAIN="), before);
        double f2 = main.currentFreq;
        report(0, 255, 0, 0); // one step down
        waitUntil(() -> !before.equals(fx(() -> jareccore._lblbiglabel.getText())));
        assertEquals("RFGAIN=" + (Integer.parseInt(before.substring(7)) - 1), fx(() -> jareccore._lblbiglabel.getText()));
        assertEquals(f2, main.currentFreq);
        report(0, 255, 2, 0); // button 2 again closes it
        report(0, 255, 0, 0);
        waitUntil(() -> fx(() -> !jareccore.bigLabelForm.getVisible()));

        report(0, 255, 8, 0); // button 4: connect / disconnect the radio
        report(0, 255, 0, 0);
        waitUntil(() -> fx(() -> "CONNECT".equals(jareccore._btnconnect.getText()) && !main.radioActive));
        Thread.sleep(300);
        report(0, 255, 8, 0);
        report(0, 255, 0, 0);
        waitUntil(() -> fx(() -> "DISCONN".equals(jareccore._btnconnect.getText()) && main.radioActive));
    }

    @Test
    @Order(2)
    void reportDecoding() throws Exception {
        // In the shuttle window a pressed button selects itself: which bit is which button.
        openShuttleWindow();
        // the parameters offered stay the config's, whatever the buttons were given (B2 = RFGAIN)
        assertEquals(java.util.List.of(main.lstParams.split(",")),
                fx(() -> java.util.List.copyOf(jareccore._cmbshparams.getObject().getItems())));
        int[][] cases = {{0x2, 0, 2}, {0x4, 0, 3}, {0x8, 0, 4}, {0x1, 0, 1}, {0, 1, 5}};
        for (int[] c : cases) {
            report(0, 0, 0, 0);
            report(0, 0, c[0], c[1]);
            waitUntil(() -> jareccore.selectedIndex2 == c[2]);
        }
        // a button held over several reports acts once
        Program.click(fx(() -> jareccore._lblb3.getObject()));
        waitUntil(() -> jareccore.selectedIndex2 == 3);
        report(0, 0, 0, 1);
        Thread.sleep(300);
        assertEquals(3, jareccore.selectedIndex2);
        Program.click(fx(() -> shuttleView("imgShuttleExit")));
        startAndConnect();

        // the jog counter wraps: 255 -> 0 is one step up, 0 -> 255 one step down
        double f0 = main.currentFreq;
        report(0, 255, 0, 0);
        waitFreq(f0 - 10);
        report(0, 0, 0, 0);
        waitFreq(f0);
        // a report that changes nothing does nothing
        report(0, 0, 0, 0);
        Thread.sleep(300);
        assertEquals(f0, main.currentFreq);
    }

    @Test
    @Order(3)
    void unplugReachesTheRemovalListener() throws Exception {
        assertTrue(jareccore.deviceOpen);
        jog.close();
        waitUntil(() -> !jareccore.deviceOpen);
    }
}
