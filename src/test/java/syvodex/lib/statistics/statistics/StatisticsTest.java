/*
 * Checks the descriptive statistics classes against hand-worked values: summary measures of one
 * data set, grouped-data mean and variance, the eight frequency tables built from class
 * boundaries, and control-chart limits for equal-size subgroups. Missing data, a Chebyshev bound
 * of one deviation and unequal subgroups must each raise StatisticsException.
 */
package syvodex.lib.statistics.statistics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatisticsTest {

    private static final double EPS = 1e-9;

    @Test
    public void basicStatisticsOfOneDataSet() throws Exception {
        // Eight sorted values with sum 40 and squared deviations from 5 summing to 32.
        BasicStatistics stats = new BasicStatistics(new double[]{2, 4, 4, 4, 5, 5, 7, 9});
        assertEquals(5.0, stats.arithmeticMean(), EPS);
        assertEquals(4.5, stats.median(), EPS);
        assertEquals(4.0, stats.mode(), EPS);
        // 2 * 4 * 4 * 4 * 5 * 5 * 7 * 9 = 201600.
        assertEquals(Math.pow(201600, 1.0 / 8), stats.geometricMean(), EPS);
        // Equal weights must reduce to the arithmetic mean.
        assertEquals(5.0, stats.weightedAverage(new double[]{1, 1, 1, 1, 1, 1, 1, 1}), EPS);
        assertEquals(7.0, stats.range(), EPS);
        // Q3 and Q1 are the ceil(3n/4)-th and ceil(n/4)-th values: 5 - 4
        assertEquals(1.0, stats.iqRange(), EPS);
        // Absolute deviations 3, 1, 1, 1, 0, 0, 2, 4 sum to 12, over 8 values.
        assertEquals(1.5, stats.meanDeviation(), EPS);
        // Divided by n - 1 = 7.
        assertEquals(32.0 / 7, stats.sampleVariance(), EPS);
        assertEquals(Math.sqrt(32.0 / 7), stats.sampleStdDeviation(), EPS);
        assertEquals(100 * Math.sqrt(32.0 / 7) / 5, stats.coefficientOfVariation(), EPS);
        // The 30th percentile is the third value, 4; the 75th, 6, is the average of the sixth and
        // seventh values, 5 and 7.
        assertEquals(4.0, stats.percentile(30), EPS);
        assertEquals(6.0, stats.percentile(75), EPS);
        assertEquals(4 / Math.sqrt(32.0 / 7), stats.zScore(7), EPS);
        // 1 - 1/2^2 of the data lies within two deviations.
        assertEquals(0.75, stats.chebyshevTheorem(2), EPS);
    }

    @Test(expected = StatisticsException.class)
    public void basicStatisticsWithoutDataSetThrows() throws Exception {
        new BasicStatistics().arithmeticMean();
    }

    @Test(expected = StatisticsException.class)
    public void chebyshevNeedsMoreThanOneDeviation() throws Exception {
        new BasicStatistics(new double[]{1, 2}).chebyshevTheorem(1);
    }

    @Test
    public void groupedDataMeanAndVariance() {
        // n = 10 and the weighted sum is 36, so the mean is 3.6; weighted squared deviations 13.52
        // + 1.08 + 9.8 = 24.4 over n - 1 = 9.
        GroupedData grouped = new GroupedData(new double[]{1, 3, 5}, new int[]{2, 3, 5});
        assertEquals(3.6, grouped.sampleMean(), EPS);
        assertEquals(24.4 / 9, grouped.sampleVariance(), EPS);
        assertEquals(Math.sqrt(24.4 / 9), grouped.standardDeviation(), EPS);
    }

    @Test
    public void frequencyTables() throws Exception {
        // Three boundaries split the nine values into five classes.
        DataPresentation tables = new DataPresentation(new double[]{-1, 0, 0.5, 1, 1, 2, 2.5, 3, 4},
                new double[]{0, 1, 2, 3});
        // The OL tables put a value on a boundary in the class below, so 0 joins -1; the OR tables
        // put it in the class above, so 3 joins 4.
        assertArrayEquals(new double[]{2, 3, 1, 2, 1}, tables.frequencyTableOL(), EPS);
        assertArrayEquals(new double[]{1, 2, 2, 2, 2}, tables.frequencyTableOR(), EPS);
        assertArrayEquals(new double[]{2 / 9.0, 3 / 9.0, 1 / 9.0, 2 / 9.0, 1 / 9.0}, tables.relativeFrequencyTableOL(), EPS);
        assertArrayEquals(new double[]{1 / 9.0, 2 / 9.0, 2 / 9.0, 2 / 9.0, 2 / 9.0}, tables.relativeFrequencyTableOR(), EPS);
        // B tables are running totals from the first class and A tables from the last; each ends
        // at 9.
        assertArrayEquals(new double[]{2, 5, 6, 8, 9}, tables.cFrequencyTableBOL(), EPS);
        assertArrayEquals(new double[]{1, 3, 5, 7, 9}, tables.cFrequencyTableBOR(), EPS);
        assertArrayEquals(new double[]{9, 7, 4, 3, 1}, tables.cFrequencyTableAOL(), EPS);
        assertArrayEquals(new double[]{9, 8, 6, 4, 2}, tables.cFrequencyTableAOR(), EPS);
    }

    @Test
    public void controlChartLimitsForSubgroupsOfFive() throws Exception {
        // Three subgroups of five: ranges 4, 6, 0; means 3, 4.4, 3; standard deviations sqrt(2.5),
        // sqrt(5.3), 0.
        QualityControl chart = new QualityControl(new double[][]{{1, 2, 3, 4, 5}, {2, 3, 4, 5, 8}, {3, 3, 3, 3, 3}});
        double rbar = 10.0 / 3;
        double xbar = 10.4 / 3;
        double sbar = (Math.sqrt(2.5) + Math.sqrt(5.3)) / 3;
        assertEquals(rbar, chart.RBAR(), EPS);
        assertEquals(xbar, chart.XDBLBAR(), EPS);
        assertEquals(sbar, chart.SBAR(), EPS);
        // The factors are the standard control-chart constants for subgroups of five; the R and S
        // charts have lower limit 0.
        assertArrayEquals(new double[]{0, 2.114 * rbar}, chart.rChartControlLimits(), EPS);
        assertArrayEquals(new double[]{0, 2.089 * sbar}, chart.sChartControlLimits(), EPS);
        assertArrayEquals(new double[]{xbar - 0.577 * rbar, xbar + 0.577 * rbar}, chart.rXBARChartControlLimits(), EPS);
        assertArrayEquals(new double[]{xbar - 1.427 * sbar, xbar + 1.427 * sbar}, chart.sXBARChartControlLimits(), EPS);
        assertArrayEquals(new double[]{xbar - 0.691 * rbar, xbar + 0.691 * rbar}, chart.rMedianChartControlLimits(), EPS);
        assertArrayEquals(new double[]{xbar - 0.660 * sbar, xbar + 0.660 * sbar}, chart.sMedianChartControlLimits(), EPS);
        // Process deviation estimated as the mean range over 2.326, the constant for subgroups of
        // five.
        assertEquals(rbar / 2.326, chart.rChartStandardDeviation(), EPS);
    }

    @Test(expected = StatisticsException.class)
    public void unequalSubgroupsAreRefused() throws Exception {
        // Subgroups of three and two values cannot share one set of constants.
        new QualityControl(new double[][]{{1, 2, 3}, {1, 2}}).RBAR();
    }
}
