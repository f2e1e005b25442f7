/*
 * Builds a model function as an ordered list of terms (a scaled constant, power sums, and sums of
 * cosine, sine, tangent, logarithm or exponential of a linear argument raised to a power) and
 * evaluates it together with its partial derivatives. The public class forwards every call to a
 * private nested implementation that keeps the terms in a Vector. getValueAt walks the terms in
 * insertion order. It loads each term's fitted parameters from consecutive (coefficient, exponent)
 * pairs of coeff, writes each term's partials into matching slots, and appends the summed value.
 * displayFunction renders the terms as text using whatever values the last evaluation stored in
 * them.
 */
package syvodex.lib.statistics.curveFitting;

/**
 * Implementing NonLinearFunctionBasis lets callers that hold only that interface call
 * getValueAt(x, coeff) without knowing which terms were added; the term list must be built before
 * that call.
 */
public class NonLinearFactorModel implements NonLinearFunctionBasis {

    /**
     * Constructor
     *
     */
    public NonLinearFactorModel() {
        // The implementation starts with no terms, so getValueAt returns only zeros until a term
        // is added.
        reference = new NonLinearFactorModelImplementation();
    }
    
    /**
     * Add a constant term to the function
     *
     * @param constant
     */
    public void addConstantTerm(double constant) {
        // The constant itself is never fitted: getValueAt later loads one factor k for this term,
        // and its value becomes constant*k; the exponent read alongside k is ignored.
        this.reference.addConstantTerm(constant);
    }

    /**
     * Add a sum of power terms to the function
     *
     * @param powerTermsCoeff the power terms coefficients
     * @param powerTermsExponent the power terms exponents
     */
    public void addSumOfPowerTerms(double[] powerTermsCoeff, double[] powerTermsExponent) {
        // Both arrays are kept by reference and getValueAt overwrites them in place with fitted
        // values; they need the same length, each index i giving one term c_i*x^p_i that consumes
        // one coeff pair.
        this.reference.addSumOfPowerTerms(powerTermsCoeff, powerTermsExponent);
    }

    /**
     * Add a sum of cosine to the function
     *
     * @param cosCoeff multiplication coefficient
     * @param termCoeff multiplication coefficient of x
     * @param constant constant to add in cosine
     * @param power exponent
     */
    public void addCosineSum(double[] cosCoeff, double[] termCoeff, double[] constant, double[] power) {
        // Only termCoeff and power are refit by getValueAt, which overwrites those arrays in
        // place; cosCoeff and constant keep the values given here. All four arrays need the same
        // length.
        this.reference.addCosineSum(cosCoeff, termCoeff, constant, power);
    }

    /**
     * Adds a sum of sine forms of basis functions to the nonlinear function: <BR>
     * a<sub>i</sub>sin(b<sub>i</sub>x+c<sub>i</sub>)<sup>d<sub>i</sub></sup>
     *
     * @param sinCoeff a<sub>i</sub>
     * @param termCoeff b<sub>i</sub>
     * @param constant c<sub>i </sub>
     * @param power d<sub>i</sub>
     */
    public void addSineSum(double[] sinCoeff, double[] termCoeff, double[] constant, double[] power) {
        // As with the cosine sum, b and d are the values getValueAt refits and a and c stay as
        // given; each index consumes one coeff pair.
        this.reference.addSineSum(sinCoeff, termCoeff, constant, power);
    }

    /**
     * Adds a sum of tangent forms of basis functions to the nonlinear function:<BR>
     * a<sub>i</sub>tan(b<sub>i</sub>x+c<sub>i</sub>)<sup>d<sub>i</sub></sup>
     *
     * @param tanCoeff a<sub>i</sub>
     * @param termCoeff b<sub>i</sub>
     * @param constant c<sub>i</sub>
     * @param power d<sub>i</sub>
     */
    public void addTanSum(double[] tanCoeff, double[] termCoeff, double[] constant, double[] power) {
        // Same fitting rule: b and d per index come from coeff pairs, while a and c stay fixed.
        this.reference.addTanSum(tanCoeff, termCoeff, constant, power);
    }

