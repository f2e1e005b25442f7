/*
 * Holds an ordered Vector of one-variable functions and evaluates them all at a given x, giving an
 * array with one entry per function in insertion order. Each add method builds an inner Function
 * object from its arguments and appends it, so the order of add calls fixes the slot order that
 * getValueAt returns. The Vector is also a public field, so callers can read or change the list
 * directly, but every element must implement Function. Its structure matches the implementation
 * nested in FactorModel, but this is a standalone public class that does not itself implement
 * Serializable.
 */
package syvodex.lib.statistics.curveFitting;

import java.util.Vector;

public class FactorModelInternal {

    //the implementation of the Functionbasis
    //FOR internal USE only.
    //storage space to store all the basis functions

    //the vector finalfunction will store all the function
    public Vector finalFunction = new Vector();

    //Nested Class for storing constants
    private class ConstantFunction implements Function {

        /**
         * Returned unchanged whatever x is.
         */
        double constant;

        public ConstantFunction(double constant) {
            this.constant = constant;
        }

        public double getValueAt(double x) {
            // The argument is ignored.
            return this.constant;
        }
    }

    //Nested Class for storing Sum of aX^b type functions
    private class SumOfPowerTerms implements Function {

        private double[] powerTermsCoeff = null;
        private double[] powerTermsExponent = null;

        public SumOfPowerTerms(double[] powerTermsCoeff,
                               double[] powerTermsExponent) {

            // Both array references are kept without copying, so later edits by the caller change
            // the results.
            this.powerTermsCoeff = powerTermsCoeff;
            this.powerTermsExponent = powerTermsExponent;
        }

        public double getValueAt(double x) {

            double sum = 0.0;

            // The coefficient array sets the term count, so the exponent array needs at least as
            // many entries. For example, coefficients {1, 4} and exponents {3, 1} at x = 2 give 8
            // + 8 = 16. A negative x with a fractional exponent gives NaN without throwing.
            for (int i = 0; i < this.powerTermsCoeff.length; i++) {
                sum +=
                        this.powerTermsCoeff[i] *
                        Math.pow(x, this.powerTermsExponent[i]);
            }
            return sum;
        }
    }

    //Nested Class for storing rational function of the type
    //a1X^b1 + a2X^b2 + a3X^b3 / c1X^d1 + c2X^d2 + c3X^d3
    private class RationalSumOfPowerTerms implements Function {

        private double[] upperRationalCoeff = null;
        private double[] upperRationalExp = null;
        private double[] lowerRationalCoeff = null;
        private double[] lowerRationalExp = null;

        public RationalSumOfPowerTerms(double[] upperRationalCoeff,
                                       double[] upperRationalExp,
                                       double[] lowerRationalCoeff,
                                       double[] lowerRationalExp) {

            this.upperRationalCoeff = upperRationalCoeff;
            this.upperRationalExp = upperRationalExp;
            this.lowerRationalCoeff = lowerRationalCoeff;
            this.lowerRationalExp = lowerRationalExp;
        }

        /**
         * The numerator and denominator are rebuilt as power sums on each call, and the
         * denominator is evaluated twice. For example, upper {1},{2} over lower {1},{1} is x^2/x:
         * at x = 0 it throws, and at x = 4 it gives 16/4 = 4.
         */
        public double getValueAt(double x) {

            SumOfPowerTerms upperTerms = new SumOfPowerTerms(this.
                    upperRationalCoeff,
                    this.upperRationalExp);
            SumOfPowerTerms lowerTerms = new SumOfPowerTerms(this.
                    lowerRationalCoeff,
                    this.lowerRationalExp);

            // Only an exact zero denominator throws; the outer getValueAt turns this into NaN for
            // that slot.
            if (lowerTerms.getValueAt(x) == 0.0)
                throw new java.lang.IllegalArgumentException(
                        "Can not divide by 0");

            else
                return (upperTerms.getValueAt(x) / lowerTerms.getValueAt(x));
        }
    }

