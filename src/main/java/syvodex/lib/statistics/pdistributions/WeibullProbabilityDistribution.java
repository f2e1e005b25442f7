package syvodex.lib.statistics.pdistributions;

/**
 *  Wraps the WeibullProbabilityDistributionImplementation internal class in order to make the public interface independent from the
 *  internal implementation.
 *
 *
 *  @see WeibullProbabilityDistributionImplementation
 */
public class WeibullProbabilityDistribution implements java.io.Serializable {

    /**
     * Every public method delegates to this instance, so the public class holds no state of its
     * own beyond it.
     */
    private WeibullProbabilityDistributionImplementation reference = null;

    /**
     * Leaves the shape at 0, and no setter is called, so setShape must run before any
     * shape-dependent method gives a finite result.
     */
    public WeibullProbabilityDistribution() throws WeibullProbabilityDistributionException {
        reference = new WeibullProbabilityDistributionImplementation();
    }

    /**
     * The shape is stored as given, without the positivity check that setShape applies.
     */
    public WeibullProbabilityDistribution(double k) throws WeibullProbabilityDistributionException {
        reference = new WeibullProbabilityDistributionImplementation(k);
    }

    /**
     * The parameters are stored directly, bypassing the checks in setShape and setGeneral.
     */
    public WeibullProbabilityDistribution(double k, double s, double m) throws WeibullProbabilityDistributionException {
        reference = new WeibullProbabilityDistributionImplementation(k, s, m);
    }

    public void setShape(double k) throws WeibullProbabilityDistributionException {
        reference.setShape(k);
    }

    public double getShape() {
        return reference.getShape();
    }

    /**
     * Note the argument order: location first, then scale.
     */
    public void setGeneral(double m, double s) throws WeibullProbabilityDistributionException {
        reference.setGeneral(m, s);
    }

    public double getLocation() {
        return reference.getLocation();
    }

    public double getScale() {
        return reference.getScale();
    }

    public double probDensity(double x) throws WeibullProbabilityDistributionException {
        return reference.probDensity(x);
    }

    public double probDensityGen(double x) throws WeibullProbabilityDistributionException {
        return reference.probDensityGen(x);
    }

    public double cumulativeDist(double x) throws WeibullProbabilityDistributionException {
        return reference.cumulativeDist(x);
    }

    public double cumulativeDistGen(double x) throws WeibullProbabilityDistributionException {
        return reference.cumulativeDistGen(x);
    }

    public double percentPoint(double prob) throws WeibullProbabilityDistributionException {
        return reference.percentPoint(prob);
    }

    public double percentPointGen(double prob) throws WeibullProbabilityDistributionException {
        return reference.percentPointGen(prob);
    }

    public double hazard(double x) throws WeibullProbabilityDistributionException {
        return reference.hazard(x);
    }

    public double hazardGen(double x) throws WeibullProbabilityDistributionException {
        return reference.hazardGen(x);
    }

    public double cumulHazard(double x) throws WeibullProbabilityDistributionException {
        return reference.cumulHazard(x);
    }

    public double cumulHazardGen(double x) throws WeibullProbabilityDistributionException {
        return reference.cumulHazardGen(x);
    }

    public double survival(double x) throws WeibullProbabilityDistributionException {
        return reference.survival(x);
    }

    public double survivalGen(double x) throws WeibullProbabilityDistributionException {
        return reference.survivalGen(x);
    }

    public double inverseSurvival(double prob) throws WeibullProbabilityDistributionException {
        return reference.inverseSurvival(prob);
    }

    public double inverseSurvivalGen(double prob) throws WeibullProbabilityDistributionException {
        return reference.inverseSurvivalGen(prob);
    }

    public double mean() {
        return reference.mean();
    }

    public double median() {
        return reference.median();
    }

    public double mode() {
        return reference.mode();
    }

    public double standardDeviation() {
        return reference.standardDeviation();
    }

    public double coeffVariation() {
        return reference.coeffVariation();
    }

/**
 *
 *  Provides supporting routines for calculations involving the Weibull Probability Distribution.
 *  
 */

private  static class WeibullProbabilityDistributionImplementation implements java.io.Serializable {

    private double shape;
    private double scale;
    private double location;
    
