/*
 * Builds an ordered list of one-variable basis functions and evaluates all of them at a given x,
 * returning one value per function in the order they were added. Each public method forwards to a
 * single private FactorModelImplementation made in the constructor, which keeps the functions in a
 * Vector. Every add method wraps its arguments in one of the inner Function classes and appends
 * it. Evaluation walks the list front to back and records a function that throws as NaN instead of
 * ending the call. Deleting shifts later functions down a slot, and clearing empties the list, so
 * either changes the layout of later results.
 */
package syvodex.lib.statistics.curveFitting;

import java.io.Serializable;
import java.util.Vector;

public class FactorModel implements Serializable {

    /**
     * Only the constructor assigns this, so every add, evaluate, delete and clear call on one
     * FactorModel works on the same list.
     */
    private FactorModelImplementation reference = null;

    public FactorModel() {
        super();
        // The inner function classes are non-static, so each keeps a hidden link to this
        // implementation object. Because this class is Serializable too, serializing a FactorModel
        // carries the whole list with it.
        reference = new FactorModelImplementation();
    }

    //the implementation of the Functionbasis
    //storage space to store all the basis functions
    private static class FactorModelImplementation implements Serializable {

        public FactorModelImplementation() {
            super();
        }

        //the vector finalfunction will store all the function
        public Vector finalFunction = new Vector();

        //Nested Class for storing constants
        private class ConstantFunction implements Function {

            /**
             * Set once in the constructor and returned for every x.
             */
            double constant;

            public ConstantFunction(double constant) {
                this.constant = constant;
            }

            public double getValueAt(double x) {
                // The argument is ignored, so this slot holds the same value at every point.
                return this.constant;
            }
        }

        //Nested Class for storing Sum of aX^b type functions
        private class SumOfPowerTerms implements Function {

            /**
             * Parallel arrays: term i is powerTermsCoeff[i] * x^powerTermsExponent[i].
             */
            private double[] powerTermsCoeff = null;
            private double[] powerTermsExponent = null;

            /**
             * Both array references are stored without copying, so if the caller later changes
             * either array, later evaluations change too.
             */
            public SumOfPowerTerms(double[] powerTermsCoeff,
                                   double[] powerTermsExponent) {

                super();
                this.powerTermsCoeff = powerTermsCoeff;
                this.powerTermsExponent = powerTermsExponent;
            }

            public double getValueAt(double x) {

                double sum = 0.0;

                // The coefficient array sets the term count, so the exponent array must be at
                // least as long; a shorter one throws, and the outer getValueAt turns that into
                // NaN. For example, coefficients {2, 1} and exponents {2, 0} at x = 3 give 2*9 +
                // 1*1 = 19. Math.pow with a negative x and a fractional exponent gives NaN without
                // throwing, so that NaN reaches the result directly.
                for (int i = 0; i < this.powerTermsCoeff.length; i++) {
                    sum += this.powerTermsCoeff[i] *
                        Math.pow(x, this.powerTermsExponent[i]);
                }
                // Empty arrays give 0.0.
                return sum;
            }
        }

        //Nested Class for storing rational function of the type
        //a1X^b1 + a2X^b2 + a3X^b3 / c1X^d1 + c2X^d2 + c3X^d3
        private class RationalSumOfPowerTerms implements Function {

            /**
             * Numerator terms are upperRationalCoeff[i] * x^upperRationalExp[i], and denominator
             * terms use the two lower arrays the same way.
             */
            private double[] upperRationalCoeff = null;
            private double[] upperRationalExp = null;
            private double[] lowerRationalCoeff = null;
            private double[] lowerRationalExp = null;

            public RationalSumOfPowerTerms(double[] upperRationalCoeff,
                                           double[] upperRationalExp,
                                           double[] lowerRationalCoeff,
                                           double[] lowerRationalExp) {
                super();
                this.upperRationalCoeff = upperRationalCoeff;
                this.upperRationalExp = upperRationalExp;
                this.lowerRationalCoeff = lowerRationalCoeff;
                this.lowerRationalExp = lowerRationalExp;
            }

