/*
 * Checked exception for invalid test inputs; the Exception constructor keeps only e.toString() as
 * its message.
 */
package syvodex.lib.statistics.hypothesis;

public class NormalHypothesisException extends Exception {

    public NormalHypothesisException(String s) {
        super(s);
    }

    public NormalHypothesisException(Exception e) {
        super(e.toString());
    }

    public NormalHypothesisException() {
    }

}       // class NormalHypothesisException
