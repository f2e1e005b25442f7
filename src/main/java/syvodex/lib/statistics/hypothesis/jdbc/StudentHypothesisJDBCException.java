package syvodex.lib.statistics.hypothesis.jdbc;

/**
* The StudentHypothesisJDBCException is the Exception thrown
* in case of problems with the Student's t hypothesis test.<br>
*/
public class StudentHypothesisJDBCException extends RuntimeException {
	
	/**
	 * The description becomes the message of this unchecked exception, so callers need not declare
	 * it.
	 */
	public StudentHypothesisJDBCException (String description)
	{super (description);}
}
