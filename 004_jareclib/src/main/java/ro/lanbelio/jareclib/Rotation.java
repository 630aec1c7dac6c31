package ro.lanbelio.jareclib;

/**
 * The phase of an Oscillator as cos/sin. step() advances it by one sample (complex multiply by
 * the per-sample increment), renormalising now and then against rounding drift.
 */
public class Rotation {

    private double cos = 1, sin = 0;
    private double stepCos = 1, stepSin = 0;
    private int count = 0;

    void setIncrement(double radiansPerSample) {
        stepCos = Math.cos(radiansPerSample);
        stepSin = Math.sin(radiansPerSample);
    }

    public void step() {
        double c = cos * stepCos - sin * stepSin;
        sin = sin * stepCos + cos * stepSin;
        cos = c;
        if (++count == 1024) {
            count = 0;
            double g = 1.0 / Math.hypot(cos, sin);
            cos *= g;
            sin *= g;
        }
    }

    public double cos() {
        return cos;
    }

    public double sin() {
        return sin;
    }
}
