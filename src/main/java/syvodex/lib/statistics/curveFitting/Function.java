package syvodex.lib.statistics.curveFitting;

import java.io.Serializable;

//Interface to get the value

public interface Function extends Serializable {

    /**
     * May throw, for example on a zero denominator; the basis evaluators catch it per function.
     */
    public double getValueAt(double x) throws Exception;

}
