package syvodex.lib.statistics.pdistributions;

/**
 * Raised to report errors relative to normal probability distributions calculations.
 */
public class NormalProbabilityDistributionException extends Exception
{
    
    /**
     * Creates a new instance of NormalProbabilityDistributionException.
     */
    public NormalProbabilityDistributionException(String message)
    {
        // The message is the only payload; there is no nested cause.
        super(message);
    }
    
}
