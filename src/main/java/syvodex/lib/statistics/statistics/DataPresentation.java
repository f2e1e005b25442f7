package syvodex.lib.statistics.statistics;

import java.io.Serializable;

/**<div id="title">
  * 
  * <b>DataPresentation</b> is a class designated to represent graphical results 
  * for a given ungrouped set using the frequency tables and the distribution 
  * frequency tables.<div id="page">
  * <dl><dt><b>Using</b>
  * <dd><code><font size="-1">double [] table; 
  * <br>DataPresentation dp = new DataPresentation(); 
  * <br>dp.setDataSet(new double[] {3,3,5,12.1,13.0}); 
  * <br>dp.setBoundariesIntervals(new double[] {0,5,10,15});
  * <br>table = dp.frequencyTableOL();
  * <br>...
  * </font></code></div></dl>
  * 
  */
public class DataPresentation implements Serializable{

    // This class is an reference to an implementation of 
    // Object DataPresentation. 
    private DataPresentationImplementation reference = null;

    /** 
     * Constructor. The boundaries intervals are not set and the data set is 
     * too. 
     */
    public DataPresentation() {
	// Both the data set and the boundaries start null, so every table method throws until both are
	// set.
	reference = new DataPresentationImplementation();
    }

    /* Constructor. 
     * @param aSet the current data set of this object.
     * @param boundaries the boundaries that are used for the frequency
     *        calculus.
     */
    public DataPresentation (double[] aSet, double[] boundaries) {
	// Both arrays are stored by reference, not copied.
	reference = new DataPresentationImplementation(aSet, boundaries);
    }

    /** 
     * Set the data set to the given array. 
     * 
     * @param aSet the array that contain the data set. 
     */ 
    public void setDataSet(double[] aSet) {
	reference.setDataSet(aSet);
    }

    /** 
     *Get the current data set. It means that getDatetSet return the array 
     * given at the last call of setDataSet method, or if the method hasn't 
     * called at all, the return is null.
     * 
     * @return a <code>double[]</code> with the current data set.
     * 
     */
    public double[] getDataSet() {
        return reference.getDataSet();
    }

    /** 
     * Set the vector of the boundaries for the intervals.  
     * <b>boundaries[0]</b> - is the first boundary of the first interval, 
     * <b>boundaries[1]</b> - is the second  boundary of the first interval ( 
     * the first boundary is the second for second interval and so on). For 
     * example <b>setBoundariesIntervals(new double[] {1,3,5,7})</b> means that 
     * intervals will be [1,3),[3,5),[5,7). 
     * 
     * @param boundaries the boundaries of the intervals.
     */ 
    public void setBoundariesIntervals(double[] boundaries) {
	// Boundaries are expected in ascending order; the counting loops do not sort or check them.
	reference.setBoundariesIntervals(boundaries);
    }

    /**
     * Get the current boundaries vector. It means that the array the methods
     * returns was set with setBoundariesIntervals method. If that method wasn't
     * called the return will be <code>null</code>.
     *
     * @return a vector with the current boundaries.
     */
    public double[] getBoundariesIntervals() {
        return reference.getBoundariesIntervals();
    }

