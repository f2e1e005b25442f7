package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the StudentProbabilityDistributionJDBC Class.
   */
public class StudentProbabilityDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public StudentProbabilityDistributionJDBCException(String aMessage) {
		// Unchecked, so callers need not declare it; it carries only the message.
		super(aMessage);	
	}
}
