package syvodex.lib.statistics.pdistributions.jdbc;

/**
   * This Class defines the Exception for the PoissonApproximationOfTheBinomialDistributionJDBC Class.
   */
public class PoissonApproximationOfTheBinomialDistributionJDBCException extends RuntimeException {
	/**
	      * Constructor that inherits System Message.
	      */	
	public PoissonApproximationOfTheBinomialDistributionJDBCException(String aMessage) {
		// Unchecked; this constructor passes the message to RuntimeException with no cause
		// attached.
		super(aMessage);	
	}
}
