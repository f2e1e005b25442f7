package syvodex.lib.statistics.hypothesis;

import java.io.Serializable;

/**
 * Public facade that forwards every call to a private nested implementation object created in the
 * constructor, so the facade itself holds no state beyond that reference.
 */
public class StudentConfidence implements Serializable
{
    /**
     * The instance of StudentConfidenceImplementation that the class will use to do its work
     */
    private StudentConfidenceImplementation reference = null;

    /**
     * Constructor
     */
    public StudentConfidence()
    {
        // The reference is assigned here and never reassigned, so every method below can call
        // through it without a null check.
        this.reference = new StudentConfidenceImplementation();
    }

    /**
     * Returns the confidence interval for the mean parameter of a Student distribution, with the given significance
     * level and other given facts obtained from the sample.
     *
     * @param size             the size of the sample, a positive integer
     * @param mean             the mean of the sample
     * @param sampleDeviation  the standard deviation of the sample, a positive number
     * @param significanceLevel the significance level, a positive number smaller than 100
     * @return the confidence interval, as a double array with two entries: the inferior limit and superior limit
     * @exception StudentConfidenceException In case the significance level is not correct
     */
    public double[] meanConfidence(int size, double mean, double sampleDeviation, double significanceLevel) throws StudentConfidenceException
    {
        // Delegates unchanged; validation and the exception for a bad level or size come from the
        // implementation.
        return this.reference.meanConfidence(size, mean, sampleDeviation, significanceLevel);
    }

    /**
     * Returns the confidence interval for the difference of two means, with the given significance level and other
     * facts obtained from the two normal samples.
     *
     * @param size1             the size of the first sample, a positive integer
     * @param size2             the size of the second sample, a positive integer
     * @param mean1             the mean of the first sample, a number
     * @param mean2             the mean of the second sample, a number
     * @param sampleDeviation1  the standard deviation of the first sample, a positive number
     * @param sampleDeviation2  the standard deviation of the second sample, a positive number
     * @param significanceLevel the significance level, a positive number smaller than 100
     * @return the confidence interval, as a double array with two entries: the inferior limit and the superior limit
     * @exception StudentConfidenceException In case the significance level is not correct
     */
    public double[] meansDifference(int size1, int size2, double mean1, double mean2, double sampleDeviation1, double sampleDeviation2, double significanceLevel) throws StudentConfidenceException
    {
        // Delegates unchanged; both sizes and the level are validated in the implementation before
        // any distribution is built.
        return this.reference.meansDifference(size1, size2, mean1, mean2, sampleDeviation1, sampleDeviation2, significanceLevel);
    }

    /**
     * Returns the standard error of the mean of the sample
     *
     * @param sampleDeviation the standard deviation of the sample, a positive number
     * @param size the size of the sample, a positive integer
     * @return the standard error
     */
    public double standardErrorMean(double sampleDeviation, int size) throws NormalConfidenceException
    {
        // Throws NormalConfidenceException rather than StudentConfidenceException, because the
        // implementation reports size and deviation errors with that type.
        return this.reference.standardErrorMean(sampleDeviation, size);
    }

    /**
     * Returns the standard error of the difference of the means of the two samples
     *
     * @param sampleDeviation1 the standard deviation of the first sample, a positive number
     * @param size1  the size of the first sample, a positive integer
     * @param sampleDeviation2 the standard deviation of the second sample, a positive number
     * @param size2  the size of the second sample, a positive integer
     * @return the standard error
     */
    public double standardErrorMean(double sampleDeviation1, int size1, double sampleDeviation2, int size2) throws NormalConfidenceException
    {
        // Overload for two samples; also throws NormalConfidenceException on a non-positive size
        // or a negative deviation.
        return this.reference.standardErrorMean(sampleDeviation1, size1, sampleDeviation2, size2);
    }

