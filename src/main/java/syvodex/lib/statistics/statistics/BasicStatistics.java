package syvodex.lib.statistics.statistics;

import java.io.Serializable;

/**
 * <b>BasicStatistics</b><FONT face="Helvetica, Arial, sans-serif" size="-1">is
 * a class designated to calculate the basic statistical measures for a
 * ungrouped data set.<br>
 * <i>In this class is used the [x<sub>1</sub>,x<sub>2</sub>,...
 * x<sub>n</sub>]</i> notation for a data set.</FONT>
 * <dl>
 * <dt><b>Example</b>
 * <dd><code><font size="-1">BasicStatistics st = new BasicStatistics();<br>
 * st.setDataSet(new double [] {1,3,4,5,8});<br>
 *      double mean = st.arithmeticMean();<br>
 *      double median = st.median();<br>
 *      double mode = st.mode();<br>
 *      ...<br>
 *  </font></code></dl>
 */
public class BasicStatistics implements Serializable
{
    //this class is a reference to the real BasicStatisticsImplementation object.
    private BasicStatisticsImplementation reference = null;

    /**
     * Constructor for the class BasicStatistics. By default set the data set to
     * undefined.
     */
    public BasicStatistics()
    {
        // The implementation starts with a null data set, so every statistic throws
        // StatisticsException until setDataSet is called.
        reference = new BasicStatisticsImplementation();
    }

    /**
     * Constructor. By default set the data set to the given array.
     */
    public BasicStatistics(double[] d)
    {
        // The array is kept as given, not copied, so later changes to its elements are seen by the
        // statistics.
        reference = new BasicStatisticsImplementation(d);
    }

    /**
     * Set the data set to the given array. For example: <b>setDataSet(new
     * double[]{12,53,87,12}) </b> means that the current data set will be { x
     * <sub>1</sub>=12, x <sub>2</sub>=53, x <sub>3</sub>=87, x <sub>4</sub>=12}
     *
     * @param aSet the array that contain the data set.
     */
    public void setDataSet(double[] aSet)
    {
        // Replacing the data set clears every cached result, including the sorted copy used by
        // median, percentile and iqRange.
        reference.setDataSet(aSet);
    }

    /**
     *Get the current data set. It means that getDatetSet return the array given 
     *at the last call of setDataSet method, or if the method hasn't called at
     *all, the return is null.
     *
     *@return a <code>double[]</code> with the current data set.
     */
    public double[] getDataSet()
    {
        // Returns the same array reference that was stored, or null if no data set was ever given.
        return reference.getDataSet();
    }

