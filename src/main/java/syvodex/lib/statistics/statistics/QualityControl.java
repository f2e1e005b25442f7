/*
 * Computes control chart statistics and limits for a data set whose rows are subgroups of
 * measurements. The public class forwards every call to a private nested implementation that holds
 * the data set, so whatever the constructor or setDataSet stores is shared by all later calls.
 * Each statistic validates the rows, averages a per-row range, mean or standard deviation over all
 * rows, then scales it by a constant chosen by subgroup size.
 */
package syvodex.lib.statistics.statistics;

import java.io.Serializable;

public class QualityControl implements Serializable
{
	/**
	 * Assigned only in the constructors, so setDataSet changes the data seen by every later
	 * statistic.
	 */
	private QualityControlImplementation reference = null;

	public QualityControl()
	{
		reference = new QualityControlImplementation();
	}
	
	public QualityControl(double[][] dataSet)
	{
		reference = new QualityControlImplementation(dataSet);
	}
	
	public void setDataSet(double[][] dataSet)
	{
		reference.setDataSet(dataSet);
	}
	
	/**
	 * Returns the array object that was last set, so changing its values changes later results.
	 */
	public double[][] getDataSet()
	{
		return reference.getDataSet();
	}

	public double RBAR() throws StatisticsException
	{
		return reference.RBAR();
	}
	
	public double[] rChartControlLimits() throws StatisticsException
	{
		return reference.rChartControlLimits();
	}
	
	/**
	 * Returns 0.0 instead of throwing when validation fails, unlike the other statistics.
	 */
	public double rChartStandardDeviation()
	{
		return reference.rChartStandardDeviation();
	}
	
	public double XDBLBAR() throws StatisticsException
	{
		return reference.XDBLBAR();
	}
	
	public double[] rXBARChartControlLimits() throws StatisticsException
	{
		return reference.rXBARChartControlLimits();
	}
	
	public double SBAR() throws StatisticsException
	{
		return reference.SBAR();
	}
	
	public double[] sChartControlLimits() throws StatisticsException
	{
		return reference.sChartControlLimits();
	}
	
	public double sChartStandardDeviation()
	{
		return reference.sChartStandardDeviation();
	}
	
	public double[] sXBARChartControlLimits() throws StatisticsException
	{
		return reference.sXBARChartControlLimits();
	}
	
	public double[] sMedianChartControlLimits() throws StatisticsException
	{
		return reference.sMedianChartControlLimits();
	}
	
	public double[] rMedianChartControlLimits() throws StatisticsException
	{
		return reference.rMedianChartControlLimits();
	}
	
	/**
	 * The constant tables have ten entries, so subgroup sizes 0 to 9 index them, matching the
	 * nine-measurement cap in validateDataSet; sizes 0 and 1 give zero constants.
	 */
	private static class QualityControlImplementation implements Serializable
	{
		/* Control chart constants, indexed by subgroup size */
		private static final double[] A_2 = {0,0,1.88,1.023,0.729,0.577,0.483,0.419,0.373,0.337};
		private static final double[] A_3 = {0,0,2.659,1.954,1.628,1.427,1.287,1.182,1.099,1.032};
		private static final double[] A_6 = {0,0,1.88,1.187,0.796,0.691,0.549,0.509,0.434,0.412};
		private static final double[] A_7 = {0,0,1.88,1.067,0.796,0.660,0.580,0.521,0.477,0.444};
		private static final double[] B_3 = {0,0,0,0,0,0,0.030,0.118,0.185,0.239};
		private static final double[] B_4 = {0,0,3.267,2.568,2.266,2.089,1.970,1.882,1.815,1.761};
		private static final double[] C_4 = {0,0,0.7979,0.8862,0.9213,0.9400,0.9515,0.9594,0.9650,0.9693};
		private static final double[] D_2 = {0,0,1.128,1.693,2.059,2.326,2.534,2.704,2.847,2.970};
		private static final double[] D_3 = {0,0,0,0,0,0,0,0.076,0.136,0.184};
		private static final double[] D_4 = {0,0,3.267,2.574,2.282,2.114,2.004,1.924,1.864,1.816};
			
		private double[][] aSet;
	
		public QualityControlImplementation()
		{
			setDataSet(null);
		}
		
