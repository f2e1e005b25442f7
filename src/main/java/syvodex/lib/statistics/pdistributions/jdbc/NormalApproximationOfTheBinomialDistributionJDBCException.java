package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the NormalApproximationOfTheBinomialDistributionJDBC Class.
   */
public class NormalApproximationOfTheBinomialDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public NormalApproximationOfTheBinomialDistributionJDBCException(String aMessage) {
		// Unchecked; this constructor passes the message to RuntimeException with no cause
		// attached.
		super(aMessage);	
	}
}
