/*
 * Runs hypothesis tests on means and percentages, for one or two samples, either two-sided or
 * one-sided, with the significance level given in percent. The public class forwards every call to
 * a private nested object created in its constructor. That object validates the inputs, gets a
 * critical value from nd.nInverse, computes a standardized test statistic, stores both in per-test
 * fields, prints them to standard output and returns whether the statistic falls in the acceptance
 * region. Each getter reruns its test and then reads the field that run just stored, so its result
 * comes from that call and not from any earlier one.
 */
package syvodex.lib.statistics.hypothesis;

/**
 * Each public method returns the result of the matching method on the nested object, including any
 * NormalHypothesisException it throws.
 */
public class NormalHypothesis implements java.io.Serializable {

    /**
     * Holds every test's last results in instance fields, so two calls on one instance overwrite
     * each other's values. Each getter relies on reading the field straight after its own test
     * call has written it.
     */
    private static class NormalHypothesisImplementation implements java.io.Serializable {

        /**
         * Used only through nInverse, which turns a probability built from the significance
         * percentage into the critical value.
         */
        private NormalD nd = new NormalD();
        /**
         * Written by each meansDifference call, including calls made by the two getters below;
         * read only by getMeansDifferenceTestStatistic.
         */
        private double MeansDifferenceTestStatisticField;
        private double MeansDifferenceCriticalValueField;

        /**
         * Returns true when the standardized difference lies within plus or minus the critical
         * value, both ends included. Invalid sizes, deviations or significance throw before
         * anything is computed or stored, so the fields keep their previous values.
         */
        public boolean meansDifference(double dMean1, double dMean2,
                                       double dDifference, double dSD1, double dSD2,
                                       int iSampleSize1, int iSampleSize2, double dSignificance)
                throws NormalHypothesisException {
            // Tests at the dSignificance level whether the means of two normal populations
            // differ by dDifference,
            // that is tests whether (mean1 - mean2) = dDifference

            if ((iSampleSize1 <= 0) || (iSampleSize2 <= 0)) {
                throw new NormalHypothesisException("The sample size must be a positive integer.");
            }
            // A deviation of exactly 0 passes this check. If both are 0, the denominator below is
            // 0, so the statistic becomes infinite, or NaN when the numerator is also 0. With NaN
            // the method returns false.
            if ((dSD1 < 0) || (dSD2 < 0)) {
                throw new NormalHypothesisException("The standard deviation must be a positive number.");
            }
            // The significance is a percentage, and both 0 and 100 pass this check.
            if (dSignificance < 0 || dSignificance > 100) {
                throw new NormalHypothesisException("The significance level must be a positive number smaller than 100.");
            }

            // The argument equals 1 minus half the significance fraction. For example,
            // dSignificance 10 gives (1 + 0.9) / 2 = 0.95. Only this critical value depends on
            // dSignificance; the test statistic does not.
            double dCriticalValue = nd.nInverse((1 + (100 - dSignificance) / 100) / 2);
            MeansDifferenceCriticalValueField = dCriticalValue;
            // The difference of sample means, shifted by the hypothesised dDifference and divided
            // by its standard error. For example, means 10 and 8, dDifference 0, deviations 3 and
            // 4 and sizes 25 and 25 give sqrt(9/25 + 16/25) = 1, so the statistic is 2.
            double dTestStatistic = (dMean1 - dMean2 - dDifference) / Math.sqrt((dSD1 * dSD1) / iSampleSize1 + (dSD2 * dSD2)
                    / iSampleSize2);
            MeansDifferenceTestStatisticField = dTestStatistic;
            // Each call prints here, including calls made only to fetch a value through a getter.
            System.out.println("meansDifference Test statistic=" + dTestStatistic);
            System.out.println("meansDifference Critical value=" + dCriticalValue);

            // Two-sided acceptance with closed ends: a statistic exactly equal to plus or minus
            // the critical value still returns true.
            return ((-dCriticalValue <= dTestStatistic) && (dCriticalValue >= dTestStatistic));
        }     // meansDifference

        /**
         * Passes a fixed 90.0 because the statistic does not depend on the significance. The call
         * still validates the inputs and prints, and the boolean result is discarded.
         */
        public double getMeansDifferenceTestStatistic(double dMean1, double dMean2,
                                                      double dDifference, double dSD1, double dSD2,
                                                      int iSampleSize1, int iSampleSize2)
                throws NormalHypothesisException {

            // Must run before the return, since the field is written only inside meansDifference.
            meansDifference(dMean1, dMean2,
                    dDifference, dSD1, dSD2,
                    iSampleSize1, iSampleSize2, 90.0);
            return MeansDifferenceTestStatisticField;
        }