    //Nested Class for storing sum of cosine functions
    private class CosFunction implements Function {

        /**
         * Term i is cosCoeff[i] * cos(termCoeff[i]*x + constant[i])^power[i]; the arrays are held
         * by reference.
         */
        private double[] cosCoeff = null;
        private double[] termCoeff = null;
        private double[] constant = null;
        private double[] power = null;

        public CosFunction(double[] cosCoeff,
                           double[] termCoeff,
                           double[] constant,
                           double[] power) {

            this.cosCoeff = cosCoeff;
            this.termCoeff = termCoeff;
            this.constant = constant;
            this.power = power;
        }

        public double getValueAt(double x) {
            double sum = 0.0;
            // The length of termCoeff sets the term count; shorter companion arrays throw and
            // become NaN in the outer result. For example, cosCoeff {1}, termCoeff {2}, constant
            // {0}, power {1} at x = 0 gives cos(0) = 1.
            for (int i = 0; i < this.termCoeff.length; i++) {
                sum +=
                        this.cosCoeff[i] *
                        Math.pow(Math.cos(this.termCoeff[i] * x +
                                          this.constant[i]), this.power[i]);
            }
            return sum;
        }
    }

    //Nested Class for storing sum of sine functions
    private class SinFunction implements Function {

        private double[] sinCoeff = null;
        private double[] termCoeff = null;
        private double[] constant = null;
        private double[] power = null;

        public SinFunction(double[] sinCoeff,
                           double[] termCoeff,
                           double[] constant,
                           double[] power) {

            this.sinCoeff = sinCoeff;
            this.termCoeff = termCoeff;
            this.constant = constant;
            this.power = power;
        }

        public double getValueAt(double x) {
            double sum = 0.0;
            // Same indexing with sine. A negative sine raised to a fractional power produces NaN
            // rather than an exception.
            for (int i = 0; i < this.termCoeff.length; i++) {
                sum +=
                        this.sinCoeff[i] *
                        Math.pow(Math.sin(this.termCoeff[i] * x +
                                          this.constant[i]), this.power[i]);
            }
            return sum;
        }
    }

    //Nested Class for storing sum of tan functions
    private class TanFunction implements Function {

        private double[] tanCoeff = null;
        private double[] termCoeff = null;
        private double[] constant = null;
        private double[] power = null;

        public TanFunction(double[] tanCoeff,
                           double[] termCoeff,
                           double[] constant,
                           double[] power) {

            this.tanCoeff = tanCoeff;
            this.termCoeff = termCoeff;
            this.constant = constant;
            this.power = power;
        }

        public double getValueAt(double x) {
            double sum = 0.0;
            // Near odd multiples of pi/2 the tangent becomes very large; such values are stored
            // without any error.
            for (int i = 0; i < this.termCoeff.length; i++) {
                sum +=
                        this.tanCoeff[i] *
                        Math.pow(Math.tan(this.termCoeff[i] * x +
                                          this.constant[i]), this.power[i]);
            }
            return sum;
        }
    }

    //Nested Class for storing sum of log functions
    private class LogFunction implements Function {

        private double[] logCoeff = null;
        private double[] termCoeff = null;
        private double[] constant = null;
        private double[] power = null;

        public LogFunction(double[] logCoeff,
                           double[] termCoeff,
                           double[] constant,
                           double[] power) {
            this.logCoeff = logCoeff;
            this.termCoeff = termCoeff;
            this.constant = constant;
            this.power = power;
        }

        public double getValueAt(double x) {
            double sum = 0.0;
            // Math.log gives NaN below zero and -Infinity at zero, and these flow straight into
            // the sum. For example, logCoeff {2}, termCoeff {1}, constant {0}, power {1} at x = 1
            // gives 2*log(1) = 0.
            for (int i = 0; i < this.termCoeff.length; i++) {
                sum +=
                        this.logCoeff[i] *
                        Math.pow(Math.log(this.termCoeff[i] * x +
                                          this.constant[i]), this.power[i]);
            }
            return sum;
        }
    }

