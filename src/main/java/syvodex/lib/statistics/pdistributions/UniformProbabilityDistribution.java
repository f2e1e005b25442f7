/*
 * Continuous uniform distribution on an interval whose bounds the implementation keeps ordered,
 * lower at most upper, with [0, 1] as the default. Probabilities clip the query to the interval
 * and divide the covered length by the interval width. Density, mean, variance and random draws
 * all follow from the same two bounds. The public class only forwards to the private
 * implementation.
 */
package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

public class UniformProbabilityDistribution implements Serializable
{
  private UniformProbabilityDistributionImplementation reference =
      null;

  public UniformProbabilityDistribution ()
  {
    reference = new UniformProbabilityDistributionImplementation ();
    return;
  }

  public UniformProbabilityDistribution (double a, double b)
  {
    reference =
        new UniformProbabilityDistributionImplementation (a, b);
    return;
  }

  // Public methods:
  public void setInterval (double a, double b)
  {
    reference.setInterval (a, b);
    return;
  }

  public double getLowerBound ()
  {
    return reference.getLowerBound ();
  }

  public double getUpperBound ()
  {
    return reference.getUpperBound ();
  }

  public double probability (double a, double b)
  {
    return reference.probability (a, b);
  }

  public double probabilityDown (double t)
  {
    return reference.probabilityDown (t);
  }

  public double probabilityUp (double t)
  {
    return reference.probabilityUp (t);
  }

  public double densityFunction (double x)
  {
    return reference.densityFunction (x);
  }

  public double getMean ()
  {
    return reference.getMean ();
  }

  public double getVariance ()
  {
    return reference.getVariance ();
  }

  public double getRandomValue ()
  {
    return reference.getRandomValue ();
  }

  public double[] getRandomValues (int n)
      throws NormalProbabilityDistributionException
  {
    return reference.getRandomValues (n);
  }

  // Inner class with the actual implementation of the service.
  private static class UniformProbabilityDistributionImplementation
      implements Serializable
  {
    private double lowerBound;

    private double upperBound;

    public UniformProbabilityDistributionImplementation ()
    {
      lowerBound = 0.0;
      upperBound = 1.0;
      return;
    }

    public UniformProbabilityDistributionImplementation (double a,
        double b)
    {
      this.setInterval (a, b);
    }

    public void setInterval (double a, double b)
    {
      // Bounds are sorted, so setInterval(5, 2) stores 2 and 5. Equal bounds give zero width, and
      // the divisions by it then yield infinity or NaN rather than an exception.
      lowerBound = Math.min (a, b);
      upperBound = Math.max (a, b);
      return;
    }

    public double getLowerBound ()
    {
      return lowerBound;
    }

    public double getUpperBound ()
    {
      return upperBound;
    }

    public double densityFunction (double x)
    {
      // Both endpoints are included, so on [0, 4] the density is 0.25 at 0, 2 and 4 and 0
      // elsewhere.
      return (x >= lowerBound) && (x <= upperBound) ? 1.0
          / (upperBound - lowerBound) : 0.0;
    }

    public double probability (double a, double b)
    {
      double min, max, argMin, argMax;
      // The query may come in either order. On [0, 10], probability(12, 5) clips to 5..10 and
      // gives 0.5.
      min = Math.min (a, b);
      max = Math.max (a, b);
      // A query lying wholly outside the interval covers nothing.
      if (max < lowerBound)
      {
        return 0.0;
      }
      if (min > upperBound)
      {
        return 0.0;
      }
      argMin = Math.max (min, lowerBound);
      argMax = Math.min (max, upperBound);
      return (argMax - argMin) / (upperBound - lowerBound);
    }

    public double probabilityDown (double t)
    {
      if (t < lowerBound)
      {
        return 0.0;
      }
      // t above upperBound is capped so the result reaches 1. On [0, 10], t = 4 gives 0.4.
      return (Math.min (t, upperBound) - lowerBound) / (upperBound
          - lowerBound);
    }

    public double probabilityUp (double t)
    {
      if (t > upperBound)
      {
        return 0.0;
      }
      // t below lowerBound is raised to it so the result reaches 1. On [0, 10], t = 4 gives 0.6.
      return (upperBound - Math.max (t, lowerBound))
          / (upperBound - lowerBound);
    }

    public double getMean ()
    {
      return (lowerBound + upperBound) / 2.0;
    }

    public double getVariance ()
    {
      // Width squared over 12, so [0, 6] gives 36 / 12 = 3.
      return (upperBound - lowerBound) * (upperBound - lowerBound) / 12.0;
    }

    public double getRandomValue ()
    {
      double result;
      try
      {
        // A count of 1 always passes the check in getRandomValues.
        result = getRandomValues (1) [0];
      }
      catch (Exception ex)
      {
        // No exception is thrown; the result is NaN instead.
        result = Double.NaN;
      }
      return result;
    }

    public double[] getRandomValues (int n)
        throws NormalProbabilityDistributionException
    {
      // A count below 1 is rejected with the normal distribution's exception type.
      if (n < 1)
      {
        throw new NormalProbabilityDistributionException (
            "You must choose a strictly positive interger number of random numbers.");
      }
      double result[] = new double[n];
      for (int i = 0; i < n; i++)
      {
        // Math.random lies in [0, 1), so each draw lies in [lowerBound, upperBound).
        result[i] =
            Math.random () * (upperBound - lowerBound) + lowerBound;
      }
      return result;
    }

  }
}