            public double getValueAt(double x) {

                // Both sums are rebuilt from the stored arrays on each call, so changes the caller
                // makes to the arrays take effect at the next evaluation.
                SumOfPowerTerms upperTerms = new SumOfPowerTerms(this.
                    upperRationalCoeff,
                    this.upperRationalExp);
                SumOfPowerTerms lowerTerms = new SumOfPowerTerms(this.
                    lowerRationalCoeff,
                    this.lowerRationalExp);

                // Only an exact 0.0 denominator is rejected; a tiny nonzero one gives a very large
                // result. For example, upper {1},{1} over lower {1, -1},{1, 0} is x/(x - 1): at x
                // = 1 the denominator is 0 and this throws, while at x = 3 the result is 3/2 =
                // 1.5.
                if (lowerTerms.getValueAt(x) == 0.0) {
                    // The exception escapes to the outer getValueAt, which catches it and leaves
                    // NaN in that slot.
                    throw new java.lang.IllegalArgumentException(
                        "Can not divide by 0");
                }
                else {
                    // The denominator is evaluated a second time here rather than reused from the
                    // check.
                    return upperTerms.getValueAt(x) / lowerTerms.getValueAt(x);
                }
            }
        }

        //Nested Class for storing sum of cosine functions
        private class CosFunction implements Function {

            /**
             * Parallel arrays: term i is cosCoeff[i] * cos(termCoeff[i]*x + constant[i])^power[i].
             */
            private double[] cosCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;
            private double[] power = null;

            /**
             * The arrays are kept by reference, and nothing checks that their lengths match.
             */
            public CosFunction(double[] cosCoeff,
                               double[] termCoeff,
                               double[] constant,
                               double[] power) {

                super();
                this.cosCoeff = cosCoeff;
                this.termCoeff = termCoeff;
                this.constant = constant;
                this.power = power;
            }

            public double getValueAt(double x) {
                double sum = 0.0;
                // The length of termCoeff sets the term count; the other three arrays must be at
                // least that long. For example, cosCoeff {2}, termCoeff {1}, constant {0}, power
                // {2} at x = 0 gives 2 * 1^2 = 2. A negative cosine raised to a fractional power
                // yields NaN from Math.pow without an exception.
                for (int i = 0; i < this.termCoeff.length; i++) {
                    sum += this.cosCoeff[i] *
                        Math.pow(Math.cos(this.termCoeff[i] * x +
                        this.constant[i]), this.power[i]);
                }
                return sum;
            }
        }

        //Nested Class for storing sum of sine functions
        private class SinFunction implements Function {

            /**
             * Same layout as the cosine sum, with sine in place of cosine.
             */
            private double[] sinCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;
            private double[] power = null;

            public SinFunction(double[] sinCoeff,
                               double[] termCoeff,
                               double[] constant,
                               double[] power) {

                super();
                this.sinCoeff = sinCoeff;
                this.termCoeff = termCoeff;
                this.constant = constant;
                this.power = power;
            }

            public double getValueAt(double x) {
                double sum = 0.0;
                // The term count comes from termCoeff. For example, sinCoeff {3}, termCoeff {1},
                // constant {0}, power {2} at x = 0 gives 3 * 0^2 = 0.
                for (int i = 0; i < this.termCoeff.length; i++) {
                    sum += this.sinCoeff[i] *
                        Math.pow(Math.sin(this.termCoeff[i] * x +
                        this.constant[i]), this.power[i]);
                }
                return sum;
            }
        }

        //Nested Class for storing sum of tan functions
        private class TanFunction implements Function {

            /**
             * Same four-array layout, using tangent.
             */
            private double[] tanCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;
            private double[] power = null;

            public TanFunction(double[] tanCoeff,
                               double[] termCoeff,
                               double[] constant,
                               double[] power) {

                super();
                this.tanCoeff = tanCoeff;
                this.termCoeff = termCoeff;
                this.constant = constant;
                this.power = power;
            }

