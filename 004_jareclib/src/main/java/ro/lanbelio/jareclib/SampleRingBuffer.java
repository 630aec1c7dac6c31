package ro.lanbelio.jareclib;

/**
 * Single-producer / single-consumer FIFO of samples. readIndex == writeIndex means empty; one slot
 * stays unused so a full buffer can be told from an empty one. write throws when full, read throws
 * when empty (IndexOutOfBoundsException in both cases, as the callers catch).
 */
public class SampleRingBuffer {

    private final double[] data;
    volatile int readIndex = 0, writeIndex = 0;

    public SampleRingBuffer(int capacity) {
        data = new double[capacity + 1];
    }

    public void write(double value) {
        int next = (writeIndex + 1) % data.length;
        if (next == readIndex) throw new IndexOutOfBoundsException("ring buffer full");
        data[writeIndex] = value;
        writeIndex = next;
    }

    public double read() {
        int r = readIndex;
        if (r == writeIndex) throw new IndexOutOfBoundsException("ring buffer empty");
        double value = data[r];
        readIndex = (r + 1) % data.length;
        return value;
    }

    // number of unread samples
    public int available() {
        int n = writeIndex - readIndex;
        return (n < 0) ? n + data.length : n;
    }

    // room left, in samples
    public int free() {
        return data.length - 1 - available();
    }
}
