/*
 * Audio source whose run() does nothing, so its ring buffer fills only when callers push samples.
 */
package ro.lanbelio.jareclib;

public class NullSource extends AudioSource {
    int counter = 0;

    public NullSource(int buffersize) {
        super(buffersize);
    }

    public void close() {
        stop();  // Signal thread to stop
    }

    @Override
    public void run() {}
}
