// Stand-in for a sound card capture line (microphone / line in): delivers a steady 1 kHz test
// tone at real-time pace in the format it is opened with. read blocks until the asked bytes have
// been "recorded"; once the line is stopped or closed, read returns what is left (0 when nothing),
// as the JDK's own lines do. MUTE silences the tone and MASTER_GAIN scales it.
package standin.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.TargetDataLine;

class ToneCaptureLine extends StandInLine implements TargetDataLine {

    static final double TONE_HZ = 1000.0;
    /** Tone amplitude as a share of full scale (about -12 dBFS). */
    static final double TONE_LEVEL = 0.25;

    private long produced;
    private long delivered;

    ToneCaptureLine(StandInMixer mixer, DataLine.Info info, AudioFormat asked) {
        super(mixer, info, asked);
    }

    @Override
    void opened() {
        produced = 0;
        delivered = 0;
    }

    @Override
    void advance(long frames) {
        produced += frames;
        // A reader that falls behind by more than the buffer loses the oldest frames (overrun).
        if (produced - delivered > bufferFrames()) {
            delivered = produced - bufferFrames();
        }
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) {
        int fs = frameSize();
        if (len % fs != 0) {
            throw new IllegalArgumentException("Requested " + len + " bytes is not a whole number of frames");
        }
        int got = 0;
        while (got < len && open) {
            tick();
            long avail = produced - delivered;
            if (avail > 0) {
                int frames = (int) Math.min(avail, (len - got) / fs);
                fill(b, off + got, delivered, frames);
                delivered += frames;
                got += frames * fs;
                continue;
            }
            if (!running) {
                break;
            }
            try {
                wait(millisFor((len - got) / fs));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return got;
    }

    /** Writes frames of the tone, starting at frame index first, in the line's format. */
    private void fill(byte[] b, int off, long first, int frames) {
        AudioFormat f = format;
        int channels = f.getChannels();
        int bits = f.getSampleSizeInBits();
        boolean unsigned = f.getEncoding() == AudioFormat.Encoding.PCM_UNSIGNED;
        double amp = TONE_LEVEL * volume();
        double step = 2 * Math.PI * TONE_HZ / f.getSampleRate();
        int p = off;
        for (int i = 0; i < frames; i++) {
            double v = amp * Math.sin(step * ((first + i) % (long) f.getSampleRate()));
            for (int c = 0; c < channels; c++) {
                if (bits == 16) {
                    int s = (int) Math.round(v * 32767);
                    if (f.isBigEndian()) {
                        b[p++] = (byte) (s >> 8);
                        b[p++] = (byte) s;
                    } else {
                        b[p++] = (byte) s;
                        b[p++] = (byte) (s >> 8);
                    }
                } else {
                    int s = (int) Math.round(v * 127);
                    b[p++] = (byte) (unsigned ? s + 128 : s);
                }
            }
        }
    }

    @Override
    public synchronized int available() {
        tick();
        return (int) (produced - delivered) * frameSize();
    }

    @Override
    public synchronized void flush() {
        tick();
        delivered = produced;
    }

    @Override
    public void drain() {
        // A capture line has nothing to play out.
    }

    @Override
    public synchronized long getLongFramePosition() {
        tick();
        return produced;
    }
}
