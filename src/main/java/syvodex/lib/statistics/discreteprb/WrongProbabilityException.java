package syvodex.lib.statistics.discreteprb;

/**
 * Signals that an invalid value has been passed to a method for setting the
 * probability.
 *
 */
public class WrongProbabilityException extends Exception {
  
  /**
  * Constructor.
  */
  public WrongProbabilityException() {
    // The message is fixed; valid measures lie in the closed interval [0,1].
    super("Measure of probability not within [0,1].");
  }
}