            public double getValueAt(double x) {
                double sum = 0.0;
                // Tangent grows without bound as its argument nears an odd multiple of pi/2, so
                // values there can be huge. Nothing throws, so such values are stored as they are.
                for (int i = 0; i < this.termCoeff.length; i++) {
                    sum += this.tanCoeff[i] *
                        Math.pow(Math.tan(this.termCoeff[i] * x +
                        this.constant[i]), this.power[i]);
                }
                return sum;
            }
        }

        //Nested Class for storing sum of log functions
        private class LogFunction implements Function {

            /**
             * Same four-array layout, using the natural logarithm.
             */
            private double[] logCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;
            private double[] power = null;

            public LogFunction(double[] logCoeff,
                               double[] termCoeff,
                               double[] constant,
                               double[] power) {
                super();
                this.logCoeff = logCoeff;
                this.termCoeff = termCoeff;
                this.constant = constant;
                this.power = power;
            }

            public double getValueAt(double x) {
                double sum = 0.0;
                // Math.log returns NaN for a negative argument and -Infinity at zero, and both
                // pass through unchanged because nothing throws. For example, logCoeff {1},
                // termCoeff {1}, constant {1}, power {1} at x = 0 gives log(1) = 0.
                for (int i = 0; i < this.termCoeff.length; i++) {
                    sum += this.logCoeff[i] *
                        Math.pow(Math.log(this.termCoeff[i] * x +
                        this.constant[i]), this.power[i]);
                }
                return sum;
            }
        }

        //Nested Class for storing sum of exp functions
        private class ExpFunction implements Function {

            /**
             * Same four-array layout, using e raised to termCoeff[i]*x + constant[i].
             */
            private double[] expCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;
            private double[] power = null;

            public ExpFunction(double[] expCoeff,
                               double[] termCoeff,
                               double[] constant,
                               double[] power) {
                super();
                this.expCoeff = expCoeff;
                this.termCoeff = termCoeff;
                this.constant = constant;
                this.power = power;
            }

            public double getValueAt(double x) {
                double sum = 0.0;
                // Raising exp(t) to power[i] can overflow to Infinity for large arguments. For
                // example, expCoeff {2}, termCoeff {1}, constant {0}, power {1} at x = 0 gives 2 *
                // e^0 = 2.
                for (int i = 0; i < this.termCoeff.length; i++) {
                    sum += this.expCoeff[i] *
                        Math.pow(Math.exp(this.termCoeff[i] * x +
                        this.constant[i]), this.power[i]);
                }
                return sum;
            }
        }

        //Nested Class for storing sum of absolute value functions
        private class AbsFunction implements Function {

            /**
             * Same four-array layout, using the absolute value of the linear argument.
             */
            private double[] absCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;
            private double[] power = null;

            public AbsFunction(double[] absCoeff,
                               double[] termCoeff,
                               double[] constant,
                               double[] power) {
                super();
                this.absCoeff = absCoeff;
                this.termCoeff = termCoeff;
                this.constant = constant;
                this.power = power;
            }

            public double getValueAt(double x) {
                double sum = 0.0;
                // Taking the absolute value first keeps the base non-negative, so fractional
                // powers do not produce NaN. A negative power on a zero base gives Infinity. For
                // example, absCoeff {1}, termCoeff {1}, constant {-2}, power {0.5} at x = -2 gives
                // |-4|^0.5 = 2.
                for (int i = 0; i < this.termCoeff.length; i++) {
                    sum += this.absCoeff[i] *
                        Math.pow(Math.abs(this.termCoeff[i] * x +
                        this.constant[i]), this.power[i]);
                }
                return sum;
            }
        }

        //Nested Class for storing sum of step functions
        private class StepFunction implements Function {

            /**
             * Three parallel arrays; there is no power array for steps.
             */
            private double[] stepCoeff = null;
            private double[] termCoeff = null;
            private double[] constant = null;

