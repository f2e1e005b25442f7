package syvodex.lib.statistics.statistics;

import java.io.Serializable;

/**
 * <b>GroupedData </b>is a class designated to calculate the basic statistical
 * measures for a grouped data set.
 * <dl>
 * <dt><b>Example</b>
 * <dd><font face="Lucida Console" size="2">
 * <pre class="code">double[] midpoints = {0,1,2,4};
 * int[] frequencies = {1,2,1,1};<br>
 * GroupedData gd = new GroupedData();<br>
 *  gd.setMidpoints(midpoints);<br>
 *  gd.setFrequencies(frequencies);<br>
 *  System.out.println("Sample mean " + gd.sampleMean());<br>
 *  System.out.println("Sample Variance " + gd.sampleVariance());<br>
 *  System.out.println("Standard deviation " + gd.standardDeviation());<br></pre></font>
 *  </dl>
 */
public class GroupedData implements Serializable {

    //this class is a reference to the real GroupedDataImplementation object.
    private GroupedDataImplementation reference = null;

    /**
     * Constructor for the GroupedData. By default set the data set to
     * undefined. Calls the default constructor from GroupedDataImplementation
     * class.
     */
    public GroupedData() {
	// The implementation starts with empty arrays rather than null, so the methods never throw;
	// with no frequencies they return NaN.
	reference = new GroupedDataImplementation();
    }

    /**
     * Initialize the object with the given midpoints and frequencies.
     *
     * @param mcls the midpoints
     * @param fcls the frequencies
     * @see #setMidpoints
     * @see #setFrequencies
     */
    public GroupedData(double[] mcls, int[] fcls) {
	// Null arguments are replaced by empty arrays; non-null arrays are stored by reference.
	reference = new GroupedDataImplementation(mcls, fcls);
    }


    /**
     * Set the midpoints to the given vector. For example:
     * <b>setMidpoints(new double[] {12,53,87,12}) </b> means that the current
     * midpoints are set to { x <sub>0</sub>=12, x <sub>1</sub>=53, x
     * <sub>2</sub>=87, x <sub>3</sub>=12}
     *
     * @param mcls the vector of midpoints
     */
    public void setMidpoints(double[] mcls) {
	reference.setMidpoints(mcls);
    }

    /**
     * Get the current midpoints. It means that the vector returned will contain
     * at each position i the midpoint of the ith interval.
     *
     * @return a <code>double</code> vector with the current midpoints.
     */
    public double[] getMidpoint() {
	return reference.getMidpoint();
    }

    /**
     * Set the frequencies to the given values.
     *
     * @param fcls the vector of the frequencies
     */
    public void setFrequencies(int[] fcls) {
	// The total frequency n is computed once here, so changing the stored array later leaves n and
	// the cached results stale.
	reference.setFrequencies(fcls);
    }

    /**
     * Get the frequencies of the current data set. Each position contain the
     * frequency of the ith interval.
     *
     * @return a vector of with the frequencies
     */
    public int[] getFrequencies() {
	return reference.getFrequencies();
    }

    /**
     * Return the sample mean of the current data set. If the sum of the
     * frequencies is zero the result is not a number. Otherwise the
     * mean is calculated as: <b><span class="math">
     * <var>x</var><BR>    <BR></BR>  <span class="line">___</span>   =
     * Σ<SUB>i </SUB>m</span></var><SUB>i
     * </SUB>f<SUB>i</SUB>/n</span></b> For example, given the midpoints [1,
     * 3.5, 5, 7.5] and frequencies [1,  2,   2,  2], then <span class="math">
     * <var>x</var><BR>    <BR></BR>  <span class="line">___</span>   =
     * (1*1 + 3.5*2 + 5*2 + 7.5*2)/7 = 33/7 = 4.7142..</span>
     *
     * <dl>
     * <dt><b>Referance:</b>
     * <dd>Addeison-Wesley Publishing Company<i>. Introductory Statistics</i>.
     *  <br>
     * 1971,pages 38 - 39.
     * </dl>
     *
     * @return sample mean for the current data set
     */
    public double sampleMean() {
	return reference.sampleMean();
    }

