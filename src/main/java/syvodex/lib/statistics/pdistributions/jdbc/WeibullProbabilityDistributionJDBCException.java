package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the WeibullProbabilityDistributionJDBC Class.
   */
public class WeibullProbabilityDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public WeibullProbabilityDistributionJDBCException(String aMessage) {
		// Unchecked, so callers need not declare it; it carries only the message.
		super(aMessage);	
	}
}
