package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the LogNormalProbabilityDistributionJDBC Class.
   */
public class LogNormalProbabilityDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public LogNormalProbabilityDistributionJDBCException(String aMessage) {
		// Unchecked, so callers need not declare it; it carries only the message.
		super(aMessage);	
	}
}