    /**
     * Adds a sum of logarithm forms of basis functions to the nonlinear function:
     * a<sub>i</sub>log(b<sub>i</sub>x+c<sub>i</sub>)<sup>d<sub>i</sub></sup>
     *
     * @param logCoeff a<sub>i</sub>
     * @param termCoeff b<sub>i</sub>
     * @param constant c<sub>i</sub>
     * @param power d<sub>i</sub>
     */
    public void addLogSum(double[] logCoeff, double[] termCoeff, double[] constant, double[] power) {
        // The logarithm needs bx+c above 0 for a real value, and above 1 for the exponent partial,
        // which takes log(log(bx+c)); outside that, Math.log yields NaN or -Infinity.
        this.reference.addLogSum(logCoeff, termCoeff, constant, power);
    }

    /**
     * Adds a sum of exponential forms of basis functions to the nonlinear function: <BR>
     * a<sub>i</sub>exp(b<sub>i</sub>x+c<sub>i</sub>)<sup>d<sub>i</sub></sup>
     *
     * @param expCoeff a<sub>i</sub>
     * @param termCoeff b<sub>i</sub>
     * @param constant c<sub>i</sub>
     * @param power d<sub>i</sub>
     */
    public void addExpSum(double[] expCoeff, double[] termCoeff, double[] constant, double[] power) {
        // b and d are refit from coeff pairs; a and c stay fixed.
        this.reference.addExpSum(expCoeff, termCoeff, constant, power);
    }
    
    /**
     * Remove a basis function
     *
     * @param index index to remove
     */
    public void deleteBasisFunction(int index) {
        // Removing a term shifts every later term down to earlier coeff pairs, so a coefficient
        // array built before the removal no longer lines up.
        this.reference.deleteBasisFunction(index);
    }
    
    /**
     * Remove all basis function of the curve fit object
     */
    public void clearBasisFunction() {
        // Afterwards getValueAt returns all zeros for any coeff array.
        this.reference.clearBasisFunction();
    }
    
    /**
     * Get the current number of basis functions for the curve fit object
     *
     * @return number of basis functions
     */
    public int getNumberOfBasisFunctions() {
        // Counts terms, not parameters: a constant plus a two-element power sum gives 2 here but
        // consumes 3 coeff pairs, so coeff needs 6 entries.
        return this.reference.getNumberOfBasisFunctions();
    }

    /**
     * Returns the gradient entries followed by the function value at x as the last element
     */
    public double[] getValueAt(double x, double[] coeff) {
        // Each call also stores the loaded values into the terms, and later displayFunction output
        // reflects them.
        return this.reference.getValueAt(x, coeff);
    }

    /**
     * Returns the model as text, each term multiplied by its entry of finalCoeff
     */
    public String displayFunction(double[] finalCoeff) {
        // finalCoeff holds one scale factor per term, indexed by term position, not by coeff pair.
        return this.reference.displayFunction(finalCoeff);
    }

    /**
     * Holds the term list and does the work; each wrapper method forwards to the method of the
     * same name here.
     */
    private static class NonLinearFactorModelImplementation implements java.io.Serializable {

        public NonLinearFactorModelImplementation() {
            super();
        }

        /**
         * Insertion order in this Vector fixes which coeff pairs each term reads and where its
         * partials land in the result.
         */
        public java.util.Vector finalNonLinearFunction = new java.util.Vector();

        /**
         * A fixed constant times one fitted factor k kept in termCoeff[0]; k starts at 0, so
         * getValueAt(x) returns 0 until the model's getValueAt loads a factor.
         */
        private class ConstantFunction implements NonLinearTerm {

            double constant;
            private double[] termCoeff = new double[1];
            /**
             * The exponent slot exists only to match the pair layout; no computation here reads
             * it.
             */
            private double[] termExp = new double[]{1.0};

