package syvodex.lib.statistics.hypothesis;

import java.io.Serializable;

/**
 * Public facade that forwards every test to a private nested implementation created in the
 * constructor.
 */
public class StudentHypothesis implements Serializable
{
    /**
     * The instance of StudentHypothesisImplementation that the class will use to do its work
     */
    private StudentHypothesisImplementation reference = null;

    /**
     * Constructor
     */
    public StudentHypothesis()
    {
        // Assigned once and never reassigned, so the delegating methods need no null check.
        this.reference = new StudentHypothesisImplementation();
    }

    /**
     * Tests the hypothesis that the difference of two means is equal to a certain value, with the given significance
     * level and other facts obtained from the two samples. To accept or reject the hypothesis use Student's
     * distribution in a bilateral test of hypothesis.
     *
     * @param mean1             the mean of the first sample
     * @param mean2             the mean of the second sample
     * @param hypMeanDiff       the hypothesized difference between the two means
     * @param sampleDeviation1  the standard deviation of the first sample, a strictly positive number
     * @param sampleDeviation2  the standard deviation of the second sample, a strictly positive number
     * @param size1             the size of the first sample, a positive integer
     * @param size2             the size of the second sample, a positive integer
     * @param significanceLevel the significance level: a positive number smaller than 100
     * @return a boolean value: true if the hypothesis is accepted, false if it is rejected
     * @exception StudentHypothesisException - In case the significance level is incorrect
     */
    public boolean meansDifference(double mean1, double mean2, double hypMeanDiff, double sampleDeviation1, double sampleDeviation2, int size1, int size2, double significanceLevel) throws StudentHypothesisException
    {
        // Parameter order differs from StudentConfidence.meansDifference: means first, then
        // deviations, then sizes.
        return this.reference.meansDifference(mean1, mean2, hypMeanDiff, sampleDeviation1, sampleDeviation2, size1, size2, significanceLevel);
    }

    /**
     * Tests the hypothesis that the mean of a sample is equal to a given number. The test is based on the comparison
     * of the confidence interval by means of a bilateral test for Student distribution.
     *
     * @param sampleMean        the mean of the given sample and therefore approximately the mean of the unknown population
     * @param hypMean           the mean of the unknown population
     * @param sampleDeviation   the standard deviation of the sample, a positive number
     * @param size              the sample size
     * @param significanceLevel the significance level used to construct the confidence interval, a positive number smaller than 100
     * @return a boolean value indicating the result of the test: true if the hypothesis is accepted, false if it is rejected
     * @exception StudentHypothesisException In case the significance level is not correct
     */
    public boolean meanTest(double sampleMean, double hypMean, double sampleDeviation, int size, double significanceLevel) throws StudentHypothesisException
    {
        return this.reference.meanTest(sampleMean, hypMean, sampleDeviation, size, significanceLevel);
    }

    /**
     * Tests the hypothesis that the percentage of success of a sample is equal to a certain number. To accept or
     *  reject the hypothesis, use the Student's distribution in a bilateral test of hypothesis.
     *
     * @param totalSize   the size of the sample; a number greater than 30
     * @param percentage  the percentage of success, a percent number from 0 to 100
     * @param hypPercentage the hypothesized percentage of success, a percent number from 0 to 100
     * @return a boolean value indicating the result of the test: true if the hypothesis is accepted, false if it is rejected
     */
    public boolean percentageTest(double hypPercentage, double percentage, int totalSize, double significanceLevel) throws StudentHypothesisException
    {
        // Note the argument order: hypothesised percentage first, then the observed one.
        return this.reference.percentageTest(hypPercentage, percentage, totalSize, significanceLevel);
    }

    /**
     * Tests the hypothesis that the mean of a sample is equal to another number. To accept or reject the hypothesis
     * use the Student's distribution in a unilateral test of hypothesis.
     *
     * @param greater           true if the test is unilateral to the right, false if the test is unilateral to the left
     * @param hypMean           the hypothesized mean
     * @param sampleMean        the real mean of the sample, a number
     * @param sampleDeviation   the standard deviation of the sample, a positive number
     * @param size              the size of the sample, a positive integer
     * @param significanceLevel the level of significance of the hypothesis, a positive number from 0 to 100
     * @return a boolean value indicating the result of the test: true if the hypothesis is accepted, false if it is rejected
     * @exception StudentHypothesisException In case the significance level is not correct
     */
    public boolean sideMean(boolean greater, double hypMean, double sampleMean, double sampleDeviation, int size, double significanceLevel) throws StudentHypothesisException
    {
        // Returns the implementation's decision unchanged.
        return this.reference.sideMean(greater, hypMean, sampleMean, sampleDeviation, size, significanceLevel);
    }

