/*
 * Checks normal and Student confidence intervals and hypothesis tests against quantiles worked by
 * hand. Confidence and significance levels are passed as percentages, and each test method returns
 * true when the hypothesis is kept.
 */
package syvodex.lib.statistics.hypothesis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HypothesisTest {

    private static final double Z975 = 1.959964;

    @Test
    public void normalConfidenceIntervalsAndSizes() throws Exception {
        NormalConfidence confidence = new NormalConfidence();
        // The arguments are n, mean, standard deviation and level, so the half-width is
        // 1.959964·10/sqrt(100) = Z975.
        assertArrayEquals(new double[]{50 - Z975, 50 + Z975}, confidence.meanConfidence(100, 50, 10, 95), 1e-4);
        // standardErrorMean takes the deviation first: 10/sqrt(100) = 1.
        assertEquals(1.0, confidence.standardErrorMean(10, 100), 1e-12);
        // in percentage points
        assertEquals(4.0, confidence.standardErrorProportion(20, 100), 1e-12);
        // n = (z * sd / d)^2
        assertEquals(Z975 * Z975 * 100, confidence.meanSize(10, 1, 95), 0.05);
    }

    @Test(expected = NormalConfidenceException.class)
    public void normalConfidenceRefusesAlphaOutsideRange() throws Exception {
        new NormalConfidence().meanConfidence(100, 50, 10, 101);
    }

    @Test
    public void normalTestsDecideEachWay() throws Exception {
        NormalHypothesis test = new NormalHypothesis();
        // z = (52 − 50)/(10/sqrt 25) = 1 lies inside ±1.96, while 55 gives 2.5, outside it.
        assertTrue(test.meanTest(50, 52, 10, 25, 5));
        assertFalse(test.meanTest(50, 55, 10, 25, 5));
        assertEquals(2.5, test.getMeanTestTestStatistic(50, 55, 10, 25), 1e-9);
        assertEquals(Z975, test.getMeanTestCriticalValue(50, 55, 10, 25, 5), 1e-4);

        // With true, the test is one-sided to the low side with critical value −1.644854: 47 gives
        // z = −1.5 and is kept, and 45 gives −2.5 and is rejected.
        assertTrue(test.sideMean(true, 50, 47, 10, 25, 5));
        assertFalse(test.sideMean(true, 50, 45, 10, 25, 5));
        assertEquals(-2.5, test.getSideMeanTestStatistic(true, 50, 45, 10, 25), 1e-9);
        assertEquals(-1.644854, test.getSideMeanCriticalValue(true, 50, 45, 10, 25, 5), 1e-4);

        assertTrue(test.percentageDifference(50, 50, 0, 100, 100, 5));
        // A 20-point gap between two samples of 100 is rejected at 5%.
        assertFalse(test.percentageDifference(70, 50, 0, 100, 100, 5));
        assertEquals(Z975, test.getPercentageDifferenceCriticalValue(50, 50, 0, 100, 100, 5), 1e-4);
    }

    @Test
    public void studentConfidenceInterval() throws Exception {
        StudentConfidence confidence = new StudentConfidence();
        // t with n − 1 = 9 degrees of freedom, 2.262157, times 3/sqrt(10).
        double half = 2.262157 * 3 / Math.sqrt(10);
        assertArrayEquals(new double[]{20 - half, 20 + half}, confidence.meanConfidence(10, 20, 3, 95), 1e-4);
        assertEquals(3 / Math.sqrt(10), confidence.standardErrorMean(3, 10), 1e-12);
        // t(0.975, 1 df) = 12.706205 and t(0.9995, 5 df) = 6.868827
        assertArrayEquals(new double[]{-12.706205, 12.706205}, confidence.meanConfidence(2, 0, Math.sqrt(2), 95), 1e-4);
        // In both calls, sd = sqrt(n) makes the standard error 1, so the bounds are exactly ±t.
        assertArrayEquals(new double[]{-6.868827, 6.868827}, confidence.meanConfidence(6, 0, Math.sqrt(6), 99.9), 1e-4);
    }

    @Test
    public void studentTestsDecideEachWay() throws Exception {
        StudentHypothesis test = new StudentHypothesis();
        // t = 2.108 and 2.635 against t(0.975, 9 df) = 2.262
        assertTrue(test.meanTest(20, 18, 3, 10, 5));
        assertFalse(test.meanTest(22.5, 20, 3, 10, 5));
        // t = 0.645 and 2.582 against t(0.975, 10 df) = 2.228
        assertTrue(test.meansDifference(10, 9, 0, 2, 3, 5, 7, 5));
        // Pooled variance (4·4 + 6·9)/10 = 7 and standard error sqrt(7·(1/5 + 1/7)) ≈ 1.549 turn
        // mean gaps of 1 and 4 into 0.645 and 2.582.
        assertFalse(test.meansDifference(13, 9, 0, 2, 3, 5, 7, 5));
    }

    @Test(expected = StudentHypothesisException.class)
    public void studentTestRefusesEmptySample() throws Exception {
        // A sample size of 0 is refused.
        new StudentHypothesis().meanTest(20, 18, 3, 0, 5);
    }
}
