package syvodex.lib.statistics.curveFitting.jdbc;

/**
 * Unchecked, so methods can throw it without declaring it.
 */
public class FactorModelJDBCException extends RuntimeException {

  /**
  * Constructor
  * @param s the message that this exception object will carry
  */
  public FactorModelJDBCException(String s) {
    super(s);
  }
}
