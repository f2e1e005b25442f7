package syvodex.lib.statistics.curveFitting.jdbc;

/**
 * Unchecked, so callers need not declare or catch it.
 */
public class NonLinearModelJDBCException extends RuntimeException {
  
  /**
  * Constructor
  * @param s the message that this exception object will carry
  */
  public NonLinearModelJDBCException(String s) {
    super(s);
  }
}
