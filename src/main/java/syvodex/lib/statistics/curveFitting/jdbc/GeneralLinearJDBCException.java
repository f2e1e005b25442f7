package syvodex.lib.statistics.curveFitting.jdbc;

/**
 * Unchecked, so methods can throw it without declaring it.
 */
public class GeneralLinearJDBCException extends RuntimeException {
  
  /**
  * Constructor
  * @param s the message that this exception object will carry
  */
  public GeneralLinearJDBCException(String s) {
    super(s);
  }
}
