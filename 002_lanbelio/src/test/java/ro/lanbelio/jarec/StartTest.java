/*
 * Starts the program once with no settings and checks its first run: a config/radio folder is made
 * under the work directory and the main window asks for a profile name. A blank name brings a
 * message and the same prompt back, without the file chooser opening as well. The tests share that
 * one started program and its main window, and the views in it must be bound to the same scene as
 * the form.
 */
package ro.lanbelio.jarec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ro.lanbelio.jarec.Program.fx;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The program starts through its own start and shows its main window, built from layout "main". */
class StartTest {
    @BeforeAll
    static void start() throws Exception {
        Program.start();
    }

    @Test
    void firstStartMakesTheConfigFolderAndAsksForAProfile() throws Exception {
        // The folder is made under Program.workDir during start.
        assertTrue(Files.isDirectory(Program.workDir.resolve("config/radio")));
        Program.waitUntil(() -> fx(() -> jareccore._mainform.getRootPane().getObject().lookup("#TextField1") != null));
        assertEquals("Enter profile name:", fx(() -> ((javafx.scene.control.Label) jareccore._mainform.getRootPane().getObject().lookup("#lblTitle")).getText()));
    }

    @Test
    void blankProfileNameAsksAgainAndNothingElse() throws Exception {
        Program.waitUntil(() -> fx(() -> jareccore._mainform.getRootPane().getObject().lookup("#TextField1") != null));
        fx(() -> {
            javafx.scene.control.TextField name = (javafx.scene.control.TextField) jareccore._mainform.getRootPane().getObject().lookup("#TextField1");
            // A single space counts as a blank name.
            name.setText(" ");
            // The action event is fired on the field itself, as Enter would.
            name.fireEvent(new javafx.event.ActionEvent());
            return null;
        });
        assertEquals("You must give a valid name\nfor the profile", RadioConfigTest.answer(true));
        Program.waitUntil(() -> fx(() -> jareccore._mainform.getRootPane().getObject().lookup("#TextField1") != null));
        // 500 ms gives a wrongly opened file chooser time to appear on the JavaFX thread's stack.
        Thread.sleep(500);
        // the file chooser (a system dialog, which holds the JavaFX thread while open) is not shown as well
        Thread fxThread = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("JavaFX Application Thread")).findFirst().orElseThrow();
        // The JavaFX thread is found by its name; ShowSave on its stack would mean the save dialog
        // is open.
        assertFalse(java.util.Arrays.stream(fxThread.getStackTrace()).anyMatch(f -> f.getMethodName().equals("ShowSave")));
    }

    @Test
    void mainWindowViewsAreBound() throws Exception {
        assertTrue(fx(() -> jareccore._btnstart.IsInitialized() && jareccore._cmbcatcom.IsInitialized()
                && jareccore._txttcpport.IsInitialized()));
        assertNotNull(fx(() -> jareccore._btnstart.getObject().getScene()));
        // The button and the form's root pane must be in the same scene.
        assertEquals(jareccore._mainform.getRootPane().getObject().getScene(), fx(() -> jareccore._btnstart.getObject().getScene()));
    }
}
