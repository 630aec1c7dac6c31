package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;

import java.util.Arrays;

/** B4X library class B4XBytesBuilder: a growing byte buffer. */
public class b4xbytesbuilder {
    private byte[] buffer = new byte[0];
    private int length;

    public String _initialize(BA ba) throws Exception {
        buffer = new byte[64];
        length = 0;
        return "";
    }

    /** Appends the bytes of data from index start on. */
    public void AppendBytes(int start, byte[] data) {
        int n = data.length - start;
        if (length + n > buffer.length) buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, length + n));
        System.arraycopy(data, start, buffer, length, n);
        length += n;
    }

    /** The bytes from index start (inclusive) to end (exclusive). */
    public byte[] GetBytes(int start, int end) {
        if (start < 0 || end > length || start > end)
            throw new IndexOutOfBoundsException("range " + start + ".." + end + " of " + length + " bytes");
        return Arrays.copyOfRange(buffer, start, end);
    }
}
