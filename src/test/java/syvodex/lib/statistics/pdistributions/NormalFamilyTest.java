/*
 * Checks the normal, internal normal, standard normal, log-normal, binomial-approximating normal,
 * Student and uniform distributions against tabulated values, and checks their refusals of bad
 * parameters. The mean helper averages the random draws that some tests sample.
 */
package syvodex.lib.statistics.pdistributions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NormalFamilyTest {

    private static final double EPS = 1e-6;

    /**
     * Sum over length; an empty array would give NaN, which no test passes.
     */
    static double mean(double[] values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return sum / values.length;
    }

    @Test
    public void normalTakesTheVarianceAndInvertsItsCumulative() throws Exception {
        // The second argument is the variance, so the standard deviation is 2.
        NormalProbabilityDistribution normal = new NormalProbabilityDistribution(10, 4);
        assertEquals(4.0, normal.getVariance(), EPS);
        // Density at the mean: 1/(2·sqrt(2π)).
        assertEquals(0.199471, normal.densityFunction(10), EPS);
        // 8 to 12 is one standard deviation either side of the mean, and Φ(1) = 0.841345 lies
        // below 12.
        assertEquals(0.682689, normal.probability(8, 12), EPS);
        assertEquals(0.841345, normal.cumulative(12), EPS);
        assertEquals(0.841345, normal.probabilityDown(12), EPS);
        assertEquals(0.158655, normal.probabilityUp(12), EPS);
        // 10 + 2·1.959964.
        assertEquals(13.919928, normal.inverse(0.975), 1e-5);
        // The half-width around the mean that holds 68.27% is one standard deviation, 2.
        assertEquals(2.0, normal.inverseAroundMean(0.682689492), 1e-5);
        normal.setVariance(9);
        assertEquals(9.0, normal.getVariance(), EPS);

        NormalProbabilityDistribution farLeft = new NormalProbabilityDistribution(-20, 1);
        // −20 + 1.959964 checks the inverse with a negative mean.
        assertEquals(-18.040036, farLeft.inverse(0.975), 1e-5);
        // The mean of 100 draws has standard error 0.1, so 0.5 is five of them.
        assertEquals(-20, mean(farLeft.getRandomValues(100)), 0.5);
    }

    @Test(expected = NormalProbabilityDistributionException.class)
    public void normalRefusesANegativeVariance() throws Exception {
        new NormalProbabilityDistribution(0, -1);
    }

    @Test(expected = NormalProbabilityDistributionException.class)
    public void normalRefusesAProbabilityAboveOne() throws Exception {
        new NormalProbabilityDistribution().inverse(1.5);
    }

    @Test
    public void internalNormalGivesTheSameValues() throws Exception {
        // These are the same numbers as the first test, so both classes must agree.
        NormalProbabilityDistributionInternal normal = new NormalProbabilityDistributionInternal(10, 4);
        assertEquals(4.0, normal.getVariance(), EPS);
        assertEquals(0.199471, normal.densityFunction(10), EPS);
        assertEquals(0.682689, normal.probability(8, 12), EPS);
        assertEquals(0.841345, normal.cumulative(12), EPS);
        assertEquals(13.919928, normal.inverse(0.975), 1e-5);
        assertEquals(2.0, normal.inverseAroundMean(0.682689492), 1e-5);
        assertEquals(-18.040036, new NormalProbabilityDistributionInternal(-20, 1).inverse(0.975), 1e-5);
    }

    @Test
    public void standardNormalExactAndEstimated() throws Exception {
        StandardNormalProbabilityDistribution standard = new StandardNormalProbabilityDistribution();
        assertEquals(1.959964, standard.inverse(0.975), 1e-5);
        assertEquals(0.0, standard.inverse(0.5), 1e-6);
        assertEquals(0.682689, standard.probability(-1, 1), EPS);
        assertEquals(0.398942, standard.densityFunction(0), EPS);
        assertEquals(0.682689, standard.probabilityEstimation(-1, 1), 1e-6);
        // Φ(−1) − Φ(−2) = 0.158655 − 0.022750.
        assertEquals(0.135905, standard.probabilityEstimation(-2, -1), 1e-6);
        assertEquals(0.5, standard.probabilityDownEstimation(0), 1e-6);
        assertEquals(0.158655, standard.probabilityDownEstimation(-1), 1e-6);
        assertEquals(0.158655, standard.probabilityUpEstimation(1), 1e-6);
        // convertToSND(mean, variance, x) gives (14 − 10)/sqrt(4) = 2; a deviation of 4 would give
        // 1.
        assertEquals(2.0, standard.convertToSND(10, 4, 14), EPS);
    }

    @Test
    public void logNormalDensityIntegratesToOne() throws Exception {
        LogNormalProbabilityDistribution logNormal = new LogNormalProbabilityDistribution(0, 1);
        // exp(−(ln 2)²/2)/(2·sqrt(2π)).
        assertEquals(0.156874, logNormal.densityFunction(2), EPS);
        assertEquals(0.5, logNormal.probability(1), EPS);
        assertEquals(0.841345, logNormal.probability(Math.E), EPS);
        // ln 20 ≈ 2.996 standard deviations above 0.
        assertEquals(0.998637, logNormal.probability(20), 1e-5);
        assertEquals(1.0, logNormal.inverse(0.5), 1e-5);
        // e^1.959964 ≈ 7.0993.
        assertEquals(7.099327, logNormal.inverse(0.975), 1e-3);
        assertEquals(Math.exp(0.5), logNormal.getMean(), 1e-12);

        LogNormalProbabilityDistribution shifted = new LogNormalProbabilityDistribution(2, 0.5);
        assertEquals(0.5, shifted.probabilityUp(Math.exp(2)), 1e-5);
        // 14.0241 = e^(2 + 0.5·1.281552), so here 0.5 enters as the standard deviation of ln x,
        // unlike the variance taken by NormalProbabilityDistribution; the median is e², as checked
        // above.
        assertEquals(14.0241, shifted.inverse(0.9), 1e-3);
        double drawn = mean(shifted.getRandomValues(100));
        // The distribution's mean is e^(2 + 0.125) ≈ 8.37; the wide bounds allow for the skewed
        // draws.
        assertTrue(drawn > 5 && drawn < 14);
    }

    @Test(expected = NormalProbabilityDistributionException.class)
    public void logNormalRefusesANonPositivePoint() throws Exception {
        // ln 0 is undefined, so x = 0 is refused.
        new LogNormalProbabilityDistribution(0, 1).densityFunction(0);
    }

    @Test
    public void normalApproximationOfTheBinomialUsesNpqAsVariance() throws Exception {
        NormalApproximationOfTheBinomialDistribution approximation = new NormalApproximationOfTheBinomialDistribution(100, 0.5);
        assertEquals(50, approximation.getMean(), EPS);
        assertEquals(25, approximation.getVariance(), EPS);
        // n·p = 50 and n·p·q = 25 put 45 and 55 exactly one standard deviation, 5, from the mean,
        // with the bounds used as given.
        assertEquals(0.682689, approximation.probability(45, 55), EPS);
        assertEquals(0.841345, approximation.probabilityDown(55), EPS);
        assertEquals(0.158655, approximation.probabilityUp(55), EPS);
    }

    @Test(expected = BinomialProbabilityDistributionException.class)
    public void normalApproximationRefusesAProbabilityAboveOne() throws Exception {
        new NormalApproximationOfTheBinomialDistribution(100, 1.5);
    }

    @Test
    public void studentDensityAndCumulative() {
        StudentProbabilityDistribution student = new StudentProbabilityDistribution(9);
        // Γ(5)/(sqrt(9π)·Γ(4.5)) at t = 0; 2.2622 is the tabulated 97.5% point for 9 degrees of
        // freedom.
        assertEquals(0.388035, student.density(0), EPS);
        assertEquals(0.975, student.cumulative(2.2622), 1e-4);
        assertEquals(9.0 / 7, student.getVariance(), EPS);
        // Variance ν/(ν−2) and kurtosis 3(ν−2)/(ν−4), with ν = 9.
        assertEquals(3.0 * 7 / 5, student.getKurtosis(), EPS);
        // one degree of freedom: 0.5 + atan(-1) / pi, with its heavy left tail
        assertEquals(0.25, student.cumulative(-1, 1), EPS);
    }

    @Test
    public void uniformProbabilitiesAndMoments() throws Exception {
        UniformProbabilityDistribution uniform = new UniformProbabilityDistribution(2, 6);
        // The width between 2 and 6 is 4, so each unit of length carries 0.25, the mean is 4 and
        // the variance is 4²/12.
        assertEquals(0.5, uniform.probability(3, 5), EPS);
        assertEquals(0.25, uniform.probabilityDown(3), EPS);
        assertEquals(0.25, uniform.probabilityUp(5), EPS);
        assertEquals(0.25, uniform.densityFunction(4), EPS);
        assertEquals(4.0, uniform.getMean(), EPS);
        assertEquals(4.0 / 3, uniform.getVariance(), EPS);
        // The standard error of 1000 draws is about 0.037, so 0.3 is a wide margin.
        assertEquals(4.0, mean(uniform.getRandomValues(1000)), 0.3);
    }

    @Test(expected = NormalProbabilityDistributionException.class)
    public void uniformRefusesAnEmptyDraw() throws Exception {
        // Zero draws is refused, with the same exception type the normal classes use.
        new UniformProbabilityDistribution(2, 6).getRandomValues(0);
    }
}
