package syvodex.lib.statistics.curveFitting;

/**
 * Regularised upper incomplete gamma function Q(a,x), evaluated by its continued fraction
 * (modified Lentz's method). Gammq uses it for x >= a+1.
 */
public class Gcf {

    private double gammcf;

    public Gcf() {
    }

    /**
     * Returns Q(a,x) calculated with a call to gcf
     */
    public double getGammcf() {
        return gammcf;
    }

    //computes Q(a,x) in gammcf
    public double gcf(double a, double x) {

        // ITMAX caps the iterations, EPS is the relative accuracy, and FPMIN stands in for zero so
        // that no division is by zero.
        final int ITMAX = 100;
        final double EPS = 3.0e-7;
        final double FPMIN = 1.0e-30;

        double gln = new Gammln().gammln(a);
        double b = x + 1.0 - a;
        // c starts at 1/FPMIN, an effectively infinite value, as the modified Lentz start
        // requires.
        double c = 1.0 / FPMIN;
        double d = 1.0 / b;
        double h = d;
        int i;
        for (i = 1; i <= ITMAX; i++) {
            double an = -i * (i - a);
            b += 2.0;
            d = an * d + b;
            // A near-zero denominator is replaced by FPMIN so the next 1/d stays finite.
            if (Math.abs(d) < FPMIN) {
                d = FPMIN;
            }
            c = b + an / c;
            if (Math.abs(c) < FPMIN) {
                c = FPMIN;
            }
            d = 1.0 / d;
            double del = d * c;
            h *= del;
            if (Math.abs(del - 1.0) < EPS) {
                break;
            }
        }
        // The loop ran out without meeting EPS; no partial result is returned.
        if (i > ITMAX) {
            throw new IllegalArgumentException("a too large, ITMAX too small in gcf");
        }
        // Scales the continued fraction by e^-x x^a / exp(gln).
        gammcf = Math.exp(-x + a * Math.log(x) - gln) * h;
        return gammcf;
    }
}
