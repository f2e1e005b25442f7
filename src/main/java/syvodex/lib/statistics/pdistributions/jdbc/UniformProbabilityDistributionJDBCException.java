package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the UniformProbabilityDistributionJDBC Class.
   */
public class UniformProbabilityDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public UniformProbabilityDistributionJDBCException(String aMessage) {
		// Unchecked, so callers need not declare it; it carries only the message.
		super(aMessage);	
	}
}