        /**
         * Reruns the full test with the caller's significance and returns the critical value it
         * stored; the boolean is discarded.
         */
        public double getMeansDifferenceCriticalValue(double dMean1, double dMean2,
                                                      double dDifference, double dSD1, double dSD2,
                                                      int iSampleSize1, int iSampleSize2, double dSignificance)
                throws NormalHypothesisException {

            meansDifference(dMean1, dMean2,
                    dDifference, dSD1, dSD2,
                    iSampleSize1, iSampleSize2, dSignificance);
            return MeansDifferenceCriticalValueField;
        }

        /**
         * Results of the latest meanTest call, read by the two meanTest getters.
         */
        private double MeanTestTestStatisticField;
        private double MeanTestCriticalValueField;

        /**
         * Single-sample two-sided test of the sample mean against dMean. The significance check
         * comes first here, so invalid input of several kinds can produce a different message than
         * in the other tests.
         */
        public boolean meanTest(double dMean, double dMeanSample,
                                double dSDSample, int iSampleSize, double dSignificance)
                throws NormalHypothesisException {

            if (dSignificance < 0 || dSignificance > 100) {
                throw new NormalHypothesisException("The significance level must be a positive number smaller than 100.");
            }
            if (iSampleSize <= 0) {
                throw new NormalHypothesisException("The sample size must be a positive integer.");
            }
            if (dSDSample < 0) {
                throw new NormalHypothesisException("The standard deviation must be a positive number");
            }

            // Algebraically the same probability as in meansDifference: (2 - s/100) / 2. For
            // example, s = 10 gives 0.95.
            double dCriticalValue = nd.nInverse((2 - dSignificance / 100) / 2);
            MeanTestCriticalValueField = dCriticalValue;
            // Standard error is dSDSample / sqrt(n). For example, dMean 50, sample mean 52,
            // deviation 10 and n 25 give 2 / (10 / 5) = 1. A deviation of 0 makes the result
            // infinite or NaN.
            double dTestStatistic = (dMeanSample - dMean) / (dSDSample / Math.sqrt(iSampleSize));
            MeanTestTestStatisticField = dTestStatistic;
            System.out.println("meanTest Test statistic=" + dTestStatistic);
            System.out.println("meanTest Critical value=" + dCriticalValue);

            // Unlike meansDifference and percentageTest, both bounds are strict here, so a
            // statistic exactly at plus or minus the critical value returns false.
            return ((dTestStatistic > -dCriticalValue) && (dTestStatistic < dCriticalValue));
        }     // meanTest

        /**
         * The 90.0 only feeds the discarded critical value; the statistic is the same for any
         * valid significance.
         */
        public double getMeanTestTestStatistic(double dMean, double dMeanSample,
                                               double dSDSample, int iSampleSize)
                throws NormalHypothesisException {

            // Runs the test so that MeanTestTestStatisticField holds this call's value.
            meanTest(dMean, dMeanSample, dSDSample, iSampleSize, 90.0);
            return MeanTestTestStatisticField;
        }

        /**
         * Returns the critical value stored by meanTest; it depends only on dSignificance once the
         * other inputs pass validation.
         */
        public double getMeanTestCriticalValue(double dMean, double dMeanSample,
                                               double dSDSample, int iSampleSize, double dSignificance)
                throws NormalHypothesisException {

            meanTest(dMean, dMeanSample, dSDSample, iSampleSize, dSignificance);
            return MeanTestCriticalValueField;
        }

        /**
         * Results of the latest percentageTest call.
         */
        private double PercentageTestTestStatisticField;
        private double PercentageTestCriticalValueField;

        /**
         * Percentages are on a 0 to 100 scale, since the variance term uses (100 - p). No range
         * check is made on either percentage.
         */
        public boolean percentageTest(double dPercentage, double dPercentageSample,
                                      int iSampleSize, double dSignificance)
                throws NormalHypothesisException {

            // Only the size and significance are validated. A hypothesised percentage of 0 or 100
            // makes the denominator 0.
            if (iSampleSize <= 0) {
                throw new NormalHypothesisException("The sample size must be a positive integer.");
            }
            if (dSignificance < 0 || dSignificance > 100) {
                throw new NormalHypothesisException("The significance level must be a positive number smaller than 100.");
            }

            // Same two-sided probability as meanTest.
            double dCriticalValue = nd.nInverse((2 - dSignificance / 100) / 2);
            PercentageTestCriticalValueField = dCriticalValue;
            // The standard error comes from the hypothesised percentage, not the sample one. For
            // example, p 50, sample 55 and n 100 give sqrt(50 * 50 / 100) = 5, so the statistic is
            // 5 / 5 = 1.
            double dTestStatistic = (dPercentageSample - dPercentage) / Math.sqrt((dPercentage * (100 - dPercentage)) / iSampleSize);
            PercentageTestTestStatisticField = dTestStatistic;
            System.out.println("percentageTest Test statistic=" + dTestStatistic);
            System.out.println("percentageTest Critical value=" + dCriticalValue);

            // Closed acceptance interval, as in meansDifference.
            return ((dTestStatistic >= -dCriticalValue) && (dTestStatistic <= dCriticalValue));
        }     // percentageTest