    /**
     * Get the arithmetic mean of the current data set. The arithmetic mean has
     * the following formula=(x<sub>1</sub> + x<sub>2</sub>+ ... +
     * x<sub>n</sub>)/n. If the data set is the default data set(unsetted)
     * method throw a <b>StatisticsException </b>. The results will be more
     * accurate if is used the <a href=#setDataSet>setDataSet</a> method before
     * calling method.
     *
     * @return the arithmetic mean.
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double arithmeticMean() throws StatisticsException
    {
        return reference.arithmeticMean();
    }

    /**
     * Find the median for the current data set. In an ordonate data set, the
     * median is the medium element if the number of elements is odd or the
     * average of two medium elements if the number of the elements is pair. For
     * example, given the data set={2,3,8,12,17,19,14} the median is 12 and for
     * the data set={3,8,11,13,18,19,24,61} the median will be=(13+18)/2=15.5.
     * The results will be more accurate if is used the <a
     * href=#setDataSet>setDataSet</a> method before calling method.
     *
     * @return the median of the data set.
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double median() throws StatisticsException
    {
        return reference.median();
    }

    /**
     * Find the modes for the current data set. An ungroup data set has one and
     * only one mode. The mode is the observation that occur most frequently in
     * the data set. If the data set is the default data set(unsetted) method
     * throw a <b>StatisticsException </b>. The results will be more accurate if
     * is used the <a href=#setDataSet>setDataSet</a> method before calling
     * method.
     *
     * @return the mode for the data set.
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double mode() throws StatisticsException
    {
        return reference.mode();
    }

    /**
     * Find the geometric mean of the values in a set of data. Given the data
     * set {x1 + x2+ ... + xn} geometric mean is calculated with the following
     * formula: <b><span class="math"> <var>g</var>=
     * (x<sub>1</sub> * x<sub>2</sub> * ... *x<sub>n</sub>)
     * <sup>1</sup>/<sub>n </sub></span></b> or <b><span class="math">
     * <var>g</var>= <span class="sqrt">(x<sub>1</sub> * x<sub>2</sub> * ... *
     * x<sub>n</sub>
     * )<SPAN class=radical-symbol>√</SPAN>̅</span></span></b> For
     * example: Given the data set {2,3,12,31}, the geometric mean will be
     * g=(2*3*12*31) <sup>1</sup>/<sub>4</sub> = 6.873..
     *
     * @return the geometric mean of the current data set.
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double geometricMean() throws StatisticsException
    {
        return reference.geometricMean();
    }

    /**
     * Find the weighted average of the values in a data set. It is necessary to
     * be known the weight of every value in the data set. The weight of a value
     * is defined as the importance of that value in order to calculate the
     * mean. The weighted average <b><span class="math"> <var>x</var><sub>w</sub>=[(x<sub>1</sub>
     * * <var>w</var><sub>1</sub> + x<sub>2</sub> * <var>w</var><sub>2</sub>+ ... +
     * x<sub>n</sub> * <var>w</var><sub>n</sub></span>]/n</b> is a case of
     * arithmetic mean when all the values has the same weight. For example,
     * given the data set {1,5,7} and the vector of the weights {5,3,4}, the
     * weighted average will be equal to (1*5 + 5*3 + 7*4) / 3 = 16
     *
     * @param weights a double[] vector with the weights. The dimension of the
     *        vector should be equal with the size of the data set.
     * @return the weighted average.
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double weightedAverage(double[] weights) throws StatisticsException
    {
        // The weights are indexed by the data set positions, so they must have at least as many
        // entries as the data set.
        return reference.weightedAverage(weights);
    }

    /**
     * Calculate the range for the current data set. The range is the distance
     * from the smallest value to the largest value. The range is <b>simple to
     * calculate</b> and it is a <b>good measure of the spread</b> if the data
     * set is not large. It is <b>not recommended</b> for large data sets
     * because of probably errors.
     *
     * @return the range of the data set.
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double range() throws StatisticsException
    {
        return reference.range();
    }

    /**
     * Calculate the interquartile range of the current data set. To calculate
     * the interquartile range, it is necessary to find <b>the Q1 quartile</b> -
     * the first quartile - a number that is greater than approximatively 25% of
     * the observations and smaller than 75% of the remaining values, and <b>the
     * Q3 quartile</b> - the third quartile - a number that is greater than
     * approximatively 75% of the observations and smaller than 25% of the other
     * values. <b>Obs:</b> Q2 quartile is the median. Interquartile range will
     * be IQ= Q3 - Q1. Remark: if Q1 < x1, we shall consider that the quartile
     * is x1. It is a <b>good measure for the spread</b> of a data set but it
     * does <b>not get information about the rest of the data or about the min
     * and max</b> of the values.
     *
     * @return the value of the interquartile range
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double iqRange() throws StatisticsException
    {
        return reference.iqRange();
    }

    /**
     * Calculate the mean deviation for the current data set. Let deviation =
     * |xi - xthe <i>mean</i>|. Mean deviation has the formula:
     * <b><span class="math"> <var>md</var> = (| x<sub>1</sub>
     * - x
     * <THE mean>| + | x<sub>2</sub> - x
     * <THE mean>| + ... +| x<sub>n</sub> - x
     * <THE mean>|)/n</span></b> It does not has the sign
     * (positiv or negative) like the simple deviation(an advantage for a
     * measure of spread because of only positiv values). Is a <b>good measure
     * of spread</b> of a data set but is <b> more complicated to calculate and
     * has a limited use in statistics</b>. Finally, for our example {2,3,4}
     * mean deviation is equal with (1 + 0 + 1)/3 = 2/3
     *
     * <dl>
     * <dt><b>Referance:</b>
     * <dd>Berenson, L.Mark & Levine, M. David. <i>Statistics for Management
     *  <br>
     * and Economics. Principles, Concepts and Applications</i>.Prentice Hall,
     * 1985,pages 95 - 96.
     * </dl>
     *
     * @return the mean deviation for the current data set.
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double meanDeviation() throws StatisticsException
    {
        return reference.meanDeviation();
    }

    /**
     * Calculate the sample variance for the current data set. Variance has the
     * formula
     * <P align=left>
     * </P>
     * <P align="left"><b><span class="math"> σ</span><sup>2</sup>=
     * [(x<sub>1</sub>-x
     * <THE mean>)<sup>2 </sup> + (x<sub>2</sub>-x
     * <THE mean>)<sup>2 </sup>
     * + ... + (x<sub>n</sub>-x
     * <THE mean>)<sup>2</sup>]/(n-1)</span></b> The results will be more
     * accurate if is used the <a href=#setDataSet>setDataSet</a> method before
     * calling method. Is <b>a good measure of spread</b> but it is <b>not used
     * to describe data</b> because the units are squared. For example, given
     * the data set {10,11,3}, <span class="math"> σ</span><sup>2</sup> =
     * [(10-8)<sup>2 </sup> +(11-8)<sup>2 </sup> +
     * (3-8)<sup>2</sup>]/2 = 38/2 = 19
     *
     * @return the sample variance.
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double sampleVariance() throws StatisticsException
    {
        return reference.sampleVariance();
    }

    /**
     * Calculate the sample standard deviation for the current data set. The
     * standard deviation is equal to the square root of the variance. The
     * results will be more accurate if is used the <a href=#setDataSet>setDataSet
     * </a> method before calling method. For example, given the data set
     * {10,11,3}, <span class="math"> σ</span> =
     * <span class="sqrt">[(10-8)<sup>2 </sup> +(11-8)<sup>2 </sup> +
     * (3-8)<sup>2</sup> ]/2 <SPAN class=radical-symbol>√
     * </SPAN>̅</span>= 4.3589...
     *
     * @return the value of sample standard deviation.
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double sampleStdDeviation() throws StatisticsException
    {
        return reference.sampleStdDeviation();
    }

    /**
     * Calculate the coefficient of variation for the current data set. The
     * coefficient of variation <b><span class="math"> coef =
     * σ*100 / <THE mean></span></b> is a relative measure of
     * spread. It is very good to be used for <b>compare two data sets</b>. If
     * the arithmetic mean of the data set is equal to zero the method throw an
     * <b>StatisticsException</b>. The results will be more accurate if is used
     * the <a href=#setDataSet>setDataSet</a> method before calling method.
     *
     * @return the coefficient of variation.
     * @exception StatisticsException
     *                if the data set is unsetted or if the arithmetic mean is
     *                equal with zero.
     */
    public double coefficientOfVariation() throws StatisticsException
    {
        return reference.coefficientOfVariation();
    }

