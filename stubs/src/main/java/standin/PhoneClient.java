/*
 * Stand-in for the phone app (v3) that remote-controls the radio through the program's v3-compatible
 * server (operation mode "Server v3"). It speaks the binary protocol as the server reads it:
 * - TCP, every message framed by a 4-byte little-endian length (the server's prefix AsyncStreams);
 * - a message of 1 byte is a heartbeat: the client sends 0 (HB_CLI), the server echoes it, and sends 1
 *   (HB_SRV) itself after 8 s without a message; after 11 s of silence it drops the session;
 * - any other message is a packet: the type tag (5 bytes, written as 10 hex digits) then the payload:
 *   login (CAT type: key blob, then the encrypted password), CAT bytes for the radio, A-law audio,
 *   PTT on/off (hex CAT command), script number, power-off command, file export/import/list.
 * The program hides its type tags; this client knows none of them: every call takes the tag as the
 * hex text the caller gives (the program's own values), and sends what the server would read.
 * Start: java -cp <stubs jar> standin.PhoneClient <host> <port> [heartbeat seconds, 0 = none; 3]
 *   then each line typed is sent as one message, written in hex (tag + payload); received messages
 *   are printed in hex.
 */
package standin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PhoneClient implements AutoCloseable {
    public static final byte HB_CLI = 0;

    private final Socket socket;
    private final OutputStream out;
    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    private volatile boolean closed;

    public PhoneClient(String host, int port) throws IOException {
        socket = new Socket(host, port);
        out = socket.getOutputStream();
        Thread reader = new Thread(this::readFrames, "phone-client");
        reader.setDaemon(true);
        reader.start();
    }

    private void readFrames() {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            byte[] len = new byte[4];
            while (true) {
                in.readFully(len);
                int n = (len[0] & 0xff) | (len[1] & 0xff) << 8 | (len[2] & 0xff) << 16 | (len[3] & 0xff) << 24;
                byte[] msg = new byte[n];
                in.readFully(msg);
                received.add(msg);
            }
        } catch (IOException e) {
            closed = true;
        }
    }

    /** One message in a length-prefixed frame. */
    public synchronized void send(byte[] message) throws IOException {
        int n = message.length;
        out.write(new byte[] { (byte) n, (byte) (n >>> 8), (byte) (n >>> 16), (byte) (n >>> 24) });
        out.write(message);
        out.flush();
    }

    /** A packet as the server reads it: the bytes of the hex type tag, then the payload. */
    public static byte[] packet(String hexType, byte[] payload) {
        byte[] head = HexFormat.of().parseHex(hexType);
        byte[] p = new byte[head.length + payload.length];
        System.arraycopy(head, 0, p, 0, head.length);
        System.arraycopy(payload, 0, p, head.length, payload.length);
        return p;
    }

    public void sendPacket(String hexType, byte[] payload) throws IOException {
        send(packet(hexType, payload));
    }

    public void heartbeat() throws IOException {
        send(new byte[] { HB_CLI });
    }

    /** Microphone audio: 16-bit PCM samples sent as one A-law packet. */
    public void audio(String hexType, short[] pcm) throws IOException {
        byte[] alaw = new byte[pcm.length];
        for (int i = 0; i < pcm.length; i++)
            alaw[i] = alaw(pcm[i]);
        sendPacket(hexType, alaw);
    }

    /** ITU-T G.711 A-law of one sample. */
    static byte alaw(short sample) {
        int s = sample >> 3;
        int sign = s >= 0 ? 0x80 : 0;
        if (s < 0)
            s = Math.min(-s - 1, 0xfff);
        int seg = 0;
        for (int v = s >> 5; v > 0; v >>= 1)
            seg++;
        int mant = seg == 0 ? (s >> 1) & 0x0f : (s >> seg) & 0x0f;
        return (byte) ((sign | seg << 4 | mant) ^ 0x55);
    }

    /** The next message from the server, or null when none came within ms. */
    public byte[] receive(long ms) throws InterruptedException {
        return received.poll(ms, TimeUnit.MILLISECONDS);
    }

    /** True once the server has closed the connection. */
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        int beat = args.length > 2 ? Integer.parseInt(args[2]) : 3;
        try (PhoneClient c = new PhoneClient(args[0], Integer.parseInt(args[1]))) {
            Thread printer = new Thread(() -> {
                try {
                    while (!c.isClosed() || !c.received.isEmpty()) {
                        byte[] m = c.receive(500);
                        if (m != null)
                            System.out.println("< " + HexFormat.of().withUpperCase().formatHex(m));
                    }
                    System.out.println("connection closed by the server");
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            printer.setDaemon(true);
            printer.start();
            if (beat > 0) {
                Thread hb = new Thread(() -> {
                    try {
                        while (!c.isClosed()) {
                            c.heartbeat();
                            Thread.sleep(beat * 1000L);
                        }
                    } catch (Exception e) {
                        // the connection ended
                    }
                });
                hb.setDaemon(true);
                hb.start();
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null && !c.isClosed();)
                if (!line.isBlank())
                    c.send(HexFormat.of().parseHex(line.trim()));
        }
    }
}