        /**
         * The fixed 90.0 affects only the critical value, which this getter discards.
         */
        public double getPercentageTestTestStatistic(double dPercentage, double dPercentageSample,
                                                     int iSampleSize)
                throws NormalHypothesisException {

            percentageTest(dPercentage, dPercentageSample, iSampleSize, 90.0);
            return PercentageTestTestStatisticField;
        }

        /**
         * Reruns percentageTest with the caller's significance and reads the stored critical
         * value.
         */
        public double getPercentageTestCriticalValue(double dPercentage, double dPercentageSample,
                                                     int iSampleSize, double dSignificance)
                throws NormalHypothesisException {

            percentageTest(dPercentage, dPercentageSample, iSampleSize, dSignificance);
            return PercentageTestCriticalValueField;
        }

        /**
         * Results of the latest sideMeansDifference call.
         */
        private double SideMeansDifferenceTestStatisticField;
        private double SideMeansDifferenceCriticalValueField;

        /**
         * One-sided version of meansDifference. bToTheLeft picks the direction, both for the
         * critical value's sign and for the comparison at the end.
         */
        public boolean sideMeansDifference(boolean bToTheLeft, double dMean1, double dMean2,
                                           double dDifference, double dSD1, double dSD2,
                                           int iSampleSize1, int iSampleSize2, double dSignificance)
                throws NormalHypothesisException {

            if ((iSampleSize1 <= 0) || (iSampleSize2 <= 0)) {
                throw new NormalHypothesisException("The sample size must be a positive integer.");
            }
            if ((dSD1 < 0) || (dSD2 < 0)) {
                throw new NormalHypothesisException("The standard deviation must be a positive number.");
            }
            if (dSignificance < 0 || dSignificance > 100) {
                throw new NormalHypothesisException("The significance level must be a positive number smaller than 100.");
            }

            // The probability passed is the plain significance fraction with no halving. For
            // example, s = 5 gives 0.05 for both directions. The right-tailed case negates the
            // same value, so the two critical values are mirror images.
            double dCriticalValue;
            if (bToTheLeft) {
                dCriticalValue = nd.nInverse(dSignificance / 100);
            } else {
                dCriticalValue = -nd.nInverse(dSignificance / 100);
            }
            SideMeansDifferenceCriticalValueField = dCriticalValue;
            // Same statistic as meansDifference, so the getters for the two tests give equal
            // statistics for equal inputs.
            double dTestStatistic = (dMean1 - dMean2 - dDifference) / Math.sqrt((dSD1 * dSD1) / iSampleSize1 + (dSD2 * dSD2)
                    / iSampleSize2);
            SideMeansDifferenceTestStatisticField = dTestStatistic;
            // The printed hypotheses depend only on bToTheLeft; the statistic and critical value
            // lines are the same in both branches.
            if (bToTheLeft) {
                System.out.println("Test of u1-u2>=" + dDifference + " vs u1-u2<" + dDifference);
                System.out.println("sideMeansDifference Test statistic=" + dTestStatistic);
                System.out.println("sideMeansDifference Critical value=" + dCriticalValue);
            } else {
                System.out.println("Test of u1-u2<=" + dDifference + " vs u1-u2>" + dDifference);
                System.out.println("sideMeansDifference Test statistic=" + dTestStatistic);
                System.out.println("sideMeansDifference Critical value=" + dCriticalValue);
            }

            // Left-tailed returns true when the statistic is at or above the critical value.
            // Right-tailed returns true when it is at or below the critical value. Equality counts
            // as acceptance in both cases.
            if (bToTheLeft) {
                return (dCriticalValue <= dTestStatistic);
            } else {
                return (dCriticalValue >= dTestStatistic);
            }

        }     // sideMeansDifference

        /**
         * Passes 90.0 for the significance. The direction flag is still needed because the method
         * validates and prints through the same path.
         */
        public double getSideMeansDifferenceTestStatistic(boolean bToTheLeft, double dMean1, double dMean2,
                                                          double dDifference, double dSD1, double dSD2,
                                                          int iSampleSize1, int iSampleSize2)
                throws NormalHypothesisException {

            sideMeansDifference(bToTheLeft, dMean1, dMean2,
                    dDifference, dSD1, dSD2,
                    iSampleSize1, iSampleSize2, 90.0);
            return SideMeansDifferenceTestStatisticField;
        }