    /**
     * Estimation of the variance for a grouped data. The statistics variance
     * <var> estS</var><sup>2</sup> is calculated with the following formula:
     * <b><span class="math"> <var>estS</var><sup>2
     * </sup>=(Σ<sub>i</sub>f<sub>i</sub>(m<sub>i</sub>-<BR>
     * <var>x</var><BR><span class="line">___</span>
     * <svar>)<sup>)/(n-1)</span></span></b>.
     *
     * <dl>
     * <dt><b>Referance:</b>
     * <dd>Addeison-Wesley Publishing Company<i>. Introductory Statistics</i>.
     *
     *  <br>
     * 1971,pages 22 - 23.
     * </dl>
     *
     * @return estimation of the variance for the current data set
     */
    public double sampleVariance() {
	return reference.sampleVariance();
    }

    /**
     * Calculate the sample standard deviation for the current data set. The
     * standard deviation is equal to the square root of the variance.
     *
     * @return the value of standard deviation.
     */
    public double standardDeviation() {
	return reference.standardDeviation();
    }

    /**
     * This class already contain an implementation of the GroupedData class.
     * Used as a reference in the GroupedData.
     */
    private static class GroupedDataImplementation
	implements java.io.Serializable {
        /**
         * <code>n</code> holds the cardinal of the set = sum(f[i]).
         */
        private int n;

        /**
         * The vector of midpoints.
         */
        private double[] mcls = null;

        /**
         * The array of frequencies for each interval.
         */
        private int[] fcls = null;

        /**
         * bmean =true if <code>lmean</code> hold the value of the sampleMean()
         * for the current data set. If is <code>false</code> then the data set
         * has changed and <code>lmean</code> must be recalculated.
         */
        private double lmean;
        private boolean bmean = false;

        /**
         * bvariance =true if <code>lvariance</code> hold the value of the
         * variance for the current data set. If is <code>false</code> then the
         * data set has changed and <code>lvariance </code> must be
         * recalculated.
         */
        private double lvariance;
        private boolean bvariance = false;


	/**
         * Constructor. By default set the data set to undefined. Set the
         * midpoints and the frequencies to length zero arrays.
         */
        public GroupedDataImplementation() {
	    // Empty arrays keep the loops and length checks free of null handling; n ends up 0.
	    this.setMidpoints(new double[0]);
            this.setFrequencies(new int[0]);
        }

	/**
	 * Initialize the object with the given midpoints and frequencies.
	 *
	 * @param mcls the midpoints
	 * @param fcls the frequencies
	 * @see #setMidpoints
	 * @see #setFrequencies
	 */
	public GroupedDataImplementation(double[] mcls, int[] fcls) {
	    this.setMidpoints(mcls);
	    this.setFrequencies(fcls);
	}
        /**
         * Set the midpoints to the given vector. For example:
         * <b>setMidpoints(new double[] {12,53,87,12}) </b> means that the 
         * current midpoints are set to { x <sub>0</sub>=12, x <sub>1</sub>=53, 
         * x <sub>2</sub>=87, x <sub>3</sub>=12}
         *
         * @param mcls the vector of midpoints
         */
        public void setMidpoints(double[] mcls) {
	    // Clearing the caches first means a changed midpoint vector is never paired with an old
	    // mean or variance.
	    this.resetAllLocals();
	    if(mcls == null) {
		this.mcls = new double[0] ;
	    } else {
		this.mcls = mcls;
	    }

        }

        /**
         * Get the current midpoints. It means that the vector returned will
         * contain at each position i the midpoint of the ith interval.
         *
         * @return a <code>double</code> vector with the current midpoints.
         */
        public double[] getMidpoint() {
            return mcls;
        }

        /**
         * Set the frequencies to the given values.
         *
         * @param fcls the vector of the frequencies
         */
        public void setFrequencies(int[] fcls) {
	    this.resetAllLocals();

	// A null array is treated as no frequencies, giving n = 0.
	if(fcls == null) {
	    fcls = new int[0] ;
	}

	n = 0;
	this.fcls = fcls;
	// n sums every frequency, including any beyond the length of the midpoint vector, which the
	// mean and variance loops skip. Large totals can overflow int.
	for(int i =0; i < fcls.length; i++) {
	    n += fcls[i];
	}
        }

        /**
         * Get the frequencies of the current data set. Each position contain
         * the frequency of the ith interval.
         *
         * @return a vector of with the frequencies
         */
        public int[] getFrequencies() {
            return fcls;
        }
        /**
         * Return the sample mean of the current data set. If the sum of the
         * frequencies is zero the result is not a number. Otherwise the
         * mean is calculated as: <b><span class="math">
         * <var>x</var><BR>  <BR></BR>  <span class="line">___</span>  = 
         * Σ<SUB>i</SUB>m</span></var><SUB>i
         * </SUB>f<SUB>i</SUB>/n</span></b> For example, given the midpoints [1,
         * 3.5, 5, 7.5] and frequencies [1, 2, 2, 2], then <span class="math">
         * <var>x</var><BR>  <BR></BR>  <span class="line">___</span>  = 
         * (1*1 + 3.5*2 + 5*2 + 7.5*2)/7 = 33/7 = 4.7142..</span>
         *
         * <dl>
         * <dt><b>Referance:</b>
         * <dd>Addeison-Wesley Publishing Company<i>. Introductory 
         * Statistics</i>. <br>
         * 1971,pages 38 - 39.
         * </dl>
         *
         * @return sample mean for the current data set
         */
        public double sampleMean() {
            if (bmean == false) {
                double sum = 0;

                // Only positions present in both arrays contribute, so mismatched lengths do not
                // throw.
                for (int i = 0; i < Math.min(mcls.length, fcls.length); i++) {
                    sum += fcls[i] * mcls[i];
                }
                bmean = true;
                // n = 0 gives 0.0/0, which is NaN, and it is cached. Example: midpoints
                // {1,3.5,5,7.5} with frequencies {1,2,2,2}: 33/7 ≈ 4.714.
                lmean = sum / n;
            }
            return lmean;
        }

        /**
         * Estimation of the variance for a grouped data. The statistics
         * variance <var> estS</var><sup>2</sup> is calculated with the
         * following formula: <b><span class="math"> <var>estS</var><sup>2
         * </sup>=(Σ<sub>i</sub>f<sub>i</sub>(m<sub>i</sub>-<BR>   
         * <var>x</var><BR>  <span class="line">___
         * </span><svar>)<sup>)/(n-1)</span></span></b>.
         *
         * <dl>
         * <dt><b>Referance:</b>
         * <dd>Addeison-Wesley Publishing Company<i>. Introductory Statistics</i>.
         *
         *  <br>
         * 1971,pages 22 - 23.
         * </dl>
         *
         * @return estimation of the variance for the current data set
         */
        public double sampleVariance() {
            if (bvariance == false) {
                double sum = 0;
                double mean = sampleMean();

                for (int i = 0; i < min(mcls.length, fcls.length); i++) {
                    sum += fcls[i] * sqr(mcls[i] - mean);
                }
                bvariance = true;
                // n-1 is int arithmetic before the division. Example: midpoints {0,1,2,4} with
                // frequencies {1,2,1,1}: n=5, mean 1.6, sum 9.2, variance 9.2/4 = 2.3. n = 1 gives
                // 0/0, which is NaN.
                lvariance = sum / (n - 1);
            }
            return lvariance;
        }

        /**
         * Calculate the sample standard deviation for the current data set.
         * The standard deviation is equal to the square root of the variance.
         *
         * @return the value of standard deviation.
         */

        public double standardDeviation() {
            // Uses the cached variance; NaN variance gives NaN here too.
            return Math.sqrt(sampleVariance());
        }


        /**
         * All the flags for the results statuses will be reseted. It is used
         * when the data set has changed.
         */
        private void resetAllLocals() {
            // Both caches depend on the midpoints and the frequencies, so either setter must clear
            // both.
            bmean = false;
            bvariance = false;
        }

        /**
         * Calculate the square of a that is a*a.
         *
         * @return the square of a
         *
         */
        private double sqr(double a) {
            return (a * a);
        }

        /**
         * Return the minimum of the given parameters.
         *
         * @param a
         * @param b
         * @return the minimum of a and b
         *
         */
        private double min(double a, double b) {
            // Returns a double; the loop bound compares int i with it, which works for array
            // lengths.
            return (a > b) ? b : a;
	}
    }
}
