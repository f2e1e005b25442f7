/*
 * Contract for a serializable model evaluated at x for a coefficient array.
 */
package syvodex.lib.statistics.curveFitting;

public interface NonLinearFunctionBasis extends java.io.Serializable {

    public double[] getValueAt(double x, double[] coeff) throws Exception; 
}