            public void setCoefficients(double[] termCoeff) {
                this.termCoeff = termCoeff;
            }

            public double[] getCoefficients() {
                return termCoeff;
            }

            public void setExponents(double[] termExp) {
                this.termExp = termExp;
            }

            public double[] getExponents() {
                return termExp;
            }

            /**
             * The partial of constant*k with respect to k is the constant itself; the second
             * entry, for the unused exponent, is 0. Neither depends on x.
             */
            public double[] getGradientAndValueAt(double x) {
                double[] gradient = new double[2];
                gradient[0] = constant;
                gradient[1] = 0.0;
                return gradient;
            }

            public ConstantFunction(double cste) {
                super();
                this.constant = cste;
            }

            /**
             * Only the constant and the loaded factor matter; x has no effect.
             */
            public double getValueAt(double x) {
                return constant * termCoeff[0];
            }

            /**
             * Shows the raw constant, not its product with the fitted factor.
             */
            public String DisplayFunction() {
                return "" + constant;
            }
        }

        /**
         * Sum of c_i*x^p_i where both c_i and p_i are fitted, each index consuming one coeff pair.
         */
        private class SumOfPowerTerms implements NonLinearTerm {

            private double[] powerTermsCoeff = null;
            private double[] powerTermsExponent = null;

            public void setCoefficients(double[] termCoeff) {
                this.powerTermsCoeff = termCoeff;
            }

            public double[] getCoefficients() {
                return this.powerTermsCoeff;
            }

            public void setExponents(double[] termExp) {
                this.powerTermsExponent = termExp;
            }

            public double[] getExponents() {
                return this.powerTermsExponent;
            }

            /**
             * Entries alternate per index: 2i holds the partial for c_i, x^p_i, and 2i+1 the
             * partial for p_i, c_i*x^p_i*ln x. For c=2, p=3, x=2 this gives 8 and 16*ln2, about
             * 11.09. At x=0 ln x is -Infinity, and for negative x Math.log gives NaN.
             */
            public double[] getGradientAndValueAt(double x) {
                // Sized from both arrays, so equal lengths n give exactly the 2n slots the
                // interleaved entries need.
                double[] gradient = new double[powerTermsCoeff.length + powerTermsExponent.length];
                for (int i = 0; i < powerTermsCoeff.length; i++) {
                    gradient[2 * i] = Math.pow(x, powerTermsExponent[i]);
                    gradient[2 * i + 1] = powerTermsCoeff[i] * Math.pow(x, powerTermsExponent[i])
                            * Math.log(x);
                }
                return gradient;
            }

            public SumOfPowerTerms(double[] powerTermsCoeff, double[] powerTermsExponent) {
                super();
                this.powerTermsCoeff = powerTermsCoeff;
                this.powerTermsExponent = powerTermsExponent;
            }

            /**
             * Math.pow gives NaN for negative x with a non-integer exponent, which then spreads
             * into the model's summed value.
             */
            public double getValueAt(double x) {
                double local = 0.0;
                for (int i = 0; i < powerTermsCoeff.length; i++) {
                    local += powerTermsCoeff[i] * Math.pow(x, powerTermsExponent[i]);
                }
                return local;
            }

            /**
             * Exponent 0 prints only the coefficient, and a '+' is added only before a nonnegative
             * next coefficient, since a negative one prints its own minus sign. Coefficients
             * {2,-1} with exponents {3,0} give 2.0*x^3.0-1.0.
             */
            public String DisplayFunction() {
                String function = "";
                for (int i = 0; i < powerTermsCoeff.length; i++) {
                    if (powerTermsExponent[i] != 0.0) {
                        function += powerTermsCoeff[i] + "*x^" + powerTermsExponent[i];
                    } else {
                        function += powerTermsCoeff[i];
                    }

                    if ((i != powerTermsCoeff.length - 1)) {
                        if (powerTermsCoeff[i + 1] >= 0) {
                            function += "+";
                        }
                    }
                }
                return function;
            }
        }

