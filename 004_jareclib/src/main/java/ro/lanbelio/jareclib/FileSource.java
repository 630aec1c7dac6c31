package ro.lanbelio.jareclib;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Network IQ source for RTL_TCP (8-bit unsigned) and RSP_TCP (16-bit signed LE) servers at
 * "host:port". It skips the 12-byte dongle-info header, sets the sample rate, and pumps the IQ
 * stream into the ring buffer. outputStream carries the 5-byte commands (RxTx.SendRTLcommand)
 * while the stream is open.
 */
public class FileSource extends AudioSource {

    public static OutputStream outputStream;

    private final Socket socket;
    private final DataInputStream in;
    private final byte[] readBuffer;
    private final int step;

    public FileSource(String source, int bufferSize, int bitsPerSample, int sampleRate) throws IOException {
        super(bufferSize);
        if (!Utils.isValidSocket(source))
            throw new IOException("Invalid IQ server address: " + source);
        String[] hostPort = source.split("/")[0].split(":");

        this.step = bitsPerSample / 8;
        this.readBuffer = new byte[8192 * step];
        this.socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 5000);
            this.in = new DataInputStream(socket.getInputStream());
            in.readFully(new byte[12]);     // dongle info: magic, tuner type, gain count

            outputStream = socket.getOutputStream();
            outputStream.write(Utils.buildRTLcommand(RxTx.RTL_CMD_SAMPLERATE, sampleRate));
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) { }
            throw e;
        }
    }

    public void close() {
        stop();
        try {
            socket.close();
        } catch (IOException e) { }
        outputStream = null;
    }

    @Override
    public void run() {
        while (running) {
            if (ringBuffer.free() <= readBuffer.length) {
                try { Thread.sleep(1); } catch (InterruptedException e) { }
                continue;
            }
            try {
                in.readFully(readBuffer);
            } catch (IOException e) {
                if (running) RxTx.callback("device_error", new Object[] { "IQ stream closed: " + e.getMessage() });
                running = false;
                break;
            }
            pushPcm(readBuffer, step);
        }
    }
}
