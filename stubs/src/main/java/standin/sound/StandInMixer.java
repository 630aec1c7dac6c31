// Stand-in for a sound card device (a Java Sound Mixer): either a capture device whose
// TargetDataLines deliver a test tone, or a playback device whose SourceDataLines consume audio,
// both at real-time pace. Listed by StandInMixerProvider.
package standin.sound;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

class StandInMixer implements Mixer {

    private static final int NS = AudioSystem.NOT_SPECIFIED;

    /** PCM at any rate, mono or stereo: 16-bit either byte order, 8-bit signed or unsigned. */
    static final AudioFormat[] FORMATS = {
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, NS, 16, NS, NS, NS, false),
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, NS, 16, NS, NS, NS, true),
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, NS, 8, NS, NS, NS, false),
        new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, NS, 8, NS, NS, NS, false),
    };

    private static final class Info extends Mixer.Info {
        Info(String name, String description) {
            super(name, "stand-in", description, "1.0");
        }
    }

    private final Mixer.Info info;
    private final boolean playback;
    private final DataLine.Info lineInfo;
    private final List<Line> lines = new ArrayList<>();
    private boolean open;

    StandInMixer(String name, String description, boolean playback) {
        this.info = new Info(name, description);
        this.playback = playback;
        this.lineInfo = new DataLine.Info(playback ? SourceDataLine.class : TargetDataLine.class, FORMATS, NS, NS);
    }

    @Override
    public Mixer.Info getMixerInfo() {
        return info;
    }

    @Override
    public Line.Info[] getSourceLineInfo() {
        return playback ? new Line.Info[] {lineInfo} : new Line.Info[0];
    }

    @Override
    public Line.Info[] getTargetLineInfo() {
        return playback ? new Line.Info[0] : new Line.Info[] {lineInfo};
    }

    @Override
    public Line.Info[] getSourceLineInfo(Line.Info wanted) {
        return playback && wanted.matches(lineInfo) ? new Line.Info[] {lineInfo} : new Line.Info[0];
    }

    @Override
    public Line.Info[] getTargetLineInfo(Line.Info wanted) {
        return !playback && wanted.matches(lineInfo) ? new Line.Info[] {lineInfo} : new Line.Info[0];
    }

    @Override
    public boolean isLineSupported(Line.Info wanted) {
        // The request must fit what the device offers (the offer's NOT_SPECIFIED fields are
        // wildcards), hence wanted.matches(offer) and not the other way round.
        return wanted.matches(lineInfo);
    }

    @Override
    public Line getLine(Line.Info wanted) throws LineUnavailableException {
        if (!isLineSupported(wanted)) {
            throw new IllegalArgumentException("Line not supported by " + info.getName() + ": " + wanted);
        }
        AudioFormat asked = null;
        if (wanted instanceof DataLine.Info) {
            for (AudioFormat f : ((DataLine.Info) wanted).getFormats()) {
                if (f.getSampleRate() != NS && f.getChannels() != NS) {
                    asked = f;
                    break;
                }
            }
        }
        return playback ? new PacedPlaybackLine(this, lineInfo, asked) : new ToneCaptureLine(this, lineInfo, asked);
    }

    void lineOpened(Line line) {
        synchronized (lines) {
            lines.add(line);
        }
    }

    void lineClosed(Line line) {
        synchronized (lines) {
            lines.remove(line);
        }
    }

    private Line[] openLines() {
        synchronized (lines) {
            return lines.toArray(new Line[0]);
        }
    }

    @Override
    public int getMaxLines(Line.Info wanted) {
        return isLineSupported(wanted) ? NS : 0;
    }

    @Override
    public Line[] getSourceLines() {
        return playback ? openLines() : new Line[0];
    }

    @Override
    public Line[] getTargetLines() {
        return playback ? new Line[0] : openLines();
    }

    @Override
    public void synchronize(Line[] toSync, boolean maintainSync) {
        throw new IllegalArgumentException("Synchronization is not supported");
    }

    @Override
    public void unsynchronize(Line[] toSync) {
        throw new IllegalArgumentException("Synchronization is not supported");
    }

    @Override
    public boolean isSynchronizationSupported(Line[] toSync, boolean maintainSync) {
        return false;
    }

    @Override
    public Line.Info getLineInfo() {
        return new Line.Info(Mixer.class);
    }

    /**
     * Only sets the flag, so opening or closing this device sends no OPEN or CLOSE event, unlike a
     * Java Sound line, whose open and close notify its listeners.
     */
    @Override
    public void open() {
        open = true;
    }

    @Override
    public void close() {
        open = false;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public Control[] getControls() {
        return new Control[0];
    }

    @Override
    public boolean isControlSupported(Control.Type control) {
        return false;
    }

    @Override
    public Control getControl(Control.Type control) {
        throw new IllegalArgumentException("Unsupported control type: " + control);
    }

    /**
     * The listener is dropped, so nothing added here is ever told of a status change; the Java
     * Sound Line contract has added listeners notified when the line opens, closes, starts or
     * stops.
     */
    @Override
    public void addLineListener(LineListener listener) {
    }

    @Override
    public void removeLineListener(LineListener listener) {
    }
}
