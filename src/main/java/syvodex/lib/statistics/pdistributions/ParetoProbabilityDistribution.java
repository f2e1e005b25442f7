package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

/**
 * This class represents a Pareto distribution.
 **/

public class ParetoProbabilityDistribution implements Serializable {
  /** reference to the implementation of the <code>ParetoProbabilityDistribution</code> */
  private ParetoProbabilityDistributionImplementation reference = null;

  /**
   * Construct a Pareto distribution with default parameter.
   **/
  public ParetoProbabilityDistribution() {
    reference = new ParetoProbabilityDistributionImplementation();
  }

  /**
   * Construct a Pareto distribution with parameter <code>a</code> and <code>b</code>.
   **/
  public ParetoProbabilityDistribution(double a, double b) throws
              ParetoProbabilityDistributionException {
    reference = new ParetoProbabilityDistributionImplementation(a, b);
  }

  /**
   * Set the parameter <code>a</code> for the Pareto distribution.
   * @param a This value must be greater than 2.
   * @throws ParetoProbabilityDistributionException
   */
  public void setParameterA(double a) throws ParetoProbabilityDistributionException {
    reference.setParameterA(a);
  }

  /**
   * @return a The parameter <code>a</code> for the Pareto distribution.
   */
  public double getParameterA() {
    return reference.getParameterA();
  }

  /**
   * Set the parameter <code>b</code> for the Pareto distribution.
   * @param b x must be greater than this value when probabilities are accessed.
   */
  public void setParameterB(double b) {
    reference.setParameterB(b);
  }

  /**
   * @return b The parameter <code>b</code> for the Pareto distribution.
   */
  public double getParameterB() {
    return reference.getParameterB();
  }

  /**
   * Probability of the interval [b, x], where b is a parameter of the Pareto distribution.
   * @param x Parameter for the interval.
   * @return The probability of the interval.
   * @throws ParetoProbabilityDistributionException If x is smaller than b.
   */
  public double probability(double x) throws ParetoProbabilityDistributionException {
    return reference.probability(x);
  }

  /**
   * Probability of the interval [x, infinity].
   * @param x Parameter for the interval.
   * @return The probability of the interval.
   * @throws ParetoProbabilityDistributionException If x is smaller than b.
   */
  public double probabilityUp(double x) throws ParetoProbabilityDistributionException {
    return reference.probabilityUp(x);
  }

  /**
   * Probability of the interval [x, y].
   * @param x Left boundary for the probability interval. Must be greater than b.
   * @param y Right boundary for the probability interval. Must be greater than b.
   * @return The probability of the interval.
   * @throws ParetoProbabilityDistributionException If x or y is smaller than b.
   */
  public double probability(double x, double y) throws ParetoProbabilityDistributionException {
    return reference.probability(x, y);
  }

  /**
   * Probability density function for the Pareto distribution.
   * @param x Value for which we calculate the density function.
   * @return Density function of the given value.
   * @throws ParetoProbabilityDistributionException If x smaller is than b.
   */
  public double densityFunction(double x) throws ParetoProbabilityDistributionException {
    return reference.densityFunction(x);
  }

  /**
   * Given data (i.e. x[] and y[] arrays) a non-linear regression is done and the density function
   * F(x) is returned.<br>
   * <strong>Precondition:</strong><br>First call <code>setParameterB()</code> to set a value for parameter b.
   * @param paretoX The values for x for which the density function is computed.
   * @param paretoY The y values of the observations.
   * @return The values of the density function. This array has as much elements
   * as there are in the paretoX array.
   **/
  public double[] densityFunction(double[] paretoX, double[] paretoY) {
    return reference.densityFunction(paretoX, paretoY);
  }

  /**
   * @return The mean of the Pareto distribution.
   */
  public double getMean() {
    return reference.getMean();
  }

  /**
   * @return The variance of the Pareto distribution.
   */
  public double getVariance() {
    return reference.getVariance();
  }

  /**
   * Compute the value x such that F(x) = p, where F(x) is the cumulative Pareto distribution function.
   * @param p The probability for which we calculate the inverse.
   * @return The value x for which F(x) = p.
   * @throws ParetoProbabilityDistributionException
   */
  public double inverse(double p) throws ParetoProbabilityDistributionException {
    return reference.inverse(p);
  }

