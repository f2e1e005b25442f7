package syvodex.lib.statistics.curveFitting.jdbc;

/**
 * Unchecked, so methods can throw it without declaring it.
 */
public class SingleFactorModelStatelessJDBCException extends RuntimeException {
  
  /**
  * Constructor
  * @param s the message that this exception object will carry
  */
  public SingleFactorModelStatelessJDBCException(String s) {
    super(s);
  }
}