        /**Sets the Scale parameter of the Weibull distribution to 1 and the Location parameter 
         * to 0.
         */
    public WeibullProbabilityDistributionImplementation() throws WeibullProbabilityDistributionException {
        scale = 1;
        location = 0;
    }
        /*Sets the Scale parameter of the Weibull distribution to 1, the Location parameter 
         * to 0 and the Shape parameter to the argument passed by the user.
         */
    public WeibullProbabilityDistributionImplementation(double k) throws WeibullProbabilityDistributionException {
        // Assigned directly, so a zero or negative k is accepted here although setShape would
        // reject it.
        this.shape = k;
        scale = 1;
        location = 0;
    }
        /**Sets the Shape, Scale and Location parameters of the Weibull distribution.
         */
    public WeibullProbabilityDistributionImplementation(double k, double s, double m) throws WeibullProbabilityDistributionException {
        this.shape = k;
        this.scale = s;
        this.location = m;
    }

    /**
         * Sets the Shape parameter of the Weibull Distribution. The shape parameter must
         * be any strictly positive number.
         * @param k Shape Parameter.
         * @throws WeibullProbabilityDistributionException
         */
    public void setShape(double k) throws WeibullProbabilityDistributionException {
        // Rejects zero and negatives; a NaN passes, because both comparisons are false for NaN.
        if((k ==0)||(k<0)) throw new WeibullProbabilityDistributionException("The Shape parameter must the strictly positive.");
        else this.shape = k;
    }
    /**Gets the value of the Shape parameter.
    */
    public double getShape() {
        return shape;
    }
    /**
         * Sets the Location and Scale parameters of the Weibull Distribution.
         * The Scale parameter must be any strictly positive number.
         * @param m Location Parameter.
         * @param s Scale Parameter.
         * @throws WeibullProbabilityDistributionException
         */
    public void setGeneral(double m, double s) throws WeibullProbabilityDistributionException {
        // Only the scale is checked; any location is accepted. The message names the Shape
        // parameter, though it is the Scale that is tested.
        if((s ==0)||(s<0)) throw new WeibullProbabilityDistributionException("The Shape parameter must the strictly positive.");
        else
        {   this.location = m;
            this.scale = s;
        }
    }
    /**
         * Gets the value of the Location parameter.
         */
    public double getLocation() {
        return location;
    }
    /**
         * Gets the value of the Scale parameter.
         */
    public double getScale() {
        return scale;
    }
    /**
         * Calculates the  Probability Density for a given point in the general 
         * form of the Weibull Distribution depending on the values set on the shape,scale and location parameters.
         *
         * @param x point
         * @return value
         */
    public double probDensityGen(double x) throws WeibullProbabilityDistributionException {
        if(x-location<0) throw new WeibullProbabilityDistributionException("The evaluation points given must be a positive real number.");
        // With z = (x-location)/scale, the density is (k/scale)·z^(k-1)·e^(-z^k). For example,
        // k=2, scale=1, location=0, x=1 gives 2·1·e^-1 ≈ 0.7358.
        return (shape/scale)*Math.pow(((x-location)/scale),shape-1)*Math.exp(-1*Math.pow((x-location)/scale,shape));
    }
    /**
         * Calculates the  Probability Density for a given point in the standard form
         * of the Weibull Distribution with the current Shape parameter.
         *
         * @param x point
         * @return value
         */
    public double probDensity(double x) throws WeibullProbabilityDistributionException {
        if(x<0) throw new WeibullProbabilityDistributionException("The evaluation points given must be a positive real number.");
        // The standard form with scale 1 and location 0: k·x^(k-1)·e^(-x^k). At x=0 with k<1, this
        // is +Infinity.
        return (shape/1)*(Math.pow(((x-0)/1),shape-1))*(Math.exp(-1*Math.pow(((x-0)/1),shape)));
    }
    /**
         * Calculates the Cumulative Distribution Function of the Weibull Probability Distribution function for a given
         * x value.
         *
         * @param x value
         * @return Cumulative Distribution Function
         */
    public double cumulativeDist(double x) throws WeibullProbabilityDistributionException {
        if(x<0) throw new WeibullProbabilityDistributionException("The evaluation points given must be a positive real number.");
        // F(x) = 1 - e^(-x^k); for example, k=1 and x=1 gives 1 - e^-1 ≈ 0.632.
        return 1-Math.exp(-1*Math.pow(x,shape));
    }
        /**
         * Calculates the Cumulative Distribution Function of a Weibull Probability Distribution when the Shape Parameter, the Scale and the
         * Location Parameters are to be set by the user for a given x value.
         *
         * @param x value
         * @return Cumulative Distribution Function
         */
    public double cumulativeDistGen(double x) throws WeibullProbabilityDistributionException {
        if(x-location < 0) throw new WeibullProbabilityDistributionException("The evaluation points given must be a positive real number.");
        // Standardises x and reuses the standard CDF.
        return cumulativeDist((x-location)/scale);
    }