    /**
     * Tests the hypothesis that the difference of two means is equal to a certain value, with the given significance
     * level and other facts obtained from the two samples. To accept or reject the hypothesis use Student's distribution
     * in a unilateral test of hypothesis.
     *
     * @param greater           true if the test is to the right, false if the test is to the left
     * @param mean1             the mean of the first sample, a number
     * @param mean2             the mean of the second sample, a number
     * @param hypMeanDiff       the hypothesized difference of the means, a number
     * @param sampleDeviation1  the standard deviation of the first sample, a strictly positive number
     * @param sampleDeviation2  the standard deviation of the second sample, a strictly positive number
     * @param size1             the size of the first sample, a positive integer
     * @param size2             the size of the second sample, a positive integer
     * @param significanceLevel the level of significance of the difference of the means, a positive number from 0 to 100
     * @return boolean is true if the hypothesis is accepted, false if it is rejected
     * @exception StudentHypothesisException In case the significance level is not correct
     */
    public boolean sideMeansDifference(boolean greater, double mean1, double mean2, double hypMeanDiff, double sampleDeviation1, double sampleDeviation2, int size1, int size2, double significanceLevel) throws StudentHypothesisException
    {
        // Returns the implementation's decision unchanged.
        return this.reference.sideMeansDifference(greater, mean1, mean2, hypMeanDiff, sampleDeviation1, sampleDeviation2, size1, size2, significanceLevel);
    }

    /**
     * Tests the hypothesis that if the percentage of success of a sample is equal to another number. To accept or
     * reject the hypothesis, use the Student's distribution in a unilateral test of hypothesis.
     *
     * @param greater               true if the test is to the right, false if the test is to the left
     * @param totalSize             the number of people in the sample, an integer greater than 30
     * @param percentage            the percentage of success observed in the sample to be tested, a percent number from 0 to 100
     * @param hypPercentage the hypothesized percentage of success, a percent number from 0 to 100
     * @param significanceLevel     the significance level, a percent number from 0 to 100
     * @return boolean value indicating the result of the test: true if the hypothesis is accepted, false if it is rejected
     * @exception StudentHypothesisException In case the significance level is not correct
     */
    public boolean sidePercentage(boolean greater, double hypPercentage, double percentage, int totalSize, double significanceLevel) throws StudentHypothesisException
    {
        // Returns the implementation's decision unchanged.
        return this.reference.sidePercentage(greater, hypPercentage, percentage, totalSize, significanceLevel);
    }

    /**
     * The implementation class for the hypothesis tests of the Student distribution.
     */
    private static class StudentHypothesisImplementation implements Serializable
    {
        /**
         * Tests the hypothesis that the difference of two means is equal to a certain value, with the given significance
         * level and other facts obtained from the two samples. To accept or reject the hypothesis use Student's
         * distribution in a bilateral test of hypothesis.
         *
         * @param mean1             the mean of the first sample
         * @param mean2             the mean of the second sample
         * @param hypMeanDiff       the hypothesized difference between the two means
         * @param sampleDeviation1  the standard deviation of the first sample, a strictly positive number
         * @param sampleDeviation2  the standard deviation of the second sample, a strictly positive number
         * @param size1             the size of the first sample, a positive integer
         * @param size2             the size of the second sample, a positive integer
         * @param significanceLevel the significance level: a positive number smaller than 100
         * @return a boolean value: true if the hypothesis is accepted, false if it is rejected
         * @exception StudentHypothesisException In case the significance level is incorrect
         */
        public boolean meansDifference(double mean1, double mean2, double hypMeanDiff, double sampleDeviation1, double sampleDeviation2, int size1, int size2, double significanceLevel) throws StudentHypothesisException
        {
            if((size1 <= 0) || (size2 <= 0))
                throw new StudentHypothesisException("The sample size must be a positive number");
            if((sampleDeviation1 < 0) || (sampleDeviation2 < 0))
                throw new StudentHypothesisException("The standard deviation must be a positive number");
            if((significanceLevel < 0) || (significanceLevel > 100))
                throw new StudentHypothesisException("The significance level must be a positive number smaller than 100");

            // Degrees of freedom are size1 + size2 - 2, matching the pooled variance below.
            StudentD student = new StudentD(size1 + size2 - 2);
            // Two-sided, as in meanTest: a level of 5 gives (1 + 0.95) / 2 = 0.975.
            double t = student.tInverse((1 + (((100 - significanceLevel) / 100))) / 2);
            // Pooled t statistic, (difference - hypothesis) / (pooled s·√(1/n1 + 1/n2)); a zero
            // pooled deviation divides by zero and yields an infinite or NaN value.
            double estadist = (mean1 - mean2 - hypMeanDiff) / (Math.sqrt((((size1 - 1) * sampleDeviation1 * sampleDeviation1) + ((size2 - 1) * sampleDeviation2 * sampleDeviation2)) / (size1 + size2 - 2)) * Math.sqrt(1.0 / size1 + 1.0 / size2));
            // Acceptance includes both boundaries -t and t.
            if((-t <= estadist) && (t >= estadist))
                return true;

            return false;
        }

