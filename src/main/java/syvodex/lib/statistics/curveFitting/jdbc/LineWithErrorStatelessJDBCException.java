package syvodex.lib.statistics.curveFitting.jdbc;

/**
 * Unchecked runtime exception; carries only the message given here.
 */
public class LineWithErrorStatelessJDBCException extends RuntimeException {
  
  /**
  * Constructor
  * @param s the message that this exception object will carry
  */
  public LineWithErrorStatelessJDBCException(String s) {
    super(s);
  }
}
