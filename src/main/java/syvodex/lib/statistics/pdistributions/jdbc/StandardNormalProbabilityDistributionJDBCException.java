package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the StandardNormalProbabilityDistributionJDBC Class.
   */
public class StandardNormalProbabilityDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public StandardNormalProbabilityDistributionJDBCException(String aMessage) {
		// Unchecked; this constructor passes the message to RuntimeException with no cause
		// attached.
		super(aMessage);	
	}
}
