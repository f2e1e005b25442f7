/*
 * Models a normal distribution by mean and standard deviation. Interval probabilities come from
 * midpoint-rule integration of a density object over 8192 slices, with the upper tail cut off at
 * mean plus ten standard deviations. Inverse queries wrap that integral in a ProbabilityFunction
 * whose value is the integral minus the target probability, and Brent's method finds its root;
 * random values come from feeding uniform numbers through that inverse. The cumulative function
 * instead uses a closed-form error-function approximation. The setters must keep mean, stdDev, the
 * cut-off and the density object in step, since integration reads the density object while the
 * cut-off and search bounds read the fields.
 */
package syvodex.lib.statistics.pdistributions;

public class NormalProbabilityDistributionInternal {
  private double mean;
  private double stdDev;
  /**
   * Upper integration limit standing in for infinity, mean + 10 * stdDev, so 10.0 for the default
   * standard normal; it is recomputed whenever mean or variance changes.
   */
  private double INFINITY;
  /**
   * Evaluated by IntegralT at each slice midpoint; the setters patch its m and v fields rather
   * than rebuilding it.
   */
  private FunctionNormalD normalFunction = null;

  private static final double INFINITY_MULTIPLICATION_CONSTANT = 10.0;
  /**
   * Sets the slice count in IntegralT to 2^(n-2) = 8192.
   */
  private static final int n = 15;
  private static final double INVERSE_ACCURACY = 1E-8;
  private static final int INVERSE_MAXIMUM_STEPS = 100;
  /**
   * Relative part of Brent's tolerance, scaled by |b|.
   */
  private static final double EPS = 3.0E-8;

  public NormalProbabilityDistributionInternal() {
    mean = 0.0;
    stdDev = 1.0;
    INFINITY = mean + stdDev * INFINITY_MULTIPLICATION_CONSTANT;
    normalFunction = new FunctionNormalD(mean, stdDev);
  }

  public NormalProbabilityDistributionInternal(double aMean, double aVariance)
      throws NormalProbabilityDistributionException {
    // Zero variance passes this check, giving stdDev 0 and a cut-off equal to the mean.
    if(aVariance < 0.0) {
      String txt = "The variance may not be negative. Please provide a positive variance.";
      throw new NormalProbabilityDistributionException(txt);
    }
    mean = aMean;
    stdDev = Math.sqrt(aVariance);
    INFINITY = mean + stdDev * INFINITY_MULTIPLICATION_CONSTANT;
    normalFunction = new FunctionNormalD(mean, stdDev);
  }

  public void setMean(double aMean) {
    mean = aMean;
    // Without recomputing the cut-off here, probabilityUp and the inverse searches would still
    // stop at the old mean plus ten standard deviations.
    INFINITY = mean + stdDev * INFINITY_MULTIPLICATION_CONSTANT;
    normalFunction.m = mean;
  }

  public double getMean() {
    return mean;
  }

  public void setVariance(double aVariance) throws NormalProbabilityDistributionException {
    if(aVariance < 0.0) {
      String txt = "The variance may not be negative. Please provide a positive variance.";
      throw new NormalProbabilityDistributionException(txt);
    }
    stdDev = Math.sqrt(aVariance);
    INFINITY = mean + stdDev * INFINITY_MULTIPLICATION_CONSTANT;
    normalFunction.v = stdDev;
  }

  public double getVariance() {
    return stdDev * stdDev;
  }

  /**
   * Bounds may come in either order: with downLimit above upLimit the step is negative and the
   * result is the negated probability. For example, mean - stdDev to mean + stdDev gives about
   * 0.6827.
   */
  public double probability(double downLimit, double upLimit) {
    return IntegralT(downLimit, upLimit);
  }

  /**
   * Lower tail P(X < downLimit), found as one minus the upper tail integrated up to the cut-off,
   * so mass beyond mean + 10 stdDev is ignored.
   */
  public double probabilityDown(double downLimit) {
    return 1.0 - IntegralT(downLimit, INFINITY);
  }

  public double probabilityUp(double upLimit) {
    return IntegralT(upLimit, INFINITY);
  }