            public StepFunction(double[] stepCoeff,
                                double[] termCoeff,
                                double[] constant) {
                super();
                this.stepCoeff = stepCoeff;
                this.termCoeff = termCoeff;
                this.constant = constant;
            }

            public double getValueAt(double x) {
                double sum = 0.0;
                for (int i = 0; i < this.termCoeff.length; i++) {
                    // A step adds its coefficient only when termCoeff[i]*x + constant[i] is
                    // strictly positive, and an argument of exactly zero counts as off. For
                    // example, termCoeff {1}, constant {-2}, stepCoeff {5} gives 0 at x = 2 (the
                    // argument is 0) and 5 at x = 3 (the argument is 1).
                    if ( (this.termCoeff[i] * x + this.constant[i]) <= 0.000) {
                        // Adding 0.0 leaves the sum unchanged; this branch only marks the off side
                        // of the step.
                        sum += 0.0;

                    }
                    else {
                        sum += this.stepCoeff[i];

                    }
                }
                return sum;
            }
        }

        //adding constant to the vector finalfunction
        public void addConstantTerm(double constant) {

            // Each add call appends to the end, so the number of earlier adds gives this
            // function's index in the result of getValueAt.
            ConstantFunction function = new ConstantFunction(constant);

            this.finalFunction.addElement(function);
        }

        //for adding sum of power terms
        public void addSumOfPowerTerms(double[] coefficients,
                                       double[] exponents) {

            // The coefficient array sets the term count, so the exponent array must be at least as
            // long; a mismatch shows up only when the function is evaluated.
            SumOfPowerTerms terms = new SumOfPowerTerms(coefficients, exponents);

            this.finalFunction.addElement(terms);
        }

        //for adding power term
        //In order to add power term, just call the SumOfPowerTerms
        public void addPowerTerm(double coefficient, double exponent) {

            // A single term is stored as one-element arrays in a SumOfPowerTerms. For example,
            // coefficient 3 and exponent 2 give 3*x^2, which is 12 at x = 2.
            double[] coefficients = new double[1];
            double[] exponents = new double[1];

            coefficients[0] = coefficient;
            exponents[0] = exponent;

            addSumOfPowerTerms(coefficients, exponents);
        }

        //adding rational function
        public void addRationalSumOfPowerTerms(double[] upperCoeff,
            double[] upperExp, double[] lowerCoeff, double[] lowerExp) {
            // The four arrays are not checked here; a zero denominator or bad lengths show up only
            // as NaN slots at evaluation time.
            RationalSumOfPowerTerms terms = new RationalSumOfPowerTerms(
                upperCoeff, upperExp, lowerCoeff, lowerExp);
            this.finalFunction.addElement(terms);
        }

        //adding cosine function
        public void addCosineSum(double[] cosCoeff,
                                 double[] termCoeff,
                                 double[] constant,
                                 double[] power) {
            // The cosine, sine, tangent, log, exp and absolute add methods all take the same four
            // parallel arrays, indexed by term, with termCoeff fixing the count.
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
        public void addStepSum(double[] stepCoeff,
                               double[] termCoeff,
                               double[] constant) {
            // Step sums take three arrays and have no power array.
            StepFunction function = new StepFunction(stepCoeff,
                                                     termCoeff,
                                                     constant);
            this.finalFunction.addElement(function);
        }

        //Method to get value of the function
        public double[] getValueAt(double x) {

            // The result has exactly one slot per stored function, so an empty list returns an
            // array of length zero.
            double[] values = new double[this.finalFunction.size()];

            for (int i = 0; i < this.finalFunction.size(); i++) {
                // The cast sits outside the try, so only exceptions thrown while evaluating become
                // NaN; every element must implement Function.
                Function function = (Function) this.finalFunction.get(i);
                try {
                    // A function that throws leaves NaN in its slot, and the rest are still
                    // evaluated.
                    values[i] = function.getValueAt(x);
                }
                catch (Exception e) {
                    // Only the word is printed, with no index or cause, so the NaN slot is the
                    // only sign of which function failed.
                    System.err.println("Exception");
                    values[i] = Double.NaN;
                }
            }
            return values;
        }

        //Method to get the number of basis functions
        public int getNumberOfBasisFunctions() {

            // This equals the length of the array getValueAt returns.
            return this.finalFunction.size();
        }

        //Method to delete a basis function
        public void deleteBasisFunction(int index) {

            // Functions after the removed one move down by one index, so their slots in later
            // results shift. An index outside 0 to size-1 makes the Vector throw.
            this.finalFunction.remove(index);
        }

        public void clearBasisFunction() {
            // After this, getValueAt returns an empty array until more functions are added.
            this.finalFunction.clear();
        }
    }