        /**
         * Returns the critical value for the given direction, whose sign flips with bToTheLeft for
         * the same significance.
         */
        public double getSideMeansDifferenceCriticalValue(boolean bToTheLeft, double dMean1, double dMean2,
                                                          double dDifference, double dSD1, double dSD2,
                                                          int iSampleSize1, int iSampleSize2, double dSignificance)
                throws NormalHypothesisException {

            sideMeansDifference(bToTheLeft, dMean1, dMean2,
                    dDifference, dSD1, dSD2,
                    iSampleSize1, iSampleSize2, dSignificance);
            return SideMeansDifferenceCriticalValueField;
        }

        /**
         * Results of the latest sideMean call.
         */
        private double SideMeanTestStatisticField;
        private double SideMeanCriticalValueField;

        /**
         * One-sided version of meanTest, using the same critical-value rule as the other side
         * tests.
         */
        public boolean sideMean(boolean bToTheLeft, double dMean,
                                double dMeanSample, double dSDSample, int iSampleSize,
                                double dSignificance)
                throws NormalHypothesisException {

            if (iSampleSize <= 0) {
                throw new NormalHypothesisException("The sample size must be a positive integer.");
            }
            if (dSDSample < 0) {
                throw new NormalHypothesisException("The standard deviation must be a positive number.");
            }
            if (dSignificance < 0 || dSignificance > 100) {
                throw new NormalHypothesisException("The significance level must be a positive number smaller than 100.");
            }

            double dCriticalValue;
            // Uses the same direction rule as sideMeansDifference: the right-tailed critical value
            // is the negated left-tailed one.
            if (bToTheLeft) {
                dCriticalValue = nd.nInverse(dSignificance / 100);
            } else {
                dCriticalValue = -nd.nInverse(dSignificance / 100);
            }
            SideMeanCriticalValueField = dCriticalValue;
            // Same standard error as meanTest. For example, dMean 50, sample mean 52, deviation 10
            // and n 25 give 1.
            double dTestStatistic = (dMeanSample - dMean) / (dSDSample / Math.sqrt(iSampleSize));
            SideMeanTestStatisticField = dTestStatistic;
            if (bToTheLeft) {
                System.out.println("Test of u>=" + dMean + " vs u<" + dMean);
                System.out.println("sideMean Test statistic=" + dTestStatistic);
                System.out.println("sideMean Critical value=" + dCriticalValue);
            } else {
                System.out.println("Test of u<=" + dMean + " vs u>" + dMean);
                System.out.println("sideMean Test statistic=" + dTestStatistic);
                System.out.println("sideMean Critical value=" + dCriticalValue);
            }

            // Inclusive comparison here as well, unlike meanTest's strict two-sided bounds.
            if (bToTheLeft) {
                return (dCriticalValue <= dTestStatistic);
            } else {
                return (dCriticalValue >= dTestStatistic);
            }

        }

        /**
         * The fixed 90.0 leaves the statistic unaffected.
         */
        public double getSideMeanTestStatistic(boolean bToTheLeft, double dMean,
                                               double dMeanSample, double dSDSample, int iSampleSize)
                throws NormalHypothesisException {

            sideMean(bToTheLeft, dMean, dMeanSample, dSDSample, iSampleSize, 90.0);
            return SideMeanTestStatisticField;
        }

        /**
         * Reruns sideMean and returns its stored critical value.
         */
        public double getSideMeanCriticalValue(boolean bToTheLeft, double dMean,
                                               double dMeanSample, double dSDSample, int iSampleSize,
                                               double dSignificance)
                throws NormalHypothesisException {

            sideMean(bToTheLeft, dMean, dMeanSample, dSDSample, iSampleSize, dSignificance);
            return SideMeanCriticalValueField;
        }

        /**
         * Results of the latest sidePercentage call.
         */
        private double SidePercentageTestStatisticField;
        private double SidePercentageCriticalValueField;