  /**
   * Compute the value x such that F(x) = p, where F(x) is the cumulative Pareto distribution function.
   * @param p The probability for which we calculate the inverse.
   * @param accuracy The accuracy of the calculations. Try to use smaller values if the calculation is not accurate.
   * @param nrMaximumSteps The number of steps for the calculated algorithm.
   * If the calculation does not finish with the number of steps, an exception will be thrown.
   * @return The value x for which F(x) = p.
   * @throws ParetoProbabilityDistributionException
   */
  public double inverse(double p, double accuracy, int nrMaximumSteps) throws
              ParetoProbabilityDistributionException {
    return reference.inverse(p, accuracy, nrMaximumSteps);
  }

  /**
   * Compute the value x such that the probability of [xLowerLimit, x] is p.
   * @param p The probability for which we calculate the inverse.
   * @param xLowerLimit Lower limit for the value of x.
   * @return The value x for which the probability of [xLowerLimit, x] is p.
   * @throws ParetoProbabilityDistributionException
   */
  public double inverseFromValue(double p, double xLowerLimit) throws
              ParetoProbabilityDistributionException {
    return reference.inverseFromValue(p, xLowerLimit);
  }

  /**
   * Generate a random value from the Pareto distribution function.
   * @return A random value from the Pareto distribution.
   */
  public double getRandomValue() {
    return reference.getRandomValue();
  }

  /**
   * Generate random values from the Pareto distribution function.
   * @param nrOfValues Number of random values.
   * @return nrOfValues random values from the Pareto distribution.
   */
  public double[] getRandomValues(int nrOfValues) throws
              ParetoProbabilityDistributionException {
    return reference.getRandomValues(nrOfValues);
  }

  /**
   * <code>ParetoProbabilityDistributionImplementation</code> - the implementation of the
   * <code>ParetoProbabilityDistribution</code> class.
   */
  private static class ParetoProbabilityDistributionImplementation implements Serializable {
    /** the accuracy for the inverse calculation */
    private static final double INVERSE_ACCURACY = 0.000001;

    /** the number of steps for the calculation of the inverse */
    private static final int INVERSE_MAXIMUM_STEPS = 300;

    /** the max possible */
    private static final double INFINITY = 1.e30;

    /** parameter a for the Pareto distribution */
    private double parameterA;

    /** parameter b for the Pareto distribution */
    private double parameterB;

    /**
     * Construct a Pareto distribution with default parameter.
     **/
    public ParetoProbabilityDistributionImplementation() {
      parameterA = 3.0;
      parameterB = 3.0;
    }

    /**
     * Construct a Pareto distribution with parameter <code>a</code> and <code>b</code>.
     **/
    public ParetoProbabilityDistributionImplementation(double a, double b) throws
                ParetoProbabilityDistributionException {
      setParameterA(a);
      setParameterB(b);
    }

    /**
     * Set the parameter <code>a</code> for the Pareto distribution.
     * @param a This value must be greater than 2.
     * @throws ParetoProbabilityDistributionException
     */
    public void setParameterA(double a) throws ParetoProbabilityDistributionException {
      // a > 2 keeps the mean (needs a > 1) and the variance (needs a > 2) finite and positive.
      if(a <= 2.0) {
        throw new ParetoProbabilityDistributionException("parameter a must be greater than 2");
      }
      parameterA = a;
    }

    /**
     * @return a The parameter <code>a</code> for the Pareto distribution.
     */
    public double getParameterA() {
      return parameterA;
    }

    /**
     * Set the parameter <code>b</code> for the Pareto distribution.
     * @param b x must be greater than this value when probabilities are accessed.
     */
    public void setParameterB(double b) {
      // b is not checked; the probability methods assume x > b.
      parameterB = b;
    }

    /**
     * @return b The parameter <code>b</code> for the Pareto distribution.
     */
    public double getParameterB() {
      return parameterB;
    }

    /**
     * Probability of the interval [b, x], where b is a parameter of the Pareto distribution.
     * @param x Parameter for the interval.
     * @return The probability of the interval.
     * @throws ParetoProbabilityDistributionException If x is smaller than b.
     */
    public double probability(double x) throws ParetoProbabilityDistributionException {
      // The negated comparison also rejects NaN values for x.
      if(!(parameterB < x)) {
        throw new ParetoProbabilityDistributionException("x (" + x + ") must " +
                    "be greater than parameter b (" + parameterB + ")");
      }

      // The cumulative distribution is F(x) = 1 - (b/x)^a. For example, with a = 3, b = 3 and x =
      // 6, the result is 1 - 0.125 = 0.875.
      return 1.0 - Math.pow(parameterB / x, parameterA);
    }

