package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the HyperGeometricProbabilityDistributionJDBC Class.
   */
public class HyperGeometricProbabilityDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public HyperGeometricProbabilityDistributionJDBCException(String aMessage) {
		// Unchecked; this constructor passes the message to RuntimeException with no cause
		// attached.
		super(aMessage);	
	}
}