        /**
         * Sum of a_i*cos(b_i*x+c_i)^d_i; getCoefficients and getExponents expose b and d, so only
         * those are fitted while a and c stay fixed.
         */
        private class CosFunction implements NonLinearTerm {

            private double[] cosCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;
            private double[] power = null;

            public void setCoefficients(double[] termCoeff) {
                this.termCoeff = termCoeff;
            }

            public double[] getCoefficients() {
                return this.termCoeff;
            }

            public void setExponents(double[] termExp) {
                this.power = termExp;
            }

            public double[] getExponents() {
                return this.power;
            }

            /**
             * With u=b*x+c, entry 2i is the partial for b_i, by the chain rule
             * a*d*cos(u)^(d-1)*(-sin u)*x. Entry 2i+1 is the partial for d_i, a*cos(u)^d*ln(cos
             * u), which is NaN wherever cos u is negative.
             */
            public double[] getGradientAndValueAt(double x) {

                double[] gradient = new double[termCoeff.length + power.length];
                for (int i = 0; i < termCoeff.length; i++) {
                    gradient[2 * i] = cosCoeff[i] * power[i] * Math.pow(Math.cos(termCoeff[i] * x + constant[i]), power[i] - 1.0)
                            * -1.0 * Math.sin(termCoeff[i] * x + constant[i]) * x;
                    gradient[2 * i + 1] = cosCoeff[i] * Math.pow(Math.cos(termCoeff[i] * x + constant[i]), power[i])
                            * Math.log(Math.cos(termCoeff[i] * x + constant[i]));
                }
                return gradient;
            }

            public CosFunction(double[] cosCoeff, double[] termCoeff, double[] constante, double[] exp) {
                super();
                this.cosCoeff = cosCoeff;
                this.termCoeff = termCoeff;
                this.constant = constante;
                this.power = exp;
            }

            /**
             * The loop bound is termCoeff's length, so the other three arrays must be at least
             * that long.
             */
            public double getValueAt(double x) {
                double local = 0.0;
                for (int i = 0; i < termCoeff.length; i++) {
                    local += cosCoeff[i] * Math.pow(Math.cos(termCoeff[i] * x + constant[i]), power[i]);
                }
                return local;
            }

            /**
             * Omits '+c' when c is 0 and '^d' when d is 1: a={2,-1}, b={1,3}, c={0,0.5}, d={1,2}
             * prints 2.0*cos(1.0*x)-1.0*cos(3.0*x+0.5)^2.0.
             */
            public String DisplayFunction() {
                String function = "";
                for (int i = 0; i < cosCoeff.length; i++) {
                    function += cosCoeff[i] + "*cos(" + termCoeff[i] + "*x";
                    if (constant[i] != 0.0) {
                        function += "+" + constant[i] + ")";
                    } else {
                        function += ")";
                    }

                    if (power[i] != 1.0) {
                        function += "^" + power[i];
                    }

                    if ((i != cosCoeff.length - 1) && (cosCoeff[i + 1] >= 0)) {
                        function += "+";
                    }

                }
                return function;
            }            
        }

        /**
         * Same layout as the cosine term with sine in place of cosine: b and d are fitted, a and c
         * fixed.
         */
        private class SinFunction implements NonLinearTerm {

            private double[] sinCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;
            private double[] power = null;

            public void setCoefficients(double[] termCoeff) {
                this.termCoeff = termCoeff;
            }

            public double[] getCoefficients() {
                return this.termCoeff;
            }

            public void setExponents(double[] termExp) {
                this.power = termExp;
            }

            public double[] getExponents() {
                return this.power;
            }