    /**
     * Probability of the interval [x, infinity].
     * @param x Parameter for the interval.
     * @return The probability of the interval.
     * @throws ParetoProbabilityDistributionException If x is smaller than b.
     */
    public double probabilityUp(double x) throws ParetoProbabilityDistributionException {
      if(!(parameterB < x)) {
        throw new ParetoProbabilityDistributionException("x (" + x + ") must " +
                    "be greater than parameter b (" + parameterB + ")");
      }

      return Math.pow(parameterB / x, parameterA);
    }

    /**
     * Probability of the interval [x, y].
     * @param x Left boundary for the probability interval. Must be greater than b.
     * @param y Right boundary for the probability interval. Must be greater than b.
     * @return The probability of the interval.
     * @throws ParetoProbabilityDistributionException If x or y is smaller than b.
     */
    public double probability(double x, double y) throws ParetoProbabilityDistributionException {
      if(x <= parameterB) {
        throw new ParetoProbabilityDistributionException("x (" + x + ") must " +
                    "be greater than parameter b (" + parameterB + ")");
      }

      if(y <= parameterB) {
        throw new ParetoProbabilityDistributionException("y (" + y + ") must " +
                    "be greater than parameter b (" + parameterB + ")");
      }

      return valueOfProbability(x, y);
    }

    /**
     * Probability density function for the Pareto distribution.
     * @param x Value for which we calculate the density function.
     * @return Density function of the given value.
     * @throws ParetoProbabilityDistributionException If x smaller is than b.
     */
    public double densityFunction(double x) throws ParetoProbabilityDistributionException {
      if(!(parameterB < x)) {
        throw new ParetoProbabilityDistributionException("x (" + x + ") " +
                    "must be greater than parameter b (" + parameterB + ")");
      }

      // The density is (a/b)(b/x)^(a+1), which equals a b^a / x^(a+1).
      return (parameterA / parameterB) * Math.pow(parameterB / x,
                  parameterA + 1.0);
    }

    /**
     * Given data (i.e. x[] and y[] arrays) a non-linear regression is done and the density function
     * F(x) is returned.<br>
     * <strong>Precondition:</strong><br>First call <code>setParameterB()</code> to set a value for parameter b.
     * @param x The values for x for which the density function is computed.
     * @param y The y values of the observations.
     * @return The values of the density function. This array has as much elements
     * as there are in the x array.
     **/
    public double[] densityFunction(double[] x, double[] y) {
      NonLinearModel nlm = new NonLinearModel(2);
      NonLinearFunctionParetoD nfp = new NonLinearFunctionParetoD();
      double[] a0 = new double[2];
      double[] sig = new double[x.length];
      double[] returnArr = new double[x.length];
      double[] chiSq = new double[a0.length + 1];

      // The length check runs after the arrays have been allocated using x.length.
      if(x.length != y.length) {
        throw new IllegalArgumentException("The x and y array must have the same " +
                    "length.");
      }

      // The current parameters are the starting guess for the fit.
      a0[0] = parameterA;
      a0[1] = parameterB;

      for(int i = 0; i < sig.length; i++) {
        // Every point gets the same tiny sigma, so all points carry equal weight in the fit.
        sig[i] = 0.00001;
      }

      nlm.setNonLinearFunctionBasis(nfp);
      double[] fitted = nlm.getNonLinearModel(x, y, sig, a0, new boolean[] {
                  true, true}, a0.length);

      // A fitted a <= 2 is silently dropped and the old value kept. In that case b has not been
      // updated either, because setParameterA throws first.
      try {
        setParameterA(fitted[0]);
        setParameterB(fitted[1]);
      } catch(ParetoProbabilityDistributionException ex) {
      }

      for(int i = 0; i < x.length; i++) {
        // The density value is read from the element at index fitted.length of the returned array.
        returnArr[i] = nfp.getValueAt(x[i], fitted)[fitted.length];
      }

      return(returnArr);
    }

