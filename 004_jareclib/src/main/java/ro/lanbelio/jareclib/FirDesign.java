package ro.lanbelio.jareclib;

/**
 * Windowed-sinc (Blackman) FIR designs. Frequencies are in Hz at sample rate fs. lowPass and
 * design are the same low-pass (with a fixed tap count the transition width w follows from taps);
 * bandPass and designBandpass are the same band-pass.
 */
public class FirDesign {

    public static double[] lowPass(double fs, double cutoff, int taps) {
        double fc = Math.min(cutoff / fs, 0.5);
        double m = (taps - 1) / 2.0;
        double[] h = new double[taps];
        double sum = 0;
        for (int n = 0; n < taps; n++) {
            double x = n - m;
            double sinc = (x == 0) ? 2 * fc : Math.sin(2 * Math.PI * fc * x) / (Math.PI * x);
            h[n] = sinc * window(n, taps);
            sum += h[n];
        }
        for (int n = 0; n < taps; n++) h[n] /= sum;     // unity gain at DC
        return h;
    }

    public static double[] design(double fs, double f, double w, int taps) {
        return lowPass(fs, f, taps);
    }

    // Low-pass prototype of half the bandwidth, shifted up to the centre frequency
    public static double[] bandPass(double fs, double centre, double bw, int taps) {
        double[] h = lowPass(fs, bw / 2.0, taps);
        double m = (taps - 1) / 2.0;
        for (int n = 0; n < taps; n++) h[n] *= 2.0 * Math.cos(2 * Math.PI * centre / fs * (n - m));
        return h;
    }

    public static double[] designBandpass(double fs, double centre, double bw, int taps) {
        return bandPass(fs, centre, bw, taps);
    }

    // Band-stop (notch): a unit impulse less the band-pass
    // (odd length, so the impulse sits on the centre tap; an even count gets a zero last tap)
    public static double[] bandStop(double fs, double centre, double bw, int taps) {
        int odd = taps - (1 - taps % 2);
        double[] h = java.util.Arrays.copyOf(bandPass(fs, centre, bw, odd), taps);
        for (int n = 0; n < odd; n++) h[n] = -h[n];
        h[(odd - 1) / 2] += 1.0;
        return h;
    }

    private static double window(int n, int taps) {
        if (taps < 2) return 1.0;
        double a = 2 * Math.PI * n / (taps - 1);
        return 0.42 - 0.5 * Math.cos(a) + 0.08 * Math.cos(2 * a);
    }
}