    /** <div id="text">
      * Calculates the frequency table. The frequency table counts, for every 
      * interval, how many values of the data set fall into it. <b>Obs:</b> the 
      * intervals are open to the left. <br>The data set in that case will be 
      * [x<sub>1</sub>,x<sub>2</sub>,.. x<sub>n</sub>] and boundaries vector wil be 
      * [b<sub>0</sub>,b<sub>1</sub>, . . . b<sub>m</sub>]. 
     * The frequency distribution table is zero-indexed table and looks like 
     * this: <div><table border=1> 
     * <tr><td>(-&#8734,b<sub>0</sub>] <td>&lt;-- <i>f</i><sub>0</sub>
     * <tr><td>(b<sub>0</sub>,b<sub>1</sub>] <td>&lt;-- <i>f</i><sub>1</sub>
     * <tr><td>. . . <td> &nbsp;
     * <tr><td>(b<sub><i>i</i>-1</sub>,b<sub><i>i</i></sub>] <td>&lt;-- 
     * <i>fi</i> 
     * <tr><td>. . . . <td> &nbsp;
     * <tr><td>(b<sub><i>m</i>-1</sub>,b<sub><i>m</i></sub>] <td>&lt;-- 
     * <i>f</i><sub>m</sub> 
     * <tr><td>&gt; b<sub>m</sub><td> &lt;-- <i>f</i><sub>m+1</sub></table>
     * </div>
     * where : f<sub><i>i</i></sub> is the frequency for the interval 
     * (b<sub><i>i</i>-1</sub>,b<sub><i>i</i></sub>]. The first and the last
     * intervals are unbounded below and above respectively.
     * 
     * <dl><dt><b>Example</b> 
     * <dd><font size="-1"><code>
     * DataPresentation dt = new DataPresentation();<br>
     * double[] x = {1,2,3,5.6,3,0.1};<br>
     * //initialize the set of values<br>
     * dt.setDataSet(x);<br>
     * double[] b = {0,1,2,3,4,5,6,7};<br>
     * //initialize the intervals boundaries<br>
     * dt.setBoundariesIntervals(b);<br>
     * //find the frequency fi for every interval<br>
     * double [] frequencyTable = dt.frequencyTableOL();<br>
     * </code></font>
     * </dl>
     * 
     * @return a zero indexed<code>double[]</code> vector containing the frequency table actual data set.
     * @exception StatisticsException
     *                if the data set or the boundaries vector is <code>null</code>
     */
    public double[] frequencyTableOL() throws StatisticsException {
	return reference.frequencyTableOL();
    }

    /** 
     * Same as above but here if <code> boundaries[i-1] <= xk 
     * < boundaries[i]</code> then xk will be assigned to the frequency
     * i. The lower bound on table[0] will be <code>Double.NEGATIVE_INFINITY</code>
     * and the upper bound on table[n] will be <code>Double.POSITIVE_INFINITY</code>. 
     *@see #frequencyTableOL
     */
    public double[] frequencyTableOR() throws StatisticsException {
	return reference.frequencyTableOR();
    }

    /** 
     * Same as #DataPresentation.frequencyTableOL but if the returned result is
     * x, then x is normalised by n, the number of elements. The frequency table
     * table[i] represents the relative frequency of the interval (b<sub>i - 1</sub>,b<sub>i</sub>].
     *@see #frequencyTableOL
     */
    public double[] relativeFrequencyTableOL() throws StatisticsException {
	return reference.relativeFrequencyTableOL();
    }

    /** 
     * Same as #DataPresentation.frequencyTableOR but if the returned result is
     * x, then x is normalised by n, the number of elements.
     *@see #frequencyTableOR
     */
    public double[] relativeFrequencyTableOR() throws StatisticsException {
	return reference.relativeFrequencyTableOR();
    }

    /** 
     * Calculate the cumulative frequency table which expresses the number of 
     * items up to a given class boundary. The cumulative frequency table can 
     * be found <i>a priori</i> from the frequency distribution [frequencyTableOL] 
     * method or having the vector of the frequencies [fi] using the formula: 
     * <code>cFi = f<sub>0</sub> + f<sub>1</sub> + ... + f<sub><i>i</i></sub></code> 
     * <div> <table border=1> 
     * <tr><td><code>(-&#8734,b<sub>0</sub>]</code><td> &lt;-- <i>f</i><sub>0</sub><td>&lt;-- cF<sub>0</sub> 
     * <tr><td><code>(b<sub>0</sub>,b<sub>1</sub>]</code> <td>&lt;-- <i>f</i><sub>1</sub> <td>&lt;-- cF<sub>1</sub><br>. . .
     * <tr><td><code>(b<sub><i>i</i>-1</sub>,b<sub><i>i</i></sub>]</code> <td>&lt;-- <i>fi</i><td>&lt;-- cF<sub><i>i</i></sub><br>. . . .
     * <tr><td><code>(b<sub>n</sub>, + &#8734)</code><td>&lt;-- <i>f</i><sub>n+1</sub><td>&lt;-- cF<sub>n+1</sub></table></div>
     * 
     * 
     * @return a zero indexed<code>double[]</code> vector containing the cumulative frequencies.
     * @exception StatisticsException
     *                if the data set or the boundaries vector is <code>null</code>
     * @see #frequencyTableOL
     */
    public double[] cFrequencyTableBOL() throws StatisticsException {
	return reference.cFrequencyTableBOL();
    }
   
    
    /** 
     * Calculate the cumulative frequency table, adding the frequencies from 
     * the first interval up to each interval. 
     * <div> <table border=1> 
     * <tr><td><code>(-&#8734,b<sub>0</sub>)</code><td> &lt;-- <i>f</i><sub>0</sub><td>&lt;-- cF<sub>0</sub> 
     * <tr><td><code>[b<sub>0</sub>,b<sub>1</sub>)</code> <td>&lt;-- 
     * <i>f</i><sub>1</sub> <td>&lt;-- cF<sub>1</sub>
     * <tr><td>. . . <td>&nbsp; <td>&nbsp; 
     * <tr><td><code>[b<sub><i>i</i>-1</sub>,b<sub><i>i</i></sub>)</code><td> &lt;-- <i>fi</i><td>&lt;-- cF<sub><i>i</i></sub>
     * <tr><td>. . . . <td> &nbsp;<td>&nbsp;
     * <tr><td><code>[b<sub>n</sub>, + &#8734)</code><td> &lt;-- <i>f</i><sub>n+1</sub><td>&lt;-- cF<sub>n+1</sub></table></div>
     * 
     * 
     * @return a <code>double[]</code> vector.
     * @exception StatisticsException
     *                if the data set or the boundaries vector is <code>null</code>
     * @see #frequencyTableOR
     */
    public double[] cFrequencyTableBOR() throws StatisticsException {
	return reference.cFrequencyTableBOR();
    }


