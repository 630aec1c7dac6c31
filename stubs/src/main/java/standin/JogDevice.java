/*
 * Stand-in for a USB HID jog device (vendor 0x0B33, product 0x0020): a jog wheel inside a spring
 * ring with five buttons, which sends a 5-byte input report on every change.
 * When the system property standin.jog names a file or pipe, purejavahidapi.PureJavaHidApi lists
 * this device too ("Stand-in jog device"). Opening it starts a thread that opens that file/pipe,
 * reads it 5 bytes at a time and hands each report to the device's InputReportListener (report id
 * 0, a fresh 5-byte array, length 5). At the end of the file/pipe (the last writer closed it) the
 * device is unplugged: the DeviceRemovalListener is told.
 * Report layout:
 *   byte 0  ring position, signed -7..7 (0 = at rest)
 *   byte 1  jog counter, 0..255; one step up or down per notch
 *   byte 2  unused (0)
 *   byte 3  bits 4..7 = buttons 1..4 (1 = pressed), bits 0..3 unused
 *   byte 4  bit 0 = button 5
 * Feed it:  mkfifo /tmp/jog;  start the program with -Dstandin.jog=/tmp/jog;
 *           exec 3>/tmp/jog;  printf '\x00\x01\x00\x10\x00' >&3   (jog one step, button 1 down)
 *           exec 3>&-   (unplug)
 */
package standin;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import purejavahidapi.HidDevice;
import purejavahidapi.HidDeviceInfo;

public class JogDevice extends HidDevice {
    /** The system property that names the file or pipe the reports come from. */
    public static final String PROPERTY = "standin.jog";
    public static final int REPORT_LENGTH = 5;

    private final String path;
    private volatile boolean closed;
    private volatile FileChannel channel;

    private JogDevice(String path) {
        this.path = path;
    }

    /** The stand-in's description, or null when the property is not set. */
    public static HidDeviceInfo info() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty())
            return null;
        return new Info(path);
    }

    /** True when info describes this stand-in. */
    public static boolean describes(HidDeviceInfo info) {
        return info instanceof Info;
    }

    /** Opens the stand-in described by info; reports arrive on the device's own thread. */
    public static HidDevice open(HidDeviceInfo info) {
        JogDevice dev = new JogDevice(((Info) info).path);
        Thread t = new Thread(dev::run, "standin-jog");
        t.setDaemon(true);
        t.start();
        return dev;
    }

    private void run() {
        // Opening a pipe waits here until a writer opens it.
        try (FileChannel ch = FileChannel.open(Paths.get(path), StandardOpenOption.READ)) {
            channel = ch;
            if (closed)
                return;
            ByteBuffer buf = ByteBuffer.allocate(REPORT_LENGTH);
            while (!closed) {
                if (ch.read(buf) < 0)
                    break;
                if (buf.hasRemaining())
                    continue;
                byte[] report = buf.array().clone();
                buf.clear();
                fireInputReport((byte) 0, report, REPORT_LENGTH);
            }
        } catch (IOException e) {
            if (!closed)
                System.out.println("Stand-in jog device: " + e);
        }
        if (!closed)
            fireDeviceRemoval();
    }

    @Override
    public int getFeatureReport(byte[] data, int length) {
        return -1;
    }

    @Override
    public void close() {
        closed = true;
        FileChannel ch = channel;
        if (ch != null) {
            try {
                ch.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static final class Info extends HidDeviceInfo {
        final String path;

        Info(String path) {
            super((short) 0x0B33, (short) 0x0020, (short) 0x0100, "Stand-in", "Stand-in jog device", path);
            this.path = path;
        }
    }
}
