package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the PoissonProbabilityDistributionJDBC Class.
   */
public class PoissonProbabilityDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public PoissonProbabilityDistributionJDBCException(String aMessage) {
		// Unchecked, so callers need not declare it; it carries only the message.
		super(aMessage);	
	}
}
