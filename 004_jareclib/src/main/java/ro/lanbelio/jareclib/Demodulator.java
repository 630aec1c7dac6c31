package ro.lanbelio.jareclib;

/**
 * FM discriminator: the phase step (radians) between consecutive I/Q samples.
 */
public class Demodulator {

    private double prevI = 0, prevQ = 0;

    public double demodulate(double i, double q) {
        double re = i * prevI + q * prevQ;
        double im = q * prevI - i * prevQ;
        prevI = i;
        prevQ = q;
        return Math.atan2(im, re);
    }
}
