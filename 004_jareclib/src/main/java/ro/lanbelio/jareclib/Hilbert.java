package ro.lanbelio.jareclib;

/**
 * Streaming Hilbert transformer: an odd-length FIR with taps 2/(pi n) at odd offsets n from the
 * centre (Blackman window), group delay (taps - 1) / 2 samples. H{cos} = sin.
 */
public class Hilbert extends FirFilter {

    public Hilbert(int sampleRate, int taps) {
        double[] h = new double[taps];
        int m = (taps - 1) / 2;
        for (int i = 0; i < taps; i++) {
            int n = i - m;
            if (n % 2 != 0) {
                double a = 2 * Math.PI * i / (taps - 1);
                h[i] = 2.0 / (Math.PI * n) * (0.42 - 0.5 * Math.cos(a) + 0.08 * Math.cos(2 * a));
            }
        }
        setTaps(h);
    }
}