    /**
     * Calculate the pth percentile for a given members of the current data set.
     * It must be specified p. The results will be more accurate if is used the
     * <a href=#setDataSet>setDataSet</a> method before calling method.
     *
     * <dl>
     * <dt><b>Referance:</b>
     * <dd>Berenson, L.Mark & Levine, M. David. <i>Statistics for Management
     *  <br>
     * and Economics. Principles, Concepts and Applications</i>.Prentice Hall,
     * 1985,pages 87 - 91.
     * </dl>
     *
     * @param p the value p for which the pth percentile is calculated.
     * @return the p percentile
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double percentile(int p) throws StatisticsException
    {
        // p is an int percentage; the position computed from it must fall within the sorted data
        // for the lookup to succeed.
        return reference.percentile(p);
    }

    /**
     * Standardize the observation xi using the z score for a given value xi.
     * Based on zscore computed for all values xi (i=1;n) the mean of z values
     * equals 0 and their standard deviation equals 1.
     *
     * <dl>
     * <dt><b>Referance:</b>
     * <dd>Berenson, L.Mark & Levine, M. David. <i>Statistics for Management
     * <br>
     * and Economics. Principles, Concepts and Applications</i>.Prentice Hall,
     * 1985,pages 112 - 115.
     * </dl>
     *
     * @param i the index of the data in the stored set for which the zscore
     *        value is calculated.
     * @exception StatisticsException
     *                if the data set is unsetted.
     */
    public double zScore(int i) throws StatisticsException
    {
        // i is a zero-based position in the data set as it was given, not in the sorted order.
        return reference.zScore(i);
    }

    /**
     * Chebyshev theorem.
     * <dl>
     * <dt><b>Referance:</b>
     * <dd>Berenson, L.Mark & Levine, M. David. <i>Statistics for Management
     *  <br>
     * and Economics. Principles, Concepts and Applications</i>.Prentice Hall,
     * 1985,pages 102 - 111.
     * </dl>
     *
     * @param n the number of standard deviations for which checking the
     *        Chebyshev formula is verified.
     * @exception StatisticsException
     *                if the data set is unsetted or if the number of the
     *                standard devoations is not greater than 1.
     */
    public double chebyshevTheorem(double n) throws StatisticsException
    {
        // Only the null check touches the data set; the result depends on n alone.
        return reference.chebyshevTheorem(n);
    }

    /**
     * This class already contain an implementation of the BasicStatistics class
     * . Used as a reference in the BasicStatistics class.
     */
    private static class BasicStatisticsImplementation implements Serializable
    {
        /**
         * The data set for which the diferent types of statistics are
         * calculated. The set initially given.
         */
        private double[] aSet;

        /**
         * The data set for which the diferent types of statistics are
         * calculated. The set will be ordonated.
         */
        private double[] aSetOrdonat;

        /*
         * True if the data set has changed from the last use the class methods.
         * This var is used only for optimize code.
         */
        private boolean dataChange;

