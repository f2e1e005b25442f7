package syvodex.lib.statistics.curveFitting;

public class Gammln {

    public Gammln() {

    }

    //method that returns log of gamma function
    public double gammln(double x) {

        // Fixed series coefficients; the gammln result depends on these exact values.
        double[] coefficients = new double[6];
        coefficients[0] = 76.18009172947146;
        coefficients[1] = -86.50532032941678;
        coefficients[2] = 24.01409824083091;
        coefficients[3] = -1.231739572450155;
        coefficients[4] = 0.1208650973866179e-2;
        coefficients[5] = -0.5395239384953e-5;

        double series, tmp;
        int j;

        // y goes up by one before each term, so the divisors are x+1 through x+6.
        double y = x;
        double temp = x + 5.5;
        tmp = temp - (x + 0.5) * Math.log(temp);
        series = 1.00000000019000150;

        for (j = 0; j <= 5; j++) {
            series += coefficients[j] / ++y;
        }

        // Dividing by x rules out x = 0, which gives Infinity. The formula is meant for x > 0.
        double value = 2.5066282746310007 * series / x;

        // Returns ln Gamma(x) and not Gamma(x), so large x does not overflow. For example,
        // gammln(5) is about ln 24 ≈ 3.178.
        return -tmp + Math.log(value);
    }
}
