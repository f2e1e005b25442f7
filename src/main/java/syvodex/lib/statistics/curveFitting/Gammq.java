/*
 * Returns a value for (a, x) from one of two helpers: 1 minus the Gser result when x is below a +
 * 1, otherwise the Gcf result. Arguments with x below 0 or a not positive are rejected.
 */
package syvodex.lib.statistics.curveFitting;

public class Gammq {

    public Gammq() {
    }

    public double gammq(double a, double x) {

        //create the helper instances for both representations
        Gcf gcf = new Gcf();
        Gser gser = new Gser();

        if (x < 0.0 || a <= 0.0) {
            throw new IllegalArgumentException("Invalid arguments in method gammq");
        }
        //choose the series representation
        if (x < (a + 1.0)) {
            gser.gser(a, x);
            return 1.0 - gser.getGamser();
        }
        else {
            gcf.gcf(a, x);
            return gcf.getGammcf();
        }
    }
}