        /**
         * The result for the last calls to a calculus method (bmean =true) or
         * undefined (bmean = false) if has been a new data change.
         */

        /**
         * The result for the last call to arithmeticMean() method.
         */
        private double lmean;
        /**
         * Each b-flag says its l-value matches the current data set; resetAllLocals clears all of
         * them together.
         */
        private boolean bmean;

        /**
         * The result for the last call to range() method.
         */
        private double lrange;
        private boolean brange;

        /**
         * The result for the last call to iqRange() method.
         */
        private double liqrange;
        private boolean biqrange;

        /**
         * The result for the last call to meanDeviation() method.
         */
        private double lmdeviation;
        private boolean bmdeviation;

        /**
         * The result for the last call to median() method.
         */
        private double lmedian;
        private boolean bmedian;

        /**
         * The result for the last call to mode() method.
         */
        private double lmode;
        private boolean bmode;

        /**
         * The result for the last call sampleStdDeviation() method.
         */
        private double lsdeviation;
        private boolean bsdeviation;

        /**
         * The result for the last call sampleVariance() method.
         */
        private double lsvariance;
        private boolean bsvariance;

        /**
         * The result for the last call coefficientOfVariation() method.
         */
        private double lcofv;
        private boolean bcofv;

        /**
         * Constructor. By default set the data set to undefined.
         */
        public BasicStatisticsImplementation()
        {
            // Going through setDataSet, rather than assigning the field, also leaves the flags in
            // their reset state.
            setDataSet(null);
        }

        /**
         * Constructor. By default set the data set to the given array.
         */
        public BasicStatisticsImplementation(double[] aSet)
        {
            setDataSet(aSet);
        }

        /**
         * All the flags for the results statuses will be reseted. It is used
         * when the data set has changed.
         */
        private void resetAllLocals()
        {
            // Every cached statistic must be invalidated here; a flag left out would return a
            // result computed from the previous data set.
            bmean = false;
            brange = false;
            biqrange = false;
            bmdeviation = false;
            bsdeviation = false;
            bsvariance = false;
            bcofv = false;
            bmedian = false;
            bmode = false;
            // Forces sortare to rebuild aSetOrdonat from the new array on its next call.
            dataChange = true;
        }

        /**
         * Set the data set to the given array. For example: <br>
         * <b>setDataSet(new double[]{12,53,87,12}) </b> means that the current
         * data set will be { x <sub>1</sub>=12, x <sub>2</sub>=53, x
         * <sub>3</sub>=87, x <sub>4</sub>=12}
         *
         * @param aSet the array that contain the data set.
         */
        public void setDataSet(double[] aSet)
        {
            // Flags are reset before the array is stored. Only this call invalidates the caches,
            // so changing elements of the stored array in place leaves stale results.
            resetAllLocals();
            this.aSet = aSet;
        }

        /**
         *
         *Get the current data set. It means that getDatetSet return the array given
         *at the last call of setDataSet method, or if the method hasn't called at
         *all, the return is null.
         *@return a <code>double[]</code> with the current data set.
         *
         */
        public double[] getDataSet()
        {
            return aSet;
        }

