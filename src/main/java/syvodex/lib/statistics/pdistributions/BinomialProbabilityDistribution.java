package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

/**
 * <p>This classes implements the Binomial Probability Distribution, which answers questions such as:</p>
 * <ul>
 *  <li>What is the probability of having only 1 checked baggage not arrive at all our destinations out of 10 flown with us?</li>
 *  <li>What is the probability of having less than 4 checked baggages not arrive at all our destinations out of 10 flown with us?</li>
 *  <li>What is the probability of having between 3 and 4 checked baggages not arrive at all our destinations out 10 flown with us?</li>
 * </ul>
 * <p>Suppose we consider the probability of the occurrence of an event 'A'. We define the probability of its occurrence as:</p>
 * <center>P(A)=p</center>
 * <p>In the same way, we define the probability of its NON-occurrence as:</p>
 * <center>P(N-A)=1-p</center>
 * <p>We call the occurrence of the event as <i>SUCCESS</i>.
 * <br>It follows that the probability of NON having successes in a single trial is:
 * <br>P(no success)=1-p
 * <br>this is equivalent to having a <i>FAILURE</i>.
 * <br>
 * <br>Furthermore, if 'n' independent trials are performed, the probability of a sequence starting with 's' successes (with 's' non-negative and less than or equal to 'n') and followed by 'n-s' failures is:
 * <br>P(s successes in a row, then n-s failure in a row)=p^s * (1-p)^(n-s)
 * <br>
 * <br>The probability of finding 's' successes (with 's' non-negative and less than or equal to 'n') in any possible order is:
 * <center>P(s successes, n-s failures)= (n! / (s! (n-s)!)) * p^s * (1-p)^(n-s)</center>
 * <br>Since, the number of possible sequences of 's' successes and 'n-s' failures in a finite number 'n' of trials is:
 * <center>(n! / (s! (n-s)!))</center>
 * <br>the Binomial Probability Distribution is defined as:
 * <center>P(s successes, n-s failures)= (n! / (s! (n-s)!)) * p^s * (1-p)^(n-s)</center>
 * <br>
 * <br>The Cumulative Distribution Function is defined as:
 * <center>F(k) = P(n,k) = P(s <= k) = SUM(i=0...k, (n! / (i! (n-i)!)) * p^i * (1-p)^(n-i))</center>
 * <br>
 * <br>The probability, the cumulative probability and the inverse of a Binomial Probability Distribution are obtained
 * with an <b>exact algorithm</b>.
 * <br>
 * <br>The shape of the Binomial Probability Distribution can be <b>symmetric</b> when probabilityOfASuccess = 0.5, <b>right-skewed</b> when probabilityOfASuccess < 0.5, or <b>left-skewed</b> when probabilityOfASuccess > 0.5.
 * <br>It has:
 * <ul>
 *  <li>Mean: expectedValue = numberOfTrials*probabilityOfASuccess;</li>
 *  <li>Median: floor(expectedValue) or ceil(expectedValue);</li>
 *  <li>Mode: floor(numberOfTrials+1)*probabilityOfASuccess) or ceil(numberOfTrials+1)*probabilityOfASuccess)-1;</li>
 *  <li>Range: 0, 1, 2,..., numberOfTrials;</li>
 *  <li>Variance: (numberOfTrials*probabilityOfASuccess*(1-probabilityOfASuccess);</li>
 * </ul>
 */
