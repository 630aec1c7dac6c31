package ro.lanbelio.jarec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ro.lanbelio.jarec.Program.fx;
import static ro.lanbelio.jarec.Program.waitUntil;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import standin.PhoneClient;

/**
 * The v3-compatible server (mode Server v3) with the phone app stand-in as its peer, its remote actions,
 * and the QR window. The packet-type tags are hidden strings: the stand-in
 * sends them as the program holds them (main._pkt_*), and every packet stops at the session gate.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class V3ServerTest {
    static final String LINK = "/dev/ttyUSB96";
    static Process radio;
    static int port;
    static Path marker;

    @BeforeAll
    static void start() throws Exception {
        radio = Program.catRadio(LINK);
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Program.workDir = Files.createTempDirectory("jarec-v3");
        System.setProperty("user.dir", Program.workDir.toString());
        marker = Program.workDir.resolve("script-ran");
        Program.writeSettings("iOpMode", "4", "nwPort", String.valueOf(port), "sCATport", LINK, "sBaudrate", "38400",
                "PTT", "CAT", "sRadioFileName", "standin_catradio.radio4", "iPTTtimeout", "30",
                "Command01", "touch " + marker);
        // the network password, stored as the program stores it (its default key, mode 0)
        Map profile = File.ReadMap(Program.workDir.resolve("config").toString(), "station.prf4");
        main.activeKey = new byte[0];
        profile.Put("sSecret", new ByteConverter().HexFromBytes(main._encodebytes("secret".getBytes(StandardCharsets.UTF_8), 0)));
        File.WriteMap(Program.workDir.resolve("config").toString(), "station.prf4", profile);
        Program.installRadioConfig();
        Program.launch();
        waitUntil(() -> fx(() -> jareccore._catportavailable)); // the port poll has seen the radio
        fx(() -> { ((javafx.scene.control.Button) jareccore._btnstart.getObject()).fire(); return null; });
        waitUntil(() -> fx(() -> jareccore._lblip.getText()).equals("Listening on"), 20_000);
    }

    @AfterAll
    static void stop() {
        radio.destroy();
    }

    static PhoneClient connect() throws Exception {
        waitUntil(() -> fx(() -> jareccore._lblip.getText()).equals("Listening on"), 20_000);
        PhoneClient phone = new PhoneClient("127.0.0.1", port);
        waitUntil(() -> fx(() -> jareccore._lblip.getText()).equals("Remote IP Address"));
        return phone;
    }

    // the QR window of the v3 free edition, its link labels and its close image
    @Test
    @Order(1)
    void qrWindow() throws Exception {
        new Thread(() -> {
            try {
                Program.menu("prxtx3free"); // returns when the window (shown and waited for) closes
            } catch (Exception e) {
                // reported by the asserts below
            }
        }).start();
        waitUntil(() -> jareccore.qrForm.IsInitialized() && fx(() -> jareccore.qrForm.getVisible()));
        assertTrue(fx(() -> jareccore._lblprxtxname.getText()).endsWith("v3 Free"));
        assertNotNull(fx(() -> ((javafx.scene.image.ImageView) jareccore._imgqr.getObject()).getImage()));
        assertFalse(fx(() -> jareccore._lblprxtxprovsfree.getVisible()));
        javafx.scene.Node root = (javafx.scene.Node) jareccore.qrForm.getRootPane().getObject();
        Program.mouse((javafx.scene.Node) jareccore._lblprxtxpage.getObject(), MouseEvent.MOUSE_ENTERED);
        assertEquals(Cursor.HAND, fx(() -> root.getCursor()));
        Program.mouse((javafx.scene.Node) jareccore._lblprxtxpage.getObject(), MouseEvent.MOUSE_EXITED);
        assertEquals(Cursor.DEFAULT, fx(() -> root.getCursor()));
        Program.click(fx(() -> root.lookup("#imgPocketRxTx")));
        waitUntil(() -> !fx(() -> jareccore.qrForm.getVisible()));
    }

    // the 4.x editions: a work-in-progress notice first, then the v3 Pro window with its pro-vs-free link
    @Test
    @Order(2)
    void qrWindowOfTheV4Editions() throws Exception {
        new Thread(() -> {
            try {
                Program.menu("prxtx4pro");
            } catch (Exception e) {
                // reported by the asserts below
            }
        }).start();
        waitUntil(() -> jareccore.msgBoxForm.IsInitialized() && fx(() -> jareccore.msgBoxForm.getVisible()));
        assertTrue(fx(() -> jareccore._lblmsgbox.getText()).contains("work in progress"));
        fx(() -> { ((javafx.scene.control.Button) jareccore._btnmsgboxok2.getObject()).fire(); return null; });
        waitUntil(() -> fx(() -> jareccore.qrForm.getVisible()));
        assertTrue(fx(() -> jareccore._lblprxtxname.getText()).endsWith("v3 Pro"));
        assertTrue(fx(() -> jareccore._lblprxtxprovsfree.getVisible()));
        javafx.scene.Node root = (javafx.scene.Node) jareccore.qrForm.getRootPane().getObject();
        Program.click(fx(() -> root.lookup("#imgPocketRxTx")));
        waitUntil(() -> !fx(() -> jareccore.qrForm.getVisible()));
    }

    // script, power-off command and file list from the phone stop at the session gate (hidden tags)
    @Test
    @Order(3)
    void remoteActions() throws Exception {
        Path backup = Program.workDir.resolve("prxtxbck");
        assertEquals(backup.toString(), main.backupPath);
        assertTrue(Files.isDirectory(backup));
        try (PhoneClient phone = connect()) {
            phone.sendPacket(main._pkt_script, new byte[] { 1 });
            phone.sendPacket(main._pkt_poweroff, new byte[] { (byte) 0xFE, (byte) 0xFE, 0x70, 0x18, 0x00 });
            phone.sendPacket(main._pkt_file_list, new byte[] { 0x41, 0x4C, 0x4C, 0x20, 0x20 });
            phone.heartbeat();
            assertArrayEquals(new byte[] { PhoneClient.HB_CLI }, phone.receive(3000)); // no answer came first
        }
        waitUntil(() -> fx(() -> jareccore._lblstatus.getText()).equals("Srv NET disconnected!"));
        assertEquals("", main.powerOffCommand);
        assertFalse(Files.exists(marker));
        try (var files = Files.list(backup)) {
            assertEquals(0, files.count());
        }
    }

    // listen, accept, heartbeats; the login stops at the gate; after silence the server beats, then drops
    // the session and listens again, with the radio port still open
    @Test
    @Order(4)
    void sessionHeartbeatsAndDrop() throws Exception {
        assertTrue(fx(() -> jareccore._lblmain.getVisible() && jareccore._lblmain.getText().contains("Compatibility Mode")));
        try (PhoneClient phone = connect()) {
            phone.send(new byte[] { 1, 2, 3 }); // 2..4 bytes: ignored
            phone.send(new byte[] { 1 }); // a heartbeat byte other than HB_CLI: no echo
            phone.heartbeat();
            assertArrayEquals(new byte[] { PhoneClient.HB_CLI }, phone.receive(3000));
            phone.sendPacket(main._pkt_cat, "login key".getBytes(StandardCharsets.UTF_8)); // login, step 1
            phone.audio(main._pkt_audio, new short[128]); // one A-law frame of microphone audio
            long last = System.currentTimeMillis();
            assertArrayEquals(new byte[] { 1 }, phone.receive(10_000)); // HB_SRV on the 8th silent second
            assertFalse(main.audioEnabled2);
            waitUntil(phone::isClosed, 10_000);
            assertTrue(System.currentTimeMillis() - last > 10_000);
        }
        waitUntil(() -> fx(() -> jareccore._lblip.getText()).equals("Listening on"), 10_000);
        // the silence count stopped with the session: for longer than its timeout the radio port stays
        // open and the server keeps listening
        assertThrows(AssertionError.class, () -> waitUntil(() -> !fx(() -> main.catStream.IsInitialized()
                && jareccore._lblip.getText().equals("Listening on")), 12_000));
    }
}