        /**
         * Get the arithmetic mean of the current data set. The arithmetic mean
         * has the following formula=(x<sub>1</sub> + x<sub>2</sub>+ ... +
         * x<sub>n</sub>)/n. If the data set is the default data set(unsetted)
         * method throw a <b>StatisticsException </b>. The results will be more
         * accurate if is used the <a href=#setDataSet>setDataSet</a> method
         * before calling method.
         *
         * @return the arithmetic mean.
         * @exception StatisticsException
         *                if the data set is unsetted.
         */
        public double arithmeticMean() throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }
            double a;
            // Computed once per data set; later calls return lmean until setDataSet is called
            // again.
            if (bmean == false)
            {
                a = 0.0;
                for (int i = 0; i < aSet.length; i++)
                {
                    a = a + aSet[i];
                }
                bmean = true;
                // For an empty array this is 0.0/0, which gives NaN, and that NaN is then cached.
                lmean = a / aSet.length;
            }
            return lmean;
        }

        /**
         * Find the median for the current data set. In an ordonate data set,
         * the median is the medium element if the number of elements is odd or
         * the average of two medium elements if the number of the elements is
         * pair. For example, given the data set={2,3,8,12,17,19,14} the median
         * is 12 and for the data set={3,8,11,13,18,19,24,61} the median will be
         * =(13+18)/2=15.5. The results will be more accurate if is used the <a
         * href=#setDataSet>setDataSet</a> method before calling method.
         *
         * @return the median of the data set.
         * @exception StatisticsException
         *                if the data set is unsetted.
         */
        public double median() throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }

            if (bmedian == false)
            {
                // Sorts a copy, so aSet keeps its original order for zScore and mode.
                sortare();
                bmedian = true;
                // Example: length 8 gives middle 4, and the median averages indices 3 and 4;
                // length 7 gives middle 3, the fourth smallest value.
                int middle = aSetOrdonat.length / 2;
                if (aSetOrdonat.length % 2 == 0)
                {
                    lmedian = (aSetOrdonat[middle - 1] + aSetOrdonat[middle]) / 2.0;
                }
                else
                {
                    lmedian = aSetOrdonat[middle];
                }
            }
            return lmedian;
        }

        /**
         * Calculate the pth percentile for a given members of the current data
         * set. It must be specified p. The results will be more accurate if is
         * used the <a href=#setDataSet>setDataSet</a> method before calling
         * method.
         *
         * <dl>
         * <dt><b>Referance:</b>
         * <dd>Berenson, L.Mark & Levine, M. David. <i>Statistics for Management
         *  <br>
         * and Economics. Principles, Concepts and Applications</i>.Prentice Hall,
         * 1985,pages 87 - 91.
         * </dl>
         *
         * @param p the value p for which the pth percentile is calculated.
         * @return the p percentile
         * @exception StatisticsException
         *                if the data set is unsetted.
         */
        public double percentile(int p) throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }

            double i;
            // The sorted copy is shared with median and iqRange and rebuilt only after the data
            // set changes.
            sortare();
            // Rank position p*n/100. Example with n=5: p=30 gives 1.5, p=40 gives 2.0.
            i = p * aSetOrdonat.length / 100.0;
            // A fractional position is rounded up and used directly. For p=30 and n=5,
            // ceil(1.5)=2, which selects index 1, the second smallest value.
            if (Math.ceil(i) != i)
            {
                i = Math.ceil(i);
                return aSetOrdonat[(int)i - 1];
            }
            else
            {
                // A whole position averages the values on either side of it. For p=40 and n=5 that
                // is the mean of indices 1 and 2.
                i = (int) i;
                // A position equal to n, for example p=100, has no value above it, so the largest
                // value is returned.
                if (i == aSetOrdonat.length)
                {
                    return aSetOrdonat[(int)i - 1];
                }
                // A position of 0, for example p=0, has no value below it, so the smallest value
                // is returned.
                if (i == 0)
                {
                    return aSetOrdonat[(int)i];
                }
                return (aSetOrdonat[(int)i - 1] + aSetOrdonat[(int)i]) / 2.0;
            }
        }

        /**
         * Standardize the observation xi using the z score for a given value
         * xi. Based on zscore computed for all values xi (i=1;n) the mean of z
         * values equals 0 and their standard deviation equals 1.
         *
         * <dl>
         * <dt><b>Referance:</b>
         * <dd>Berenson, L.Mark & Levine, M. David. <i>Statistics for Management
         *
         *  <br>
         * and Economics. Principles, Concepts and Applications</i>.Prentice Hall,
         * 1985,pages 112 - 115.
         * </dl>
         *
         * @param i the index of the data in the stored set for which the zscore
         *        value is calculated.
         * @exception StatisticsException
         *                if the data set is unsetted.
         */
        public double zScore(int i) throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }
            // Both values come from the per-data-set caches, so scoring every index costs one pass
            // over the data, not one per index.
            double med = arithmeticMean();
            double sigma = sampleStdDeviation();
            // A sample standard deviation of 0, when all values are equal, makes this a division
            // by zero, which gives NaN or an infinity.
            return (aSet[i] - med) / sigma;
        }

        /**
         * Chebyshev theorem.
         *
         * <dl>
         * <dt><b>Referance:</b>
         * <dd>Berenson, L.Mark & Levine, M. David. <i>Statistics for Management
         *  <br>
         * and Economics. Principles, Concepts and Applications</i>.Prentice Hall,
         * 1985,pages 102 - 111.
         * </dl>
         *
         * @param n the number of standard deviations for which checking the
         *        Chebyshev formula is verified.
         * @exception StatisticsException
         *                if the data set is unsetted or if the number of the
         *                standard devoations is not greater than 1.
         */
        public double chebyshevTheorem(double n) throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }
            if (n <= 1)
            {
                throw new StatisticsException(
                    "The number of standard deviation must be greater than 1.");
            }
            // Chebyshev's lower bound on the share of values within n standard deviations of the
            // mean. Example: n=2 gives 1 - 1/4 = 0.75.
            return 1.0 - 1.0 / (n * n);
        }

        /**
         * Find the modes for the current data set. An ungroup data set has one
         * and only one mode. The mode is the observation that occur most
         * frequently in the data set. If the data set is the default data
         * set(unsetted) method throw a <b>StatisticsException </b>. The results
         * will be more accurate if is used the <a href=#setDataSet>setDataSet
         * </a> method before calling method.
         *
         * @return the mode for the data set.
         * @exception StatisticsException
         *                if the data set is unsetted.
         */
        public double mode() throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }

            int maxi;
            int maxa;
            // Allocated on every call, even when the cached mode is returned.
            int[] x = new int[aSet.length];

            if (bmode == false)
            {
                // x[i] counts only the matches at i and after. The first occurrence of a value
                // therefore gets its full count. Example: {2,5,5,2} gives x = {2,2,1,1}.
                for (int i = 0; i < aSet.length; i++)
                {
                    x[i] = 1;
                    for (int j = i + 1; j < aSet.length; j++)
                    {
                        // Exact double equality: 0.1+0.2 and 0.3 count as different values, and
                        // NaN never matches anything, including itself.
                        if (aSet[i] == aSet[j])
                        {
                            x[i]++;
                        }
                    }
                }
                maxi = -1;
                maxa = -1;
                for (int i = 0; i < x.length; i++)
                {
                    // The strict comparison keeps the earliest index on ties, so among equally
                    // frequent values the one that appears first in the given order wins. In
                    // {2,5,5,2} the mode is 2.
                    if (maxa < x[i])
                    {
                        maxa = x[i];
                        maxi = i;
                    }
                }
                bmode = true;
                // The mode is read from aSet, not from the sorted copy, which is why the tie rule
                // follows the original order.
                lmode = aSet[maxi];
            }
            return lmode;
        }

        /**
         * Find the weighted average of the values in a data set. It is
         * necessary to be known the weight of every value in the data set. The
         * weight of a value is defined as the importance of that value in order
         * to calculate the mean. The weighted average <b><span class="math">
         * <var>x</var><sub>w</sub>=[(x<sub>1</sub> *
         * <var>w</var><sub>1</sub>+x<sub>2</sub> *
         * <var>w</var><sub>2</sub>+... + x<sub>n</sub> *
         * <var>w</var><sub>n</sub></span>]/n</b> is a case of arithmetic mean
         * when all the values has the same weight. For example, given the data
         * set {1,5,7} and the vector of the weights {5,3,4}, the weighted
         * average will be equal to (1*5 + 5*3 + 7*4) / 3 = 16
         *
         * @param weights a double[] vector with the weights. The dimension of
         *        the vector should be equal with the size of the data set.
         * @return the weighted average.
         * @exception StatisticsException
         *                if the data set is unsetted.
         */
        public double weightedAverage(double[] weights)
            throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }

            double a = 0;

            for (int i = 0; i < aSet.length; i++)
            {
                // Reads weights[i] for each data element, so a shorter weights array throws
                // ArrayIndexOutOfBoundsException.
                a += aSet[i] * weights[i];
            }
            // Divides by the number of weights, not by their sum. With the documented example
            // {1,5,7} and {5,3,4} this is 48/3 = 16.
            return a / weights.length;
        }

        /**
         * Find the geometric mean of the values in a set of data. Given the
         * data set {x1 + x2+ ... + xn} geometric mean is calculated with the
         * following formula: <b><span class="math"> <var>g</var>=
         * (x<sub>1</sub> * x<sub>2</sub> * ... * x<sub>n</sub>)
         * <sup>1</sup>/<sub>n </sub></span></b> or <b><span class="math">
         * <var>g</var>= <SPAN class=radical-symbol>√</SPAN><span class="sqrt">
         * (x<sub>1</sub> * x<sub>2</sub> * ... * x<sub>n</sub>)
         * <span class="radical-symbol">√</span>̅</span></span></b>
         * For example: Given the data set {2,3,12,31}, the geometric mean will
         * be g=(2*3*12*31) <sup>1</sup>/<sub>4</sub> = 6.873..
         *
         * @return the geometric mean of the current data set.
         * @exception StatisticsException
         *                if the data set is unsetted.
         */
        public double geometricMean() throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }

            // Multiplies all values first, so a long or large data set can overflow to infinity,
            // and many small values can underflow to 0.
            double rez = 1.0;

            for (int i = 0; i < aSet.length; i++)
            {
                rez *= aSet[i];
            }
            // Math.pow gives NaN for a negative product with a fractional exponent; a zero
            // anywhere in the data makes the result 0.
            return Math.pow(rez, 1.0 / aSet.length);
        }

        /**
         * Calculate the range for the current data set. The range is the
         * distance from the smallest value to the largest value. The range is
         * <b>simple to calculate</b> and it is a <b>good measure of the
         * spread</b> if the data set is not large. It is <b>not recommended</b>
         * for large data sets because of probably errors.
         *
         * @return the range of the data set.
         * @exception StatisticsException
         *                if the data set is unsetted.
         */
        public double range() throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }
            // Both indices start at the first element, which serves as the initial extreme;
            // comparisons with NaN are false, so NaN values are never chosen.
            int min = 0, max = 0;

            if (brange == false)
            {
                for (int i = 0; i < aSet.length; i++)
                {
                    if (aSet[i] > aSet[max])
                    {
                        max = i;
                    }
                    if (aSet[i] < aSet[min])
                    {
                        min = i;
                    }
                }
                brange = true;
                // Cached until the next setDataSet; the value is max - min and is never negative
                // for finite data.
                lrange = aSet[max] - aSet[min];
            }
            return lrange;
        }

        /**
         * Calculate the interquartile range of the current data set. To
         * calculate the interquartile range, it is necessary to find <b>the Q1
         * quartile</b> - the first quartile - a number that is greater than
         * approximatively 25% of the observations and smaller than 75% of the
         * remaining values, and <b>the Q3 quartile</b> - the third quartile -
         * a number that is greater than approximatively 75% of the
         * observations and smaller than 25% of the other values. <b>Obs:</b>
         * Q2 quartile is the median. Interquartile range will be IQ= Q3 - Q1.
         * Remark: if Q1 < x1, we shall consider that the quartile is x1. It is
         * a <b>good measure for the spread</b> of a data set but it does <b>not
         * get information about the rest of the data or about the min and max
         * </b> of the values.
         *
         * @return the value of the interquartile range
         * @exception StatisticsException
         *                if the data set is unsetted.
         */

        public double iqRange() throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }

            // the quartiles are taken from the ordonated data set
            sortare();
            // Q3 is element ceil(3n/4) and Q1 is element ceil(n/4), both counted from 1. Example:
            // n=8 gives indices 5 and 1; n=5 gives ceil(3.75)-1=3 and ceil(1.25)-1=1.
            return aSetOrdonat[(int)(Math.ceil((3.0 * aSetOrdonat.length) / 4)) - 1] -
                aSetOrdonat[(int)(Math.ceil(aSetOrdonat.length / 4.0)) - 1];
        }

        /**
         * Calculate the mean deviation for the current data set. Let deviation
         * = |xi - xthe <i>mean</i>|. Mean deviation has the formula: <b><span class="math">
         * <var>md</var> = (| x<sub>1</sub> - x
         * <THE mean>| +| x<sub>2</sub> - x
         * <THE mean>| +... +| x<sub>n</sub> - x
         * <THE mean>|)/n</span></b> It
         * does not has the sign (positiv or negative) like the simple
         * deviation(an advantage for a measure of spread because of only
         * positiv values). Is a <b>good measure of spread</b> of a data set
         * but is <b> more complicated to calculate and has a limited use in
         * statistics</b>. Finally, for our example {2,3,4} mean deviation is
         * equal with (1 + 0 + 1)/3 = 2/3
         *
         * <dl>
         * <dt><b>Referance:</b>
         * <dd>Berenson, L.Mark & Levine, M. David. <i>Statistics for Management
         *  <br>
         * and Economics. Principles, Concepts and Applications</i>.Prentice Hall,
         * 1985,pages 95 - 96.
         * </dl>
         *
         * @return the mean deviation for the current data set.
         * @exception StatisticsException
         *                if the data set is unsetted.
         */
        public double meanDeviation() throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }
            double mean;

            if (bmdeviation == false)
            {
                mean = arithmeticMean();
                double rez = 0;
                for (int i = 0; i < aSet.length; i++)
                {
                    rez += abs(aSet[i] - mean);
                }

                bmdeviation = true;
                // Divides by n, not n-1, unlike sampleVariance. Example {2,3,4}: (1+0+1)/3 = 2/3.
                lmdeviation = rez / aSet.length;
            }
            return lmdeviation;
        }

        /**
         * Calculate the sample variance for the current data set. Variance has
         * the formula <b><span class="math"> σ</span><sup>2</sup>=
         * [(x<sub>1</sub>-x
         * <THE mean>)<sup>2 </sup> +(x<sub>2</sub>-x
         * <THE mean>)<sup>2 </sup>
         * +... + (x<sub>n</sub>-x
         * <THE mean>)<sup>2</sup>]/(n-1)</span> </b>The results will
         * be more accurate if is used the <a href=#setDataSet>setDataSet</a>
         * method before calling method. Is <b>a good measure of spread</b> but
         * it is <b>not used to describe data</b> because the units are squared.
         * For example, given the data set {10,11,3},<span class="math">
         * σ</span><sup>2</sup> = [(10-8)<sup>2
         * </sup> + (11-8)<sup>2 </sup> +(3-8)<sup>2</sup>]/2 =
         * 38/2 = 19
         *
         * @return the sample variance.
         * @exception StatisticsException
         *                if the data set is unsetted.
         */
        public double sampleVariance() throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }
            double a, med;
            if (bsvariance == false)
            {
                // The mean comes from its own cache, so the data is summed only once per data set.
                med = arithmeticMean();
                a = 0.0;
                for (int i = 0; i < aSet.length; i++)
                {
                    a = a + Math.pow(aSet[i] - med, 2);
                }
                bsvariance = true;
                // Sample variance divides by n-1. Example {10,11,3}: mean 8, (4+9+25)/2 = 19. A
                // single value gives 0/0, which is NaN.
                lsvariance = a / (aSet.length - 1);
            }
            return lsvariance;
        }

        /**
         * Calculate the sample standard deviation for the current data set. The
         * standard deviation is equal to the square root of the variance. The
         * results will be more accurate if is used the <a href=#setDataSet>
         * setDataSet</a> method before calling method. For example, given the
         * data set {10,11,3}, <span class="math"> σ</span> =
         * <span class="sqrt">[(10-8)<sup>2 </sup> +(11-8)<sup>2 </sup> +
         * (3-8)<sup>2</sup> ]/2 <SPAN class=radical-symbol>√</SPAN><span class="radical-symbol">√</span>̅</span>= 4.3589
         *
         * @return the value of sample standard deviation.
         * @exception StatisticsException
         *                if the data set is unsetted.
         */

        public double sampleStdDeviation() throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }

            // No cache of its own; it relies on the cached variance, so it is cheap after the
            // first call.
            return Math.sqrt(sampleVariance());

        }

        /**
         * Calculate the coefficient of variation for the current data set. The
         * coefficient of variation <b> <span class="math">
         * coef = σ*100 / <THE mean>
         * </span></b> is a
         * relative measure of spread. It is very good to be used for <b>compare
         * two data sets</b>. If the arithmetic mean of the data set is equal to
         * zero the method throw an <b>StatisticsException</b>. The results will
         * be more accurate if is used the <a href=#setDataSet>setDataSet</a>
         * method before calling method.
         *
         * @return the coefficient of variation.
         * @exception StatisticsException
         *                if the data set is unsetted or if the arithmetic mean
         *                is equal with zero.
         */

        public double coefficientOfVariation() throws StatisticsException
        {
            if (aSet == null)
            {
                throw new StatisticsException(
                    "The current data set is empty. Use this method after invoking setDataSet()");
            }

            double a;
            if (bcofv == false)
            {
                a = arithmeticMean();
                // Compared exactly with 0.0, so a mean that is only very close to zero still
                // yields a huge ratio instead of an exception.
                if (a != 0.0)
                {
                    bcofv = true;
                    // The ratio is cached without the factor 100, which is applied on every
                    // return. Example {10,11,3}: 4.3589/8*100 ≈ 54.49.
                    lcofv = sampleStdDeviation() / a;
                }
                else
                {
                    // The flag stays false here, so every later call recomputes and throws again
                    // until the data set changes.
                    throw new StatisticsException("The mean could " +
                        "not be zero.");
                }
            }
            return lcofv * 100;
        }

        /**
         * Calculate the square of a that is a*a.
         *
         * @return the square of a
         *
         */
        private double sqr(double a)
        {
            return (a * a);
        }

        private double abs(double a)
        {
            if (a < 0)
            {
                return (-a);
            }
            return a;
        }

        /**
         * Sort by the bubble algoithm the current data set.
         */
        private void sortare()
        {
            double temp;
            // The sort runs only on the first call after the data set changes; later callers reuse
            // the same sorted copy.
            if (dataChange == true)
            {
                // A fresh array each time, so the order of aSet itself is never changed.
                aSetOrdonat = new double[aSet.length];
                for (int i = 0; i < aSet.length; i++)
                {
                    aSetOrdonat[i] = aSet[i];
                }
                // Exchange sort, O(n²) comparisons. Afterwards position i holds the i-th smallest
                // value under the > comparison; NaN values compare false and are not moved by it.
                for (int i = 0; i < aSetOrdonat.length; i++)
                {
                    for (int j = i + 1; j < aSetOrdonat.length; j++)
                    {
                        if (aSetOrdonat[i] > aSetOrdonat[j])
                        {
                            temp = aSetOrdonat[i];
                            aSetOrdonat[i] = aSetOrdonat[j];
                            aSetOrdonat[j] = temp;
                        }
                    }
                }
                // Cleared only after the copy is complete and sorted.
                dataChange = false;
            }
        }
    }
}
