// Stand-in for a sound card playback line (speaker / line out): takes audio in the format it is
// opened with and consumes it at real-time pace, so write blocks once the buffer is full and
// available() grows as the "sound card" plays. The audio itself is dropped. MUTE and
// MASTER_GAIN are there for the callers to set.
package standin.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

class PacedPlaybackLine extends StandInLine implements SourceDataLine {

    private long written;
    private long consumed;
    private long flushes;

    PacedPlaybackLine(StandInMixer mixer, DataLine.Info info, AudioFormat asked) {
        super(mixer, info, asked);
    }

    @Override
    void opened() {
        written = 0;
        consumed = 0;
    }

    @Override
    void advance(long frames) {
        // Playing stops when the buffer runs empty (underrun); later audio is not played faster.
        consumed = Math.min(written, consumed + frames);
        if (consumed == written) {
            notifyAll();
        }
    }

    @Override
    public synchronized int write(byte[] b, int off, int len) {
        int fs = frameSize();
        if (len % fs != 0) {
            throw new IllegalArgumentException("Written " + len + " bytes is not a whole number of frames");
        }
        long flushAtStart = flushes;
        int done = 0;
        while (done < len && open && flushes == flushAtStart) {
            tick();
            long room = bufferFrames() - (written - consumed);
            if (room > 0) {
                int frames = (int) Math.min(room, (len - done) / fs);
                written += frames;
                done += frames * fs;
                continue;
            }
            try {
                // A stopped line with a full buffer waits for start, flush or close.
                wait(running ? millisFor(Math.max(1, (len - done) / fs)) : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return done;
    }

    @Override
    public synchronized int available() {
        tick();
        return (int) (bufferFrames() - (written - consumed)) * frameSize();
    }

    @Override
    public synchronized void drain() {
        while (open && running) {
            tick();
            if (consumed >= written) {
                break;
            }
            try {
                wait(millisFor(written - consumed));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    @Override
    public synchronized void flush() {
        tick();
        consumed = written;
        flushes++;
        notifyAll();
    }

    @Override
    public synchronized long getLongFramePosition() {
        tick();
        return consumed;
    }
}
