package syvodex.lib.statistics.discreteprb;

/**
 * Signals that an invalid value has been passed to a method for setting an
 * event.
 *
 */
public class IncompatibleEventException extends Exception {
  
  /**
  * Constructor.
  */
  public IncompatibleEventException() {
    // The message is fixed; no detail about the offending value is carried.
    super("The event is not correctly defined.");
  }
}