    //Nested Class for storing sum of exp functions
    private class ExpFunction implements Function {

        private double[] expCoeff = null;
        private double[] termCoeff = null;
        private double[] constant = null;
        private double[] power = null;

        public ExpFunction(double[] expCoeff,
                           double[] termCoeff,
                           double[] constant,
                           double[] power) {
            this.expCoeff = expCoeff;
            this.termCoeff = termCoeff;
            this.constant = constant;
            this.power = power;
        }

        public double getValueAt(double x) {
            double sum = 0.0;
            // The exponential of the linear argument is raised to power[i] and can overflow to
            // Infinity. For example, expCoeff {1}, termCoeff {0}, constant {0}, power {3} gives 1
            // at any x.
            for (int i = 0; i < this.termCoeff.length; i++) {
                sum +=
                        this.expCoeff[i] *
                        Math.pow(Math.exp(this.termCoeff[i] * x +
                                          this.constant[i]), this.power[i]);
            }
            return sum;
        }
    }

    //Nested Class for storing sum of absolute value functions
    private class AbsFunction implements Function {

        private double[] absCoeff = null;
        private double[] termCoeff = null;
        private double[] constant = null;
        private double[] power = null;

        public AbsFunction(double[] absCoeff,
                           double[] termCoeff,
                           double[] constant,
                           double[] power) {
            this.absCoeff = absCoeff;
            this.termCoeff = termCoeff;
            this.constant = constant;
            this.power = power;
        }

        public double getValueAt(double x) {
            double sum = 0.0;
            // The absolute value keeps the base non-negative, so fractional powers stay real,
            // while a negative power on a zero base gives Infinity.
            for (int i = 0; i < this.termCoeff.length; i++) {
                sum +=
                        this.absCoeff[i] *
                        Math.pow(Math.abs(this.termCoeff[i] * x +
                                          this.constant[i]), this.power[i]);
            }
            return sum;
        }
    }

    //Nested Class for storing sum of step functions
    private class StepFunction implements Function {

        private double[] stepCoeff = null;
        private double[] termCoeff = null;
        private double[] constant = null;

        public StepFunction(double[] stepCoeff,
                            double[] termCoeff,
                            double[] constant) {
            this.stepCoeff = stepCoeff;
            this.termCoeff = termCoeff;
            this.constant = constant;
        }

        public double getValueAt(double x) {
            double sum = 0.0;
            for (int i = 0; i < this.termCoeff.length; i++) {
                // A step contributes only when its linear argument is strictly above zero. For
                // example, termCoeff {2}, constant {-1}, stepCoeff {3} gives 0 at x = 0.5 (the
                // argument is 0) and 3 at x = 1 (the argument is 1).
                if ((this.termCoeff[i] * x + this.constant[i]) <= 0.000)
                    sum += 0.0;

                else
                    sum += this.stepCoeff[i];
            }
            return sum;
        }
    }

    //adding constant to the vector finalfunction
    public void addConstantTerm(double constant) {

        // Appending places this function at the next free index of the output array.
        ConstantFunction function = new ConstantFunction(constant);
        this.finalFunction.addElement(function);
    }

    //for adding sum of power terms
    public void addSumOfPowerTerms(double[] coefficients, double[] exponents) {

        // No length check is made here; a mismatch appears only at evaluation.
        SumOfPowerTerms terms = new SumOfPowerTerms(coefficients, exponents);
        this.finalFunction.addElement(terms);
    }

    //for adding power term
    //In order to add power term, just call the SumOfPowerTerms
    public void addPowerTerm(double coefficient, double exponent) {
        // A single term becomes one-element arrays. For example, coefficient -1 and exponent 0.5
        // give -sqrt(x), which is -3 at x = 9.
        double[] coefficients = new double[1];
        double[] exponents = new double[1];
        coefficients[0] = coefficient;
        exponents[0] = exponent;
        addSumOfPowerTerms(coefficients, exponents);
    }

