// Stand-in for a sound card: lists one capture device and one playback device in Java Sound
// (AudioSystem.getMixerInfo) on machines without one. Registered in
// META-INF/services/javax.sound.sampled.spi.MixerProvider; the real devices, when the machine has
// any, are listed as well because the other providers stay.
package standin.sound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class StandInMixerProvider extends MixerProvider {

    /** Mixer names, as the program stores them in its settings. */
    public static final String CAPTURE_NAME = "Stand-in capture (test tone)";
    public static final String PLAYBACK_NAME = "Stand-in playback";

    private static final StandInMixer CAPTURE = new StandInMixer(CAPTURE_NAME,
            "Capture lines deliver a steady 1 kHz test tone at real-time pace", false);
    private static final StandInMixer PLAYBACK = new StandInMixer(PLAYBACK_NAME,
            "Playback lines consume audio at real-time pace", true);

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {CAPTURE.getMixerInfo(), PLAYBACK.getMixerInfo()};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (CAPTURE.getMixerInfo().equals(info)) {
            return CAPTURE;
        }
        if (PLAYBACK.getMixerInfo().equals(info)) {
            return PLAYBACK;
        }
        // null (the provider's default) included: the stand-in never claims to be the default
        // mixer; AudioSystem still finds its lines when it looks for a line of a given kind.
        throw new IllegalArgumentException("Mixer not supported by the stand-in: " + info);
    }
}
