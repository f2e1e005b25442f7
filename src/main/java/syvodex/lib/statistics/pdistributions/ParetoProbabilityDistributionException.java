package syvodex.lib.statistics.pdistributions;

/**
 * Exceptions for the <code>ParetoProbabilityDistribution</code> class.
 **/
public class ParetoProbabilityDistributionException extends Exception {
  /**
   * This exception represents a problematic value encountered in the
   * <code>ParetoProbabilityDistribution</code> class.
   * @param value The string that describes the custom exception.
   */
  public ParetoProbabilityDistributionException(String value) {
    // value is the message reported by getMessage().
    super(value);
  }
}