            /**
             * The b partial uses cos(u)*x as the derivative of sin(u) with respect to b; the d
             * partial takes ln(sin u), NaN where sin u is negative.
             */
            public double[] getGradientAndValueAt(double x) {
                double[] gradient = new double[termCoeff.length + power.length];
                for (int i = 0; i < termCoeff.length; i++) {
                    gradient[2 * i] = sinCoeff[i] * power[i] * Math.pow(Math.sin(termCoeff[i] * x
                            + constant[i]), power[i] - 1.0) * Math.cos(termCoeff[i] * x + constant[i]) * x;
                    gradient[2 * i + 1] = sinCoeff[i] * Math.pow(Math.sin(termCoeff[i] * x
                            + constant[i]), power[i]) * Math.log(Math.sin(termCoeff[i] * x
                            + constant[i]));
                }
                return gradient;
            }

            public SinFunction(double[] sinCoeff, double[] termCoeff, double[] constante, double[] exp) {
                super();
                this.sinCoeff = sinCoeff;
                this.termCoeff = termCoeff;
                this.constant = constante;
                this.power = exp;
            }

            public double getValueAt(double x) {
                double local = 0.0;
                for (int i = 0; i < termCoeff.length; i++) {
                    local += sinCoeff[i] * Math.pow(Math.sin(termCoeff[i] * x + constant[i]), power[i]);
                }
                return local;
            }

            /**
             * Same formatting rules as the cosine text, with 'sin' as the function name.
             */
            public String DisplayFunction() {
                String function = "";
                for (int i = 0; i < sinCoeff.length; i++) {
                    function += sinCoeff[i] + "*sin(" + termCoeff[i] + "*x";
                    if (constant[i] != 0.0) {
                        function += "+" + constant[i] + ")";
                    } else {
                        function += ")";
                    }

                    if (power[i] != 1.0) {
                        function += "^" + power[i];
                    }

                    if ((i != sinCoeff.length - 1) && (sinCoeff[i + 1] >= 0)) {
                        function += "+";
                    }

                }
                return function;
            }
        }

        /**
         * Same layout with tangent: b and d are fitted, a and c fixed.
         */
        private class TanFunction implements NonLinearTerm {

            private double[] tanCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;
            private double[] power = null;

            public void setCoefficients(double[] termCoeff) {
                this.termCoeff = termCoeff;
            }

            public double[] getCoefficients() {
                return this.termCoeff;
            }

            public void setExponents(double[] termExp) {
                this.power = termExp;
            }

            public double[] getExponents() {
                return this.power;
            }

            /**
             * The b partial uses cos(u)^-2, the derivative of tan u, times x; the d partial needs
             * tan u positive for ln(tan u) to be a real number.
             */
            public double[] getGradientAndValueAt(double x) {
                double[] gradient = new double[termCoeff.length + power.length];
                for (int i = 0; i < termCoeff.length; i++) {
                    gradient[2 * i] = tanCoeff[i] * power[i] * Math.pow(Math.tan(termCoeff[i] * x + constant[i]),
                            power[i] - 1.0) * Math.pow(Math.cos(termCoeff[i] * x + constant[i]), -2.0) * x;
                    gradient[2 * i + 1] = tanCoeff[i] * Math.pow(Math.tan(termCoeff[i] * x + constant[i]),
                            power[i]) * Math.log(Math.tan(termCoeff[i] * x + constant[i]));
                }
                return gradient;
            }

            public TanFunction(double[] tanCoeff, double[] termCoeff, double[] constante, double[] exp) {
                super();
                this.tanCoeff = tanCoeff;
                this.termCoeff = termCoeff;
                this.constant = constante;
                this.power = exp;
            }

            /**
             * Each index adds a*tan(b*x+c)^d, so arguments near odd multiples of pi/2 give very
             * large magnitudes.
             */
            public double getValueAt(double x) {
                double local = 0.0;
                for (int i = 0; i < termCoeff.length; i++) {
                    local += tanCoeff[i] * Math.pow(Math.tan(termCoeff[i] * x + constant[i]), power[i]);
                }
                return local;
            }