        /**
         * One-sided version of percentageTest on the 0 to 100 scale, with no check on the
         * percentage values.
         */
        public boolean sidePercentage(boolean bToTheLeft, double dPercentage, double dPercentageSample,
                                      int iSampleSize, double dSignificance)
                throws NormalHypothesisException {

            if (iSampleSize <= 0) {
                throw new NormalHypothesisException("The sample size must be a positive integer.");
            }
            if (dSignificance < 0 || dSignificance > 100) {
                throw new NormalHypothesisException("The significance level must be a positive number smaller than 100.");
            }

            // Same direction rule as the other one-sided tests.
            double dCriticalValue;
            if (bToTheLeft) {
                dCriticalValue = nd.nInverse(dSignificance / 100);
            } else {
                dCriticalValue = -nd.nInverse(dSignificance / 100);
            }
            SidePercentageCriticalValueField = dCriticalValue;
            // Same statistic as percentageTest. A hypothesised percentage of 0 or 100 gives a zero
            // denominator.
            double dTestStatistic = (dPercentageSample - dPercentage) / Math.sqrt((dPercentage * (100 - dPercentage)) / iSampleSize);
            SidePercentageTestStatisticField = dTestStatistic;
            if (bToTheLeft) {
                System.out.println("Test of p>=" + dPercentage + " vs p<" + dPercentage);
                System.out.println("sidePercentage Test statistic=" + dTestStatistic);
                System.out.println("sidePercentage Critical value=" + dCriticalValue);
            } else {
                System.out.println("Test of p<=" + dPercentage + " vs p>" + dPercentage);
                System.out.println("sidePercentage Test statistic=" + dTestStatistic);
                System.out.println("sidePercentage Critical value=" + dCriticalValue);
            }

            // Returns true when the statistic is on the accepted side of the critical value,
            // equality included.
            if (bToTheLeft) {
                return (dCriticalValue <= dTestStatistic);
            } else {
                return (dCriticalValue >= dTestStatistic);
            }

        }

        /**
         * Only the statistic is returned, so the 90.0 passed for the significance does not change
         * the result.
         */
        public double getSidePercentageTestStatistic(boolean bToTheLeft, double dPercentage, double dPercentageSample,
                                                     int iSampleSize)
                throws NormalHypothesisException {

            sidePercentage(bToTheLeft, dPercentage, dPercentageSample, iSampleSize, 90.0);
            return SidePercentageTestStatisticField;
        }

        /**
         * Reruns sidePercentage with the caller's significance and reads the stored critical
         * value.
         */
        public double getSidePercentageCriticalValue(boolean bToTheLeft, double dPercentage, double dPercentageSample,
                                                     int iSampleSize, double dSignificance)
                throws NormalHypothesisException {

            sidePercentage(bToTheLeft, dPercentage, dPercentageSample, iSampleSize, dSignificance);
            return SidePercentageCriticalValueField;
        }

        /**
         * Results of the latest percentageDifference call.
         */
        private double PercentageDifferenceTestStatisticField;
        private double PercentageDifferenceCriticalValueField;

        /**
         * Two-sided test with closed bounds; each percentage uses its own sample size in the
         * variance.
         */
        public boolean percentageDifference(double dPercentage1, double dPercentage2,
                                            double dDifference,
                                            int iSampleSize1, int iSampleSize2, double dSignificance)
                throws NormalHypothesisException {
            // Tests at the dSignificance level whether two percentages
            // differ by dDifference,
            // that is tests whether (p1 - p2) = dDifference

            if ((iSampleSize1 <= 0) || (iSampleSize2 <= 0)) {
                throw new NormalHypothesisException("The sample size must be a positive integer.");
            }
            if (dSignificance < 0 || dSignificance > 100) {
                throw new NormalHypothesisException("The significance level must be a positive number smaller than 100.");
            }

            // Two-sided, as in meanTest: significance 5 gives 0.975.
            double dCriticalValue = nd.nInverse((2 - dSignificance / 100) / 2);
            PercentageDifferenceCriticalValueField = dCriticalValue;
            // Each variance uses that sample's own percentage, not a pooled one. For example, 60
            // and 50 with n = 100 each and dDifference 0 give sqrt(24 + 25) = 7, so the statistic
            // is 10 / 7, about 1.43. If both percentages are 0 or 100, the denominator is 0.
            double dTestStatistic = (dPercentage1 - dPercentage2 - dDifference) /
                    Math.sqrt((dPercentage1 * (100 - dPercentage1)) / iSampleSize1 + (dPercentage2 * (100 - dPercentage2)) /
                            iSampleSize2);
            PercentageDifferenceTestStatisticField = dTestStatistic;
            System.out.println("Test of p1-p2=" + dDifference + " vs p1-p2!=" + dDifference);
            System.out.println("percentageDifference Test statistic=" + dTestStatistic);
            System.out.println("percentageDifference Critical value=" + dCriticalValue);

            // Same closed acceptance interval as meansDifference.
            return ((-dCriticalValue <= dTestStatistic) && (dCriticalValue >= dTestStatistic));
        }

        /**
         * Uses 90.0 only to satisfy the call; the statistic read afterwards does not depend on it.
         */
        public double getPercentageDifferenceTestStatistic(double dPercentage1, double dPercentage2,
                                                           double dDifference,
                                                           int iSampleSize1, int iSampleSize2)
                throws NormalHypothesisException {

            percentageDifference(dPercentage1, dPercentage2,
                    dDifference,
                    iSampleSize1, iSampleSize2, 90.0);
            return PercentageDifferenceTestStatisticField;
        }

