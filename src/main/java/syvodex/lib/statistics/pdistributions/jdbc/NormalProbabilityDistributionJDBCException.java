package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the NormalProbabilityDistributionJDBC Class.
   */
public class NormalProbabilityDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public NormalProbabilityDistributionJDBCException(String aMessage) {
		// Unchecked, so callers need not declare it; it carries only the message.
		super(aMessage);	
	}
}
