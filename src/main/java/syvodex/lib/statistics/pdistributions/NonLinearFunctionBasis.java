package syvodex.lib.statistics.pdistributions;

/**
 * Interface for function basis to be used in class NonLinearModel
 * @see NonLinearModel
 */
public interface NonLinearFunctionBasis {
    /**
     * @param x the point to evaluate
     * @param parms the parameters of the function (to be updated by the fit)
     * @return a vector containing the values of the derivatives with respect to the given parameters (computed at the given point, that is the number of parameters) followed by the value of the function in the given point (alias the value of the points to be fitted through the non linear function)
     * IMPORTANT: for internal coherence the length of the returned array must be: <code>return_length = derivatives_to functional_parameters_elements + 1</code> (the values to model through the function at the end oh the return array
     * @see NonLinearModel
     */
    public double[] getValueAt(double x,double[] parms);
}
