package syvodex.lib.statistics.pdistributions.jdbc;

/**
   *  This Class defines the Exception for the ContinuousProbabilityDistributionApproximationJDBC Class.
   */
public class ContinuousProbabilityDistributionApproximationJDBCException extends RuntimeException {
	/**
	      *  Constructor that inherits System Message.
	      */	
	public ContinuousProbabilityDistributionApproximationJDBCException(String aMessage) {
		// Unchecked; this constructor passes the message to RuntimeException with no cause
		// attached.
		super(aMessage);	
	}
}