    /** 
     * Calculate the cumulative frequency table, adding the frequencies from 
     * each interval up to the last one: 
     * <code>cFi = f<sub><i>i</i></sub> + ... + f<sub>n+1</sub></code>. 
     * <div> <table border=1> 
     * <tr><td><code>(-&#8734,b<sub>0</sub>]</code><td> &lt;-- <i>f</i><sub>0</sub><td>&lt;-- cF<sub>0</sub>
     * <tr><td><code>(b<sub>0</sub>,b<sub>1</sub>]</code> <td>&lt;-- <i>f</i><sub>1</sub> <td>&lt;-- cF<sub>1</sub>
     * <tr><td><code>. . . <td>&nbsp; <td>&nbsp; 
     * <tr><td><code>(b<sub><i>i</i>-1</sub>,b<sub><i>i</i></sub>]</code><td> &lt;-- <i>fi</i><td>&lt;-- cF<sub><i>i</i></sub>
     * <tr><td> . . . . <td> &nbsp;<td> &nbsp;
     * <tr><td><code>(b<sub>n</sub>, + &#8734)</code><td> &lt;-- <i>f</i><sub>n+1</sub><td>&lt;-- cF<sub>n+1</sub></table></div>
     * 
     * 
     * @return a <code>double[]</code> vector.
     * @exception StatisticsException
     *                if the data set or the boundaries vector is <code>null</code>
     * @see #frequencyTableOL
     */

     public double[] cFrequencyTableAOL() throws StatisticsException {
	 return reference.cFrequencyTableAOL();
     }


    /** 
     * Calculate the cumulative frequency table, adding the frequencies from 
     * each interval up to the last one: 
     * <code>cFi = f<sub><i>i</i></sub> + ... + f<sub>n+1</sub></code>. 
     * <div> <table border=1> 
     * <tr><td><code>(-&#8734,b<sub>0</sub>)</code><td> &lt;-- <i>f</i><sub>0</sub><td>&lt;-- cF<sub>0</sub> 
     * <tr><td><code>[b<sub>0</sub>,b<sub>1</sub>)</code> <td>&lt;-- 
     * <i>f</i><sub>1</sub> <td>&lt;-- cF<sub>1</sub>
     * <tr><td>. . . <td>&nbsp; <td>&nbsp; 
     * <tr><td><code>[b<sub><i>i</i>-1</sub>,b<sub><i>i</i></sub>)</code><td> &lt;-- <i>fi</i><td>&lt;-- cF<sub><i>i</i></sub>
     * <tr><td>. . . . <td> &nbsp;<td>&nbsp;
     * <tr><td><code>[b<sub>n</sub>, + &#8734)</code><td> &lt;-- <i>f</i><sub>n+1</sub><td>&lt;-- cF<sub>n+1</sub></table></div>
     * 
     * 
     * @return a <code>double[]</code> vector.
     * @exception StatisticsException
     *                if the data set or the boundaries vector is <code>null</code>
     * @see #frequencyTableOR
     */

    public double[] cFrequencyTableAOR() throws StatisticsException {
	return reference.cFrequencyTableAOR();
    }
    
