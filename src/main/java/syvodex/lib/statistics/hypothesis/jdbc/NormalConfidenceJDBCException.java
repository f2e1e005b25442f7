package syvodex.lib.statistics.hypothesis.jdbc;

/**
* The NormalConfidenceJDBCException is the Exception thrown
* in case of problems with the Normal confidence interval
* evaluation.<br>
*/
public class NormalConfidenceJDBCException extends RuntimeException
{
	/**
	 * The description becomes the message of this unchecked exception, so callers need not declare
	 * it.
	 */
	public NormalConfidenceJDBCException (String description)
	{super (description);}
}
