package syvodex.lib.statistics.pdistributions.jdbc;

/**
   *  This Class defines the Exception for the BinomialProbabilityDistributionJDBC Class.
   */
public class BinomialProbabilityDistributionJDBCException extends RuntimeException {
	/**
	      *  Constructor that inherits System Message.
	      */	
	public BinomialProbabilityDistributionJDBCException(String aMessage) {
		// Unchecked, so callers need not declare it; it carries only the message.
		super(aMessage);	
	}
}