    /**
     * <code>DataPresentationImplementation</code> instances are used as references in the <code>DataPresentation</code> class.
     */
    private static class DataPresentationImplementation implements java.io.Serializable{
	//the data set
	private double [] aSet;
	//the boundaries for the intervals
	private double [] boundaries;

	public DataPresentationImplementation() {
	    // Both fields start null, which the table methods check before counting.
	    setDataSet(null);
	    setBoundariesIntervals(null);
	}

	public DataPresentationImplementation (double [] aSet,
					 double [] boundaries) {
	    setDataSet(aSet);
	    setBoundariesIntervals(boundaries);
	}

	public void setDataSet (double [] aSet) {
	    this.aSet = aSet;
	}
	
	public double[] getDataSet() {
	    return aSet;
	}

	public void setBoundariesIntervals (double [] boundaries) {
	    this.boundaries = boundaries;
	}

	public double[] getBoundariesIntervals() {
	    return boundaries;
	}

	public double[] frequencyTableOL() throws StatisticsException {
	    if ( (aSet == null) || (boundaries == null)) 
		throw new StatisticsException("Please specify the data set and"
					      + " the boundaries "
					      + "using the "
					      + "setDataSet and "
					      +  "setBoundariesIntervals "
					      + "methods.");

	    // One slot below the first boundary, one for each pair of adjacent boundaries, and one
	    // above the last: boundaries.length + 1 entries.
	    double [] table = new double [ boundaries.length + 1];

	    long n;
	    n = 0;
	    for (int i=0; i < aSet.length; i++) {
		// Slot 0 takes everything at or below b0, inclusive on the right, to match the (b[i-1],
		// b[i]] intervals below.
		if (aSet[i] <= boundaries[0])
		    n ++;
	    }
	    table[0] = n;

	    // Slot i counts values in (b[i-1], b[i]]. Example: data {1,2,3,5.6,3,0.1} with boundaries
	    // 0..7 gives {0,2,1,2,0,0,1,0,0}.
	    for (int i = 1; i < boundaries.length; i++) {
		n = 0;
		for (int j = 0; j < aSet.length; j++) {
		    // Each slot makes a full pass over the data, so the cost is O(n·m). With ascending
		    // boundaries each value lands in exactly one slot.
		    if ((boundaries[i - 1] < aSet[j]) &&
			(aSet[j] <= boundaries[i]))
			n ++;
		}   
		table[i] = n;
	    }
	    
	    n = 0;
	    for (int i=0; i < aSet.length; i++) {
		// The strict > keeps a value equal to the last boundary in the slot below, so nothing is
		// counted twice.
		if (aSet[i] > boundaries[boundaries.length - 1])
		    n ++;
	    }
	    // The last slot is everything above the last boundary; with ascending boundaries the slots
	    // add up to aSet.length.
	    table[boundaries.length] = n;
	    
	    return table;
	}
	
        public double[] frequencyTableOR() throws StatisticsException {
	    
	    if ((aSet == null) || (boundaries == null)) 
		throw new StatisticsException("Please specify the data set and"
					      + " the boundaries "
					      + "using the "
					      + "setDataSet and "
					      +  "setBoundariesIntervals "
					      + "methods.");
	    
	    double [] table = new double [ boundaries.length + 1];
	    long n;

	    n = 0;
	    for (int i=0; i < aSet.length; i++) {
		// The mirror of frequencyTableOL: slot 0 excludes b0 itself, which falls into slot 1.
		if (aSet[i] < boundaries[0])
		    n ++;
	    }
	    table[0] = n;

	    for (int i = 1; i < boundaries.length; i++) {
		n = 0;
		for (int j = 0; j < aSet.length; j++) {
		    // Slot i counts values in [b[i-1], b[i]), closed on the left, the opposite of
		    // frequencyTableOL.
		    if ((boundaries[i-1] <= aSet[j]) &&
			(aSet[j] < boundaries[i]))
			n++;
	    }   
    		table[i] = n;
	    }
	       
	    n = 0;
	    for (int i=0; i < aSet.length; i++) {
		// >= puts a value equal to the last boundary into the top slot, since the intervals below
		// exclude their right end.
		if (aSet[i] >= boundaries[boundaries.length-1])
		    n ++;
	    }
	    table[boundaries.length] = n;
	    return table;
	}