            public String DisplayFunction() {
                String function = "";
                for (int i = 0; i < tanCoeff.length; i++) {
                    function += tanCoeff[i] + "*tan(" + termCoeff[i] + "*x";
                    if (constant[i] != 0.0) {
                        function += "+" + constant[i] + ")";
                    } else {
                        function += ")";
                    }

                    if (power[i] != 1.0) {
                        function += "^" + power[i];
                    }

                    if ((i != tanCoeff.length - 1) && (tanCoeff[i + 1] >= 0)) {
                        function += "+";
                    }

                }
                return function;
            }
        }

        /**
         * Same layout with the natural logarithm: b and d are fitted, a and c fixed.
         */
        private class LogFunction implements NonLinearTerm {

            private double[] logCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;
            private double[] power = null;

            public void setCoefficients(double[] termCoeff) {
                this.termCoeff = termCoeff;
            }

            public double[] getCoefficients() {
                return this.termCoeff;
            }

            public void setExponents(double[] termExp) {
                this.power = termExp;
            }

            public double[] getExponents() {
                return this.power;
            }

            /**
             * The b partial is a*d*ln(u)^(d-1)*x/u, and the d partial is a*ln(u)^d*ln(ln u), real
             * only for u above 1. With a=1, b=1, c=0, d=1 at x=e: u=e and ln u=1, so the b partial
             * is e/e=1 and the d partial is ln 1=0.
             */
            public double[] getGradientAndValueAt(double x) {
                double[] gradient = new double[termCoeff.length + power.length];
                for (int i = 0; i < termCoeff.length; i++) {
                    gradient[2 * i] = logCoeff[i] * power[i] * Math.pow(Math.log(termCoeff[i] * x + constant[i]),
                            power[i] - 1.0) * Math.pow(termCoeff[i] * x + constant[i], -1.0) * x;
                    gradient[2 * i + 1] = logCoeff[i] * Math.pow(Math.log(termCoeff[i] * x + constant[i]),
                            power[i]) * Math.log(Math.log(termCoeff[i] * x + constant[i]));
                }
                return gradient;
            }

            public LogFunction(double[] logCoeff, double[] termCoeff, double[] constante, double[] exp) {
                super();
                this.logCoeff = logCoeff;
                this.termCoeff = termCoeff;
                this.constant = constante;
                this.power = exp;
            }

            /**
             * Math.log of a zero or negative b*x+c gives -Infinity or NaN, which carries into the
             * sum.
             */
            public double getValueAt(double x) {
                double local = 0.0;
                for (int i = 0; i < termCoeff.length; i++) {
                    local += logCoeff[i] * Math.pow(Math.log(termCoeff[i] * x + constant[i]), power[i]);
                }
                return local;
            }

            public String DisplayFunction() {
                String function = "";
                for (int i = 0; i < logCoeff.length; i++) {
                    function += logCoeff[i] + "*log(" + termCoeff[i] + "*x";
                    if (constant[i] != 0.0) {
                        function += "+" + constant[i] + ")";
                    } else {
                        function += ")";
                    }

                    if (power[i] != 1.0) {
                        function += "^" + power[i];
                    }

                    if ((i != logCoeff.length - 1) && (logCoeff[i + 1] >= 0)) {
                        function += "+";
                    }

                }
                return function;
            }
        }

        /**
         * Same layout with the exponential: b and d are fitted, a and c fixed.
         */
        private class ExpFunction implements NonLinearTerm {

            private double[] expCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;
            private double[] power = null;

            public void setCoefficients(double[] termCoeff) {
                this.termCoeff = termCoeff;
            }

            public double[] getCoefficients() {
                return this.termCoeff;
            }

            public void setExponents(double[] termExp) {
                this.power = termExp;
            }

            public double[] getExponents() {
                return this.power;
            }

