package syvodex.lib.statistics.hypothesis;

/**
 * Signals that an exceptional condition has occurred during statistical
 * analysis.
 *
 */
public class NormalConfidenceException extends Exception {
  
  /**
  * Constructor.
  */
  public NormalConfidenceException() {
    // No message is set, so getMessage returns null.
    super();
  }
  
  /**
  * Constructor.
  * @param message the message describing the nature of the exceptional
  * condition
  */
  public NormalConfidenceException(String message) {
    super(message);
  }
  
  /**
  * Constructor.
  * @param e the exceptional condition which is being signaled through
  * this exception
  */
  public NormalConfidenceException(Exception e) {
    // Only the text of e is kept; e is not set as the cause, so its stack trace is lost.
    super(e.toString());
  }
}