  /**
   * Closed form, independent of normalFunction; at x = mean with stdDev 1 it gives 1/sqrt(2*pi),
   * about 0.3989.
   */
  public double densityFunction(double x) {
    return (1.0 / (stdDev * Math.sqrt(2.0 * Math.PI))) *
        Math.exp(-0.5 * sqr((x - mean) / stdDev));
  }

  /**
   * Each root-function evaluation costs one 8192-slice integral, and Brent may take up to 100
   * steps.
   */
  public double inverse(double p) throws NormalProbabilityDistributionException {
    if((p < 0.0) || (p > 1.0)) {
      String txt = "The value of the probability should be between 0 and 1.";
      throw new NormalProbabilityDistributionException(txt);
    }

    ProbabilityFunction f = new ProbabilityFunction(mean, stdDev, p);
    // The root is sought on [mean - 10 stdDev, INFINITY], integrating from the lower bound up to
    // x, so the result solves P(X < x) = p.
    f.setDownValue(mean - stdDev * INFINITY_MULTIPLICATION_CONSTANT);
    return brent(f, mean - stdDev * INFINITY_MULTIPLICATION_CONSTANT, INFINITY, INVERSE_ACCURACY,
                 INVERSE_MAXIMUM_STEPS);
  }

  public double inverse(double p, double accuracy, int nrMaximumSteps) throws
      NormalProbabilityDistributionException {
    if((p < 0.0) || (p > 1.0)) {
      String txt = "The value of the probability should be between 0 and 1.";
      throw new NormalProbabilityDistributionException(txt);
    }

    ProbabilityFunction f = new ProbabilityFunction(mean, stdDev, p);
    f.setDownValue(mean - stdDev * INFINITY_MULTIPLICATION_CONSTANT);
    return brent(f, mean - stdDev * INFINITY_MULTIPLICATION_CONSTANT, INFINITY, accuracy, nrMaximumSteps);
  }

  /**
   * xUpDefaultLimit is the lower end of both the integral and the search, so the result x solves
   * P(limit < X < x) = p. If the mass above the limit is below p, there is no bracket: with limit
   * = mean and p = 0.9, fa = -0.9 and fb is about -0.4, so brent throws.
   */
  public double inverseFromValue(double p, double xUpDefaultLimit) throws
      NormalProbabilityDistributionException {
    if((p < 0.0) || (p > 1.0)) {
      String txt = "The value of the probability should be between 0 and 1.";
      throw new NormalProbabilityDistributionException(txt);
    }

    ProbabilityFunction f = new ProbabilityFunction(mean, stdDev, p);
    f.setDownValue(xUpDefaultLimit);
    return brent(f, xUpDefaultLimit, INFINITY, INVERSE_ACCURACY,
                 INVERSE_MAXIMUM_STEPS);
  }

  public double inverseAroundMean(double p) throws
      NormalProbabilityDistributionException {
    if((p < 0.0) || (p > 1.0)) {
      String txt = "The value of the probability should be between 0 and 1.";
      throw new NormalProbabilityDistributionException(txt);
    }

    // With p about 0.6827, the half-width found is about one stdDev.
    ProbabilityFunction f = new ProbabilityFunction(mean, stdDev, p);
    // No down value is set, so the function integrates symmetrically over [mean - x, mean + x] and
    // the search runs over half-widths from 0 to 10 stdDev.
    return brent(f, 0.0, stdDev * INFINITY_MULTIPLICATION_CONSTANT, INVERSE_ACCURACY, INVERSE_MAXIMUM_STEPS);
  }

  // Midpoint-rule integration of the normal density over [ll, ul].
  private double IntegralT(double ll, double ul) {
    double iSum = 0.0;
    int k = 1;

    // Thirteen shifts (j from 1 to 13) make k = 2^13 = 8192.
    for(int j = 1; j < n - 1; j++) {
      k <<= 1;
    }

    double delta = (ul - ll) / k;
    double x = ll + 0.5 * delta;
    for(int j = 0; j < k; j++) {
      iSum += normalFunction.function(x);
      x += delta;
    }
    // Equals delta times the sum of midpoint values; ll == ul gives 0.
    return (ul - ll) * iSum / k;
  }