            /**
             * exp(u)^(d-1)*exp(u) is the derivative of exp(u)^d with respect to u, multiplied by x
             * for b. For d, the log of the base exp(u) is just u, so that partial needs no
             * Math.log call.
             */
            public double[] getGradientAndValueAt(double x) {
                double[] gradient = new double[termCoeff.length + power.length];
                for (int i = 0; i < termCoeff.length; i++) {
                    gradient[2 * i] = expCoeff[i] * power[i] * Math.pow(Math.exp(termCoeff[i] * x + constant[i]),
                            power[i] - 1.0) * Math.exp(termCoeff[i] * x + constant[i]) * x;
                    gradient[2 * i + 1] = expCoeff[i] * Math.pow(Math.exp(termCoeff[i] * x + constant[i]),
                            power[i]) * (termCoeff[i] * x + constant[i]);
                }
                return gradient;
            }

            public ExpFunction(double[] expCoeff, double[] termCoeff, double[] constante, double[] exp) {
                super();
                this.expCoeff = expCoeff;
                this.termCoeff = termCoeff;
                this.constant = constante;
                this.power = exp;
            }

            /**
             * Math.exp overflows to Infinity once its argument exceeds about 709, so large b*x+c
             * makes the sum infinite.
             */
            public double getValueAt(double x) {
                double local = 0.0;
                for (int i = 0; i < termCoeff.length; i++) {
                    local += expCoeff[i] * Math.pow(Math.exp(termCoeff[i] * x + constant[i]), power[i]);
                }
                return local;
            }

            public String DisplayFunction() {
                String function = "";
                for (int i = 0; i < expCoeff.length; i++) {
                    function += expCoeff[i] + "*exp(" + termCoeff[i] + "*x";
                    if (constant[i] != 0.0) {
                        function += "+" + constant[i] + ")";
                    } else {
                        function += ")";
                    }

                    if (power[i] != 1.0) {
                        function += "^" + power[i];
                    }

                    if ((i != expCoeff.length - 1) && (expCoeff[i + 1] >= 0)) {
                        function += "+";
                    }

                }
                return function;
            }
        }

        /**
         * Each add method appends one term at the end, so a new term takes the coeff pairs after
         * those of all earlier terms.
         */
        public void addConstantTerm(double constant) {
            NonLinearFactorModelImplementation.ConstantFunction cond = new NonLinearFactorModelImplementation.ConstantFunction(constant);
            finalNonLinearFunction.addElement(cond);
        }

        public void addSumOfPowerTerms(double[] powerTermsCoeff, double[] powerTermsExponent) {
            NonLinearFactorModelImplementation.SumOfPowerTerms power = new NonLinearFactorModelImplementation.SumOfPowerTerms(powerTermsCoeff, powerTermsExponent);
            finalNonLinearFunction.addElement(power);
        }

        public void addCosineSum(double[] cosCoeff, double[] termCoeff, double[] constante, double[] power) {
            NonLinearFactorModelImplementation.CosFunction cos = new NonLinearFactorModelImplementation.CosFunction(cosCoeff, termCoeff, constante, power);
            finalNonLinearFunction.addElement(cos);
        }

        public void addSineSum(double[] sinCoeff, double[] termCoeff, double[] constante, double[] power) {
            NonLinearFactorModelImplementation.SinFunction sin = new NonLinearFactorModelImplementation.SinFunction(sinCoeff, termCoeff, constante, power);
            finalNonLinearFunction.addElement(sin);
        }

        public void addTanSum(double[] tanCoeff, double[] termCoeff, double[] constante, double[] power) {
            NonLinearFactorModelImplementation.TanFunction tan = new NonLinearFactorModelImplementation.TanFunction(tanCoeff, termCoeff, constante, power);
            finalNonLinearFunction.addElement(tan);
        }

        public void addLogSum(double[] logCoeff, double[] termCoeff, double[] constante, double[] power) {
            NonLinearFactorModelImplementation.LogFunction log = new NonLinearFactorModelImplementation.LogFunction(logCoeff, termCoeff, constante, power);
            finalNonLinearFunction.addElement(log);
        }