    /**
     * Returns the confidence interval for the right mean parameter of a Student distribution, with the given significance
     * level and other given facts obtained from the sample.
     *
     * @param size 		 the size of the sample, a positive integer
     * @param mean		 the mean of the sample
     * @param sampleDeviation 	 the standard deviation of the sample, a positive number
     * @param significanceLevel the significance level: a positive number smaller than 100
     * @return the confidence interval, as a double array with two entries: the inferior limit and the superior limit
     * @exception StudentConfidenceException In case the significance level is not correct
     */
    public double[] sideMean(int size, double mean, double sampleDeviation, double significanceLevel) throws StudentConfidenceException
    {
        // The probability passed on is significanceLevel / 100 directly, not the two-sided (1 +
        // level/100) / 2 used by meanConfidence.
        return this.reference.sideMean(size, mean, sampleDeviation, significanceLevel);
    }

    /**
     * Returns the first entry (the mean minus the margin) of the confidence interval computed by sideMean,
     * with the given significance level and other given facts obtained from the sample.
     *
     * @param size 		 the size of the sample, a strictly positive integer
     * @param mean		 the mean of the sample
     * @param sampleDeviation 	 the standard deviation of the sample, a strictly positive number
     * @param significanceLevel the significance level: a strictly positive number smaller than 100
     * @return the first entry of the confidence interval
     * @exception StudentConfidenceException In case the significance level is not correct
     */
    public double sideMeanUp(int size, double mean, double sampleDeviation, double significanceLevel) throws StudentConfidenceException
    {
        // Returns entry 0 of the sideMean interval, the lower limit.
        return this.reference.sideMeanUp(size, mean, sampleDeviation, significanceLevel);
    }

    /**
     * Returns the second entry (the mean plus the margin) of the confidence interval computed by sideMean,
     * with the given significance level and other given facts obtained from the sample.
     *
     * @param size 		 the size of the sample, a strictly positive integer
     * @param mean		 the mean of the sample
     * @param sampleDeviation 	 the standard deviation of the sample, a strictly positive number
     * @param significanceLevel the significance level: a strictly positive number smaller than 100
     * @return the second entry of the confidence interval
     * @exception StudentConfidenceException In case the significance level is not correct
     */
    public double sideMeanDown(int size, double mean, double sampleDeviation, double significanceLevel) throws StudentConfidenceException
    {
        // Returns entry 1 of the sideMean interval, the upper limit.
        return this.reference.sideMeanDown(size, mean, sampleDeviation, significanceLevel);
    }


    /**
     * The implementation class for the confidence intervals of the Student distribution
     */
    private static class StudentConfidenceImplementation implements Serializable
    {
        /**
         * Returns the confidence interval for the mean parameter of a Student distribution, with the given significance
         * level and other given facts obtained from the sample.
         *
         * @param size              the size of the sample, a positive integer
         * @param mean              the mean of the sample
         * @param sampleDeviation   the standard deviation of the sample, a positive number
         * @param significanceLevel the significance level, a positive number smaller than 100
         * @return the confidence interval, as a double array with two entries: the inferior limit and superior limit
         * @exception StudentConfidenceException In case the significance level is not correct
         */
        public double[] meanConfidence(int size, double mean, double sampleDeviation, double significanceLevel) throws StudentConfidenceException
        {
            // Accepts 0 and 100 inclusive; at 100 the probability passed to tInverse is 1.
            if((significanceLevel < 0) || (significanceLevel > 100))
                throw new StudentConfidenceException("The significance level must be a positive number smaller than 100");

            // A size of 1 passes this check but gives zero degrees of freedom to StudentD.
            if(size <= 0)
                throw new StudentConfidenceException("The sample size must be a positive number");

            // Degrees of freedom are size - 1; for size 10 that is 9.
            StudentD student = new StudentD(size - 1);
            double t;
            try
            {
                // Two-sided quantile: a level of 95 gives (1 + 0.95) / 2 = 0.975, leaving 2.5% in
                // each tail.
                t = student.tInverse((1 + (significanceLevel / 100)) / 2);
            }
            catch(Exception e)
            {
                // Any failure inside the distribution is rewrapped, keeping only its toString text
                // as the message.
                throw new StudentConfidenceException(e);
            }
            double[] confidence = new double[2];
            // Half-width is t * s / sqrt(n); with t about 2.262, s = 3, n = 9 this is about 2.262,
            // so the interval is mean ± 2.262.
            confidence[0] = mean - (t * sampleDeviation) / Math.sqrt(size);
            confidence[1] = mean + (t * sampleDeviation) / Math.sqrt(size);
            return confidence;
        }

