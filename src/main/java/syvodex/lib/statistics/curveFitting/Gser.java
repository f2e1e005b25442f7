package syvodex.lib.statistics.curveFitting;

/**
 * Regularised lower incomplete gamma function P(a,x), evaluated by its series representation.
 * Gammq uses it for x < a+1.
 */
public class Gser {

    private double gamser;

    public Gser() {
    }

    /**
     * Returns P(a,x) calculated with a call to gser
     */
    public double getGamser() {
        return gamser;
    }

    //computes P(a,x) in gamser
    public double gser(double a, double x) {

        final int ITMAX = 100;
        final double EPS = 3.0e-7;

        double gln = new Gammln().gammln(a);

        double ap = a;
        // The series starts with the term 1/a.
        double del = 1.0 / a;
        double sum = del;
        for (int n = 1; n <= ITMAX; n++) {
            ++ap;
            del *= x / ap;
            sum += del;
            // Stops once the newest term is below EPS relative to the running sum.
            if (Math.abs(del) < Math.abs(sum) * EPS) {
                gamser = sum * Math.exp(-x + a * Math.log(x) - gln);
                return gamser;
            }
        }
        // Reached only when ITMAX terms did not converge; no partial result is returned.
        throw new IllegalArgumentException("a too large, ITMAX too small in routine gser");
    }
}
