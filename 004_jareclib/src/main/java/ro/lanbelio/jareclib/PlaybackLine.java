package ro.lanbelio.jareclib;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Audio output line (16-bit PCM). deviceId 9999 is the default device, other ids below 9996 index
 * AudioSystem.getMixerInfo(); 9998 (none) and 9997 (trusdx) open no line, and writes then only
 * take the samples' playing time.
 */
public class PlaybackLine {

    final int sampleRate;
    final int channels;
    SourceDataLine line;
    private long due = 0;       // when the samples written so far will have played (no line)

    public PlaybackLine(int sampleRate, int deviceId, int bits, int channels, boolean signed, boolean bigEndian) throws LineUnavailableException {
        this.sampleRate = sampleRate;
        this.channels = channels;
        AudioFormat format = new AudioFormat(sampleRate, bits, channels, signed, bigEndian);
        DataLine.Info info = new DataLine.Info(SourceDataLine.class, format);

        if (deviceId == RxTx.ADEV_DEFAULT)
            line = (SourceDataLine) AudioSystem.getLine(info);
        else if (deviceId < RxTx.ADEV_IQ)
            line = (SourceDataLine) AudioSystem.getMixer(AudioSystem.getMixerInfo()[deviceId]).getLine(info);

        if (line != null) {
            line.open(format);
            line.start();
        }
    }

    // Clips to -1..1 and writes 16-bit little-endian; blocks until the line has taken it
    public void write(double[] samples) throws UnsupportedAudioFileException {
        SourceDataLine l = line;
        if (l == null || !l.isOpen()) {
            pace(samples.length);
            return;
        }
        byte[] bytes = new byte[samples.length * 2 * channels];
        Utils.getBytesFromDoubles(samples.clone(), samples.length, channels == 2, bytes);
        l.write(bytes, 0, bytes.length);
    }

    private void pace(int count) {
        long now = System.nanoTime();
        if (due < now) due = now;
        due += count * 1_000_000_000L / sampleRate;
        long wait = due - now;
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void stop() {
        SourceDataLine l = line;
        line = null;
        if (l != null) {
            l.stop();
            l.flush();
            l.close();
        }
    }
}
