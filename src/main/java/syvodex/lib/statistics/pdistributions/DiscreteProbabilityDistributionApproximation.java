/*
 * Scores how well integer-valued sample data, given as class values with their frequencies, fit a
 * binomial or a Poisson distribution whose parameters come from the sample mean and variance. Each
 * score is the sum over classes of the squared gap between the model probability at the class
 * value and the relative frequency, so a smaller value means a closer fit. The public class
 * forwards every call to a private nested implementation. That implementation caches the mean and
 * variance and recomputes them only after a setter has marked the data as changed.
 */
package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

public class DiscreteProbabilityDistributionApproximation
             implements Serializable
{
	private DiscreteProbabilityDistributionApproximationImplementation reference = null;
	
	public DiscreteProbabilityDistributionApproximation ()
	{
		this.reference = new DiscreteProbabilityDistributionApproximationImplementation ();
	}
	
	public DiscreteProbabilityDistributionApproximation (int[] midpointClasses,
																												int[] frequencyClasses)
	              throws ProbabilityDistributionApproximationException
	{
		reference = new DiscreteProbabilityDistributionApproximationImplementation (midpointClasses,
				                                                                                           frequencyClasses);
	}
	
	public void setMidpoints (int[] midpoints)
	{
		reference.setMidpoints (midpoints);
	}
	
	public int[] getMidpoints ()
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
	
	public double errorApproximationToBinomialProbabilityDistribution ()
	              throws ProbabilityDistributionApproximationException
	{
		return reference.errorApproximationToBinomialProbabilityDistribution ();
	}

	public double errorApproximationToPoissonProbabilityDistribution ()
	              throws ProbabilityDistributionApproximationException
	{
		return reference.errorApproximationToPoissonProbabilityDistribution ();
	}
	
	private static class DiscreteProbabilityDistributionApproximationImplementation
			                 implements Serializable
	{

		private int[] mcls;							/* Midpoint classes */
		private int[] fcls;							/* Frequency classes */

		private double mean;							/* Mean and variance of sample data */
		private double variance;

		private int nn;								/* Number of data points */
		private int nd;
		private int nnd;
		private double meand;
		private double varianced;

		private double x[];
		private double y[];
			
		/**
		 * Set by the setters and cleared by initmv; each error method recomputes the moments only
		 * while it is true.
		 */
		private boolean dataChange;

		private static final double INFP = 1.0/0.0;
		private static final double INFN = -1.0/0.0;

		public DiscreteProbabilityDistributionApproximationImplementation ()
		{
			try
			{
				// Null arrays make every error method throw until both are supplied;
				// setFrequencies returns before summing on null, so the catch is not reached.
				this.setMidpoints (null);
				this.setFrequencies (null);
			}
			catch (ProbabilityDistributionApproximationException e)
			{
			}
		}

		public DiscreteProbabilityDistributionApproximationImplementation (int[] midpointClasses,
																																			 int[] frequencyClasses)
		              throws ProbabilityDistributionApproximationException
		{
			setMidpoints (midpointClasses);
			setFrequencies (frequencyClasses);
		}

		public void setMidpoints (int[] midpoints)
		{
			mcls = midpoints;
			dataChange = true;
		}
		
		public int[] getMidpoints ()
		{
			return mcls;
		}
		
		public void setFrequencies (int[] frequencies)
		            throws ProbabilityDistributionApproximationException
		{
			// The array is stored before the sum is checked, so it stays in place even when the
			// zero-sum exception is thrown, while dataChange is then left unset.
			fcls = frequencies;
			if (frequencies==null)
				return;

  		nn=0;
			for (int j=0;j<frequencies.length;j++)
				nn+=frequencies[j];
			if (nn==0)
				throw new ProbabilityDistributionApproximationException ("The frequencies' sum is zero.");
			dataChange=true;
		}
		
		public int[] getFrequencies ()
		{
			return fcls;
		}
		
		public double errorApproximationToBinomialProbabilityDistribution ()
		              throws ProbabilityDistributionApproximationException
		{
			if ((mcls == null) || (fcls == null))
				throw new ProbabilityDistributionApproximationException ("The Midpoint classes array or the frequencies classes"+
                                                  															                         " array is void.");
			double error=0;
			double epsilon, p;
			int n, maxr;
			
			if (dataChange)
				initmv ();
			maxr = mcls[0];
			for (int j=1;j<mcls.length;j++)
				if (maxr<mcls[j])
					maxr = mcls[j];
			// Matches moments: mean=n*p and variance=n*p*(1-p) give mean-variance=n*p^2, so
			// n=mean^2/(mean-variance), rounded up, and then p=mean/n. Example: mean 2 and
			// variance 1.2 give n=ceil(5.0)=5 and p=0.4. The estimate needs a variance below the
			// mean.
			n = (int)Math.ceil (sqr (mean)/(mean-variance));
			p = mean/n;
			for (int j=0;j<mcls.length;j++)
			   	{
				// Binomial probability of exactly mcls[j] successes in n trials, minus the
				// relative frequency.
				epsilon=sqr ((comb (n,mcls[j])*Math.pow (p,mcls[j])*Math.pow (1-p,n-mcls[j])-((double)
						fcls[j]/nn)));
				error+=epsilon;
			   	}
			return error;
		}
		
		public double errorApproximationToPoissonProbabilityDistribution ()
		              throws ProbabilityDistributionApproximationException
		{
			if ((mcls == null) || (fcls == null))
				throw new ProbabilityDistributionApproximationException ("The Midpoint classes array or the frequencies classes"+
                                                  															                         " array is void.");
			if (dataChange)
				initmv ();
			double error=0;
			for (int j=0;j<mcls.length;j++)
			   	{
				double epsilon;
				// Poisson probability mean^k*e^(-mean)/k! at class value k, using the sample mean
				// as the rate.
				epsilon=sqr (Math.pow (mean,mcls[j])*Math.exp (-1*mean)/fact (mcls[j])-((double)
						fcls[j]/nn));
				error+=epsilon;
			   	}
			return error;
		}
		
		// support functions
		private double comb (int n,
				                 int k)
		{
			int j;
			double a;
			a=1;
			// Builds n choose k as a running product in which each partial value is itself a
			// binomial coefficient, so the division loses nothing in value. Example: comb(5,2)
			// goes 1*5/1=5, then 5*4/2=10; k=0 returns 1.
			for (j=1;j<=k;j++)
				a=(a*(n+1-j))/j;
			return a;
		}

		private void initmv ()
		{
			// Weighted mean and sample variance with divisor nn-1 over the first min(lengths)
			// classes; with nn=1 the variance is 0/0, that is NaN.
			mean=0;
			for (int j=0;j<min (mcls.length,fcls.length);j++)
			    mean+=fcls[j]*mcls[j];
			mean/=nn;
			variance=0;
			for (int j=0;j<min (mcls.length,fcls.length);j++)
			    variance+=fcls[j]*sqr (mcls[j]-mean);
			variance/=(nn-1);
			dataChange=false;
		}

		private double sqr (double a)
		{
			return a*a;
		}
		
		private double fact (int m)
		{
			// Factorial kept in double, so fact(0) and fact(1) are 1 and large m goes past int
			// range without wrapping.
			double a = 1;
			int x;
			for (x=2;x<=m;x++)
				a*=x;
			return a;
		}
		
		private int min (int a,
				             int b)
		{
			return (a>b) ? b:a;
		}
	}
}