		public QualityControlImplementation(double[][] dataSet)
		{
			setDataSet(dataSet);
		}
	
		public void setDataSet(double[][] dataSet)
		{
			aSet = dataSet;
		}
		
		public double[][] getDataSet()
		{
		 	return aSet;
		}
		
		public double RBAR() throws StatisticsException
		{
			validateDataSet(aSet);			
			double rbar = 0;
			
			// Averages the per-row range; rows {1,4} and {2,6} give ranges 3 and 4, so RBAR is
			// 3.5.
			for (int n=0; n<aSet.length; n++)
			{
				rbar += range(aSet[n]);
			}
	
			return rbar / aSet.length;
		}
		
		public double[] rChartControlLimits() throws StatisticsException
		{
			validateDataSet(aSet);		
			double rbar = RBAR();
	
			double[] limits = new double[2];
			// Every row has the first row's length, as validateDataSet checks, so that length
			// picks the constant; size 5 with RBAR 2.0 gives limits 0 and 2.114*2.0=4.228.
			limits[0] = D_3[aSet[0].length] * rbar;
			limits[1] = D_4[aSet[0].length] * rbar;
			
			return limits;
		}
		
		public double rChartStandardDeviation()
		{
			double rDev = 0.0;
			
			try
			{
				// Estimates the standard deviation as RBAR over d2; size 5 with RBAR 2.326 gives
				// 1.0. RBAR runs first, so a null data set throws before aSet[0] is read.
				rDev = RBAR() / D_2[aSet[0].length];
			}
			catch(StatisticsException e)
			{
				/* We do not handle the exception here */
			}
			
			return rDev;
		}
		
		public double XDBLBAR() throws StatisticsException
		{
			validateDataSet(aSet);
			
			double xdblbar = 0;
			for (int n=0; n<aSet.length; n++)
			{
				// Adds each row's mean, so the result is the mean of the row means.
				xdblbar += arithmeticMean(aSet[n]);
			}
			return xdblbar / aSet.length;
		}
		
		public double[] rXBARChartControlLimits() throws StatisticsException
		{
			validateDataSet(aSet);		

			double rbar = RBAR();
			double xdblbar = XDBLBAR();
	
			double[] limits = new double[2];
			// Limits sit symmetrically about the grand mean; size 5, mean 10 and RBAR 2 give 10 ±
			// 0.577*2, that is 8.846 and 11.154.
			limits[0] = xdblbar - A_2[aSet[0].length] * rbar;
			limits[1] = xdblbar + A_2[aSet[0].length] * rbar;		
		
			return limits;
		}
		
		public double SBAR() throws StatisticsException
		{
			validateDataSet(aSet);			
			double sbar = 0;
	
			for (int n=0; n<aSet.length; n++)
			{
				sbar += sampleStdDeviation(aSet[n]);
			}
			return sbar / aSet.length;
		}
	
		public double[] sChartControlLimits() throws StatisticsException
		{
			validateDataSet(aSet);
			double sbar = SBAR();
	
			double[] limits = new double[2];
			// B_3 is zero up to size 5, so the lower limit is 0 for small subgroups.
			limits[0] = B_3[aSet[0].length] * sbar;
			limits[1] = B_4[aSet[0].length] * sbar;		
	
			return limits;
		}
		
		public double sChartStandardDeviation()
		{
			double sDev = 0.0;
			
			try
			{
				// Computes (SBAR/c4)*sqrt(1-c4*c4); size 4 with SBAR 1 gives about 1.0854*0.3889,
				// roughly 0.422.
				sDev = (SBAR()/C_4[aSet[0].length])*
				Math.sqrt(1-C_4[aSet[0].length]*C_4[aSet[0].length]);
			}
			catch(StatisticsException e)
			{
				/* We do not handle exceptions here */
			}
			
			return sDev;
		}
	
		public double[] sXBARChartControlLimits() throws StatisticsException
		{
			validateDataSet(aSet);
			double sbar = SBAR();
			double xdblbar = XDBLBAR();
	
			double[] limits = new double[2];
			limits[0] = xdblbar - A_3[aSet[0].length] * sbar;
			limits[1] = xdblbar + A_3[aSet[0].length] * sbar;		
	
			return limits;
		}
		