  /**
   * Root function for the searches: getValueAt returns the integrated probability minus prb, which
   * is zero where the integral equals the target. As an inner class, it integrates through the
   * outer IntegralT and so uses the outer normalFunction; its own mean only centres the symmetric
   * interval.
   */
  private class ProbabilityFunction {
    private static final int EQUALLY_AROUND = 0;
    private static final int GIVEN_VALUE_UP = 1;
    private static final int GIVEN_VALUE_DOWN = 2;
    /**
     * Stays EQUALLY_AROUND until a setter switches it; each setter picks the mode that keeps its
     * own bound fixed.
     */
    private int integrationType = EQUALLY_AROUND;

    private double mean = 0.0;
    private double stdDev = 1.0;
    private double prb = 0.0;
    private double downValue = 0.0;
    private double upValue = 0.0;

    public ProbabilityFunction(double prb) {
      mean = 0.0;
      stdDev = 1.0;
      this.prb = prb;
    }

    public ProbabilityFunction(double mean, double stdDev, double prb) {
      this.mean = mean;
      this.stdDev = stdDev;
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
        // Any unknown mode falls through to the symmetric case.
        default:
        case EQUALLY_AROUND:
          integralValue = IntegralT(mean - x, mean + x);
          break;
        case GIVEN_VALUE_UP:
          integralValue = IntegralT(downValue, x);
          break;
        case GIVEN_VALUE_DOWN:
          integralValue = IntegralT(x, upValue);
          break;
      }