        /**
         * Returns the confidence interval for the difference of two means, with the given significance level and other
         * facts obtained from the two normal samples.
         *
         * @param size1             the size of the first sample, a positive integer
         * @param size2             the size of the second sample, a positive integer
         * @param mean1             the mean of the first sample, a number
         * @param mean2             the mean of the second sample, a number
         * @param sampleDeviation1  the standard deviation of the first sample, a positive number
         * @param sampleDeviation2  the standard deviation of the second sample, a positive number
         * @param significanceLevel the significance level, a positive number smaller than 100
         * @return the confidence interval, as a double array with two entries: the inferior limit and the superior limit
         * @exception StudentConfidenceException In case the significance level is not correct
         */
        public double[] meansDifference(int size1, int size2, double mean1, double mean2, double sampleDeviation1, double sampleDeviation2, double significanceLevel) throws StudentConfidenceException
        {
            if((significanceLevel < 0) || (significanceLevel > 100))
                throw new StudentConfidenceException("The significance level must be a positive number smaller than 100");

            if((size1 <= 0) || (size2 <= 0))
                throw new StudentConfidenceException("The sample size must be a positive number");

            double[] confidence = new double[2];
            // Pooled degrees of freedom are size1 + size2 - 2, e.g. 10 and 12 give 20.
            StudentD student = new StudentD(size1 + size2 - 2);
            double t;
            // Unlike meanConfidence, this call is not wrapped in a try, so it is not converted to
            // StudentConfidenceException here.
            t = student.tInverse((1 + (significanceLevel / 100)) / 2);
            // Pooled variance weights each sample variance by its own degrees of freedom: sizes 5
            // and 7 with deviations 2 and 3 give (4*4 + 6*9) / 10 = 7.
            double variancePooled = ((((size1 - 1) * sampleDeviation1 * sampleDeviation1) + ((size2 - 1) * sampleDeviation2 * sampleDeviation2)) / ((size1 + size2) - 2));
            // 1.0 keeps 1/size from being integer division, which would give 0 for any size above 1.
            double standardErrorPooled = Math.sqrt(variancePooled * (1.0 / size1 + 1.0 / size2));
            confidence[0] = mean1 - mean2 - t * standardErrorPooled;
            confidence[1] = mean1 - mean2 + t * standardErrorPooled;

            return confidence;
        }

        /**
         * Returns the standard error of the mean of the sample
         *
         * @param sampleDeviation the standard deviation of the sample, a positive number
         * @param size the size of the sample, a positive integer
         * @return the standard error
         */
        public double standardErrorMean(double sampleDeviation, int size) throws NormalConfidenceException
        {
            // Equivalent to size <= 0; rejects 0 so the division below never divides by sqrt(0).
            if(size < 0 || size == 0)
                throw new NormalConfidenceException("The size of the sample most be a strictly positive integer.");

            // A deviation of exactly 0 is allowed and gives a standard error of 0.
            if(sampleDeviation < 0)
                throw new NormalConfidenceException("The standard deviation of the sample must be a positive number.");

            // Deviation 6 with size 9 gives 6 / 3 = 2.
            return sampleDeviation / Math.sqrt(size);
        }

