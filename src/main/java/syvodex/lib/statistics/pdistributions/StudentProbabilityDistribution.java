/*
 * Student's t distribution: the implementation stores a degrees-of-freedom count and evaluates the
 * density from a log-gamma normalising constant. The cumulative probability is found by
 * numerically integrating that density from 0 to t and adding 0.5. Overloads taking an explicit df
 * ignore the stored value, while the others read it. The no-argument constructor leaves that value
 * at the int default 0 until setDegreesOfFreedom is called. Mean, mode, skewness, variance and
 * kurtosis are closed-form expressions, and the public class only forwards to the implementation.
 */
package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

public class StudentProbabilityDistribution implements Serializable
{
  /**
   * Holds all state and is created by each constructor.
   */
  private StudentProbabilityDistributionImplementation reference =
      null;

  // Constructor
  public StudentProbabilityDistribution()
  {
    reference = new StudentProbabilityDistributionImplementation();
    return;
  }

  public StudentProbabilityDistribution(int df)
  {
    reference = new StudentProbabilityDistributionImplementation(df);
    return;
  }

  // Public methods:
  public void setDegreesOfFreedom(int df)
  {
    reference.setDegreesOfFreedom(df);
    return;
  }

  public double density(double t)
  {
    return reference.density(t);
  }

  public double density(double t, int df)
  {
    return reference.density(t, df);
  }

  public double cumulative(double t)
  {
    return reference.cumulative(t);
  }

  public double cumulative(double t, int df)
  {
    return reference.cumulative(t, df);
  }

  public double getMean()
  {
    return reference.getMean();
  }

  public double getMode()
  {
    return reference.getMode();
  }

  public double getVariance(int df)
  {
    return reference.getVariance(df);
  }

  public double getVariance()
  {
    return reference.getVariance();
  }

  public double getSkewness()
  {
    return reference.getSkewness();
  }

  public double getKurtosis(int df)
  {
    return reference.getKurtosis(df);
  }

  public double getKurtosis()
  {
    return reference.getKurtosis();
  }

