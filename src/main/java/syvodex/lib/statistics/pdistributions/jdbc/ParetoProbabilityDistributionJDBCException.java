package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the ParetoProbabilityDistributionJDBC Class.
   */
public class ParetoProbabilityDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public ParetoProbabilityDistributionJDBCException(String aMessage) {
		// Unchecked, so callers need not declare it; it carries only the message.
		super(aMessage);	
	}
}