		public double[] sMedianChartControlLimits() throws StatisticsException
		{
			validateDataSet(aSet);		
			double sbar = SBAR();
			double xdblbar = XDBLBAR();
	
			double[] limits = new double[2];
			// Centred on the mean of row means, widened by A_7 times SBAR.
			limits[0] = xdblbar - A_7[aSet[0].length] * sbar;
			limits[1] = xdblbar + A_7[aSet[0].length] * sbar;		
	
			return limits;
		}
	
		public double[] rMedianChartControlLimits() throws StatisticsException
		{
			validateDataSet(aSet);
			
			double rbar = RBAR();
			double xdblbar = XDBLBAR();
	
			double[] limits = new double[2];
			// Same centre as the other mean-based charts, widened by A_6 times RBAR.
			limits[0] = xdblbar - A_6[aSet[0].length] * rbar;
			limits[1] = xdblbar + A_6[aSet[0].length] * rbar;		
	
			return limits;
		}
		
		public double range(double[] data) throws StatisticsException
		{
			// A null or empty row throws here, so RBAR fails on zero-length subgroups.
			if (data == null || data.length == 0)
	  		{
	  			throw new StatisticsException("The current data set is empty");
	  		}
	  		// The scan starts with index 0 as both minimum and maximum and keeps the first extreme
	  		// it finds.
	  		int min_n = 0, max_n = 0;
	  		for (int n=0; n<data.length; n++)
	  		{
	  			if (data[n] > data[max_n]) {max_n = n;}
	  			if (data[n] < data[min_n]) {min_n = n;}
	  		}
	  		// For {3,7,1} the scan ends with max 7 and min 1, giving 6.
	  		return data[max_n] - data[min_n];
		}
		
	private void validateDataSet(double[][] dataSet) throws StatisticsException
	{
		// A null data set throws here, before any row is indexed.
		if (aSet == null)
		{
	  		throw new StatisticsException("The current data set is empty. " +
	  		"Use this method after invoking setDataSet()");
		}
	
		double aLength = aSet[0].length;
		// Only the first row is tested against the cap of 9; the loop below then forces every
		// other row to that length.
		if (aSet[0].length > 9)
		{
			throw new StatisticsException("There can not be more then 9 measurements" +
				" per subgroup. Please give another dataset.");
		}
		
		for (int n=1; n<aSet.length; n++)
		{
			if (aSet[n].length != aLength)
			{
				throw new StatisticsException("All subgroups must have the same length.");
			}
		}		
	}
	
		/**
	  	* Returns the arithmetic mean of the given data set
	  	* @param data the data set
	  	* @return the arithmetic mean
		*/
		public double arithmeticMean(double[] data) throws StatisticsException
		{
	  		if (data == null)
	  		{
	  			throw new StatisticsException("The current data set is empty");
	  		}
	  		double sum = 0;
	  		for (int n=0; n<data.length; n++)
	  		{
	  			sum += data[n];
	  		}
	  		// An empty array gives 0/0, which is NaN rather than an exception.
	  		return sum / data.length;
		}
	
		/**
	  	* Returns the sample variance of the given data set 
		* The formula to calculate this is:
	  	* <pre>
	  	* var(x) = Sum((x_i - x^-)^2) / (n-1)
	  	* </pre>
	  	* @param data the data set
	  	* @return the sample variance
	  	*/
		public double sampleVariance(double[] data) throws StatisticsException
		{
	  		if (data == null)
	  		{
	  			throw new StatisticsException("The current data set is empty");
	  		}
	  
	  		double mean = arithmeticMean(data);
	  		double sum = 0;
	  
	  		for (int n=0; n<data.length; n++)
	  		{
	  			  sum += Math.pow(data[n]-mean,2);
	  		}
			
			// Divides by n-1; a single value gives 0/0, so the result is NaN.
			return sum / (data.length-1);
		}
	
		/**
	  	* Returns the sample standard deviation of the given data set 
	  	* The formula to calculate this is:
	  	* <pre>
	  	* dev(x) = squareroot( var(x) ) 
	  	* </pre>
	  	* @param data the data set
	  	* @return the sample standard deviation
	  	*/
		public double sampleStdDeviation(double[] data) throws StatisticsException
		{
		  	if (data == null)
		  	{
		  		throw new StatisticsException("The current data set is empty");
		 	}
		  
		  	return Math.sqrt(sampleVariance(data));
		}
	}
}
