package syvodex.lib.statistics.discreteprb;

/**
 * Signals that no probability has been defined.
 *
 */
public class ProbabilityNotSetException extends Exception {
  
  /**
  * Constructor.
  */
  public ProbabilityNotSetException() {
    // The message is fixed and names the setter to invoke first.
    super("No probability has been defined. Invoke setProbability(int[], double[]) to define a probability.");
  }
}
