package ro.lanbelio.jareclib;

/**
 * Streaming direct-form FIR filter. Without taps it passes samples through. The taps may be
 * replaced from another thread while the DSP loop runs: taps and history are swapped as one
 * object. apply/setTaps and filter/setCoefficients are the same job under the names the two
 * callers use.
 */
public class FirFilter {

    private static final class State {
        final double[] taps;
        final double[] history;     // twice the tap count, so each output is one contiguous run
        int pos = 0;

        State(double[] taps) {
            this.taps = taps;
            this.history = new double[2 * taps.length];
        }
    }

    private volatile State state;

    public double apply(double sample) {
        State s = state;
        if (s == null) return sample;
        int n = s.taps.length;
        s.pos = (s.pos == 0) ? n - 1 : s.pos - 1;
        s.history[s.pos] = sample;
        s.history[s.pos + n] = sample;
        double acc = 0;
        for (int k = 0; k < n; k++) acc += s.taps[k] * s.history[s.pos + k];
        return acc;
    }

    public void setTaps(double[] taps) {
        state = (taps == null || taps.length == 0) ? null : new State(taps.clone());
    }

    public double filter(double sample) {
        return apply(sample);
    }

    public void setCoefficients(double[] coefficients) {
        setTaps(coefficients);
    }
}