        public void addExpSum(double[] expCoeff, double[] termCoeff, double[] constante, double[] power) {
            NonLinearFactorModelImplementation.ExpFunction exp = new NonLinearFactorModelImplementation.ExpFunction(expCoeff, termCoeff, constante, power);
            finalNonLinearFunction.addElement(exp);
        }

        /**
         * Term i reads its k-th coefficient from coeff[2*(first+k)] and its exponent from
         * coeff[2*(first+k)+1], first being the count of pairs used by earlier terms. coeff must
         * be long enough for every term, or an IllegalArgumentException is thrown.
         */
        public double[] getValueAt(double x, double[] coeff) {
            // One slot per coeff entry plus a final slot for the summed value; slots no term
            // covers stay 0, and with no terms every slot is 0.
            double[] globalGradient = new double[coeff.length + 1];
            // first counts pairs already used by earlier terms; it is both the read offset into
            // coeff (2*first) and the write offset into the result.
            int first = 0;

            //Initialize the final value which is the sum of value terms
            globalGradient[coeff.length] = 0.0;


            //Construct the final function with all the terms
            for (int i = 0; i < finalNonLinearFunction.size(); i++) {
                NonLinearTerm term = (NonLinearTerm) finalNonLinearFunction.get(i);
                try {
                    // These are the term's own stored arrays (b and d for the trig, log and exp
                    // sums), so the loop overwrites the arrays passed to the add method, and the
                    // values persist after this call.
                    double[] coef = term.getCoefficients();
                    double[] exp = term.getExponents();
                    // j runs over global pair indexes first to first+n-1 while j-first indexes the
                    // term's arrays. For a constant then a two-element power sum with coeff length
                    // 6, the constant reads coeff[0..1], the power sum coeff[2..5], and result[6]
                    // holds the sum.
                    for (int j = first; (j - first) < coef.length; j++) {
                        coef[j - first] = coeff[2 * j];
                        exp[j - first] = coeff[2 * j + 1];
                    }
                    term.setCoefficients(coef);
                    term.setExponents(exp);
                    // Parameters must be loaded first because the partials use them; 2*n entries,
                    // the term's interleaved partials, are copied to slots 2*first onward.
                    System.arraycopy(term.getGradientAndValueAt(x), 0, globalGradient, 2 * first, 2 * coef.length);
                    // Advancing first only after the copy places the next term's partials directly
                    // after this term's.
                    first += coef.length;
                    globalGradient[coeff.length] += term.getValueAt(x);
                } catch (Exception e) {
                    throw new IllegalArgumentException("coeff is too short for term " + i, e);
                }
            }
            return globalGradient;
        }

        public String displayFunction(double[] finalCoeff) {
            // Each term prints as factor*(term text) from the term's current arrays, which reflect
            // the last getValueAt call.
            String function = "y(x)=";
            for (int i = 0; i < finalNonLinearFunction.size(); i++) {
                NonLinearTerm term = (NonLinearTerm) finalNonLinearFunction.get(i);
                try {
                    function += finalCoeff[i] + "*(" + term.DisplayFunction() + ")";
                } catch (Exception e) {
                    // A term whose text fails is left out of the string, and only 'Exception' is
                    // printed to standard error.
                    System.err.println("Exception");
                }
                // This lookahead sits outside the try, so with two or more terms a finalCoeff
                // shorter than the term count throws here.
                if ((i != finalNonLinearFunction.size() - 1) && (finalCoeff[i + 1] >= 0)) {
                    function += "+";
                }
            }
            return function;
        }

        public int getNumberOfBasisFunctions() {
            return finalNonLinearFunction.size();
        }

        /**
         * Vector.remove throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1.
         */
        public void deleteBasisFunction(int i) {
            finalNonLinearFunction.remove(i);
        }

        public void clearBasisFunction() {
            finalNonLinearFunction.clear();
        }
    }    
    /**
     * Set once in the constructor and never replaced; every public method goes through it.
     */
    private NonLinearFactorModelImplementation reference = null;
}
