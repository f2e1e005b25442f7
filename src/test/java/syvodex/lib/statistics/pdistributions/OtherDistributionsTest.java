/*
 * Checks the probability distribution classes of this package against values worked by hand. It
 * covers the binomial, the Poisson and its binomial approximation, the hypergeometric, Pareto,
 * Weibull and exponential distributions, and the classes that score how well grouped frequencies
 * fit a distribution. Each test builds one object and asserts probabilities, moments and inverses
 * within a tolerance, checks means of random draws loosely, and expects the matching exception
 * class for arguments out of range. The fitting tests build frequencies from a known density or
 * mass function and require a small error for that distribution, or a smaller one than for the
 * others.
 */
package syvodex.lib.statistics.pdistributions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class OtherDistributionsTest {

    /**
     * Default tolerance, matching expected values written to six decimals.
     */
    private static final double EPS = 1e-6;

    @Test
    public void binomialProbabilitiesAndMoments() throws Exception {
        BinomialProbabilityDistribution binomial = new BinomialProbabilityDistribution(10, 0.3);
        // C(10,3) * 0.3^3 * 0.7^7 = 120 * 0.027 * 0.0823543.
        assertEquals(0.266828, binomial.probability(3), EPS);
        assertEquals(0.649611, binomial.cumulativeProbability(3), EPS);
        // Unlike the Poisson below, the binomial upper tail includes 3: 1 - P(X <= 2) = 1 -
        // (0.649611 - 0.266828).
        assertEquals(0.617217, binomial.probabilityUp(3), EPS);
        // Both ends are inclusive: P(2) + P(3) + P(4) = 0.233474 + 0.266828 + 0.200121; the
        // expected value has five decimals, hence the looser tolerance.
        assertEquals(0.70042, binomial.probability(2, 4), 1e-5);
        // Mean np = 10 * 0.3 and variance np(1-p) = 3 * 0.7.
        assertEquals(3.0, binomial.getMean(), EPS);
        assertEquals(2.1, binomial.getVariance(), EPS);
        // Kurtosis includes the normal's 3: 3 + (1 - 6pq)/(npq) = 3 - 6/n + 1/(npq).
        assertEquals(3 - 0.6 + 1 / 2.1, binomial.getKurtosis(), EPS);
        // P(X <= 1) = 0.75 exactly, so 1 is the smallest value that reaches it
        assertEquals(1, new BinomialProbabilityDistribution(2, 0.5).inverse(0.75));
        double sum = 0;
        for (int draw : binomial.getRandomNumbers(3000)) {
            sum += draw;
        }
        // The standard error of a 3000-draw mean is sqrt(2.1/3000), about 0.026, so the 0.3 band
        // is wide.
        assertEquals(3.0, sum / 3000, 0.3);
    }

    @Test(expected = BinomialProbabilityDistributionException.class)
    public void binomialRefusesAProbabilityAboveOne() throws Exception {
        // The constructor itself checks p, so no method call is needed to trigger the exception.
        new BinomialProbabilityDistribution(10, 1.5);
    }

    @Test
    public void poissonProbabilitiesAndMoments() throws Exception {
        // The no-argument constructor needs setMean before use; setMean is called again below to
        // change the distribution in place.
        PoissonProbabilityDistribution poisson = new PoissonProbabilityDistribution();
        poisson.setMean(2);
        // e^-2 * 2^2 / 2! = 2e^-2.
        assertEquals(0.270671, poisson.probability(2), EPS);
        assertEquals(0.857123, poisson.cumulativeProbability(3), EPS);
        // P(X > 3)
        assertEquals(0.142877, poisson.probabilityUp(3), EPS);
        // The CDF at 1 is 3e^-2, about 0.406, below 0.5; at 2 it is 5e^-2, about 0.677, so 2 is
        // the smallest value reaching 0.5.
        assertEquals(2, poisson.inverse(0.5));
        double sum = 0;
        for (int draw : poisson.getRandomNumbers(3000)) {
            sum += draw;
        }
        assertEquals(2.0, sum / 3000, 0.2);
        poisson.setMean(4);
        // 3 + 1/mean with mean 4.
        assertEquals(3.25, poisson.getKurtosis(), EPS);
        // e^-800 underflows; Stirling gives 1/sqrt(2 pi 800) * e^(-1/9600)
        poisson.setMean(800);
        assertEquals(0.0141032704, poisson.probability(800), 1e-9);
        try {
            // A negative count is refused rather than given probability 0.
            poisson.probability(-1);
            fail();
        } catch (PoissonProbabilityDistributionException expected) {
        }

        // This variant takes the mean in its constructor and must give the same values as the
        // public class.
        PoissonProbabilityDistributionInternal internal = new PoissonProbabilityDistributionInternal(2);
        assertEquals(0.270671, internal.probability(2), EPS);
        assertEquals(0.857123, internal.cumulativeProbability(3), EPS);
        internal.setMean(4);
        assertEquals(3.25, internal.getKurtosis(), EPS);
    }

    @Test
    public void poissonApproximationOfTheBinomialUsesMeanNp() throws Exception {
        // n = 100 and p = 0.02 give the mean np = 2, so the Poisson values above repeat.
        PoissonApproximationOfTheBinomialDistribution approximation = new PoissonApproximationOfTheBinomialDistribution(100, 0.02);
        assertEquals(2.0, approximation.getMean(), EPS);
        assertEquals(0.270671, approximation.probability(2), EPS);
        // probabilityDown is the lower tail including 3, P(X <= 3).
        assertEquals(0.857123, approximation.probabilityDown(3), EPS);
        try {
            // 101 exceeds n = 100 and raises the binomial exception, not the Poisson one.
            approximation.probability(101);
            fail();
        } catch (BinomialProbabilityDistributionException expected) {
        }
    }

    @Test
    public void hyperGeometricProbability() throws Exception {
        // The formula below reads the arguments as sample size 5, population 20 and 7 successes.
        HyperGeometricProbabilityDistribution hyper = new HyperGeometricProbabilityDistribution(5, 20, 7);
        // C(7,2) C(13,3) / C(20,5)
        assertEquals(21.0 * 286 / 15504, hyper.probability(2), 1e-12);
        try {
            // Six successes cannot fit in a sample of five, which throws, while the population
            // case below only yields 0.
            hyper.probability(6);
            fail();
        } catch (HyperGeometricProbabilityDistributionException expected) {
        }
        // 3 failures would be drawn from a population holding only 2
        assertEquals(0.0, new HyperGeometricProbabilityDistribution(5, 20, 18).probability(2), 0);
    }

    @Test
    public void paretoProbabilitiesAndInverse() throws Exception {
        ParetoProbabilityDistribution pareto = new ParetoProbabilityDistribution(3, 3);
        // CDF 1 - (3/6)^3 = 1 - 1/8.
        assertEquals(0.875, pareto.probability(6), EPS);
        assertEquals(0.125, pareto.probabilityUp(6), EPS);
        // 3 * 3^3 / 6^4 = 81/1296.
        assertEquals(0.0625, pareto.densityFunction(6), EPS);
        // Mean 3 * 3/(3-1) = 4.5; variance 3^2 * 3/((3-1)^2 * (3-2)) = 6.75.
        assertEquals(4.5, pareto.getMean(), EPS);
        assertEquals(6.75, pareto.getVariance(), EPS);
        assertEquals(6.0, pareto.inverse(0.875), 1e-4);
        assertEquals(4.5, NormalFamilyTest.mean(pareto.getRandomValues(2000)), 0.5);
        try {
            // 2 lies below the scale 3, outside the support.
            pareto.probability(2);
            fail();
        } catch (ParetoProbabilityDistributionException expected) {
        }
    }

    @Test
    public void weibullStandardAndGeneralForms() throws Exception {
        WeibullProbabilityDistribution weibull = new WeibullProbabilityDistribution(2, 2, 1);
        // With shape 2 the standard density is 2x e^-(x^2), which is 2e^-1 at x = 1.
        assertEquals(2 * Math.exp(-1), weibull.probDensity(1), EPS);
        // the standard form ignores the location 1: 2 * 0.5 * e^-(0.5^2)
        assertEquals(Math.exp(-0.25), weibull.probDensity(0.5), EPS);
        assertEquals(1 - Math.exp(-1), weibull.cumulativeDist(1), EPS);
        // Solving 1 - e^-(x^2) = 0.5 gives x = sqrt(ln 2).
        assertEquals(Math.sqrt(Math.log(2)), weibull.percentPoint(0.5), EPS);
        // z = (2 - 1) / 2
        assertEquals(0.5 * Math.exp(-0.25), weibull.probDensityGen(2), EPS);
        // 0.5 lies below the location 1, so the general density refuses it.
        try {
            weibull.probDensityGen(0.5);
            fail();
        } catch (WeibullProbabilityDistributionException expected) {
        }
        // Scale 1 and location -1 give z = x + 1, so -0.5 maps to 0.5; the survival value is the
        // complement of the CDF.
        WeibullProbabilityDistribution shifted = new WeibullProbabilityDistribution(2, 1, -1);
        assertEquals(1 - Math.exp(-0.25), shifted.cumulativeDistGen(-0.5), EPS);
        assertEquals(Math.exp(-0.25), shifted.survivalGen(-0.5), EPS);
        // The standard percent point shifted by the location -1.
        assertEquals(Math.sqrt(Math.log(2)) - 1, shifted.percentPointGen(0.5), EPS);
        // A shape below one puts the mode at 0.
        assertEquals(0.0, new WeibullProbabilityDistribution(0.5, 1, 0).mode(), 0);
    }

    @Test
    public void exponentialProbabilitiesAndInverse() throws Exception {
        ExponentialProbabilityDistribution exponential = new ExponentialProbabilityDistribution(2);
        // P(0 <= X <= 2) = 1 - e^-(2/2) for mean 2, whose density at 0 is 1/2.
        assertEquals(0.632121, exponential.probability(0, 2), EPS);
        assertEquals(0.367879, exponential.probabilityUp(2), EPS);
        assertEquals(0.5, exponential.densityFunction(0), EPS);
        // The median is 2 ln 2.
        assertEquals(1.386294, exponential.inverse(0.5), EPS);
        assertEquals(2.0, NormalFamilyTest.mean(exponential.getRandomValues(3000)), 0.3);
        try {
            // 1.5 is not a probability, so the inverse refuses it.
            exponential.inverse(1.5);
            fail();
        } catch (ExponentialProbabilityDistributionException expected) {
        }
    }

    @Test
    public void continuousApproximationErrorIsSmallestForItsOwnDistribution() throws Exception {
        // unit classes of N(10, sd 2)
        double[] midpoints = new double[21];
        int[] frequencies = new int[21];
        for (int i = 0; i < 21; i++) {
            midpoints[i] = i;
            // 100000 times the N(10, sd 2) density at i; the peak class i = 10 gets about 19947.
            frequencies[i] = (int) Math.round(100000 * Math.exp(-(i - 10) * (i - 10) / 8.0) / (2 * Math.sqrt(2 * Math.PI)));
        }
        ContinuousProbabilityDistributionApproximation normal = new ContinuousProbabilityDistributionApproximation(midpoints, frequencies);
        // Data built from the normal density must fit it almost exactly and fit the uniform
        // clearly worse.
        assertTrue(normal.errorApproximationToNormalProbabilityDistribution() < 1e-6);
        assertTrue(normal.errorApproximationToUniformProbabilityDistribution() > 0.01);

        // unit classes of the exponential with mean 4
        double[] expMidpoints = new double[30];
        int[] expFrequencies = new int[30];
        for (int i = 0; i < 30; i++) {
            expMidpoints[i] = i;
            // 0.25 e^(-i/4) is the density with mean 4; class 0 gets 25000.
            expFrequencies[i] = (int) Math.round(100000 * 0.25 * Math.exp(-i / 4.0));
        }
        ContinuousProbabilityDistributionApproximation exponential = new ContinuousProbabilityDistributionApproximation(expMidpoints, expFrequencies);
        double exponentialError = exponential.errorApproximationToExponentialProbabilityDistribution();
        assertTrue(exponentialError < exponential.errorApproximationToNormalProbabilityDistribution());
        assertTrue(exponentialError < exponential.errorApproximationToUniformProbabilityDistribution());

        // equal frequencies on 1..10
        double[] flat = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        int[] same = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
        ContinuousProbabilityDistributionApproximation uniform = new ContinuousProbabilityDistributionApproximation(flat, same);
        assertTrue(uniform.errorApproximationToUniformProbabilityDistribution() < 1e-4);

        // unit classes of the Pareto density with shape 3 and scale 30
        double[] paretoMidpoints = new double[1000];
        int[] paretoFrequencies = new int[1000];
        for (int i = 0; i < 1000; i++) {
            paretoMidpoints[i] = 30.5 + i;
            // The classes are centred from 30.5 to 1029.5 above the scale 30; the 1e8 factor keeps
            // the tail above zero, so the last class still gets about 7.
            paretoFrequencies[i] = (int) Math.round(1e8 * 3 * Math.pow(30, 3) / Math.pow(paretoMidpoints[i], 4));
        }
        ContinuousProbabilityDistributionApproximation pareto = new ContinuousProbabilityDistributionApproximation(paretoMidpoints, paretoFrequencies);
        assertTrue(pareto.errorApproximationToParetoProbabilityDistribution() < pareto.errorApproximationToNormalProbabilityDistribution() / 10);
        // the fitted scale is about 3.1, so the density at 1 is 0 and that class adds 0.5^2; the other adds less
        double belowScale = new ContinuousProbabilityDistributionApproximation(new double[]{1, 10}, new int[]{1, 1})
                .errorApproximationToParetoProbabilityDistribution();
        assertTrue(belowScale >= 0.25 && belowScale <= 0.5);
    }

    @Test(expected = ProbabilityDistributionApproximationException.class)
    public void continuousApproximationNeedsData() throws Exception {
        // With no data the first error computation throws.
        new ContinuousProbabilityDistributionApproximation().errorApproximationToNormalProbabilityDistribution();
    }

    @Test
    public void discreteApproximationErrorIsSmallForItsOwnDistribution() throws Exception {
        int[] values = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        int[] poissonFrequencies = new int[11];
        int[] binomialFrequencies = new int[11];
        BinomialProbabilityDistribution binomial = new BinomialProbabilityDistribution(10, 0.3);
        double factorial = 1;
        for (int k = 0; k <= 10; k++) {
            // Math.max(k, 1) makes the k = 0 step multiply by 1, so 0! = 1 and later steps build
            // k! in turn.
            factorial *= Math.max(k, 1);
            // 100000 times the Poisson(2) probabilities, the same distribution tested above.
            poissonFrequencies[k] = (int) Math.round(100000 * Math.pow(2, k) * Math.exp(-2) / factorial);
            // Frequencies from the binomial already checked at the top of this class.
            binomialFrequencies[k] = (int) Math.round(100000 * binomial.probability(k));
        }
        DiscreteProbabilityDistributionApproximation poisson = new DiscreteProbabilityDistributionApproximation(values, poissonFrequencies);
        assertTrue(poisson.errorApproximationToPoissonProbabilityDistribution() < 1e-8);
        // variance near the mean asks for a large n, and such a binomial is close to the Poisson
        assertTrue(poisson.errorApproximationToBinomialProbabilityDistribution() < 1e-6);
        DiscreteProbabilityDistributionApproximation fromBinomial = new DiscreteProbabilityDistributionApproximation(values, binomialFrequencies);
        // Rounding to integer frequencies leaves a looser bound than for the Poisson data.
        assertTrue(fromBinomial.errorApproximationToBinomialProbabilityDistribution() < 1e-3);
        assertTrue(fromBinomial.errorApproximationToPoissonProbabilityDistribution()
                > fromBinomial.errorApproximationToBinomialProbabilityDistribution());
    }
}
