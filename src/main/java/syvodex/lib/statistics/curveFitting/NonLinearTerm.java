package syvodex.lib.statistics.curveFitting;

/**
 * One term of a NonLinearFactorModel: its coefficients and exponents, its value and its gradient
 * with respect to each coefficient/exponent pair.
 */
public interface NonLinearTerm extends java.io.Serializable {

    double[] getCoefficients();

    void setCoefficients(double[] coefficients);

    double[] getExponents();

    void setExponents(double[] exponents);

    /**
     * One array carries both the gradient for each coefficient/exponent pair and the value at x.
     */
    double[] getGradientAndValueAt(double x);

    double getValueAt(double x);

    String DisplayFunction();
}