      return integralValue - prb;
    }
  }

  // Brent's root finding for f on the interval [ax, bx].
  public double brent(ProbabilityFunction f, double ax, double bx, double tol, int
                      itmax) throws NormalProbabilityDistributionException {
    int nrSteps = 0;
    double a = ax;
    double b = bx;
    double c = bx;
    double d = 0.0;
    double e = 0.0;
    double fa, fb, fc, p, q, r, s, tol1, xm;

    fa = f.getValueAt(a);
    fb = f.getValueAt(b);
    // Both ends must bracket a sign change; an endpoint value of exactly zero still counts as a
    // bracket.
    if ((fa > 0.0 && fb > 0.0) || (fa < 0.0 && fb < 0.0)) {
      String txt = "Unable to compute the requested value.";
      throw new NormalProbabilityDistributionException(txt);
    }

    // c starts at b, so when fb is nonzero the first pass sees matching signs and resets c to a,
    // forming the bracket [a, b].
    fc = fb;
    // Post-increment: running the loop to its end leaves nrSteps at itmax + 1, which the check
    // after the loop turns into an exception.
    for(; nrSteps++ < itmax; ) {
      // When b and c share a sign, the root lies between a and b, so c moves to a and the step
      // history d, e resets to the full width.
      if ((fb > 0.0 && fc > 0.0) || (fb < 0.0 && fc < 0.0)) {
        c = a;
        fc = fa;
        e = d = b - a;
      }

      // Swap so that b holds the smaller residual and serves as the best estimate.
      if(Math.abs(fc) < Math.abs(fb)) {
        a = b;
        b = c;
        c = a;
        fa = fb;
        fb = fc;
        fc = fa;
      }

      // tol1 adds a part relative to |b| to half the caller's tolerance; xm is half the distance
      // from b to c, which is the bisection step.
      tol1 = 2.0 * EPS * Math.abs(b) + 0.5 * tol;
      xm = 0.5 * (c - b);
      if (Math.abs(xm) <= tol1 || fb == 0.0) break;
      if (Math.abs(e) >= tol1 && Math.abs(fa) > Math.abs(fb)) {
        s = fb / fa;
        // With only two distinct points this takes a secant step; otherwise it uses inverse
        // quadratic interpolation through a, b and c.
        if(a == c) {
          p = 2.0 * xm * s;
          q = 1.0 - s;
        } else {
          q = fa / fc;
          r = fb / fc;
          p = s * (2.0 * xm * q * (q - r) - (b - a) * (r - 1.0));
          q = (q - 1.0) * (r - 1.0) * (s - 1.0);
        }
        if (p > 0.0) {
          q = -q;
        }
        p = Math.abs(p);
        double min1 = 3.0 * xm * q - Math.abs(tol1 * q);
        double min2 = Math.abs(e * q);
        // The interpolated step p/q is kept only if it stays under about three quarters of the
        // distance to c and under half the step before last; otherwise the method bisects.
        if (2.0 * p < (min1 < min2 ? min1 : min2)) {
          e = d;
          d = p / q;
        } else {
          d = xm;
          e = d;
        }
      } else {
        d = xm;
        e = d;
      }
      a = b;
      fa = fb;
      // Steps smaller than tol1 are widened to tol1 toward c, so each new point differs measurably
      // from b.
      if (Math.abs(d) > tol1) {
        b += d;
      } else {
        b += SIGN(tol1, xm);
      }
      fb = f.getValueAt(b);
    }
    if (nrSteps >= itmax) {
      String txt = "Maximum number of calculation steps reached: " + itmax +
          ". You may increase the number of steps or decrease the accuracy in order " +
          "to get the desired result.";
      throw new NormalProbabilityDistributionException(txt);
    }
    return b;
  }

  private double sqr(double x) {
    return x * x;
  }

  /**
   * Returns x carrying the direction of y, or 0 when y is 0; with a positive tol1 this gives a
   * step of tol1 toward c.
   */
  private double SIGN(double x, double y) {
    if(y < 0.0) {
      return -x;
    } else if(y > 0.0) {
      return x;
    } else {
      return 0.0;
    }
  }

  /**
   * An exception from getRandomValues becomes NaN, for example when brent finds no bracket or runs
   * out of steps.
   */
  public double getRandomValue() {
    double result = 0.0;
    try {
      result = getRandomValues(1)[0];
    } catch(NormalProbabilityDistributionException ex) {
      result = Double.NaN;
    }
    return result;
  }

  public double[] getRandomValues(int nrOfValues) throws
      NormalProbabilityDistributionException {
    if(nrOfValues < 1) {
      String txt = "You must choose a strictly positive interger number of " +
          "random numbers.";
      throw new NormalProbabilityDistributionException(txt);
    }

    double[] aRet = new double[nrOfValues];
    for(int i = 0; i < nrOfValues; i++) {
      // Inverse transform sampling: Math.random() in [0, 1) goes through inverse, and each value
      // costs a full root search.
      aRet[i] = inverse(Math.random());
    }
    return (aRet);
  }

  // Rational approximation of the error function.
  private double erf(double x) {
    double t, z, tmp, result;

    // The approximation runs on |x|, and the sign is restored at the end because erf(-x) =
    // -erf(x).
    z = Math.abs(x);
    t = 1.0 / (1.0 + 0.5 * z);
    tmp = -z * z - 1.26551223 + t * (1.00002368 + t * (0.37409196 +
        t * (0.09678418 + t * ( -0.18628806 + t * (0.27886807 +
        t * ( -1.13520398 + t * (1.48851587 +
        t * ( -0.82215223 + t * 0.17087277))))))));
    result = 1.0 - t * Math.exp(tmp);
    if(x >= 0.0) {
      return result;
    } else {
      return -result;
    }
  }

  private double cumulativeStandard(double x) {
    // Standard normal CDF through erf: Phi(x) = 0.5 * (1 + erf(x / sqrt 2)).
    return 0.5 * (1.0 + erf(x / Math.sqrt(2.0)));
  }

  public double cumulative(double x) {
    // Closed-form CDF, unlike probabilityDown, which integrates; x = mean gives z = 0 and a result
    // of about 0.5.
    double z = (x - getMean()) / Math.pow(getVariance(), 0.5);
    return cumulativeStandard(z);
  }

  private double calculateMean(double[] values) {
    double sum = 0.0;
    for(int i = 0; i < values.length; i++) {
      sum += values[i];
    }
    return(sum / values.length);
  }
}
