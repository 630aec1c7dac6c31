package ro.lanbelio.jarec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ro.lanbelio.jarec.Program.fire;
import static ro.lanbelio.jarec.Program.fx;
import static ro.lanbelio.jarec.Program.waitUntil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * The v4 network jobs (server, client, bridge, audio loopback, audio over UDP and TCP) with two instances of the program on loopback: the server in a child JVM (NetworkPeer.main, its
 * own working folder, auto-start, on the CAT radio stand-in) and the client in this JVM, each run from
 * the program's start. A raw socket stands in for a client where a rule of the session is checked.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NetworkTest {
    static final String LINK = "/dev/ttyUSB95";
    static final String PASSWORD = "secret77";
    static Process radio;
    static Process server;
    static java.util.concurrent.BlockingQueue<String> serverOut;
    static PrintWriter serverIn;
    static int port;

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * The server instance in a child JVM: mode 1 = SRV, 3 = BRI; audio "UDP" or "TCP"; a folder of an
     * earlier run, when given, is started again with what that run saved.
     */
    static void startServer(String mode, String audio, String... folder) throws Exception {
        // a server started again takes the same port, the one the client has in its settings
        if (port == 0)
            port = freePort();
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), NetworkPeer.class.getName(), String.valueOf(port), PASSWORD,
                LINK, audio, mode, String.join("", folder));
        pb.redirectError(ProcessBuilder.Redirect.DISCARD);
        server = pb.start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        serverOut = lines;
        Thread t = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null;)
                    lines.add(l);
            } catch (java.io.IOException e) {
                // the server ended
            }
        });
        t.setDaemon(true);
        t.start();
        serverIn = new PrintWriter(server.getOutputStream(), true, StandardCharsets.UTF_8);
        waitUntil(NetworkTest::serverListening, 40_000);
    }

    /** Asks the server instance (NetworkPeer.answer); lines that are not answers are skipped. */
    static String ask(String what) throws Exception {
        serverIn.println(what);
        for (String l; (l = serverOut.poll(30, java.util.concurrent.TimeUnit.SECONDS)) != null;)
            if (l.startsWith("A:"))
                return l.substring(2);
        throw new EOFException("no answer from the server");
    }

    static boolean serverListening() throws Exception {
        return ask("state").equals("true|false");
    }

    /** The session ended: the server stops listening for a moment and listens again. */
    static void relistened() throws Exception {
        waitUntil(() -> ask("state").startsWith("false"));
        waitUntil(NetworkTest::serverListening, 20_000);
    }

    static long serverPlayed() throws Exception {
        return Long.parseLong(ask("played"));
    }

    @BeforeAll
    static void startBoth() throws Exception {
        radio = Program.catRadio(LINK);
        startServer("1", "UDP");
        NetworkPeer.start(PASSWORD, true, "iOpMode", "2", "nwRemoteHost", "127.0.0.1", "nwRemotePort",
                String.valueOf(port), "nwPort", String.valueOf(port), "bUseHeadsetAudio", "true",
                "sRecHeadsetInterface", NetworkPeer.CAPTURE, "sPlayHeadsetInterface", NetworkPeer.PLAYBACK,
                "sRadioFileName", "standin_catradio.radio4");
    }

    @AfterAll
    static void stop() {
        if (server != null)
            server.destroy();
        if (radio != null)
            radio.destroy();
    }

    static void key(KeyCode code) throws Exception {
        fx(() -> {
            Node root = (Node) jareccore.mainForm3.getRootPane().getObject();
            Event.fireEvent(root, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, false, false, false));
            Event.fireEvent(root, new KeyEvent(KeyEvent.KEY_RELEASED, "", "", code, false, false, false, false));
            return null;
        });
    }

    /** A radio value as the client's panel has it (only what the server forwarded). */
    static String remote(String name) throws Exception {
        return fx(() -> catclient._getvalue(name));
    }

    static boolean clientLogged() throws Exception {
        return fx(() -> main._islogged && jareccore._btnconnect.getText().equals("DISCONN"));
    }

    static void connectClient() throws Exception {
        waitUntil(NetworkTest::serverListening, 20_000);
        fire(jareccore._btnconnect);
        waitUntil(NetworkTest::clientLogged);
        waitUntil(() -> ask("state").equals("true|true"));
    }

    static void disconnectClient() throws Exception {
        fire(jareccore._btnconnect);
        waitUntil(() -> fx(() -> jareccore._btnconnect.getText().equals("CONNECT") && !main._isconnected));
    }

    static void ptt(boolean on) throws Exception {
        Program.mouse((Node) jareccore._btnptt.getObject(), on ? javafx.scene.input.MouseEvent.MOUSE_PRESSED
                : javafx.scene.input.MouseEvent.MOUSE_RELEASED);
    }

    /** The radio's audio plays on the client's headset; with PTT on, the client's mic plays on the radio. */
    static void audioFlowsBothWays() throws Exception {
        long heard = fx(() -> NetworkPeer.playedFrames(jareccore.headsetPlayer));
        waitUntil(() -> fx(() -> NetworkPeer.playedFrames(jareccore.headsetPlayer)) > heard + 4000, 15_000);
        ptt(true);
        long sent = serverPlayed();
        waitUntil(() -> serverPlayed() > sent + 4000, 15_000);
        ptt(false);
    }

    /** A client of the session written here: prefix frames (4-byte little-endian length). */
    static final class Raw implements AutoCloseable {
        final Socket s;
        final DataInputStream in;

        Raw() throws Exception {
            s = new Socket("127.0.0.1", port);
            s.setSoTimeout(20_000);
            in = new DataInputStream(s.getInputStream());
        }

        void send(byte[] b) throws Exception {
            s.getOutputStream().write(ByteBuffer.allocate(4 + b.length).order(ByteOrder.LITTLE_ENDIAN).putInt(b.length).put(b).array());
        }

        void send(String text) throws Exception {
            send(text.getBytes(StandardCharsets.UTF_8));
        }

        byte[] read() throws Exception {
            byte[] len = new byte[4];
            in.readFully(len);
            byte[] b = new byte[ByteBuffer.wrap(len).order(ByteOrder.LITTLE_ENDIAN).getInt()];
            in.readFully(b);
            return b;
        }

        /** The next text message (heartbeats and forwarded radio values are skipped). */
        String readKey(String key) throws Exception {
            while (true) {
                byte[] b = read();
                String t = new String(b, StandardCharsets.UTF_8);
                if (b.length > 1 && t.startsWith(key + "="))
                    return t.substring(key.length() + 1);
            }
        }

        String login(String password) throws Exception {
            send("AUTH=REQ");
            send("LOGIN=" + radiohelper._loginhash(readKey("AUTH"), password));
            return readKey("LOGIN");
        }

        @Override
        public void close() throws Exception {
            s.close();
        }
    }

    @Test
    @Order(1)
    void serverListensAndShowsItsAddresses() throws Exception {
        String shown = ask("listening");
        assertTrue(shown.startsWith("STOP|["), shown);
        assertFalse(shown.matches(".*\\[\\s*\\]") || shown.contains("127.0.0.") || shown.contains("::"), shown);
        String[] addresses = shown.substring(shown.indexOf('[') + 1, shown.indexOf(']')).split(",\\s*");
        assertEquals(addresses.length, java.util.Arrays.stream(addresses).distinct().count(), "each address once: " + shown);
    }

    @Test
    @Order(2)
    void wrongPasswordIsRefusedAndTheServerListensAgain() throws Exception {
        try (Raw c = new Raw()) {
            assertEquals("FAIL", c.login("wrong-password"));
            assertEquals(-1, c.s.getInputStream().read(), "nothing more, the server closes the refused session");
        }
        relistened();
    }

    @Test
    @Order(9)
    void heartbeatIsEchoedAndASilentClientIsDroppedAfterTheSessionTimeout() throws Exception {
        waitUntil(NetworkTest::serverListening, 20_000);
        try (Raw c = new Raw()) {
            assertEquals("OK", c.login(PASSWORD));
            c.send(new byte[] {(byte) main._hb_cli});
            byte[] b;
            while ((b = c.read()).length != 1) {
            }
            assertEquals(main._hb_cli, b[0], "the client's heartbeat comes back");
            long t0 = System.currentTimeMillis();
            while ((b = c.read()).length != 1) {
            }
            assertEquals(main._hb_srv, b[0], "a silent client is asked by the server");
            assertTrue(System.currentTimeMillis() - t0 > 5000);
            try {
                while (true)
                    c.read();
            } catch (EOFException | java.net.SocketException e) {
                // dropped: the session timed out
            }
            assertTrue(System.currentTimeMillis() - t0 < 15000);
        }
        relistened();
    }

    @Test
    @Order(4)
    void clientLogsInAndTheRemotePanelControlsTheRadio() throws Exception {
        fire(jareccore._btnstart);
        waitUntil(() -> fx(() -> jareccore.mainForm3.IsInitialized() && jareccore.mainForm3.getVisible()));
        connectClient();
        // the radio's frequency and mode (the stand-in starts at 14.074000 USB) reach the new client
        waitUntil(() -> remote("FREQ").equals("14074000") && remote("MODE").equals("USB"));
        assertEquals("14.074.000", fx(() -> main.meterLabels[0].getText()));
        // frequency and mode typed on the client's panel reach the radio; the radio's answers come back
        key(KeyCode.F);
        waitUntil(() -> fx(() -> jareccore.freqInputForm.getVisible()));
        fx(() -> {
            jareccore._txtinputfrequency.setText("7.074lsb");
            ((ButtonBase) ((Node) jareccore.freqInputForm.getRootPane().getObject()).lookup("#btnFreqOk")).fire();
            return null;
        });
        waitUntil(() -> remote("FREQ").equals("7074000") && remote("MODE").equals("LSB"));
        waitUntil(() -> "7.074.000".equals(fx(() -> main.meterLabels[0].getText())));
        // meters: the receive meter the server polls
        waitUntil(() -> !remote("SMETER").equals(""));
        // PTT on the client keys the radio; the radio's PTT state comes back
        ptt(true);
        waitUntil(() -> remote("PTT").equals("ON") && fx(() -> main.pttActive));
        ptt(false);
        waitUntil(() -> remote("PTT").equals("OFF"));
    }

    @Test
    @Order(5)
    void cwTypedOnTheClientIsKeyedByTheServer() throws Exception {
        fire(jareccore._btnkeyer);
        waitUntil(() -> fx(() -> jareccore.keyerForm.IsInitialized() && jareccore.keyerForm.getVisible()));
        for (String text : new String[] {"paris", "paris paris paris paris paris"}) {
            fx(() -> {
                jareccore._txtkeyer.setText(text);
                return null;
            });
            fire(jareccore._btnsendcw);
            assertFalse(fx(() -> jareccore._btnsendcw.getEnabled()));
            waitUntil(() -> ask("cw").equals("true"));
            // the second text is stopped on the client (CW=STOP to the server); the first ends on the
            // server, whose CW=STOP gives the client its send button back
            if (text.length() > 5)
                fire(jareccore._btnstopcw);
            waitUntil(() -> ask("cw").equals("false") && fx(() -> jareccore._btnsendcw.getEnabled()
                    && !jareccore._btnstopcw.getEnabled()), text.length() > 5 ? 5_000 : 30_000);
        }
    }

    @Test
    @Order(6)
    void udpAudioFromTheClientMicReachesTheServersRadio() throws Exception {
        audioFlowsBothWays();
        waitUntil(() -> main._meterholdlevel > 0); // with the audio running the client's needle moves
        fire(jareccore._btnmute); // MUTE silences the server's radio on the client's headset, UNMUTE brings it back
        assertTrue(RadioPanelTest.headsetMuted());
        fire(jareccore._btnmute);
        assertFalse(RadioPanelTest.headsetMuted());
    }

    @Test
    @Order(7)
    void loopbackEchoesUdpAudioToItsSender() throws Exception {
        assertEquals("true", ask("loopback"));
        try (DatagramSocket u = new DatagramSocket()) {
            u.setSoTimeout(1000);
            byte[] frame = ByteBuffer.allocate(132).order(ByteOrder.LITTLE_ENDIAN).putInt(77).array();
            for (int i = 4; i < frame.length; i++)
                frame[i] = (byte) i;
            byte[] back = new byte[200];
            boolean echoed = false;
            long end = System.currentTimeMillis() + 10_000;
            while (!echoed && System.currentTimeMillis() < end) {
                u.send(new DatagramPacket(frame, frame.length, InetAddress.getLoopbackAddress(), port));
                try {
                    DatagramPacket p = new DatagramPacket(back, back.length);
                    u.receive(p);
                    // the radio's own audio may come too (this socket is the last sender): only the echo counts
                    echoed = p.getLength() == 132 && java.util.Arrays.equals(frame, java.util.Arrays.copyOf(back, 132));
                } catch (java.net.SocketTimeoutException e) {
                    // sent again
                }
            }
            assertTrue(echoed);
        } finally {
            assertEquals("false", ask("loopback"));
        }
    }

    @Test
    @Order(8)
    void clientDisconnectsAndTheServerListensAgain() throws Exception {
        disconnectClient();
        waitUntil(() -> ask("status").contains("disconnected"));
        relistened();
    }

    @Test
    @Order(10)
    void stopWhileTheServerListensAgainAfterAClientLeftKeepsItStopped() throws Exception {
        // the re-listen stops the server, waits 0.5 s, then 2 s more before it binds the port again: STOP
        // comes in the first pause, then in the second
        for (int pause : new int[] {0, 1000}) {
            waitUntil(NetworkTest::serverListening, 20_000);
            try (Raw c = new Raw()) {
                assertEquals("OK", c.login(PASSWORD));
            }
            waitUntil(() -> ask("state").startsWith("false"));
            Thread.sleep(pause);
            assertEquals("START", ask("startstop"));
            assertThrows(AssertionError.class, () -> waitUntil(NetworkTest::serverListening, 4000));
            assertTrue(ask("listening").startsWith("START|"));
            assertEquals("false", ask("cat"), "the radio port is closed: no polling");
            ask("startstop");
        }
    }

    @Test
    @Order(11)
    void serverPasswordSetInSettingsSurvivesExitAndANewStart() throws Exception {
        assertEquals("newpass9", ask("password newpass9"));
        String folder = ask("folder");
        serverIn.println("exit");
        assertEquals(0, server.waitFor());
        startServer("1", "UDP", folder);
        try (Raw c = new Raw()) {
            assertEquals("OK", c.login("newpass9"));
        }
    }

    @Test
    @Order(12)
    void tcpAudioChosenInTheMenuCarriesBothDirections() throws Exception {
        server.destroy();
        server.waitFor();
        startServer("1", "TCP");
        Program.click(fx(() -> ((Node) jareccore.mainForm3.getRootPane().getObject()).lookup("#imgRadioExit")));
        Program.menu("mnuTCPaudio");
        assertTrue(main._tcptransport);
        fire(jareccore._btnstart);
        connectClient();
        // the audio of the new session starts after the login, on new sound card lines
        waitUntil(() -> fx(() -> main.playing && main.audioCliStreams.IsInitialized()));
        audioFlowsBothWays();
        disconnectClient();
    }

    @Test
    @Order(13)
    void bridgePassesBytesBetweenTcpAndTheRadio() throws Exception {
        server.destroy();
        server.waitFor();
        startServer("3", "UDP");
        try (Socket s = new Socket("127.0.0.1", port)) {
            s.setSoTimeout(10_000);
            Thread.sleep(500);
            s.getOutputStream().write("FA;".getBytes(StandardCharsets.US_ASCII));
            StringBuilder got = new StringBuilder();
            while (!got.toString().matches("FA\\d+;")) {
                got.append((char) s.getInputStream().read());
            }
        }
    }
}

