/*
 * Fills 9600 entries with one full sine cycle; these values do not depend on samples or freq.
 */
package ro.lanbelio.jareclib;

public class SineTable extends SineTableBase {

    public SineTable(int samples, int freq) {
        super(samples, freq);

        for (int n=0; n<9600; n++) {
            table[n] = Math.sin((n * 2.0D * Math.PI) / 9600.0D);
        }
    }
}