        /**
         * Returns the standard error of the difference of the means of the two samples
         *
         * @param sampleDeviation1 the standard deviation of the first sample, a positive number
         * @param size1  the size of the first sample, a positive integer
         * @param sampleDeviation2 the standard deviation of the second sample, a positive number
         * @param size2  the size of the second sample, a positive integer
         * @return the standard error
         */
        public double standardErrorMean(double sampleDeviation1, int size1, double sampleDeviation2, int size2) throws NormalConfidenceException
        {
            if(size1 < 0 || size2 < 0 || size1 == 0 || size2 == 0)
                throw new NormalConfidenceException("The size of both samples must be a strictly positive integer.");

            if(sampleDeviation1 < 0 || sampleDeviation2 < 0)
                throw new NormalConfidenceException("The standard deviation of both the samples must be a positive number.");

            // Unpooled error sqrt(s1²/n1 + s2²/n2): deviations 3 and 4 with sizes 9 and 16 give
            // sqrt(1 + 1) ≈ 1.414.
            return Math.sqrt(Math.pow(sampleDeviation1, 2) / size1 + Math.pow(sampleDeviation2, 2) / size2);
        }

        /**
         * Returns the confidence interval for the right mean parameter of a Student distribution, with the given significance
         * level and other given facts obtained from the sample.
         *
         * @param size 		 the size of the sample, a positive integer
         * @param mean		 the mean of the sample
         * @param sampleDeviation 	 the standard deviation of the sample, a positive number
         * @param significanceLevel the significance level: a positive number smaller than 100
         * @return the confidence interval, as a double array with two entries: the inferior limit and the superior limit
         * @exception StudentConfidenceException In case the significance level is not correct
         */
        public double[] sideMean(int size, double mean, double sampleDeviation, double significanceLevel) throws StudentConfidenceException
        {
            if((significanceLevel < 0) || (significanceLevel > 100))
                throw new StudentConfidenceException("The significance level must be a positive number smaller than 100");

            if(size <= 0)
                throw new StudentConfidenceException("The sample size must be a positive number");

            double[] confidence = new double[2];
            StudentD student = new StudentD(size - 1);
            double t;
            try
            {
                // One-sided quantile: a level of 95 passes 0.95 straight to tInverse.
                t = student.tInverse(significanceLevel / 100);
            }
            catch(Exception e)
            {
                throw new StudentConfidenceException(e);
            }
            // The same t is applied on both sides, so the interval is symmetric about the mean.
            confidence[0] = mean - (t * sampleDeviation) / Math.sqrt(size);
            confidence[1] = mean + (t * sampleDeviation) / Math.sqrt(size);
            return confidence;
        }

        /**
         * Returns the first entry (the mean minus the margin) of the confidence interval computed by sideMean,
         * with the given significance level and other given facts obtained from the sample.
         *
         * @param size 		 the size of the sample, a strictly positive integer
         * @param mean		 the mean of the sample
         * @param sampleDeviation 	 the standard deviation of the sample, a strictly positive number
         * @param significanceLevel the significance level: a strictly positive number smaller than 100
         * @return the first entry of the confidence interval
         * @exception StudentConfidenceException In case the significance level is not correct
         */
        public double sideMeanUp(int size, double mean, double sampleDeviation, double significanceLevel) throws StudentConfidenceException
        {
            // Validation and exceptions come from sideMean.
            double[] confidence = this.sideMean(size, mean, sampleDeviation, significanceLevel);
            return confidence[0];
        }

        /**
         * Returns the second entry (the mean plus the margin) of the confidence interval computed by sideMean,
         * with the given significance level and other given facts obtained from the sample.
         *
         * @param size 		 the size of the sample, a strictly positive integer
         * @param mean		 the mean of the sample
         * @param sampleDeviation 	 the standard deviation of the sample, a strictly positive number
         * @param significanceLevel the significance level: a strictly positive number smaller than 100
         * @return the second entry of the confidence interval
         * @exception StudentConfidenceException In case the significance level is not correct
         */
        public double sideMeanDown(int size, double mean, double sampleDeviation, double significanceLevel) throws StudentConfidenceException
        {
            // Same as sideMeanUp, but returns the upper limit.
            double[] confidence = this.sideMean(size, mean, sampleDeviation, significanceLevel);
            return confidence[1];
        }
    }
}