        /**
         * Reruns percentageDifference with the caller's significance and reads the stored critical
         * value.
         */
        public double getPercentageDifferenceCriticalValue(double dPercentage1, double dPercentage2,
                                                           double dDifference,
                                                           int iSampleSize1, int iSampleSize2, double dSignificance)
                throws NormalHypothesisException {

            percentageDifference(dPercentage1, dPercentage2,
                    dDifference,
                    iSampleSize1, iSampleSize2, dSignificance);
            return PercentageDifferenceCriticalValueField;
        }

        /**
         * Results of the latest sidePercentageDifference call.
         */
        private double SidePercentageDifferenceTestStatisticField;
        private double SidePercentageDifferenceCriticalValueField;

        /**
         * One-sided counterpart of percentageDifference. It uses the same statistic and the same
         * sign-flipped critical value as the other side tests.
         */
        public boolean sidePercentageDifference(boolean bToTheLeft, double dPercentage1, double dPercentage2,
                                                double dDifference,
                                                int iSampleSize1, int iSampleSize2, double dSignificance)
                throws NormalHypothesisException {
            // One-sided test at the dSignificance level of (p1 - p2) against dDifference

            if ((iSampleSize1 <= 0) || (iSampleSize2 <= 0)) {
                throw new NormalHypothesisException("The sample size must be a positive integer.");
            }
            if (dSignificance < 0 || dSignificance > 100) {
                throw new NormalHypothesisException("The significance level must be a positive number smaller than 100.");
            }

            // For example, s = 5 passes 0.05; the right-tailed branch negates the result.
            double dCriticalValue;
            if (bToTheLeft) {
                dCriticalValue = nd.nInverse(dSignificance / 100);
            } else {
                dCriticalValue = -nd.nInverse(dSignificance / 100);
            }
            SidePercentageDifferenceCriticalValueField = dCriticalValue;
            // Same unpooled standard error as percentageDifference, so both tests give the same
            // statistic for the same inputs.
            double dTestStatistic = (dPercentage1 - dPercentage2 - dDifference) /
                    Math.sqrt((dPercentage1 * (100 - dPercentage1)) / iSampleSize1 + (dPercentage2 * (100 - dPercentage2)) /
                            iSampleSize2);
            SidePercentageDifferenceTestStatisticField = dTestStatistic;
            if (bToTheLeft) {
                System.out.println("Test of p1-p2>=" + dDifference + " vs p1-p2<" + dDifference);
                System.out.println("sidePercentageDifference Test statistic=" + dTestStatistic);
                System.out.println("sidePercentageDifference Critical value=" + dCriticalValue);
            } else {
                System.out.println("Test of p1-p2<=" + dDifference + " vs p1-p2>" + dDifference);
                System.out.println("sidePercentageDifference Test statistic=" + dTestStatistic);
                System.out.println("sidePercentageDifference Critical value=" + dCriticalValue);
            }

            // Acceptance includes equality with the critical value in both directions.
            if (bToTheLeft) {
                return (dCriticalValue <= dTestStatistic);
            } else {
                return (dCriticalValue >= dTestStatistic);
            }
        }

        /**
         * The 90.0 affects only the critical value, which is not returned here.
         */
        public double getSidePercentageDifferenceTestStatistic(boolean bToTheLeft, double dPercentage1, double dPercentage2,
                                                               double dDifference,
                                                               int iSampleSize1, int iSampleSize2)
                throws NormalHypothesisException {

            sidePercentageDifference(bToTheLeft, dPercentage1, dPercentage2,
                    dDifference,
                    iSampleSize1, iSampleSize2, 90.0);
            return SidePercentageDifferenceTestStatisticField;
        }

        /**
         * Reruns the test and returns the direction-dependent critical value it stored.
         */
        public double getSidePercentageDifferenceCriticalValue(boolean bToTheLeft, double dPercentage1, double dPercentage2,
                                                               double dDifference,
                                                               int iSampleSize1, int iSampleSize2, double dSignificance)
                throws NormalHypothesisException {

            sidePercentageDifference(bToTheLeft, dPercentage1, dPercentage2,
                    dDifference,
                    iSampleSize1, iSampleSize2, dSignificance);
            return SidePercentageDifferenceCriticalValueField;
        }


    }

    /**
     * Set once by the constructor; every public method forwards to it.
     */
    private NormalHypothesisImplementation reference = null;

    /**
     * Each NormalHypothesis gets its own implementation object, so stored results are not shared
     * between instances.
     */
    public NormalHypothesis() {
        reference = new NormalHypothesisImplementation();
    }

    /**
     * Forwards unchanged, so validation, printing and result storage all happen in the nested
     * object.
     */
    public boolean meansDifference(double dMean1, double dMean2,
                                   double dDifference, double dSD1, double dSD2,
                                   int iSampleSize1, int iSampleSize2, double dSignificance)
            throws NormalHypothesisException {
        return reference.meansDifference(dMean1, dMean2,
                dDifference, dSD1, dSD2,
                iSampleSize1, iSampleSize2, dSignificance);
    }     // meansDifference

