package syvodex.lib.statistics.curveFitting;

/**
 * A curve fitting exception
 * 
 */
public class CurveFittingException extends Exception {

    /**
     * Creates a new exception
     */
    public CurveFittingException(String msg){
        // Checked, so callers must catch it or declare it.
        super(msg);
    }

}
