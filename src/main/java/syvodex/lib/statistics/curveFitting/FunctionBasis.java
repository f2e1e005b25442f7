package syvodex.lib.statistics.curveFitting;

import java.io.Serializable;

//Interface to return an array of values

public interface FunctionBasis extends Serializable {

    /**
     * Returns one value per basis function at x, in a fixed order.
     */
    public double[] getValueAt(double x) throws Exception;
}