    /**
     * Only the statistic comes back; the significance is fixed inside the nested getter.
     */
    public double getMeansDifferenceTestStatistic(double dMean1, double dMean2,
                                                  double dDifference, double dSD1, double dSD2,
                                                  int iSampleSize1, int iSampleSize2)
            throws NormalHypothesisException {

        return reference.getMeansDifferenceTestStatistic(dMean1, dMean2,
                dDifference, dSD1, dSD2,
                iSampleSize1, iSampleSize2);
    }

    /**
     * Returns the critical value the nested meansDifference stored for this call.
     */
    public double getMeansDifferenceCriticalValue(double dMean1, double dMean2,
                                                  double dDifference, double dSD1, double dSD2,
                                                  int iSampleSize1, int iSampleSize2, double dSignificance)
            throws NormalHypothesisException {

        return reference.getMeansDifferenceCriticalValue(dMean1, dMean2,
                dDifference, dSD1, dSD2,
                iSampleSize1, iSampleSize2, dSignificance);

    }

    /**
     * Two-sided single-mean test, with strict bounds in the nested implementation.
     */
    public boolean meanTest(double dMean, double dMeanSample,
                            double dSDSample, int iSampleSize, double dSignificance)
            throws NormalHypothesisException {
        return reference.meanTest(dMean, dMeanSample, dSDSample, iSampleSize, dSignificance);
    }     // meanTest

    public double getMeanTestTestStatistic(double dMean, double dMeanSample,
                                           double dSDSample, int iSampleSize)
            throws NormalHypothesisException {

        return reference.getMeanTestTestStatistic(dMean, dMeanSample, dSDSample, iSampleSize);
    }

    public double getMeanTestCriticalValue(double dMean, double dMeanSample,
                                           double dSDSample, int iSampleSize, double dSignificance)
            throws NormalHypothesisException {

        return reference.getMeanTestCriticalValue(dMean, dMeanSample, dSDSample, iSampleSize, dSignificance);
    }

    /**
     * Percentages are on a 0 to 100 scale.
     */
    public boolean percentageTest(double dPercentage, double dPercentageSample,
                                  int iSampleSize, double dSignificance)
            throws NormalHypothesisException {

        return reference.percentageTest(dPercentage, dPercentageSample, iSampleSize, dSignificance);
    }     // percentageTest

    public double getPercentageTestTestStatistic(double dPercentage, double dPercentageSample,
                                                 int iSampleSize)
            throws NormalHypothesisException {

        return reference.getPercentageTestTestStatistic(dPercentage, dPercentageSample, iSampleSize);
    }

    public double getPercentageTestCriticalValue(double dPercentage, double dPercentageSample,
                                                 int iSampleSize, double dSignificance)
            throws NormalHypothesisException {

        return reference.getPercentageTestCriticalValue(dPercentage, dPercentageSample, iSampleSize, dSignificance);
    }

    /**
     * bToTheLeft chooses the tail and the sign of the critical value.
     */
    public boolean sideMean(boolean bToTheLeft, double dMean,
                            double dMeanSample, double dSDSample, int iSampleSize,
                            double dSignificance)
            throws NormalHypothesisException {

        return reference.sideMean(bToTheLeft, dMean, dMeanSample, dSDSample, iSampleSize, dSignificance);
    }

    public double getSideMeanTestStatistic(boolean bToTheLeft, double dMean,
                                           double dMeanSample, double dSDSample, int iSampleSize)
            throws NormalHypothesisException {

        return reference.getSideMeanTestStatistic(bToTheLeft, dMean, dMeanSample, dSDSample, iSampleSize);
    }

    public double getSideMeanCriticalValue(boolean bToTheLeft, double dMean,
                                           double dMeanSample, double dSDSample, int iSampleSize,
                                           double dSignificance)
            throws NormalHypothesisException {

        return reference.getSideMeanCriticalValue(bToTheLeft, dMean, dMeanSample, dSDSample, iSampleSize, dSignificance);
    }

    /**
     * One-sided two-mean test; the result accepts equality with the critical value.
     */
    public boolean sideMeansDifference(boolean bToTheLeft, double dMean1, double dMean2,
                                       double dDifference, double dSD1, double dSD2,
                                       int iSampleSize1, int iSampleSize2, double dSignificance)
            throws NormalHypothesisException {

        return reference.sideMeansDifference(bToTheLeft, dMean1, dMean2,
                dDifference, dSD1, dSD2,
                iSampleSize1, iSampleSize2, dSignificance);
    }

