/*
 * Checks Correlation's array methods and CorrelationStateful's added pairs against hand-worked
 * values for X and Y. Their means are 2.5 and 4, and their deviation sums are Sxx = 5, Syy = 10
 * and Sxy = 7.
 */
package syvodex.lib.statistics.correlation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CorrelationTest {

    private static final double EPS = 1e-9;
    private static final double[] X = {1, 2, 3, 4};
    private static final double[] Y = {2, 3, 5, 6};
    /**
     * Pearson's r is Sxy / sqrt(Sxx·Syy) = 7 / sqrt(50), the same number as 0.7·sqrt(2).
     */
    private static final double R = 0.7 * Math.sqrt(2);

    @Test
    public void correlationAndRegressionOfArrays() {
        Correlation correlation = new Correlation();
        // Copies are passed so these calls cannot change the shared X and Y that later assertions
        // read.
        assertEquals(R, correlation.pearsonCorrelationCoefficient(X.clone(), Y.clone()), EPS);
        assertEquals(1.0, correlation.spearmanRankTest(new double[]{1, 2, 3, 4, 5}, new double[]{1, 4, 9, 16, 100}), EPS);
        // The x ranks are 1,4,2,5,3 against y ranks 3,1,5,2,4; the squared rank differences sum to
        // 32, so 1 − 6·32/(5·24) = −0.6.
        assertEquals(-0.6, correlation.spearmanRankTest(new double[]{10, 40, 20, 50, 30}, new double[]{3, 1, 5, 2, 4}), EPS);
        assertEquals(0.6, correlation.kendallCorrelationCoefficient(new double[]{1, 2, 3, 4, 5}, new double[]{2, 1, 4, 3, 5}), EPS);
        assertEquals(R * Math.sqrt(2) / Math.sqrt(1 - R * R), correlation.significance(X.clone(), Y.clone(), R), 1e-6);
        // Pairs are {slope, intercept}: Y on X gives 7/5 = 1.4 and 4 − 1.4·2.5 = 0.5, and X on Y
        // below gives 7/10 and 2.5 − 0.7·4 = −0.3.
        assertArrayEquals(new double[]{1.4, 0.5}, correlation.leastSquaresRegressionLineY(X, Y), EPS);
        assertArrayEquals(new double[]{0.7, -0.3}, correlation.leastSquaresRegressionLineX(X, Y), EPS);
        assertEquals(7.5, correlation.estimateY(X, Y, 5), EPS);
        assertEquals(2.5, correlation.estimateX(X, Y, 4), EPS);
        assertEquals(0.98, correlation.coefficientOfDetermination(X, Y), EPS);
        // At x = 1 the line gives 1.9, so the first residual is 2 − 1.9.
        assertEquals(0.1, correlation.residuals(X, Y, 0), EPS);
        assertEquals(0.0, correlation.residualsAverage(X, Y), EPS);
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyArraysAreRefused() {
        new Correlation().pearsonCorrelationCoefficient(new double[0], new double[0]);
    }

    @Test
    public void statefulModelGivesTheSameAnswers() {
        CorrelationStateful model = new CorrelationStateful();
        for (int i = 0; i < X.length; i++) {
            model.addValue(X[i], Y[i]);
        }
        assertEquals(R, model.pearsonCorrelationCoefficient(), 1e-6);
        assertEquals(1.0, model.spearmanRankTest(), 1e-6);
        assertEquals(1.0, model.kendallCorrelationCoefficient(), 1e-6);
        assertEquals(2.5, model.meanX(), EPS);
        // 1.25 is the squared deviations 5 divided by the count 4.
        assertEquals(1.25, model.sampleVarianceX(), EPS);
        assertArrayEquals(new double[]{1.4, 0.5}, model.leastSquaresRegressionLineY(), 1e-6);
        assertArrayEquals(new double[]{0.7, -0.3}, model.leastSquaresRegressionLineX(), 1e-6);
        assertEquals(2.5, model.estimateX(4), 1e-6);
        assertEquals(0.98, model.coefficientOfDetermination(), 1e-6);
        assertEquals(0.1, model.residuals(0), 1e-6);

        CorrelationStateful ranks = new CorrelationStateful(new double[]{10, 40, 20, 50, 30}, new double[]{3, 1, 5, 2, 4});
        assertEquals(-0.6, ranks.spearmanRankTest(), 1e-6);
        // Ordered by x, the y values run 3,5,4,1,2: 3 concordant and 7 discordant pairs out of 10
        // give −0.4.
        assertEquals(-0.4, ranks.kendallCorrelationCoefficient(), 1e-6);
    }
}
