package syvodex.lib.statistics.pdistributions.jdbc;

/**
   *  This Class defines the Exception for the DiscreteProbabilityDistributionApproximationJDBC Class.
   */
public class DiscreteProbabilityDistributionApproximationJDBCException extends RuntimeException {
	/**
	      *  Constructor that inherits System Message.
	      */	
	public DiscreteProbabilityDistributionApproximationJDBCException(String aMessage) {
		// Unchecked; this constructor passes the message to RuntimeException with no cause
		// attached.
		super(aMessage);	
	}
}