        /**
         * Tests the hypothesis that the mean of a sample is equal to a given number. The test is based on the comparison
         * of the confidence interval by means of a bilateral test for Student distribution.
         *
         * @param sampleMean        the mean of the given sample and therefore approximately the mean of the unknown population
         * @param hypMean           the mean of the unknown population
         * @param sampleDeviation   the standard deviation of the sample, a positive number
         * @param size              the sample size
         * @param significanceLevel the significance level used to construct the confidence interval, a positive number smaller than 100
         * @return a boolean value indicating the result of the test: true if the hypothesis is accepted, false if it is rejected
         * @exception StudentHypothesisException In case the significance level is not correct
         */
        public boolean meanTest(double sampleMean, double hypMean, double sampleDeviation, int size, double significanceLevel) throws StudentHypothesisException
        {
            if((significanceLevel < 0) || (significanceLevel > 100))
                throw new StudentHypothesisException("The significance level must be a positive number smaller than 100");
            if(sampleDeviation < 0)
                throw new StudentHypothesisException("The standard deviation must be a positive number");
            if(size <= 0)
                throw new StudentHypothesisException("The sample size must be a positive number");

            StudentD student = new StudentD(size - 1);
            // Here the argument is the level's complement: a level of 5 gives (1 + 0.95) / 2 =
            // 0.975.
            double t = student.tInverse((1 + (((100 - significanceLevel) / 100))) / 2);
            double estadist = (sampleMean - hypMean) / (sampleDeviation / Math.sqrt(size));
            // Strict inequalities: a statistic exactly at ±t is rejected, unlike meansDifference.
            boolean accepted = (estadist > -t && estadist < t);
            return accepted;
        }

        /**
         * Tests the hypothesis that the percentage of success of a sample is equal to a certain number. To accept or
         *  reject the hypothesis, use the Student's distribution in a bilateral test of hypothesis.
         *
         * @param totalSize   the size of the sample; a number greater than 30
         * @param percentage  the percentage of success, a percent number from 0 to 100
         * @param hypPercentage the hypothesized percentage of success, a percent number from 0 to 100
         * @return a boolean value indicating the result of the test: true if the hypothesis is accepted, false if it is rejected
         */
        public boolean percentageTest(double hypPercentage, double percentage, int totalSize, double significanceLevel) throws StudentHypothesisException
        {
            if(totalSize <= 0)
                throw new StudentHypothesisException("The sample size must be a positive number");
            if((significanceLevel < 0) || (significanceLevel > 100))
                throw new StudentHypothesisException("The significance level must be a positive number smaller than 100");

            StudentD student = new StudentD(totalSize - 1);
            double t = student.tInverse((1 + (((100 - significanceLevel) / 100))) / 2);
            // The standard error uses the hypothesised percentage: 50% with n = 100 gives
            // sqrt(2500/100) = 5, so 60% observed gives a statistic of 2.
            double estadist = (percentage - hypPercentage) / Math.sqrt((hypPercentage * (100 - hypPercentage)) / totalSize);
            boolean accepted = (estadist > -t && estadist < t);
            return accepted;
        }

        /**
         * Tests the hypothesis that the difference of two means is equal to a certain value, with the given significance
         * level and other facts obtained from the two samples. To accept or reject the hypothesis use Student's distribution
         * in a unilateral test of hypothesis.
         *
         * @param greater           true if the test is to the right, false if the test is to the left
         * @param mean1             the mean of the first sample, a number
         * @param mean2             the mean of the second sample, a number
         * @param hypMeanDiff       the hypothesized difference of the means, a number
         * @param sampleDeviation1  the standard deviation of the first sample, a strictly positive number
         * @param sampleDeviation2  the standard deviation of the second sample, a strictly positive number
         * @param size1             the size of the first sample, a positive integer
         * @param size2             the size of the second sample, a positive integer
         * @param significanceLevel the level of significance of the difference of the means, a positive number from 0 to 100
         * @return boolean is true if the hypothesis is accepted, false if it is rejected
         * @exception StudentHypothesisException In case the significance level is not correct
         */
        public boolean sideMeansDifference(boolean greater, double mean1, double mean2, double hypMeanDiff, double sampleDeviation1, double sampleDeviation2, int size1, int size2, double significanceLevel) throws StudentHypothesisException
        {
            if((size1 <= 0) || (size2 <= 0))
                throw new StudentHypothesisException("The sample size must be a positive number");
            if((sampleDeviation1 < 0) || (sampleDeviation2 < 0))
                throw new StudentHypothesisException("The standard deviation must be a positive number");
            if((significanceLevel < 0) || (significanceLevel > 100))
                throw new StudentHypothesisException("The significance level must be a positive number smaller than 100");

            // Degrees of freedom are pooled, but the statistic below uses unpooled variances.
            StudentD student = new StudentD(size1 + size2 - 2);
            double t;
            // Right test: the critical value is +t, and the hypothesis is accepted when the
            // statistic is at least t.
            if(greater)
                t = student.tInverse(significanceLevel / 100);
            else
                t = -student.tInverse(significanceLevel / 100);
            // Unpooled error sqrt(s1²/n1 + s2²/n2), the same form as
            // StudentConfidence.standardErrorMean.
            double estadist = (mean1 - mean2 - hypMeanDiff) / (Math.sqrt((sampleDeviation1 * sampleDeviation1) / size1 + (sampleDeviation2 * sampleDeviation2) / size2));
            if(greater)
            {
                if(t <= estadist)
                    return true;

                return false;
            }
            else
            {
                if(t >= estadist)
                    return true;

                return false;
            }
        }