    //adding rational function
    public void addRationalSumOfPowerTerms(double[] upperCoeff,
                                           double[] upperExp,
                                           double[] lowerCoeff,
                                           double[] lowerExp) {

        // The arrays are not validated here; an exact zero denominator is handled only at
        // evaluation time.
        RationalSumOfPowerTerms terms = new RationalSumOfPowerTerms(upperCoeff,
                upperExp, lowerCoeff, lowerExp);

        this.finalFunction.addElement(terms);
    }

    //adding cosine function
    public void addCosineSum(double[] cosCoeff,
                             double[] termCoeff,
                             double[] constant,
                             double[] power) {

        // The cosine, sine, tangent, log, exp and absolute add methods share the same four-array
        // form, with the term count taken from termCoeff.
        CosFunction function = new CosFunction(cosCoeff,
                                               termCoeff,
                                               constant,
                                               power);

        this.finalFunction.addElement(function);
    }

    //adding sine function
    public void addSineSum(double[] sinCoeff,
                           double[] termCoeff,
                           double[] constant,
                           double[] power) {

        SinFunction function = new SinFunction(sinCoeff,
                                               termCoeff,
                                               constant,
                                               power);

        this.finalFunction.addElement(function);
    }

    //adding tan function
    public void addTanSum(double[] tanCoeff,
                          double[] termCoeff,
                          double[] constant,
                          double[] power) {

        TanFunction function = new TanFunction(tanCoeff,
                                               termCoeff,
                                               constant,
                                               power);

        this.finalFunction.addElement(function);
    }

    //adding log function
    public void addLogSum(double[] logCoeff,
                          double[] termCoeff,
                          double[] constant,
                          double[] power) {

        LogFunction function = new LogFunction(logCoeff,
                                               termCoeff,
                                               constant,
                                               power);

        this.finalFunction.addElement(function);
    }

    //adding exp function
    public void addExpSum(double[] expCoeff,
                          double[] termCoeff,
                          double[] constant,
                          double[] power) {

        ExpFunction function = new ExpFunction(expCoeff,
                                               termCoeff,
                                               constant,
                                               power);

        this.finalFunction.addElement(function);
    }

    //adding absolute function
    public void addAbsoluteSum(double[] absCoeff,
                               double[] termCoeff,
                               double[] constant,
                               double[] power) {

        AbsFunction function = new AbsFunction(absCoeff,
                                               termCoeff,
                                               constant,
                                               power);

        this.finalFunction.addElement(function);
    }

    //adding step function
    public void addStepSum(double[] stepCoeff, double[] termCoeff,
                           double[] constant) {

        // Step sums have no power array; each term adds its coefficient or nothing.
        StepFunction function = new StepFunction(stepCoeff, termCoeff,
                                                 constant);

        this.finalFunction.addElement(function);
    }

    //Method to get value of the function
    public double[] getValueAt(double x) {

        // Slots follow insertion order, and a slot whose function threw holds NaN.
        double[] values = new double[this.finalFunction.size()];

        for (int i = 0; i < this.finalFunction.size(); i++) {
            // The cast is done before the try, so an element that is not a Function throws out of
            // this method instead of becoming NaN.
            Function function = (Function) this.finalFunction.get(i);
            try {
                values[i] = function.getValueAt(x);
            }
            catch (Exception e) {
                // The message carries no index or cause; only the NaN in that slot shows which
                // function failed.
                System.err.println("Exception");
                values[i] = Double.NaN;
            }
        }
        return values;
    }

    //Method to get the number of basis functions
    public int getNumberOfBasisFunctions() {

        // Matches the length of the array getValueAt returns.
        return this.finalFunction.size();
    }

    //Method to delete a basis function
    public void deleteBasisFunction(int index) {

        // Later functions move down one index. An out-of-range index makes the Vector throw.
        this.finalFunction.remove(index);
    }

    public void clearBasisFunction() {
        // Empties the list, so the next evaluation returns a zero-length array.
        this.finalFunction.clear();
    }
}
