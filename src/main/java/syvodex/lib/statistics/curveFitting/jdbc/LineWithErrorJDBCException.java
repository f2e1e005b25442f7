package syvodex.lib.statistics.curveFitting.jdbc;

/**
 * Unchecked, so callers need not declare or catch it.
 */
public class LineWithErrorJDBCException extends RuntimeException {
  
  /**
  * Constructor
  * @param s the message that this exception object will carry
  */
  public LineWithErrorJDBCException(String s) {
    super(s);
  }
}