        /**
         * Tests the hypothesis that the mean of a sample is equal to another number. To accept or reject the hypothesis
         * use the Student's distribution in a unilateral test of hypothesis.
         *
         * @param greater           true if the test is unilateral to the right, false if the test is unilateral to the left
         * @param hypMean         the hypothesized mean
         * @param sampleMean        the real mean of the sample, a number
         * @param sampleDeviation   the standard deviation of the sample, a positive number
         * @param size              the size of the sample, a positive integer
         * @param significanceLevel the level of significance of the hypothesis, a positive number from 0 to 100
         * @return a boolean value indicating the result of the test: true if the hypothesis is accepted, false if it is rejected
         * @exception StudentHypothesisException In case the significance level is not correct
         */
        public boolean sideMean(boolean greater, double hypMean, double sampleMean, double sampleDeviation, int size, double significanceLevel) throws StudentHypothesisException
        {
            if(size <= 0)
                throw new StudentHypothesisException("The sample size must be a positive number");
            if(sampleDeviation < 0)
                throw new StudentHypothesisException("The standard deviation must be a positive number");
            if((significanceLevel < 0) || (significanceLevel > 100))
                throw new StudentHypothesisException("The significance level must be a positive number smaller than 100");

            // Size 1 passes validation but yields zero degrees of freedom.
            StudentD student = new StudentD(size - 1);
            double t;
            if(greater)
                t = student.tInverse(significanceLevel / 100);
            else
                t = -student.tInverse(significanceLevel / 100);
            // Deviation 0 passes validation and makes the statistic infinite or NaN.
            double estadist = (sampleMean - hypMean) / (sampleDeviation / Math.sqrt(size));
            if(greater)
            {
                if(t <= estadist)
                    return true;

                return false;
            }
            else
            {
                if(t >= estadist)
                    return true;

                return false;
            }
        }

        /**
         * Tests the hypothesis that if the percentage of success of a sample is equal to another number. To accept or
         * reject the hypothesis, use the Student's distribution in a unilateral test of hypothesis.
         *
         * @param greater               true if the test is to the right, false if the test is to the left
         * @param totalSize             the number of people in the sample, an integer greater than 30
         * @param percentage            the percentage of success observed in the sample to be tested, a percent number from 0 to 100
         * @param hypPercentage the hypothesized percentage of success, a percent number from 0 to 100
         * @param significanceLevel     the significance level, a percent number from 0 to 100
         * @return boolean value indicating the result of the test: true if the hypothesis is accepted, false if it is rejected
         * @exception StudentHypothesisException In case the significance level is not correct
         */
        public boolean sidePercentage(boolean greater, double hypPercentage, double percentage, int totalSize, double significanceLevel) throws StudentHypothesisException
        {
            if(totalSize <= 0)
                throw new StudentHypothesisException("The sample size must be a positive number");
            if((significanceLevel < 0) || (significanceLevel > 100))
                throw new StudentHypothesisException("The significance level must be a positive number smaller than 100");

            StudentD student = new StudentD(totalSize - 1);
            double t;
            if(greater)
                t = student.tInverse(significanceLevel / 100);
            else
                t = -student.tInverse(significanceLevel / 100);
            // hypPercentage of 0 or 100 makes the error zero, so the statistic is infinite or NaN.
            double estadist = (percentage - hypPercentage) / Math.sqrt((hypPercentage * (100 - hypPercentage)) / totalSize);
            if(greater)
            {
                if(t <= estadist)
                    return true;

                return false;
            }
            else
            {
                if(t >= estadist)
                    return true;

                return false;
            }
        }
    }
}