    /**
         * Calculates the Inverse Cumulative Distribution Function of the Weibull Probability Distribution  for a given
         * prob.
         *
         * @param prob value
         * @return Percent Point Function
         */
    public double percentPoint(double prob) throws WeibullProbabilityDistributionException {
        // Both ends are excluded: 0 and 1 throw, so the accepted interval is open (0,1), not [0,1)
        // as the message says.
        if((prob==0)||(prob<0)||(prob>1)||(prob ==1)) throw new WeibullProbabilityDistributionException("The percent parameter must lie in the interval [0,1).");
        // Inverts F: x = (-ln(1-p))^(1/k). For example, p=0.5 and k=1 gives ln 2 ≈ 0.693.
        return Math.pow(-1*Math.log(1-prob),(1/shape));
    }

    /**
         * Calculates the Inverse Cumulative Distribution Function of the Weibull Probability Distribution when  the Shape Parameter, the Scale and the
         * Location Parameters are to be set by the user for a given x value.
         *
         * @param prob value
         * @return Percent Point Function
         */
    public double percentPointGen(double prob) throws WeibullProbabilityDistributionException {
        if((prob==0)||(prob<0)||(prob>1)||(prob ==1)) throw new WeibullProbabilityDistributionException("The percent parameter must lie in the interval [0,1).");
        // Maps the standard quantile back through x = scale·q + location; the range check is
        // repeated here before delegating.
        return (scale*percentPoint(prob))+location;
    }
    /**
         * Calculates the Hazard Function of the Weibull Probability Distribution for a given
         * x value.
         *
         * @param x value
         * @return Hazard Function
         */
    public double hazard(double x) throws WeibullProbabilityDistributionException {
        if(x<0) throw new WeibullProbabilityDistributionException("The evaluation points given must be a positive real number.");
        // Standard hazard h(x) = k·x^(k-1), which equals pdf/survival; for k=1 it is constantly 1.
        return (shape*Math.pow(x,shape-1));
    }
    /**
         * Calculates the Hazard Function of the Weibull Probability Distribution when the Shape Parameter, the Scale and the
         * Location Parameters are to be set by the user for a given x value.
         *
         * @param x value
         * @return Hazard Function
         */
    public double hazardGen(double x) throws WeibullProbabilityDistributionException {
        if(x-location<0) throw new WeibullProbabilityDistributionException("The evaluation points given must be a positive real number.");
        // The 1/scale factor is the derivative of the standardisation, so the hazard keeps its
        // meaning as a rate per unit of x.
        return ((1/scale)*hazard((x-location)/scale));
    }

    /**
         * Calculates the Cumulative Hazard Function of the Weibull Probability Distribution for a given
         * x value.
         *
         * @param x value
         * @return Cumulative Hazard Function
         */
    public double cumulHazard(double x) throws WeibullProbabilityDistributionException {
        if(x<0) throw new WeibullProbabilityDistributionException("The evaluation points given must be a positive real number.");
        // H(x) = x^k = -ln S(x).
        return Math.pow(x,shape);
    }

