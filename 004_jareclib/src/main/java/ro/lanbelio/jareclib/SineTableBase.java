package ro.lanbelio.jareclib;

/**
 * Storage of a lookup-table oscillator: the subclass fills one period into table, which holds at
 * least 9600 entries.
 */
public class SineTableBase {

    protected final double[] table;

    public SineTableBase(int samples, int freq) {
        table = new double[Math.max(samples, 9600)];
    }
}
