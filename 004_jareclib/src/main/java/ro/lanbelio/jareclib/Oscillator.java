package ro.lanbelio.jareclib;

/**
 * Complex NCO that tunes within the IQ band: the mixer multiplies by the conjugate of its
 * rotation, so a signal at +frequency moves to DC. setFrequency may come from another thread; the
 * DSP loop picks it up at the next nextRotation(), which returns the one rotation to step once per
 * sample.
 */
public class Oscillator {

    private final int sampleRate;
    private volatile long frequency;
    private long applied = Long.MIN_VALUE;
    private final Rotation rotation = new Rotation();

    public Oscillator(int sampleRate, int freqHz) {
        this.sampleRate = sampleRate;
        this.frequency = freqHz;
    }

    public void setFrequency(long hz) {
        frequency = hz;
    }

    public Rotation nextRotation() {
        long f = frequency;
        if (f != applied) {
            applied = f;
            rotation.setIncrement(sampleRate > 0 ? 2 * Math.PI * f / sampleRate : 0);
        }
        return rotation;
    }
}
