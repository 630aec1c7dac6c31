// Stand-in for a sound card line (the part shared by the stand-in capture and playback lines):
// open/start/stop/flush/close, a real-time clock that counts frames while the line runs, line
// events, and the MUTE and MASTER_GAIN controls of a sound card line.
package standin.sound;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;

abstract class StandInLine implements DataLine {

    /** The format a line opens with when open() gets none: 8000 Hz, 16-bit, mono, little-endian. */
    static final AudioFormat DEFAULT_FORMAT = new AudioFormat(8000f, 16, 1, true, false);

    static final class Mute extends BooleanControl {
        Mute() {
            super(BooleanControl.Type.MUTE, false, "True", "False");
        }
    }

    static final class Gain extends FloatControl {
        Gain() {
            super(FloatControl.Type.MASTER_GAIN, -80f, 6.0206f, 0.01f, -1, 0f, "dB", "Minimum", "", "Maximum");
        }
    }

    final StandInMixer mixer;
    final DataLine.Info info;
    final Mute mute = new Mute();
    final Gain gain = new Gain();
    private final List<LineListener> listeners = new CopyOnWriteArrayList<>();

    AudioFormat format;
    int bufferSize;
    boolean open;
    boolean running;
    /** Frames counted by the clock since the line was opened (fractional part kept). */
    double clockFrames;
    private long clockNanos;

    StandInLine(StandInMixer mixer, DataLine.Info info, AudioFormat asked) {
        this.mixer = mixer;
        this.info = info;
        this.format = asked != null ? asked : DEFAULT_FORMAT;
    }

    /** Brings the line's frame counts up to now; called under the line's lock. */
    abstract void advance(long frames);

    /** Moves the clock to now and lets the subclass account for the whole frames passed. */
    final void tick() {
        long now = System.nanoTime();
        if (running) {
            double before = clockFrames;
            clockFrames += (now - clockNanos) * (double) format.getFrameRate() / 1e9;
            long whole = (long) clockFrames - (long) before;
            if (whole > 0) {
                advance(whole);
            }
        }
        clockNanos = now;
    }

    int frameSize() {
        return format.getFrameSize();
    }

    int bufferFrames() {
        return bufferSize / frameSize();
    }

    /** Milliseconds until the given number of frames has passed at the line's rate (at least 1). */
    long millisFor(long frames) {
        return Math.max(1, Math.min(20, (long) Math.ceil(frames * 1000.0 / format.getFrameRate())));
    }

    public void open(AudioFormat fmt, int size) throws LineUnavailableException {
        if (fmt.getSampleRate() <= 0 || fmt.getChannels() < 1 || fmt.getChannels() > 2
                || !info.isFormatSupported(fmt)) {
            throw new IllegalArgumentException("Format not supported by the stand-in line: " + fmt);
        }
        synchronized (this) {
            if (open) {
                return;
            }
            format = fmt;
            int fs = fmt.getFrameSize();
            // The default buffer holds half a second.
            int bytes = size > 0 ? size : (int) (fmt.getFrameRate() / 2) * fs;
            bufferSize = Math.max(fs, bytes - bytes % fs);
            clockFrames = 0;
            clockNanos = System.nanoTime();
            running = false;
            open = true;
            opened();
        }
        mixer.lineOpened(this);
        fire(LineEvent.Type.OPEN);
    }

    public void open(AudioFormat fmt) throws LineUnavailableException {
        open(fmt, AudioSystem.NOT_SPECIFIED);
    }

    @Override
    public void open() throws LineUnavailableException {
        open(format, AudioSystem.NOT_SPECIFIED);
    }

    /** Resets the subclass's counts when the line opens; called under the line's lock. */
    abstract void opened();

    @Override
    public void close() {
        synchronized (this) {
            if (!open) {
                return;
            }
            tick();
            running = false;
            open = false;
            notifyAll();
        }
        mixer.lineClosed(this);
        fire(LineEvent.Type.CLOSE);
    }

    @Override
    public void start() {
        synchronized (this) {
            if (!open || running) {
                return;
            }
            tick();
            running = true;
            notifyAll();
        }
        fire(LineEvent.Type.START);
    }

    @Override
    public void stop() {
        synchronized (this) {
            if (!open || !running) {
                return;
            }
            tick();
            running = false;
            notifyAll();
        }
        fire(LineEvent.Type.STOP);
    }

    @Override
    public synchronized boolean isRunning() {
        return running;
    }

    @Override
    public synchronized boolean isActive() {
        return running;
    }

    @Override
    public synchronized boolean isOpen() {
        return open;
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public int getBufferSize() {
        return bufferSize;
    }

    @Override
    public synchronized int getFramePosition() {
        return (int) getLongFramePosition();
    }

    @Override
    public synchronized long getMicrosecondPosition() {
        return (long) (getLongFramePosition() * 1e6 / format.getFrameRate());
    }

    @Override
    public float getLevel() {
        return AudioSystem.NOT_SPECIFIED;
    }

    @Override
    public Line.Info getLineInfo() {
        return info;
    }

    @Override
    public Control[] getControls() {
        return new Control[] {mute, gain};
    }

    @Override
    public boolean isControlSupported(Control.Type type) {
        return type == BooleanControl.Type.MUTE || type == FloatControl.Type.MASTER_GAIN;
    }

    @Override
    public Control getControl(Control.Type type) {
        if (type == BooleanControl.Type.MUTE) {
            return mute;
        }
        if (type == FloatControl.Type.MASTER_GAIN) {
            return gain;
        }
        throw new IllegalArgumentException("Unsupported control type: " + type);
    }

    /** Linear factor of the MUTE and MASTER_GAIN controls. */
    double volume() {
        return mute.getValue() ? 0 : Math.pow(10, gain.getValue() / 20.0);
    }

    @Override
    public void addLineListener(LineListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeLineListener(LineListener listener) {
        listeners.remove(listener);
    }

    private void fire(LineEvent.Type type) {
        LineEvent ev = new LineEvent(this, type, getLongFramePosition());
        for (LineListener l : listeners) {
            l.update(ev);
        }
    }
}
