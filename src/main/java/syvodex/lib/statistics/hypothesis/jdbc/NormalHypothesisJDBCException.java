package syvodex.lib.statistics.hypothesis.jdbc;

/**
* The NormalHypothesisJDBCException is the Exception thrown
* in case of problems with the Normal hypothesis test.<br>
*/
public class NormalHypothesisJDBCException extends RuntimeException	{
	
	/**
	 * The description becomes the message of this unchecked exception, so callers need not declare
	 * it.
	 */
	public NormalHypothesisJDBCException (String description)
	{super (description);}
}
