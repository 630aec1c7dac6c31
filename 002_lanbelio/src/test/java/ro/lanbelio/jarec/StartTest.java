package ro.lanbelio.jarec;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
        assertTrue(Files.isDirectory(Program.workDir.resolve("config/radio")));
        Program.waitUntil(() -> fx(() -> jareccore._mainform.getRootPane().getObject().lookup("#TextField1") != null));
        assertEquals("Enter profile name:", fx(() -> ((javafx.scene.control.Label) jareccore._mainform.getRootPane().getObject().lookup("#lblTitle")).getText()));
    }

    @Test
    void mainWindowViewsAreBound() throws Exception {
        assertTrue(fx(() -> jareccore._btnstart.IsInitialized() && jareccore._cmbcatcom.IsInitialized()
                && jareccore._txttcpport.IsInitialized()));
        assertNotNull(fx(() -> jareccore._btnstart.getObject().getScene()));
        assertEquals(jareccore._mainform.getRootPane().getObject().getScene(), fx(() -> jareccore._btnstart.getObject().getScene()));
    }
}