        public double[] cFrequencyTableBOL() throws StatisticsException {

	    if ((aSet == null) || (boundaries == null)) 
		throw new StatisticsException("Please specify the data set and"
					      + " the boundaries "
					      + "using the "
					      + "setDataSet and "
					      +  "setBoundariesIntervals "
					      + "methods.");
	    
	    double [] f;
	    // The running total is built from the OL table, so slot i holds the count of values at or
	    // below b[i] (ascending boundaries).
	    f = frequencyTableOL();
	    double [] t = new double[f.length];
	    t[0] = f[0];
	    // Example: frequencies {0,2,1,2,0,0,1,0,0} give {0,2,3,5,5,5,6,6,6}. The last entry equals
	    // the data set size.
	    for (int i = 1; i < t.length; i++)
		t[i] = f[i] + t[i - 1];
	    return t;
	}
	
        public double[] cFrequencyTableBOR() throws StatisticsException {
	    
	    if ((aSet == null) || (boundaries == null)) 
		throw new StatisticsException("Please specify the data set and"
					      + " the boundaries "
					      + "using the "
					      + "setDataSet and "
					      +  "setBoundariesIntervals "
					      + "methods.");
	    double [] f;
	    // Based on the OR table, so slot i counts values strictly below b[i].
	    f = frequencyTableOR();
	    double [] t = new double[f.length];
	    t[0] = f[0];
	    for (int i = 1; i < t.length ; i++)
		// f[i] because the 0 interval freq was added
		// to giv the first element of cFreq
		t[i] = f[i] + t[i - 1];
	    return t;
	}

        public double[] cFrequencyTableAOL() throws StatisticsException {

	    if ((aSet == null) || (boundaries == null)) 
		throw new StatisticsException("Please specify the data set and"
					      + " the boundaries "
					      + "using the "
					      + "setDataSet and "
					      +  "setBoundariesIntervals "
					      + "methods.");
	    double [] f;
	    f = frequencyTableOL();
	    double [] t = new double[f.length];
	    // Sums from the top down, so slot i counts values in slot i and above; slot 0 equals the
	    // data set size.
	    t[t.length - 1] = f[f.length - 1];
	    // Example: {0,2,1,2,0,0,1,0,0} gives {6,6,4,3,1,1,1,0,0}.
	    for (int i = t.length - 2; i >= 0 ; i--)
		t[i] = f[i] + t[i+1];

	    return t;
	}

        public double[] cFrequencyTableAOR() throws StatisticsException {
	    
	    if ((aSet == null) || (boundaries == null)) 
		throw new StatisticsException("Please specify the data set and" +
					      " the boundaries " +
					      "using the " +
					      "setDataSet and " +
					      "setBoundariesIntervals " +
					      "methods.");
	    double [] f;
	    f = frequencyTableOR();
	    double [] t = new double[f.length];
	    // Same top-down sum as cFrequencyTableAOL, but over the OR table with its left-closed
	    // intervals.
	    t[t.length - 1] = f[f.length - 1];
	    for (int i = t.length-2; i >= 0 ; i--)
		t[i] = f[i] + t[i+1];
	    
	    return t;
	}

	public double[] relativeFrequencyTableOL() throws StatisticsException {
	    
	    if ((aSet == null) || (boundaries == null)) 
		throw new StatisticsException("Please specify the data set and" +
					      " the boundaries " +
					      "using the " +
					      "setDataSet and " +
					      "setBoundariesIntervals " +
					      "methods.");
	    double [] t;
	    t = frequencyTableOL();
	    double [] newFt = new double [t.length];
	    
	    // Divides by the data set size, so the entries add up to 1 for ascending boundaries. An
	    // empty data set gives 0.0/0, which is NaN in every slot.
	    for (int i = 0; i < t.length; i++)
		newFt[i] = t[i] / aSet.length;
	    return newFt;
	}

	public double[] relativeFrequencyTableOR() throws StatisticsException {

	    if ((aSet == null) || (boundaries == null)) 
		throw new StatisticsException("Please specify the data set and" +
					      " the boundaries " +
					      "using the " +
					      "setDataSet and " +
					      "setBoundariesIntervals " +
					      "methods.");
	    double [] t;
	    t = frequencyTableOR();
	    double [] newFt = new double [t.length];
	    
	    // Same normalisation as relativeFrequencyTableOL, applied to the left-closed OR counts.
	    for (int i = 0; i < t.length; i++)
		newFt[i] = t[i] / aSet.length;
	    return newFt;
	}
    }
}