public class BinomialProbabilityDistribution
		      implements Serializable
{
	/**
	 * Every public method delegates to this object, so the range checks live in the nested class.
	 */
	private BinomialProbabilityDistributionImplementation reference = null;

	/**
	 * <p>Constructs a Binomial Distribution with 1 trial and probability of a success of 1.</p>
	 * @see #BinomialProbabilityDistribution(int, double)
	 */
	public BinomialProbabilityDistribution ()
	{
		// The default is n=1 and p=1, so only one success is possible and probability(1) is 1.
		reference = new BinomialProbabilityDistributionImplementation ();
	}
	
	/**
	 * <p>Constructs a Binomial Distribution with 'numberOfTrials' trials and probability of a success 'probabilityOfASuccess'.</p>
	 * @see #BinomialProbabilityDistribution()
	 */
	public BinomialProbabilityDistribution (int numberOfTrials,
																					double probabilityOfASuccess)
											    throws BinomialProbabilityDistributionException
	{
		reference = new BinomialProbabilityDistributionImplementation (numberOfTrials,
																																		probabilityOfASuccess);
	}
	
	/**
	 * <p>Sets the number of possible successes and failures.</p>
	 * @see #getNumberOfTrials()
	 */
	public void setNumberOfTrials (int newNumberOfTrial)
	              throws BinomialProbabilityDistributionException
	{
		reference.setNumberOfTrials (newNumberOfTrial);
	}
	
	/**
	 * <p>Gets the number of possible successes and failures.</p>
	 * @see #setNumberOfTrials(int)
	 */
	public int getNumberOfTrials ()
           {return reference.getNumberOfTrials ();}
	
	/**
	 * <p>Sets the probability of a success.</p>
	 * @see #getProbabilityOfASuccess()
	 */
	public void setProbabilityOfASuccess (double newProbabilityOfASuccess)
	            throws BinomialProbabilityDistributionException
	{
		reference.setProbabilityOfASuccess (newProbabilityOfASuccess);
	}
	
	/**
	 * <p>Gets the probability of a success.</p>
	 * @see #setProbabilityOfASuccess(double)
	 */
	public double getProbabilityOfASuccess ()
          {return reference.getProbabilityOfASuccess ();}
	
	/**
	 * Exact probability of exactly 'successes' successes; throws outside 0..n.
	 */
	public double probability (int successes)
	                throws BinomialProbabilityDistributionException
	{
		return reference.probability (successes);
	}
	
	/**
	 * Sums the single probabilities of each entry, so a repeated value is counted twice.
	 */
	public double probability (int[] successes)
	                throws BinomialProbabilityDistributionException
	{
		return reference.probability (successes);
	}
	
	/**
	 * P(X <= successes), summed term by term, so the cost grows with successes times n.
	 */
	public double cumulativeProbability (int successes)
	                throws BinomialProbabilityDistributionException
	{
		return reference.cumulativeProbability (successes);
	}
	
	/**
	 * <p>Returns the inverse of the cumulative probability, i.e., the value <i>x</i> such as
	 * the probability of <i>x</i> and the probabilities of all values less than <i>x</i> equals
	 * the value of the probability parameter.<br>
	 * <i>Pr (X <= x)</i>
	 */
	public int inverse (double probability)
	            throws BinomialProbabilityDistributionException
	{
		return reference.inverse (probability);
	}
	
	/**
	 * Draws one value by inverting a uniform random number through the cumulative probability.
	 */
	public int getRandomNumber ()
	           throws BinomialProbabilityDistributionException
	{
		return reference.getRandomNumber ();
	}
	
	/**
	 * Throws when number is below 1; each value is drawn on its own.
	 */
	public int[] getRandomNumbers (int number)
	             throws BinomialProbabilityDistributionException
	{
		return reference.getRandomNumbers (number);
	}
	
	/**
	 * P(X >= lowerBound), summed from lowerBound up to n.
	 */
	public double probabilityUp (int lowerBound)
                  throws BinomialProbabilityDistributionException
	{
		return reference.probabilityUp (lowerBound);
	}
	
	/**
	 * <p>Returns the cumulative probability
	 * between the 2 specified values, including those.<br>
	 * <i>P (lowerBound <= x <= upperBound)</i><br>
	 * <br>To obtain the probability of obtaining a specified value,
	 * this is called with the same values set for both parameters.
	 */
	public double probability (int lowerBound, int upperBound)
	              throws BinomialProbabilityDistributionException
	{
		return reference.probability (lowerBound, upperBound);
	}
	
	/**
	 * Mean n*p; for n=10, p=0.3 this gives 3.
	 */
	public double getMean ()           {return reference.getMean ();}
	
	/**
	 * Variance n*p*(1-p); for n=10, p=0.3 this gives 2.1.
	 */
	public double getVariance ()     {return reference.getVariance ();}
	
	/**
	 * When p is 0 or 1 the variance is zero, so this division gives an infinite or NaN result.
	 */
	public double getSkewness ()     {return reference.getSkewness ();}
	
	/**
	 * When p is 0 or 1 the variance term is zero, so the result is infinite.
	 */
	public double getKurtosis ()     {return reference.getKurtosis ();}

	private static class BinomialProbabilityDistributionImplementation
			                          implements Serializable
	{
		private int n;
		private double p;
		
		public BinomialProbabilityDistributionImplementation ()
		{
			n=1;
			p=1;
		}
		
		public BinomialProbabilityDistributionImplementation (int numberOfTrials,
																																													double probabilityOfASuccess)
													                      throws BinomialProbabilityDistributionException
		{
			// The count is set before the probability, so a bad count is reported first.
			setNumberOfTrials (numberOfTrials);
			setProbabilityOfASuccess (probabilityOfASuccess);
		}
		
		public void setNumberOfTrials (int numberOfTrials)
		              throws BinomialProbabilityDistributionException
		{
			// Zero trials are rejected as well, so n is always at least 1 after construction.
			if (numberOfTrials<=0)
				throw new BinomialProbabilityDistributionException ("Please specify a positive non-zero number of elements.");
			n = numberOfTrials;
		}
		
		public int getNumberOfTrials ()
		           {return n;}
		
		public void setProbabilityOfASuccess (double probability)
		            throws BinomialProbabilityDistributionException
		{
			// Both ends 0 and 1 are accepted.
			if ((probability<0)||(probability>1))
				throw new BinomialProbabilityDistributionException ("The probability of a success is not within 0 and 1. Please "+
						                                                                                               "specify a value between 0 and 1 for the probability of a "+
						                                                                                               "success or a failure.");
			p=probability;
		}
		
		public double getProbabilityOfASuccess ()
                   {return p;}
		
		/**
		 * Stored as a success probability, so a failure value of 0.3 sets p to 0.7.
		 */
		public void setProbabilityOfAFailure (double probabilityOfFailure)
                 throws BinomialProbabilityDistributionException
		{
			setProbabilityOfASuccess (1-probabilityOfFailure);
		}
		
		public double getProbabilityOfAFailure ()
		           {return (1-p);}
		
		public double probability (int successes)
		                throws BinomialProbabilityDistributionException
		{
			if ((successes<0) || (successes>n))
				throw new BinomialProbabilityDistributionException ("The number of successes occurring in "+n+
								                                                                                                                  "trials has to assume values of 0,...,"+n);
			long divisor=1;
			long factorsApplied=1;
			long power=1;
			double answer=1.0;
			long numeratorFactor;
			long largestDivisor;
			// Uses the symmetry C(n,s) = C(n,n-s) and takes the smaller factorial to divide by.
			// For n=10, s=7 the loop multiplies 8*9*10 and divides by 2*3, giving 120.
			if (successes>(n/2))
			{
				numeratorFactor=successes+1;
				largestDivisor=n-successes;
			}
			else
			{
				numeratorFactor=n-successes+1;
				largestDivisor=successes;
			}
			// Divisors start at 2 because dividing by 1 changes nothing.
			divisor=2;
			// multiplies the binomial coefficient and the powers of p and (1-p)
			// in factor by factor, so that no intermediate value overflows
			while (factorsApplied!=0)
			{
				factorsApplied=0;
				if (numeratorFactor<=n)
				{
					answer*=numeratorFactor;
					factorsApplied++;
				}
				if (divisor<=largestDivisor)
				{
					answer/=divisor;
					factorsApplied++;
				}
				// power counts the p and (1-p) powers from 1, applying s of one and n-s of the
				// other.
				if (power<=successes)
				{
					answer*=p;
					factorsApplied++;
				}
				if (power<=(n-successes))
				{
					answer*=(1-p);
					factorsApplied++;
				}
				numeratorFactor++;
				divisor++;
				power++;
			}
			return answer;
		}
		
		public double probability (int[] successes)
		                throws BinomialProbabilityDistributionException
		{
			// An empty array gives 0.
			double probability=0;
			for (int i=0;i<successes.length;i++)
				probability+=probability (successes[i]);
			return probability;
		}
		
		public double cumulativeProbability (int successes)
		                throws BinomialProbabilityDistributionException
		{
			if ((successes<0) || (successes>n))
				throw new BinomialProbabilityDistributionException ("The number of successes occurring in "+n+
							                                                                                                                  "trials has to assume values of 0,...,"+n);
			double cumulativeProbability=0;
			for (int i=0;i<=successes;i++)
				cumulativeProbability+=probability (i);
			return cumulativeProbability;
		}
		
		public int inverse (double probability)
		            throws BinomialProbabilityDistributionException
		{
			// The message has n appended directly after the sentence.
			if ((probability>1) || (probability<0))
				throw new BinomialProbabilityDistributionException ("The probability must lie in the range [0,1]."
														                                                                                                + n);
			// When P(X=0) already reaches the target, 0 is the answer.
			if (cumulativeProbability (0)>=probability)
				return 0;
			int numberOfSuccesses=0;
			// Advances until the cumulative probability reaches the target; the result is capped
			// at n so a target of 1 stops at n. Each step recomputes the whole sum, so the cost is
			// quadratic in the result.
			do
			{
				numberOfSuccesses++;
			} while ((numberOfSuccesses<n) && (cumulativeProbability (numberOfSuccesses)<probability));
			return numberOfSuccesses;
		}
		
		public int getRandomNumber ()
		           throws BinomialProbabilityDistributionException
		{
			// Any failure is swallowed and reported as 0, which is also a valid outcome.
			try
			{
				return (getRandomNumbers (1))[0];
			}
			catch (Exception e) {}
			return 0;
		}
		
		public int[] getRandomNumbers (int number)
		             throws BinomialProbabilityDistributionException
		{
			if (number<1)
				throw new BinomialProbabilityDistributionException ("You must choose a strictly positive interger number of "+
								                                                                                                   "random numbers.");
			int[] randoms=new int[number];
			for (int i=0;i<number;i++)
				randoms[i]=inverse (Math.random ());
			return randoms;
		}
		
		public double probabilityUp (int index)
                  throws BinomialProbabilityDistributionException
		{
			if ((index<0) || (index>n))
				throw new BinomialProbabilityDistributionException ("The number of successes occurring in "+n+
						                                                                                                                  "trials has to assume values of 0,...,"+n);
			double upProbability=0;
			for (int i=index;i<=n;i++)
				upProbability+=probability (i);
			return upProbability;
		}

		public double probability (int lowerBound, int upperBound)
		              throws BinomialProbabilityDistributionException
		{
			// The first check rejects ranges fully outside 0..n; a negative lowerBound is not
			// rejected and makes probability(i) throw on the first term.
			if ((upperBound<0) || (lowerBound>n))
				throw new BinomialProbabilityDistributionException ("The number of successes occurring in "+n+
						                                                                                                                  "trials has to assume values of 0,...,"+n);
			if ((upperBound<0) || (upperBound>n))
				throw new BinomialProbabilityDistributionException ("The number of successes occurring in "+n+
						                                                                                                                  "trials has to assume values of 0,...,"+n);
			if (lowerBound>upperBound)
				throw new BinomialProbabilityDistributionException ("The lowerBound must be less than or equal to the "+
						                                                                                                                   "upperBound.");
			double rangeProbability=0;
			for (int i=lowerBound;i<=upperBound;i++)
				rangeProbability+=probability (i);
			return rangeProbability;
		}
		
		public double getMean ()
                   {return (n*p);}
		
		public double getVariance ()
		           {return (n*p*(1-p));}
		
		public double getSkewness ()
		           {return ((1-2*p)/Math.sqrt (n*p*(1-p)));}
		
		public double getKurtosis ()
		           {return (3-6/(double)n+1/(n*p*(1-p)));}
	}
}