    /**
     * @return The mean of the Pareto distribution.
     */
    public double getMean() {
      return (parameterA * parameterB) / (parameterA - 1.0);
    }

    /**
     * @return The variance of the Pareto distribution.
     */
    public double getVariance() {
      return (parameterA * parameterB * parameterB) / ((parameterA - 1.0) *
                  (parameterA - 1.0) * (parameterA - 2.0));
    }

    /**
     * Compute the value x such that F(x) = p, where F(x) is the cumulative Pareto distribution function.
     * @param p The probability for which we calculate the inverse.
     * @return The value x for which F(x) = p.
     * @throws ParetoProbabilityDistributionException
     */
    public double inverse(double p) throws ParetoProbabilityDistributionException {
      if((p < 0.0) || (p > 1.0)) {
        String txt = "The value of the probability should be between 0 and 1.";
        throw new ParetoProbabilityDistributionException(txt);
      }

      ProbabilityFunction f = new ProbabilityFunction(parameterA, parameterB, p);

      // The search starts just above b, since the probability functions require x > b. It
      // therefore actually finds P(b + eps < X < x) = p.
      f.setDownValue(parameterB + INVERSE_ACCURACY);

      // The upper bound 1e30 makes (b/x)^a practically 0, so any p < 1 is bracketed.
      return bisection(f, (parameterB + INVERSE_ACCURACY), INFINITY,
                  INVERSE_ACCURACY, INVERSE_MAXIMUM_STEPS);
    }

    /**
     * Compute the value x such that F(x) = p, where F(x) is the cumulative Pareto distribution function.
     * @param p The probability for which we calculate the inverse.
     * @param accuracy The accuracy of the calculations. Try to use smaller values if the calculation is not accurate.
     * @param nrMaximumSteps The number of steps for the calculated algorithm. If the calculation does not finish with the number of steps, an exception will be thrown.
     * @return The value x for which F(x) = p.
     * @throws ParetoProbabilityDistributionException
     */
    public double inverse(double p, double accuracy, int nrMaximumSteps) throws
                ParetoProbabilityDistributionException {
      if((p < 0.0) || (p > 1.0)) {
        String txt = "The value of the probability should be between 0 and 1.";
        throw new ParetoProbabilityDistributionException(txt);
      }

      ProbabilityFunction f = new ProbabilityFunction(parameterA, parameterB, p);

      f.setDownValue(parameterB + accuracy);

      return bisection(f, (parameterB + accuracy), INFINITY, accuracy,
                  nrMaximumSteps);
    }

    /**
     * Compute the value x such that the probability of [xLowerLimit, x] is p.
     * @param p The probability for which we calculate the inverse.
     * @param xLowerLimit Lower limit for the value of x.
     * @return The value x for which the probability of [xLowerLimit, x] is p.
     * @throws ParetoProbabilityDistributionException
     */
    public double inverseFromValue(double p, double xLowerLimit) throws
                ParetoProbabilityDistributionException {
      if((p < 0.0) || (p > 1.0)) {
        String txt = "The value of the probability should be between 0 and 1.";
        throw new ParetoProbabilityDistributionException(txt);
      }

      // The lower limit must exceed b, because the Pareto formulas are only evaluated for x > b.
      if(xLowerLimit <= parameterB) {
        throw new ParetoProbabilityDistributionException("The value of the " +
                    "lower bound (" + xLowerLimit + ") should be greater than b (" + parameterB +
                    ").");
      }

      ProbabilityFunction f = new ProbabilityFunction(parameterA, parameterB, p);

      f.setDownValue(xLowerLimit);

      return bisection(f, xLowerLimit, INFINITY, INVERSE_ACCURACY,
                  INVERSE_MAXIMUM_STEPS);
    }

    /**
     * Represents an inner class that defines an equation that will be used in numerical calculations.
     **/
    private class ProbabilityFunction {
      /** constant for integration type */
      private static final int GIVEN_VALUE_UP = 0;

      /** constant for integration type */
      private static final int GIVEN_VALUE_DOWN = 1;

      /** constant that represents the type on integration */
      private int integrationType = GIVEN_VALUE_UP;

      /** parameter a */
      private double parameterA = 3.0;

      /** parameter b */
      private double parameterB = 3.0;