    //method to add a constant
    public void addConstantTerm(double constant) {
        // The add methods below forward to the implementation unchanged, so list order follows the
        // order of these calls.
        this.reference.addConstantTerm(constant);
    }

    //adding sum of power terms
    public void addSumOfPowerTerms(double[] coefficients, double[] exponents) {
        this.reference.addSumOfPowerTerms(coefficients, exponents);
    }

    //adding a single power term
    public void addPowerTerm(double coefficient, double exponent) {
        this.reference.addPowerTerm(coefficient, exponent);
    }

    //adding rational terms
    public void addRationalSumOfPowerTerms(double[] upperCoeff,
                                           double[] upperExp,
                                           double[] lowerCoeff,
                                           double[] lowerExp) {

        this.reference.addRationalSumOfPowerTerms(upperCoeff,
                                                  upperExp,
                                                  lowerCoeff,
                                                  lowerExp);
    }

    //adding cosine terms
    public void addCosineSum(double[] cosCoeff,
                             double[] termCoeff,
                             double[] constant,
                             double[] power) {
        this.reference.addCosineSum(cosCoeff, termCoeff, constant, power);
    }

    //adding sine terms
    public void addSineSum(double[] sinCoeff,
                           double[] termCoeff,
                           double[] constant, double[] power) {

        this.reference.addSineSum(sinCoeff, termCoeff, constant, power);
    }

    //adding tan terms
    public void addTanSum(double[] tanCoeff, double[] termCoeff,
                          double[] constant,
                          double[] power) {

        this.reference.addTanSum(tanCoeff, termCoeff, constant, power);
    }

    //adding log terms
    public void addLogSum(double[] logCoeff, double[] termCoeff,
                          double[] constant,
                          double[] power) {

        this.reference.addLogSum(logCoeff, termCoeff, constant,
                                 power);
    }

    //adding exp terms
    public void addExpSum(double[] expCoeff, double[] termCoeff,
                          double[] constant,
                          double[] power) {

        this.reference.addExpSum(expCoeff, termCoeff, constant,
                                 power);
    }

    //adding absolute function terms
    public void addAbsoluteSum(double[] absCoeff, double[] termCoeff,
                               double[] constant,
                               double[] power) {

        this.reference.addAbsoluteSum(absCoeff,
                                      termCoeff, constant, power);
    }

    //adding step function terms
    public void addStepSum(double[] stepCoeff, double[] termCoeff,
                           double[] constant) {

        this.reference.addStepSum(stepCoeff, termCoeff,
                                  constant);
    }

    //method to get an array of value of all the basis function
    public double[] getValueAt(double x) {

        // Each call returns a new array, so changing it does not affect the model.
        return this.reference.getValueAt(x);
    }

    //method to get the number of basis function
    public int getNumberOfBasisFunctions() {

        return this.reference.getNumberOfBasisFunctions();
    }

    //method to delete a basis function
    public void deleteBasisFunction(int index) {
        // Later functions shift down one slot, just as in the implementation.
        this.reference.deleteBasisFunction(index);
    }

    //method to delete all basis functions
    public void clearBasisFunction() {
        // Removes every function, and the next evaluation returns a zero-length array.
        this.reference.clearBasisFunction();
    }
}
