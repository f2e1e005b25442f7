/*
 * Scores how well grouped sample data, given as class midpoints with their frequencies, fit a
 * uniform, exponential, normal or Pareto density whose parameters come from the sample mean and
 * variance. Each score is the sum over classes of the squared gap between the fitted density at
 * the midpoint and the class's relative frequency, so a smaller value means a closer fit. The
 * public class forwards every call to a private nested implementation. That implementation caches
 * the mean and variance and recomputes them only after a setter has marked the data as changed.
 */
package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

public class ContinuousProbabilityDistributionApproximation
             implements Serializable
{
	/**
	 * All state and computation live in the nested implementation; each public method here passes
	 * its arguments straight through.
	 */
	private ContinuousProbabilityDistributionApproximationImplementation reference = null;

	public ContinuousProbabilityDistributionApproximation ()
	{
		this.reference = new ContinuousProbabilityDistributionApproximationImplementation ();
	}

	public ContinuousProbabilityDistributionApproximation (double[] midpointClasses,
																												int[] frequencyClasses)
	              throws ProbabilityDistributionApproximationException
	{
		reference = new ContinuousProbabilityDistributionApproximationImplementation (midpointClasses,
				                                                                                          frequencyClasses);
	}

	public void setMidpoints (double[] midpoints)
	{
		reference.setMidpoints (midpoints);
	}

	public double[] getMidpoints ()
	{
		return reference.getMidpoints ();
	}

	public void setFrequencies (int[] frequencies)
	            throws ProbabilityDistributionApproximationException
	{
		reference.setFrequencies (frequencies);
	}

	public int[] getFrequencies ()
	{
		return reference.getFrequencies ();
	}

	public double errorApproximationToUniformProbabilityDistribution ()
	              throws ProbabilityDistributionApproximationException
	{
		return reference.errorApproximationToUniformProbabilityDistribution ();
	}

	public double errorApproximationToExponentialProbabilityDistribution ()
	              throws ProbabilityDistributionApproximationException
	{
		return reference.errorApproximationToExponentialProbabilityDistribution ();
	}

	public double errorApproximationToNormalProbabilityDistribution ()
	              throws ProbabilityDistributionApproximationException
	{
		return reference.errorApproximationToNormalProbabilityDistribution ();
	}

	public double errorApproximationToParetoProbabilityDistribution ()
                throws ProbabilityDistributionApproximationException
	{
		return reference.errorApproximationToParetoProbabilityDistribution ();
	}

	private static class ContinuousProbabilityDistributionApproximationImplementation
			                   implements Serializable
	{
		private double[] mcls;							/* Midpoint classes */
		private int[] fcls;							/* Frequency classes */

		private double mean;							/* Mean and variance of sample data */
		private double variance;
		/**
		 * Sum of the frequencies, set only when a non-null array is accepted; it divides each
		 * frequency into a relative frequency and divides the mean.
		 */
		private int n;
		private int nd;
		private int nnd;
		private double meand;
		private double varianced;
		private double[] x;
		private double[] y;

		/**
		 * Set by the setters and cleared by initmv; each error method recomputes the cached
		 * moments only while it is true.
		 */
		private boolean dataChange;
		private static final double INFP = 1.0/0.0;
		private static final double INFN = -1.0/0.0;

		public ContinuousProbabilityDistributionApproximationImplementation ()
		{
			// Leaves both arrays null, so every error method throws until both are supplied;
			// setFrequencies returns early on null, so the catch is not reached.
			try
			{
				this.setMidpoints (null);
				this.setFrequencies (null);
			}
			catch (ProbabilityDistributionApproximationException e)
			{
			}
		}
		
		public ContinuousProbabilityDistributionApproximationImplementation (double[] midpointClasses,
																																																											int[] frequencyClasses)
		              throws ProbabilityDistributionApproximationException
		{
			setMidpoints (midpointClasses);
			setFrequencies (frequencyClasses);
		}
		
		public void setMidpoints (double[] midpoints)
		{
			this.mcls = midpoints;
			dataChange = true;
		}
		
		public double[] getMidpoints ()
		{
			return mcls;
		}
		
		public void setFrequencies (int[] frequencies)
		            throws ProbabilityDistributionApproximationException
		{
			// The sum is checked before the array is stored, so a zero-sum array leaves the
			// previous data in place.
			if (frequencies==null)
			{
				// A null array is stored without touching n or dataChange.
				this.fcls = frequencies;
				return;
			}

			// Example: frequencies {1,2,1} give a total of 4, which becomes n.
			int total=0;
			for (int i=0;i<frequencies.length;i++)
				total+=frequencies[i];
			if (total==0)
				throw new ProbabilityDistributionApproximationException ("The frequencies' sum is zero.");
			this.fcls = frequencies;
			n=total;
			dataChange = true;
		}
		
		public int[] getFrequencies ()
		{
			return fcls;
		}
		
		/**
		 * Each error method keeps the same order of null check, moment refresh and then the sum; a
		 * helper called without initmv would read stale moments.
		 */
		public double errorApproximationToUniformProbabilityDistribution ()
		              throws ProbabilityDistributionApproximationException
		{
			if ((mcls == null) || (fcls == null))
				throw new ProbabilityDistributionApproximationException ("The Midpoint classes array"+
						                                                 " or the frequencies classes array is void.");
			if (dataChange)
				initmv ();
			return _errorApproximationToUniformProbabilityDistribution (mean,
					                                                    variance);
		}
		
		public double errorApproximationToExponentialProbabilityDistribution ()
	              throws ProbabilityDistributionApproximationException
		{
			if ((mcls == null) || (fcls == null))
				throw new ProbabilityDistributionApproximationException ("The Midpoint classes array"+
						                                                 " or the frequencies classes array is void.");
			if (dataChange)
				initmv ();
			return _errorApproximationToExponentialProbabilityDistribution (mean);
		}

		public double errorApproximationToNormalProbabilityDistribution ()
	              throws ProbabilityDistributionApproximationException
		{
			if ((mcls == null) || (fcls == null))
				throw new ProbabilityDistributionApproximationException ("The Midpoint classes array"+
						                                                 " or the frequencies classes array is void.");
			if (dataChange)
				initmv ();
			return _errorApproximationToNormalProbabilityDistribution (mean,
						                                               variance);
		}

		public double errorApproximationToParetoProbabilityDistribution ()
                throws ProbabilityDistributionApproximationException
		{
			if ((mcls == null) || (fcls == null))
				throw new ProbabilityDistributionApproximationException ("The Midpoint classes array"+
						                                                 " or the frequencies classes array is void.");
			if (dataChange)
				initmv ();
			return _errorApproximationToParetoProbabilityDistribution (mean,
					                                                   variance);
		}

		// support functions
		private int min (int a, int b)
		{
			// Bounds every loop over classes, so arrays of different lengths are paired by index
			// only up to the shorter one.
			return (a<b) ? a : b;
		}

		private double min (double a, double b)
		{
			return (a<b) ? a : b;
		}

		private double sqr (double a)
		{
			return (a*a);
		}

		/**
		 * Example: midpoints {1,2,3} with frequencies {1,2,1} and n=4 give mean (1+4+3)/4=2 and
		 * sample variance (1+0+1)/3≈0.667; with n=1 the variance is 0/0, that is NaN.
		 */
		private void initmv ()
		{
			mean=0.0;
			for (int j=0;j<min (mcls.length,fcls.length);j++)
			    mean+=fcls[j]*mcls[j];
			mean/=n;
			variance=0;
			for (int j=0;j<min (mcls.length,fcls.length);j++)
			    variance+=fcls[j]*sqr (mcls[j]-mean);
			variance/=(n-1);
			dataChange = false;
		}

		private double _errorApproximationToUniformProbabilityDistribution (double mean,
																																																				 double var)
		{
			double error;
			double epsilon;
			double min;
			double max;

			error = 0;
			// The bounds are chosen so that a uniform distribution on [min,max] has the sample
			// variance, since (max-min)^2/12 = 12*var/12. Example: mean 2 and var 0.667 give
			// [0.586, 3.414] and density 1/2.828≈0.354.
			min = mean-Math.sqrt (3*var);
			max = mean+Math.sqrt (3*var);
			for (int j=0;j<min (mcls.length,fcls.length);j++)
			{
				// Outside the interval the density is zero, so the whole relative frequency counts
				// as error. Example: a class at 1 with frequency 1 of 4 adds (0.354-0.25)^2≈0.011.
				if ((mcls[j]>=min) && (mcls[j]<=max))
				{
					epsilon=sqr (1/(max-min)-(double)fcls[j]/n);
					error+=epsilon;
				}
				else
				{
					epsilon=sqr ((double)fcls[j]/n);
					error+=epsilon;
				}
			}
			return error;
		}

		private double _errorApproximationToExponentialProbabilityDistribution (double mean)
	  {
			double error=0;

			for (int j=0;j<min (mcls.length,fcls.length);j++)
			{
				double epsilon;
	    	// The exponential density with rate 1/mean, which matches the sample mean.
	    	epsilon=sqr ((Math.exp (-mcls[j]/mean)/mean-(double)fcls[j]/n));
	    	error+=epsilon;
			}
			return error;
	  }

		private double _errorApproximationToNormalProbabilityDistribution (double mean,
																																																			 double var)
		{
			double error=0;

			for (int j=0;j<min (mcls.length,fcls.length);j++)
			   	{
				// Normal density from the sample mean and variance at the midpoint, minus the
				// relative frequency.
				double epsilon;
				// The standard deviation is the square root of var.
				epsilon=sqr (
			                 Math.exp (-sqr (mcls[j]-mean)/(2*var))/
			                 (Math.sqrt (var)*Math.sqrt (2*Math.PI))-((double)
				    fcls[j]/n));
				error+=epsilon;
			   	}
			return error;
		}

		private double _errorApproximationToParetoProbabilityDistribution (double mean,
																																																			double var)
                throws ProbabilityDistributionApproximationException
		{
			double error=0, epsilon, k, u;
			// Solves mean=k*u/(k-1) and variance=k*u^2/((k-1)^2*(k-2)) for shape k and scale u:
			// dividing gives mean^2/var=k(k-2), whose larger root is used. Example: mean 2 and var
			// 0.667 give k≈3.646 and u≈1.451.
			k=1+Math.sqrt (1+sqr (mean)/var);
			u=mean*(1-1/k);
			for (int j=0;j<min (mcls.length,fcls.length);j++)
			   	{
				// Pareto density k*u^k/x^(k+1), written as (u/x)^(k+1)*k/u, and 0 below u.
				epsilon=sqr ((mcls[j]<u ? 0 : Math.pow (u/mcls[j],k+1)*k/u)-(double)fcls[j]/n);
				error+=epsilon;
			   	}
			return error;
		}
	}
}