      /** probability which will be used in calculations */
      private double prb = 0.0;

      /** down value for the integration */
      private double downValue = 0.0;

      /** up value for the integration */
      private double upValue = 0.0;

      public ProbabilityFunction(double prb) {
        this.prb = prb ;
      }

      public ProbabilityFunction(double a, double b, double prb) {
        parameterA = a;
        parameterB = b;
        this.prb = prb;
      }

      public void setDownValue(double downValue) {
        integrationType = GIVEN_VALUE_UP;
        this.downValue = downValue;
      }

      public void setUpValue(double upValue) {
        integrationType = GIVEN_VALUE_DOWN;
        this.upValue = upValue;
      }

      public double getValueAt(double x) {
        double integralValue = 0.0;

        switch(integrationType) {
          case GIVEN_VALUE_UP:
            integralValue = valueOfProbability(downValue, x);

            break;

          case GIVEN_VALUE_DOWN:
            integralValue = valueOfProbability(x, upValue);

            break;

          // Only the two integration types defined above are handled. Any other value returns
          // -prb.
          default:
            break;
        }

        return integralValue - prb;
      }
    }

    /**
     * Bisection on [ax, bx] stops once the bracket width dx falls below cx. The result is the last
     * midpoint.
     */
    public double bisection(ProbabilityFunction f, double ax, double bx,
                double cx, long itmax) throws
                ParetoProbabilityDistributionException {
      double a;
      double b;
      double x;
      double dx;
      double fa;
      double fb;
      double fx;
      long count = 0;

      a = ax;
      b = bx;
      x = 0.0;
      dx = bx - ax;

      fa = f.getValueAt(a);
      fb = f.getValueAt(b);

      if(((fa > 0.0) && (fb > 0.0)) || ((fa < 0.0) && (fb < 0.0))) {
        throw new ParetoProbabilityDistributionException(
                    "Unable to compute the requested value.");
      }

      do {
        // Hitting itmax breaks the loop with count one above itmax, and the check after the loop
        // turns that into an exception; converging on the last permitted step leaves it at itmax.
        if(count++ >= itmax) {
          break;
        }

        /* midpoint of interval, then split interval */
        x = (a + b) / 2.0;

        fx = f.getValueAt(x);

        dx = dx / 2.0;

        // The sign of fx against the slope decides which end to replace, keeping the root between
        // a and b.
        if(fa < fb) {
          if(fx > 0.0) {
            b = x;
            fb = fx;
          } else {
            a = x;
            fa = fx;
          }
        } else {
          if(fx < 0.0) {
            b = x;
            fb = fx;
          } else {
            a = x;
            fa = fx;
          }
        }
      } while(!(dx < cx));

      if(count > itmax) {
        String txt = "Maximum number of calculation steps reached: " + itmax +
                    ". You may increase the number of steps or decrease the accuracy in order " +
                    "to get the desired result.";

        throw new ParetoProbabilityDistributionException(txt);
      }

      return x;
    }

    /**
     * Generate a random value from the Pareto distribution function.
     * @return A random value from the Pareto distribution.
     */
    public double getRandomValue() {
      double result = 0.0;
      try {
        result = getRandomValues(1)[0];
      } catch(Exception ex) {
        result = Double.NaN;
      }

      return(result);
    }

    /***
     * Generate random values from the Pareto distribution function.
     * @param nrOfValues Number of random values.
     * @return nrOfValues random values from the Pareto distribution.
     */
    public double[] getRandomValues(int nrOfValues) throws
                ParetoProbabilityDistributionException {
      if(nrOfValues < 1) {
        String txt = "You must choose a strictly positive number of " +
                    "random values to compute.";
        throw new ParetoProbabilityDistributionException(txt);
      }

      double[] aRet = new double[nrOfValues];
      for(int i = 0; i < nrOfValues; i++) {
        aRet[i] = inverse(Math.random());
      }

      return(aRet);
    }

    private double valueOfProbability(double downValue, double upValue) {
      // The probability of [down, up] is (b/down)^a - (b/up)^a. For a = 3, b = 3, down = 3 and up
      // = 6, this gives 1 - 0.125 = 0.875.
      return (Math.pow(parameterB / downValue, parameterA) -
                  Math.pow(parameterB / upValue, parameterA));
    }
  }
}
