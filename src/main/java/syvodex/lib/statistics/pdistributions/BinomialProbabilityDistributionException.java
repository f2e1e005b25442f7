package syvodex.lib.statistics.pdistributions;

/**
 * <p>BinomialProbabilityDistributionException is the Exception thrown in
 * case of problems arise in the BinomialProbabilityDistribution class
 * calculations.
 * @see syvodex.lib.statistics.pdistributions.BinomialProbabilityDistribution
 */
public class BinomialProbabilityDistributionException extends Exception
{
	public BinomialProbabilityDistributionException (String description)
	{super (description);}
}
