/*
 * Runs the switch program in this JVM, on its own JavaFX application thread, and checks what its
 * labels, dialogs and menus send to a SwitchDevice that listens on a local port. The tests share
 * one device and one form and run in @Order. A port choice is checked through the device's pins
 * 14, 13 and 12, read as a three-character string, and through the list of commands it got.
 * quietCommandCount waits for half a second without commands, so a check sees every command a
 * click caused. fx runs a call on the FX thread and waits for it, and waitUntil polls; each gives
 * up after 10 s.
 */
package ro.lanbelio.jarec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.SwitchDevice;

/** The switch program's jobs, run through its own code against the switch device stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SwitchProgramTest {
    /**
     * Replaced in setDeviceAddress, so stopDevice stops whichever device is current.
     */
    static SwitchDevice device;

    @BeforeAll
    static void startProgram() throws Exception {
        device = new SwitchDevice(0);
        main.initializeProcessGlobals();
        main.polling = true; // the program's own guard: no start-up poll of its default address
        // Application.launch blocks until the program exits, so it runs on its own thread.
        new Thread(() -> Application.launch(main.class), "switch program").start();
        waitUntil(() -> main.mainForm.getObject() != null && fx(() -> main.mainForm.getVisible()));
        fx(() -> {
            // Back on the FX thread, polling is allowed again and the address label is set to the
            // device's address.
            main.polling = false;
            main._lblipaddress.setText(address()); // as the saved device address would
            return null;
        });
    }

    @AfterAll
    static void stopDevice() {
        device.stop();
    }

    static String address() {
        return "127.0.0.1:" + device.getPort();
    }

    @Test
    @Order(1)
    void selectPortSetsThePins() throws Exception {
        // Port 3 gives pins 14, 13, 12 as 1, 0, 0.
        select(main._lblport3.getObject());
        assertEquals("100", pins());
    }

    @Test
    @Order(2)
    void pinCodeOfEachPort() throws Exception {
        // Indexed by port number; index 0 is unused. Port 4 is clicked through its image and the
        // others through their labels, in an order where each choice changes the pins.
        String[] code = { null, "000", "001", "100", "110" };
        for (int port : new int[] { 4, 2, 1, 3 }) {
            Node view = port == 4 ? main._imgport4.getObject() : labelOf(port);
            select(view);
            assertEquals(code[port], pins(), "port " + port);
        }
    }

    @Test
    @Order(3)
    void pollingReadsEachPinAfterASelect() throws Exception {
        // Counting first leaves out commands from earlier tests. Port 2 gives three GPIO writes in
        // the order 14, 13, 12, the values 0, 0, 1 matching code "001", then status reads of pins
        // 12, 13 and 14.
        int before = quietCommandCount();
        select(main._lblport2.getObject());
        List<String> cmds = device.getCommands().subList(before, device.getCommands().size());
        assertEquals(List.of("GPIO,14,0", "GPIO,13,0", "GPIO,12,1", "status,GPIO,12", "status,GPIO,13", "status,GPIO,14"), cmds);
    }

    @Test
    @Order(4)
    void unreachableDeviceGreysTheOnlineLabels() throws Exception {
        int closedPort;
        // The socket is closed at the end of the try, so nothing listens on that port when the
        // click tries to reach it.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Label antenna = (Label) main._lblport0.getObject();
        fx(() -> {
            // The label is made white first, so turning dark grey shows that the program reacted
            // to the failed request.
            antenna.setTextFill(Color.WHITE);
            main._lblipaddress.setText("127.0.0.1:" + closedPort);
            return null;
        });
        click(main._lblport1.getObject(), 1);
        waitUntil(() -> fx(() -> Color.DARKGRAY.equals(antenna.getTextFill())));
        fx(() -> {
            main._lblipaddress.setText(address());
            return null;
        });
        // The real address is restored and the test waits for commands to settle, so the next test
        // counts from a quiet device.
        quietCommandCount();
    }

    @Test
    @Order(6)
    void renamePort() throws Exception {
        // A double click on a port label opens the rename dialog. After Enter, the label shows the
        // new name and no TextField1 is left in the form.
        click(main._lblport2.getObject(), 2);
        enterInDialog("HF RIG");
        waitUntil(() -> fx(() -> main._lblport2.getText().equals("HF RIG")));
        assertEquals(0, fx(() -> main.mainForm.getRootPane().getObject().lookupAll("#TextField1").size()));
    }

    @Test
    @Order(7)
    void setDeviceAddress() throws Exception {
        // A new device is started on another port, and a double click on the address label opens
        // the dialog that sets it.
        device.stop();
        device = new SwitchDevice(0);
        javafx.scene.layout.Pane root = main.mainForm.getRootPane().getObject();
        int views = fx(() -> root.getChildren().size());
        click(main._lblipaddress.getObject(), 2);
        enterInDialog(address());
        waitUntil(() -> fx(() -> main._lblipaddress.getText().equals(address())));
        // the message shown after it has no button: a real click outside it closes it, then a real click selects
        waitUntil(() -> fx(() -> root.getChildren().size() == views + 1 // shown and laid out
                && root.getChildren().get(views).getLayoutBounds().getHeight() >= root.getHeight()));
        // The click lands 5 pixels inside the bottom-left corner of the form, on the message that
        // now covers it.
        robotClick(root, 5, root.getHeight() - 5);
        waitUntil(() -> fx(() -> root.getChildren().size()) == views);
        Node port4 = main._lblport4.getObject();
        // A real click in the middle of port 4's label must select it, setting pins 14, 13, 12 to
        // 1, 1, 0.
        robotClick(port4, port4.getBoundsInLocal().getWidth() / 2, port4.getBoundsInLocal().getHeight() / 2);
        quietCommandCount();
        assertEquals("110", pins());
    }

    static void robotClick(Node node, double x, double y) throws Exception {
        fx(() -> {
            // The robot moves the real pointer to the node's screen coordinates, so the click goes
            // through the window as a user's would.
            javafx.scene.robot.Robot robot = new javafx.scene.robot.Robot();
            robot.mouseMove(node.localToScreen(x, y));
            robot.mouseClick(MouseButton.PRIMARY);
            return null;
        });
        Thread.sleep(300); // clicks apart, not one double click
    }

    @Test
    @Order(8)
    void menuAboutShowsTheJavaVersion() throws Exception {
        // Fired later, so the box's wait does not hold this call. The box is found as the other
        // window, and its text is read and OK pressed in one FX call.
        Platform.runLater(() -> menuItem("mnuAbout").fire());
        waitUntil(() -> fx(() -> otherWindow() != null));
        String text = fx(() -> {
            DialogPane box = (DialogPane) otherWindow().getScene().getRoot();
            String all = box.getContentText();
            ((Button) box.lookupButton(ButtonType.OK)).fire();
            return all;
        });
        assertTrue(text.contains("Java runtime version: " + System.getProperty("java.version")), text);
    }

    @Test
    @Order(9)
    void menuExitClosesTheForm() throws Exception {
        fx(() -> {
            // Exit is fired inside the FX call, so the form is already hidden when the call
            // returns.
            menuItem("mnuExit").fire();
            return null;
        });
        assertFalse(fx(() -> main.mainForm.getVisible()));
    }

    // ------------------------------------------------------------------ helpers

    static String pins() {
        return "" + device.getPin(14) + device.getPin(13) + device.getPin(12);
    }

    /** Clicks a port's view once and waits until the device got no command for half a second. */
    static void select(Node view) throws Exception {
        click(view, 1);
        quietCommandCount();
    }

    /** The number of commands the device got, once none came for half a second. */
    static int quietCommandCount() throws Exception {
        // The count is sampled, the loop sleeps 500 ms, and it samples again until two samples
        // agree. A click that sends nothing still costs half a second.
        int n;
        do {
            n = device.getCommands().size();
            Thread.sleep(500);
        } while (n != device.getCommands().size());
        return n;
    }

    static Node labelOf(int port) {
        switch (port) {
        case 1: return main._lblport1.getObject();
        case 2: return main._lblport2.getObject();
        case 3: return main._lblport3.getObject();
        // Any number other than 1, 2 or 3 gives port 4's label.
        default: return main._lblport4.getObject();
        }
    }

    static void click(Node node, int clicks) throws Exception {
        fx(() -> {
            // A synthetic primary-button click at local point (5, 5); clicks sets the click count,
            // so 2 gives a double click.
            Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 5, 5, MouseButton.PRIMARY, clicks,
                    false, false, false, false, true, false, false, true, false, true, null));
            return null;
        });
    }

    /** Types text into the dialog's text field and presses Enter. */
    static void enterInDialog(String text) throws Exception {
        waitUntil(() -> fx(() -> main.mainForm.getRootPane().getObject().lookup("#TextField1") != null));
        fx(() -> {
            TextField tf = (TextField) main.mainForm.getRootPane().getObject().lookup("#TextField1");
            tf.setText(text);
            // An ActionEvent on the field has the same effect as pressing Enter in it.
            tf.fireEvent(new ActionEvent());
            return null;
        });
    }

    static MenuItem menuItem(String id) {
        MenuBar bar = (MenuBar) main.mainForm.getRootPane().getObject().lookup(".menu-bar");
        // Only the items directly under each top-level menu are searched. An id that is not found
        // throws NoSuchElementException.
        return bar.getMenus().stream().flatMap(m -> m.getItems().stream())
                .filter(i -> id.equals(i.getId())).findFirst().orElseThrow();
    }

    static Window otherWindow() {
        // Returns the first showing window other than the main form's, or null while none is open.
        return Window.getWindows().stream()
                .filter(w -> w.isShowing() && w != main.mainForm.getRootPane().getObject().getScene().getWindow())
                .findFirst().orElse(null);
    }

    static <T> T fx(Callable<T> c) throws Exception {
        // Called on the FX thread, the callable runs directly, because waiting for a queued task
        // there would never end. Otherwise the result is awaited for at most 10 s, and a
        // TimeoutException is thrown past that.
        if (Platform.isFxApplicationThread())
            return c.call();
        FutureTask<T> t = new FutureTask<>(c);
        Platform.runLater(t);
        return t.get(10, TimeUnit.SECONDS);
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void waitUntil(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        // The check runs before any sleep, so a condition that already holds returns at once.
        // Otherwise it is retried every 50 ms until the 10 s limit, then an AssertionError is
        // thrown.
        while (!check.ok()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("not reached in 10 s");
            Thread.sleep(50);
        }
    }
}
