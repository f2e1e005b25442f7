package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the ExponentialProbabilityDistributionJDBC Class.
   */
public class ExponentialProbabilityDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public ExponentialProbabilityDistributionJDBCException(String aMessage) {
		// Unchecked, so callers need not declare it; it carries only the message.
		super(aMessage);	
	}
}
