package syvodex.lib.statistics.hypothesis;

/**
 * Checked exception; the Exception constructor keeps only the wrapped exception's toString text,
 * not its cause.
 */
public class StudentConfidenceException extends java.lang.Exception
{
    /**
     * Constructor
     */
    public StudentConfidenceException()
    {
        super();
    }

    /**
     * Constructor
     * @param	s	the message to associate with the exception
     */
    public StudentConfidenceException(String s)
    {
        super(s);
    }

    /**
     * Constructor
     * @param	e	the exception thrown during the computation
     */
    public StudentConfidenceException(Exception e)
    {
        // Stores e.toString() as the message, so the original stack trace is not chained.
        super(e.toString());
    }
}
