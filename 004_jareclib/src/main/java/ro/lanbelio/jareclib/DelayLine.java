package ro.lanbelio.jareclib;

/**
 * Delays a stream by n samples (to line the I branch up with the Hilbert group delay).
 */
public class DelayLine {

    private final double[] line;
    private int pos = 0;

    public DelayLine(int n) {
        line = new double[n];
    }

    public double apply(double sample) {
        if (line.length == 0) return sample;
        double out = line[pos];
        line[pos] = sample;
        pos = (pos + 1) % line.length;
        return out;
    }
}
