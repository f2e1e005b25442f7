package syvodex.lib.statistics.pdistributions;

/**
 * <p>Implements the exponential density function to be used into a NonLinearFunctionBasis object
 * @see NonLinearModel, NonLinearFunctionBasis
 */
public class NonLinearFunctionExponentialD implements NonLinearFunctionBasis{

    public NonLinearFunctionExponentialD() {
    }


    /**
     * The value of the derivative in the given point and the value of the
     * function at the given point, put on the last position in the vector.
     * @param x point where the function is to be evaluated
     * @param parameters the parameters of the exponential function
     * @return a vector containing the value of the derivative with respect to
     * the parameter followed by the value of the equation in the given point
     * (as a function of the parameter)
     */
      public double[] getValueAt(double x, double[] parameters) {
        double[] values = new double[2];
        // This is the derivative of exp(-x/p)/p with respect to p: -exp(-x/p)/p^2 +
        // x*exp(-x/p)/p^3.
        values[0] = -Math.exp( -x / parameters[0]) / sqr(parameters[0]) +
            Math.exp( -x / parameters[0]) *
            (x / (sqr(parameters[0]) * parameters[0]));
        // The model value goes last, as NonLinearFunctionBasis requires; with one parameter the
        // array has length 2.
        values[1] = Math.exp( -x / parameters[0]) / parameters[0];
        return values;

    }


    private double sqr(double x) {
        return x * x;
  }
}
