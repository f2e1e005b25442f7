package syvodex.lib.statistics.hypothesis.jdbc;

/**
* The StudentConfidenceJDBCException is the Exception thrown
* in case of problems with the Student's t confidence interval
* evaluation.<br>
*/
public class StudentConfidenceJDBCException extends RuntimeException
{
	/**
	 * The description becomes the message of this unchecked exception, so callers need not declare
	 * it.
	 */
	public StudentConfidenceJDBCException (String description)
	{super (description);}
}