    public double getSideMeansDifferenceTestStatistic(boolean bToTheLeft, double dMean1, double dMean2,
                                                      double dDifference, double dSD1, double dSD2,
                                                      int iSampleSize1, int iSampleSize2)
            throws NormalHypothesisException {

        return reference.getSideMeansDifferenceTestStatistic(bToTheLeft, dMean1, dMean2,
                dDifference, dSD1, dSD2,
                iSampleSize1, iSampleSize2);
    }

    public double getSideMeansDifferenceCriticalValue(boolean bToTheLeft, double dMean1, double dMean2,
                                                      double dDifference, double dSD1, double dSD2,
                                                      int iSampleSize1, int iSampleSize2, double dSignificance)
            throws NormalHypothesisException {

        return reference.getSideMeansDifferenceCriticalValue(bToTheLeft, dMean1, dMean2,
                dDifference, dSD1, dSD2,
                iSampleSize1, iSampleSize2, dSignificance);
    }

    /**
     * One-sided single-percentage test on the 0 to 100 scale.
     */
    public boolean sidePercentage(boolean bToTheLeft, double dPercentage, double dPercentageSample,
                                  int iSampleSize, double dSignificance)
            throws NormalHypothesisException {

        return reference.sidePercentage(bToTheLeft, dPercentage, dPercentageSample, iSampleSize, dSignificance);
    }

    public double getSidePercentageTestStatistic(boolean bToTheLeft, double dPercentage, double dPercentageSample,
                                                 int iSampleSize)
            throws NormalHypothesisException {

        return reference.getSidePercentageTestStatistic(bToTheLeft, dPercentage, dPercentageSample, iSampleSize);
    }

    public double getSidePercentageCriticalValue(boolean bToTheLeft, double dPercentage, double dPercentageSample,
                                                 int iSampleSize, double dSignificance)
            throws NormalHypothesisException {

        return reference.getSidePercentageCriticalValue(bToTheLeft, dPercentage, dPercentageSample, iSampleSize, dSignificance);
    }

    /**
     * Two-sided test of p1 - p2 against dDifference with an unpooled standard error.
     */
    public boolean percentageDifference(double dPercentage1, double dPercentage2,
                                        double dDifference,
                                        int iSampleSize1, int iSampleSize2, double dSignificance)
            throws NormalHypothesisException {
        return reference.percentageDifference(dPercentage1, dPercentage2, dDifference, iSampleSize1, iSampleSize2, dSignificance);
    }

    public double getPercentageDifferenceTestStatistic(double dPercentage1, double dPercentage2,
                                                       double dDifference,
                                                       int iSampleSize1, int iSampleSize2)
            throws NormalHypothesisException {

        return reference.getPercentageDifferenceTestStatistic(dPercentage1, dPercentage2,
                dDifference, iSampleSize1, iSampleSize2);
    }

    public double getPercentageDifferenceCriticalValue(double dPercentage1, double dPercentage2,
                                                       double dDifference,
                                                       int iSampleSize1, int iSampleSize2, double dSignificance)
            throws NormalHypothesisException {

        return reference.getPercentageDifferenceCriticalValue(dPercentage1, dPercentage2, dDifference, iSampleSize1, iSampleSize2, dSignificance);
    }

    /**
     * One-sided counterpart of percentageDifference.
     */
    public boolean sidePercentageDifference(boolean bToTheLeft, double dPercentage1, double dPercentage2,
                                            double dDifference,
                                            int iSampleSize1, int iSampleSize2, double dSignificance)
            throws NormalHypothesisException {

        return reference.sidePercentageDifference(bToTheLeft, dPercentage1, dPercentage2, dDifference, iSampleSize1, iSampleSize2, dSignificance);
    }


    /**
     * Returns the statistic alone; the nested call uses a fixed significance.
     */
    public double getSidePercentageDifferenceTestStatistic(boolean bToTheLeft, double dPercentage1, double dPercentage2,
                                                           double dDifference,
                                                           int iSampleSize1, int iSampleSize2)
            throws NormalHypothesisException {

        return reference.getSidePercentageDifferenceTestStatistic(bToTheLeft, dPercentage1, dPercentage2,
                dDifference, iSampleSize1, iSampleSize2);
    }

    /**
     * Returns the direction-dependent critical value computed for dSignificance.
     */
    public double getSidePercentageDifferenceCriticalValue(boolean bToTheLeft, double dPercentage1, double dPercentage2,
                                                           double dDifference,
                                                           int iSampleSize1, int iSampleSize2, double dSignificance)
            throws NormalHypothesisException {

        return reference.getSidePercentageDifferenceCriticalValue(bToTheLeft, dPercentage1, dPercentage2, dDifference, iSampleSize1, iSampleSize2, dSignificance);
    }
}