  // Inner class with the implementation
  private static class StudentProbabilityDistributionImplementation
      implements Serializable
  {
    /**
     * Read by every overload without a df argument. The overloads that take a df neither read nor
     * change it.
     */
    private int degreesOfFreedom;

    // Constructors
    public StudentProbabilityDistributionImplementation()
    {
      return;
    }

    public StudentProbabilityDistributionImplementation(int df)
    {
      degreesOfFreedom = df;
      return;
    }

    // Implementarea metodelor:
    public void setDegreesOfFreedom(int df)
    {
      degreesOfFreedom = df;
      return;
    }

    public double density(double t)
    {

      return student_tDen(degreesOfFreedom, t);
    }

    public double density(double t, int df)
    {
      return student_tDen(df, t);
    }

    public double cumulative(double t)
    {
      return cumulative(t, degreesOfFreedom);
    }

    public double cumulative(double t, int df)
    {
      // The int df is widened to double for stDist.
      return stDist(df, t);
    }

    public double getMean()
    {
      // E[X] = 0, if degreesOfFreedom > 1; otherwise undefined
      return 0.0;
    }

    public double getMode()
    {
      // The density is symmetric about 0 and peaks there, so the mode, like the skewness below, is
      // 0 for any df.
      return 0.0;
    }

    public double getVariance(int df)
    {
      double dF = df;
      // df = 5 gives 5 / 3 ≈ 1.667. At df = 2 the divisor is zero, which in double arithmetic
      // yields infinity rather than an exception.
      return dF / (dF - 2.0);
    }

    public double getVariance()
    {
      return getVariance(degreesOfFreedom);
    }

    public double getSkewness()
    {
      return 0.0;
    }

    public double getKurtosis(int df)
    {
      double dF = df;
      // Full kurtosis 3 + 6 / (df - 4) written as one fraction. For example df = 6 gives 3 · 4 / 2
      // = 6, and the value approaches 3 as df grows.
      return 3.0 * ((dF - 2.0) / (dF - 4.0)); // Kurtosis = 3 for normal
    }

    public double getKurtosis()
    {
      return getKurtosis(degreesOfFreedom);
    }

    // Private helper functions, not part of the public interface.
    private double logGamma(double value)
    {
      double stp = 2.50662827465; // sqrt (2 * pi)
      double A[] = new double[6];
      A[0] = 76.18009173;
      A[1] = -86.50532033;
      A[2] = 24.01409822;
      A[3] = -1.231739516;
      A[4] = 0.00120858003;
      A[5] = -0.00000536382;
      // Lanczos series for ln Γ(value). Shift to x = value - 1, take (x + 0.5) ln(x + 5.5) - (x +
      // 5.5), then add the log of sqrt(2π) times the six-term sum. Value 1 gives about 0, since
      // Γ(1) = 1.
      double x = value - 1.0;
      double tmp = x + 5.5;
      double v = (x + 0.5) * Math.log(tmp) - tmp;
      double ser = 1.0;
      // Each pass divides one coefficient by value, value + 1, …, value + 5 in turn, so a positive
      // value keeps every denominator positive.
      for (int i = 0; i <= 5; i++)
      {
        x = x + 1.0;
        ser = ser + A[i] / x;
      }
      return v + Math.log(stp * ser);
    }

    private double gamma(double value)
    {
      double combo = 1.0;
      double shifted = 0;
      double tmp = 0;
      if (value > 0.0)
      {
        shifted = value;
        while (shifted < 3)
        {
          combo = combo * shifted;
          shifted = shifted + 1.0;
        }
        // Stirling series for the argument shifted above 3
        tmp = shifted * (Math.log(shifted) - 1.0);
        double ser =
            (1.0 - (1.0 - 2.0 / (7.0 * Math.pow(shifted, 2))
                * (1.0 - 2.0 / (3.0 * Math.pow(shifted, 2))))
                / (30.0 * Math.pow(shifted, 2))) / (12.0 * shifted);
        double gofz = Math.exp(ser + tmp);
        return gofz / combo * Math.pow(2.0 * Math.PI / shifted, 0.5);
      }
      else
      {
        return Double.POSITIVE_INFINITY;
      }
    }

    private double betacf(double aValue, double bValue, double xValue)
    {
      double maxIt = 50.0;
      double eps = 3E-5;
      double am = 1.0;
      double bm = 1.0;
      double az = 1.0;
      double qab = aValue + bValue;
      double qap = aValue + 1.0;
      double qam = aValue - 1.0;
      double bz = 1.0 - qab * xValue / qap;
      double em;
      double it = 1.0;
      double tem;
      double d;
      double ap;
      double bp;
      double app;
      double bpp;
      double aold = 0.0;
      while (it < maxIt && Math.abs(az - aold) >= eps * Math.abs(az))
      {
        em = it;
        tem = em + em;
        d = em * (bValue - em) * xValue / ((qam + tem) * (aValue + tem));
        ap = az + d * am;
        bp = bz + d * bm;
        d = -(aValue + em) * (qab + em) * xValue
            / ((aValue + tem) * (qap + tem));
        app = ap + d * az;
        bpp = bp + d * bz;
        aold = az;
        am = ap / bpp;
        bm = bp / bpp;
        az = app / bpp;
        bz = 1.0;
        it = it + 1.0;
      }
      return az;

    }

    private double betai(double aValue, double bValue, double xValue)
    {
      double bi = 0;
      if (xValue == 0.0 || xValue == 1.0)
      {
        bi = 0.0;
      }
      else
      {
        if (xValue > 0.0 && xValue < 1.0)
        {
          bi =
              gamma(aValue + bValue) * Math.pow(xValue, aValue)
                  * Math.pow(1 - xValue, bValue)
                  / (gamma(aValue) * gamma(bValue));
        }
      }
      double bc = 0;
      if (xValue < (aValue + 1.0) / (aValue + bValue + 2.0))
      {
        bc = bi * betacf(aValue, bValue, xValue) / aValue;
      }
      else
      {
        bc =
            1.0 - bi * betacf(bValue, aValue, 1.0 - xValue) / bValue;
      }
      return bc;
    }

    private double fDist(double nu1, double nu2, double f)
    {
      // Find the Arg of the beta functions and
      // then pass to the beta function
      double arg = nu1 / (nu1 + nu2 * f);
      double bArg = nu2 / 2.0;
      double aArg = nu1 / 2.0;
      return betai(aArg, bArg, arg);
    }

    private double student_c(double dF)
    {
      double pifactor;
      double dFd2;
      double g1, g2;
      // A constant necessary for creating the t-density func
      pifactor = Math.sqrt(Math.PI * dF);
      dFd2 = 0.5 * dF;
      // Γ((df + 1) / 2) / (sqrt(π df) Γ(df / 2)) is formed from log-gammas and exponentiated. For
      // df = 1 this gives Γ(1) / (sqrt(π) · sqrt(π)) = 1 / π ≈ 0.3183.
      g1 = logGamma(dFd2 + 0.5);
      g2 = logGamma(dFd2);
      return
          (Math.exp(g1)) / (pifactor * Math.exp(g2));
    }

    private double student_tDen(double dF, double t)
    {
      double c;
      c = student_c(dF);
      // Density c · (1 + t²/df)^(-(df + 1)/2), which equals c at t = 0 and is even in t.
      return c * Math.pow((1.0 + t * t / dF), (-0.5 * (dF + 1.0)));
    }

    private double stDist(double dF, double t)
    {
      double upper;
      double lower;
      int nSteps = 13;
      double trap;
      // The integral runs from 0 to t; the mass below 0 is 0.5 by symmetry, so no tail is cut
      // off.
      lower = 0.0;
      upper = t;
      double low = student_tDen(dF, lower);
      double upp = student_tDen(dF, t);
      if (nSteps == 1)
      {
        return 0.5 + 0.5 * (upper - lower) * (low + upp);
      }
      // Midpoint rule
      double inbetween = 0.0;
      int intervals = 1;
      int expon = 1;
      int LIM = nSteps - 1;
      // Eleven single-bit shifts (j from 1 to 11) give 2^11 = 2048 subintervals.
      for (int j = 1; j < LIM; j++)
      {
        intervals = intervals << expon;
      }
      // For negative t both the step and upper - lower are negative, so the area is negative and
      // the result falls below 0.5. t = 0 gives a zero step and exactly 0.5.
      double xinc = (upper - lower) / intervals;
      // Sampling starts half a step in, so the density is evaluated at each subinterval's
      // midpoint.
      double x = lower + 0.5 * xinc;
      for (int i = 1; i <= intervals; i++)
      {
        inbetween = inbetween + student_tDen(dF, x);
        x = x + xinc;
      }
      // The mean of the 2048 midpoint densities times the length t approximates the integral from
      // 0 to t.
      trap = (upper - lower) * inbetween / intervals;
      return 0.5 + trap;
    }

  }
}
