package ro.lanbelio.jareclib;

/**
 * Anti-alias low-pass and down-sampler: each call takes factor input samples and returns one
 * output sample. The filter keeps its history across calls and is evaluated once per output. The
 * cutoff is held below the output Nyquist frequency.
 */
public class Decimator {

    private final double[] taps;
    private final double[] history;     // twice the tap count, newest sample at pos
    private int pos = 0;

    public Decimator(int inRate, int cutoffHz, int factor, int taps) {
        double cutoff = Math.min(cutoffHz, inRate / (2.0 * Math.max(1, factor)));
        this.taps = FirDesign.lowPass(inRate, cutoff, Math.max(1, taps));
        this.history = new double[2 * this.taps.length];
    }

    public double decimate(double[] block) {
        int n = taps.length;
        for (double sample : block) {
            pos = (pos == 0) ? n - 1 : pos - 1;
            history[pos] = sample;
            history[pos + n] = sample;
        }
        double acc = 0;
        for (int k = 0; k < n; k++) acc += taps[k] * history[pos + k];
        return acc;
    }
}
