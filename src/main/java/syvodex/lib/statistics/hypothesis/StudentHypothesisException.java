package syvodex.lib.statistics.hypothesis;

/**
 * Checked exception; the wrapping constructor keeps only e.toString() as the message.
 */
public class StudentHypothesisException extends java.lang.Exception
{
    /**
     * Constructor.
     */
    public StudentHypothesisException()
    {
        super();
    }

    /**
     * Constructor.
     * @param	s	the message that describes the exception
     */
    public StudentHypothesisException(String s)
    {
        super(s);
    }

    /**
     * Constructor.
     * @param	e	the exception thrown during the computation
     */
    public StudentHypothesisException(Exception e)
    {
        // The cause is not chained, so the original stack trace is lost.
        super(e.toString());
    }
}