    /**
         * Calculates the Cumulative Hazard Function of the Weibull Probability Distribution when the Shape Parameter, the Scale and the
         * Location Parameters are to be set by the user for a given x value.
         *
         * @param x value
         * @return Cumulative Hazard Function
         */
    public double cumulHazardGen(double x) throws WeibullProbabilityDistributionException {
        if(x-location<0) throw new WeibullProbabilityDistributionException("The evaluation points given must be a positive real number.");
        // Cumulative hazard is dimensionless, so unlike hazardGen there is no 1/scale factor.
        return cumulHazard((x-location)/scale);
    }
    /**
         * Calculates the Survival Function of the Weibull Probability Distribution for a given
         * x value.
         *
         * @param x value
         * @return Survival(1-F(x)) Function
         */
    public double survival(double x) throws WeibullProbabilityDistributionException {
        if(x<0) throw new WeibullProbabilityDistributionException("The evaluation points given must be a positive real number.");
        // S(x) = e^(-x^k) = 1 - F(x).
        return Math.exp(-1*(Math.pow(x,shape)));
    }
    /**
         * Calculates the Survival Function of the Weibull Probability Distribution when the Shape Parameter, the Scale and the
         * Location Parameters are to be set by the user for a given x value.
         *
         * @param x value
         * @return Survival(1-F(x)) Function
         */
    public double survivalGen(double x) throws WeibullProbabilityDistributionException {
        if(x-location<0) throw new WeibullProbabilityDistributionException("The evaluation points given must be a positive real number.");
        return survival((x-location)/scale);
    }
    /**
         * Calculates the Inverse Survival Function of the Weibull Probability Distribution for a given
         * probability.
         *
         * @param prob value
         * @return Inverse Survival Function
         */
    public double inverseSurvival(double prob) throws WeibullProbabilityDistributionException {
        if((prob==0)||(prob<0)||(prob>1)||(prob ==1)) throw new WeibullProbabilityDistributionException("The percent parameter must lie in the interval [0,1).");
        // Inverts S: x = (-ln p)^(1/k). Here p=1 would give 0, but the check rejects it.
        return Math.pow( (-1*(Math.log(prob))),(1/shape));
    }
        /**
         * Calculates the Inverse Survival Function of the Weibull Probability Distribution when the Shape Parameter, the Scale and the
         * Location Parameters are to be set by the user for a given x value.
         *
         * @param prob value
         * @return Inverse Survival Function
         */
    public double inverseSurvivalGen(double prob) throws WeibullProbabilityDistributionException {
        if((prob==0)||(prob<0)||(prob>1)||(prob ==1)) throw new WeibullProbabilityDistributionException("The percent parameter must lie in the interval [0,1).");
        return (scale*inverseSurvival(prob))+location;
    }
    /**
         * Calculates the Mean of the Weibull Probability Distribution from the Shape parameter.
         */
    public double mean() {
        // Mean of the standard form is Γ(1 + 1/k), written as (k+1)/k; scale and location are not
        // applied. For k=1 this gives Γ(2) = 1.
        return gamma(((shape+1)/shape));
    }

    /**
         * Calculates the Median of the Weibull Probability Distribution from the Shape parameter.
         */
    public double median() {
        // Median (ln 2)^(1/k) is the quantile at p=0.5.
        return Math.pow( (Math.log(2)),(1/shape));
    }

    /**
         * Calculates the Mode of the Weibull Probability Distribution from the Shape parameter.
         */
    public double mode() {
        // For k<=1 the density is highest at 0; for k=1 the formula also gives 0^1 = 0.
        return (shape<1) ? 0 : Math.pow(1-(1/shape),(1/shape));
    }

    /**
         * Calculates the Standard Deviation of the Weibull Probability Distribution from the Shape parameter.
         */
    public double standardDeviation() {
        // Variance is Γ(1+2/k) - Γ(1+1/k)^2; for k=1 this is 2 - 1, giving a standard deviation of
        // 1.
        return Math.sqrt(gamma(((shape+2)/shape))-(Math.pow(gamma(((shape+1)/shape)),2)));
    }
    /**
         * Calculates the Coefficient of Variation of the Weibull Probability Distribution from the Shape parameter.
         */
    public double coeffVariation() {
        // CV = sqrt(Γ(1+2/k)/Γ(1+1/k)^2 - 1). It does not depend on scale.
        return Math.sqrt((gamma(((shape+2)/shape))/Math.pow((gamma(((shape+1)/shape))),2))-1);
    }

    /**Computes the Gamma Function using the Lanczos' method.
         *@param x variable of the Gamma Function passed by anyone of the other methods in this class.
         *@return Value of the Gamma Function.
         */
    private double gamma(double x) {
        // Exponentiates the log-gamma, which can overflow to Infinity for large arguments.
        return Math.exp(gammaIn(x));
    }

    /**
         *
         * Computes the Natural Logarithm of the Gamma Function.
         *
         * @param xx variable of the Gamma Function passed by gamma method.
         * @return Natural Logarithm of the Gamma Function.
         */
    private double gammaIn(double xx) {
        // Fixed series coefficients of the Lanczos approximation; they must stay paired with the
        // constant and offset below.
        double[] cof = {76.18009172947146, -86.50532032941678, 24.01409824083091, -1.231739572450155, 0.001208650973866179, -5.395239384953e-06};
        double x = xx;
        double y = xx;
        // The 5.5 offset matches the six-term series; changing one without the others breaks
        // accuracy.
        double tmp = x + 5.5;
        tmp -= (x + 0.50) * Math.log(tmp);
        double ser = 1.000000000190015;
        int j;
        // The pre-increment makes the denominators x+1 through x+6.
        for (j = 0; j <= 5; j++) ser += (cof[j] / (++y));
        // The constant is sqrt(2π). Division by x shifts from Γ(x+1) to Γ(x), so x must be
        // positive.
        return -tmp + Math.log(2.5066282746310007 * ser / x);
    }    	   
}    
}
