package syvodex.lib.statistics.pdistributions;

/**
 * A checked exception, so callers of every throwing method must catch or declare it.
 */
public class WeibullProbabilityDistributionException extends Exception{
/**
 * Constructor taking the detail message.
 */
public WeibullProbabilityDistributionException(String m){ super(m); }
}
