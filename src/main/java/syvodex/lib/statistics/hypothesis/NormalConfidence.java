package syvodex.lib.statistics.hypothesis;

import java.io.Serializable;

/**
 * Provides methods for computing the confidence intervals of means and
 * proportions of large samples extracted from normal distributions. Some
 * methods for computing the standard error of the mean and the size of confidence
 * intervals are also provided.
 *
 */
public class NormalConfidence implements Serializable {
  
  /**
   * Every public method forwards to this object, which performs the argument checks and the
   * arithmetic.
   */
  private NormalConfidenceImplementation reference = null;
  
  // Before calling a method the input must be checked.
  // Throws an exception on incorrect input.
  
  /*
  * Unless otherwise stated all the method descriptions follow the same pattern.
  * If the stated preconditions are satisfied then <b>the result expected will be
  * correctly computed. These preconditions are reported as guarantees
  * on the inputs given.</b>
  * If these preconditions are not satisfied <b>then the method will throw
  * an exception.</b>
  */
  
  /**
  * Constructor.
  */
  public NormalConfidence() {
    reference = new NormalConfidenceImplementation();
  }
  
  /**
  * Computes the confidence interval relative to the mean of a sample whose size
  * is both greater than 0 and sufficiently big to consider the mean normally
  * distributed around the real value (therefore according to the central limit
  * theorem the sample size is greater than some 30 elements). The significance
  * level is a number between 0 and 100 expressed as a percentage.
  * @param m the mean of the sample considered
  * @param sd the standard deviation of the sample considered
  * @param n the size of the sample considered
  * @param sig significance level considered
  * @return an array containing the classes of the real value of the estimated
  * mean with sig confidence
  * @throws NormalConfidenceException
  */
  public double[] meanConfidence(int n,double m,double sd,double sig)
  throws NormalConfidenceException {
    return reference.meanConfidence(n, m, sd, sig);
  }
  
  /**
  * Computes the confidence interval for the difference of the means of two large
  * samples. The two samples are considered normally distributed (the sample size
  * is greater than some 30 elements). The significance level is a number between
  * 0 and 100 expressed as a percentage.
  * @param n1 the first sample
  * @param n2 the second sample
  * @param x1 the mean of the first sample
  * @param x2 the mean of the second sample
  * @param s1 the standard deviation of the first sample
  * @param s2 the standard deviation of the second sample
  * @param alpha the significance level considered
  * @return an array containing the classes of the real value of the
  * difference of the estimated means with alpha confidence
  * @throws NormalConfidenceException
  */
  public double[] meansDifference(int n1,int n2,double x1,double x2,double s1,double s2,double alpha) throws NormalConfidenceException
  {
    return reference.meansDifference( n1, n2, x1, x2, s1, s2, alpha);
  }
  
  /**
  * Provides a guarantee that, <b>if the sample size is bigger than 30 elements,
  * then the sampling distribution of the error mean is normally distributed
  * with standard deviation sd/sqrt(n) and the method will return a non null value
  * equal to this standard deviation.</b>
  * @param sd the standard deviation of the considered sample set
  * @param n the size of the sample considered
  * @return a non null value equal to the standard deviation of the sampling
  * distribution of the sample mean
  * @throws NormalConfidenceException
  */
  public double standardErrorMean(double sd,int n) throws NormalConfidenceException
  {
    return reference.standardErrorMean( sd, n);
  }
  
  /**
  * Provides a guarantee that, <b>if the sample size is bigger than 30 elements,
  * then the sampling distribution of the error mean is normally distributed
  * with standard deviation sqrt((s1*s1/n1)+(s2*s2/n2)) and the method will
  * return a non null value equal to this standard deviation.</b>
  * @param s1 the standard deviation of the first considered sample set
  * @param n1 the size of the first sample considered
  * @param s2 the standard deviation of the second considered sample set
  * @param n2 the size of the second sample set considered
  * @return a non null value equal to the standard deviation of the sampling
  * distribution of the difference of two sample means
  * @throws NormalConfidenceException
  */
  public double standardErrorMean(double s1,int n1,double s2,int n2) throws NormalConfidenceException
  {
    return reference.standardErrorMean( s1, n1, s2, n2);
  }
  
  /**
  * Provides a guarantee that, <b>if the sample size is bigger than 30 elements,
  * then the sampling distribution of the error proportion is normally distributed.
  * with standard deviation sqrt((p*(100-p))/n) and the method will return a
  * non null value equal to this standard deviation.</b>
  * @param p the proportion of the considered sample set
  * @param n the size of the sample considered
  * @return a non null value equal to the standard deviation of the sampling
  * distribution of the sample proportion
  * @throws NormalConfidenceException
  */
  public double standardErrorProportion(double p,int n) throws NormalConfidenceException
  {
    return reference.standardErrorProportion( p,  n);
  }
  
  /**
  * Provides a guarantee that, <b>if every sample size is bigger than 30
  * elements, then the sampling distribution of the error proportion is
  * normally distributed with standard deviation
  * sqrt(((p1*(100-p1))/n1)+((p2*(100-p2))/n2)) and the method will return a
  * non null value equal to this standard deviation.</b>
  * @param p1 the proportion of the first considered sample set
  * @param n1 the size of the first sample considered
  * @param p2 the proportion of the second considered sample set
  * @param n2 the size of the second sample considered
  * @return a non null value equal to the standard deviation of the sampling
  * distribution of the difference of sample proportions
  * @throws  NormalConfidenceException
  */
  public double standardErrorProportion(double p1,int n1,double p2,int n2) throws NormalConfidenceException
  {
    return reference.standardErrorProportion( p1,  n1, p2, n2);
  }
  
  /**
  * Computes the number of values forming a sample. For this method to work
  * correctly the significance level must be a number between 0 and 100.
  * @param d the maximum error of the estimates of the mean
  * @param sd the standard deviation of the population totality considered
  * @param alpha the significance level considered
  * @return the number of values n on which the sample must be based upon to have
  * an estimate of the mean of the sample which is at most d away from the
  * real mean with probability  (alpha/100)
  * @throws  NormalConfidenceException
  */
  public double meanSize(double sd,double d,double alpha) throws NormalConfidenceException
  {
    return reference.meanSize(sd,  d,  alpha);
  }
  
  /**
  * Computes the confidence interval relative to the percentage of a large
  * sample (the sample size is greater than some 30 elements). The significance
  * level considered is a percentage.
  * @param n the size of the sample considered
  * @param p the percentage of the sample considered
  * @param alpha the significance level considered
  * @return an array containing the classes of the real percentage of the
  * estimated proportion with alpha significance
  * @throws  NormalConfidenceException
  */
  public double[] percentageConfidence(int n,double p,double alpha) throws NormalConfidenceException
  {
    return reference.percentageConfidence( n,  p, alpha);
  }
  
  /**
  * Computes the size of a sample so that one can estimate the proportion of
  * the sample with an error less than error (expressed as a percentage)
  * with probability (alpha/100).
  * @param percentage the percentage of the considered sample
  * @param error the maximum error of the estimates of the proportion
  * @param alpha the significance level considered
  * @return the number of values n on which the sample must be based upon to have
  * an estimate of the proportion which is at most error away from the real
  * proportion with probability (alpha/100)
  * @throws  NormalConfidenceException
  */
  public double percentageSize(double percentage, double error,double alpha) throws NormalConfidenceException
  {
    return reference.percentageSize(percentage,  error, alpha);
  }
  
  /**
  * Returns the one sided confidence interval of the mean estimated from a
  * large sample with given mean and standard deviation. The sample size must be
  * greater than 0 and the level of significance must be a number between
  * 0 and 100.
  * @param n the size of the sample considered
  * @param mean the mean of the sample considered
  * @param sd the standard deviation of the sample considered
  * @param alpha the significance level considered
  * @return the one sided confidence interval of the mean estimated from a sample
  * with given mean and standard deviation.
  * @throws NormalConfidenceException
  */
  public double[] sideMean(int n,double mean,double sd,double alpha) throws NormalConfidenceException
  {
    return reference.sideMean(n,  mean, sd, alpha);
  }
  
  /**
  * Returns the one sided confidence interval of the percentage estimated from a
  * large sample with given percentage. The sample size must be greater than 0
  * and the level of significance must be a number between 0 and 100. The
  * proportion estimated is considered close to being normally distributed.
  * @param n the size of the sample considered
  * @param percentage the proportion of the sample considered
  * @param alpha the significance level considered
  * @return the one sided confidence interval of the percentage estimated from
  * a sample with given percentage
  * @throws  NormalConfidenceException
  */
  public double[] sidePercentage(int n,double percentage,double alpha) throws NormalConfidenceException
  {
    return reference.sidePercentage(n,  percentage, alpha);
  }
  
  /**
  * Returns the confidence interval of the difference between two statistically
  * comparable population proportions makes use of the normal Z sample
  * statistic (2-tailed test).
  * Two conditions must be satisfied for this method to work properly:
  * <ul><li>Both the samples have been extracted randomly and independently</li>
  * <li>The sampling distribution of the difference between the means can be
  * approximated with the normal distribution.</li></ul>
  * To check the second condition the proportions must be sufficiently apart
  * from 0 and 100 and the size of both the samples sufficiently big (n>=30 in
  * both). The level of significance must be a number between 0 and 100.
  * @param n1 the size of the first sample considered
  * @param n2 the size of the second sample considered
  * @param p1 the proportion of the first sample considered
  * @param p2 the proportion of the second sample considered
  * @param alpha the significance level considered
  * @return the  difference between two statistically comparable population
  * proportions
  * @throws  NormalConfidenceException
  */
  public double[] percentageDifference(int n1,int n2,double p1,double p2,double alpha) throws NormalConfidenceException
  {
    return reference.percentageDifference(n1, n2, p1, p2, alpha);
  }
  
  /**
   * Holds the validation and the formulas. Throughout, alpha acts as a coverage percentage: 95
   * asks for an interval holding the true value with probability 0.95.
   */
  private static class NormalConfidenceImplementation implements Serializable {
    
    /**
     * One normal quantile solver per instance; NormalD is Serializable, so this field is
     * serialised with the enclosing object.
     */
    private NormalD nd = new NormalD();
    
    private double mean(double[] a) throws NormalConfidenceException
    {
      double out = 0;
      for (int i = 0; i < a.length; i++) { out += a[i]; }
      return out/a.length;
    }
    
    private double standardDeviation(double[] a) throws NormalConfidenceException
    {
      double mean = mean(a);
      double out = 0;
      for (int i = 0; i < a.length; i++)
        out += (mean-a[i])*(mean-a[i]);
      return Math.sqrt(out/(a.length-1));
    }
    
    public double meanSize(double s, double d, double alpha) throws NormalConfidenceException
    {
      if((alpha<0)||(alpha>100))
      {throw new NormalConfidenceException("The significance level must be a positive number less than or equal to 100.");}
      // The required size is (z*s/d)^2, with z the two-sided quantile. Example: s = 10, d = 2,
      // alpha = 95 give z about 1.96 and 9.8^2 = 96.04. The result is not rounded up to a whole
      // count, and d = 0 divides by zero, giving infinity or NaN.
      double n =(nd.nInverse((1+(alpha/100))/2))*s/d;
      return n*n;
    }
    
    public double percentageSize(double p, double d, double alpha) throws NormalConfidenceException
    {
      if((alpha<0)||(alpha>100))
      {throw new NormalConfidenceException("The significance level must be a positive number less than or equal to 100.");}
      // Percentages are on a 0..100 scale, so p*(100-p) is the variance in squared percentage
      // points.
      if((p<0)||(p>100))
      {throw new NormalConfidenceException("Percentage must be in the [0,100] interval");}
      double gamma = nd.nInverse((1+(alpha/100))/2);
      // Example: p = 50, d = 5, alpha = 95 give 2500 * 3.8416 / 25 = 384.16.
      return (p*(100-p))*gamma*gamma/(d*d);
    }
    
    public double[] meanConfidence(int n,double mean,double s,double alpha) throws NormalConfidenceException
    {
      // alpha is checked before n, so a call with both wrong reports the significance level.
      if((alpha<0)||(alpha>100))
      {throw new NormalConfidenceException("The significance level must be a positive number less than or equal to 100.");}
      if(n<=0)
      {throw new NormalConfidenceException("The sample size must be a positive integer.");}
      double[] v = new double[2];
      // Two-sided quantile: alpha = 95 asks for the 0.975 point, about 1.96.
      double gamma = nd.nInverse((1+(alpha/100))/(2));
      // Example: n = 100, mean = 50, s = 10, alpha = 95 give [48.04, 51.96]. Index 0 holds mean
      // minus the half-width, and index 1 holds mean plus it.
      v[0] = mean - (gamma*s)/Math.sqrt(n);
      v[1] = mean + (gamma*s)/Math.sqrt(n);
      return v;
    }
    
    public double[] meansDifference(int n1,int n2,double x1,double x2,double s1,double s2,double alpha) throws NormalConfidenceException
    {
      if((alpha<0)||(alpha>100))
      {throw new NormalConfidenceException("The significance level must be a positive number less than or equal to 100.");}
      if(n1<=0||n2<=0)
      {throw new NormalConfidenceException("The sample size of the first or second set must be a positive integer.");}
      double[] v = new double[2];
      double gamma = nd.nInverse((1+(alpha/100))/(2));
      // Standard error of x1 - x2 for independent samples. Example: s1 = 6, n1 = 36, s2 = 8, n2 =
      // 64 give sqrt(1 + 1), about 1.414, so the half-width at alpha = 95 is about 2.77.
      double ds = Math.sqrt(((s1*s1)/n1)+((s2*s2)/n2));
      v[0] = ((x1-x2)-(gamma*ds));
      v[1] = ((x1-x2)+(gamma*ds));
      return v;
    }
    
    public double standardErrorMean(double s, int n) throws NormalConfidenceException
    {
      // Rejects n <= 0 before the division; s = 0 is allowed and yields 0. Example: s = 12, n = 36
      // give 2.
      if((n<0)||(n==0))
      {throw new NormalConfidenceException("The size of the sample most be a strictly positive integer.");}
      if(s<0)
      {throw new NormalConfidenceException("The standard deviation of the sample must be a positive number.");}
      return s/Math.sqrt(n);
    }
    
    public double standardErrorMean(double s1,int n1,double s2,int n2) throws NormalConfidenceException
    {
      if((n1<0)||(n2<0)||(n1==0)||(n2==0))
      {throw new NormalConfidenceException("The size of both samples must be a strictly positive integer.");}
      if((s1<0)||(s2<0))
      {throw new NormalConfidenceException("The standard deviation of both the samples must be a positive number.");}
      // Example: s1 = 3, n1 = 9, s2 = 4, n2 = 16 give sqrt(1 + 1), about 1.414.
      return Math.sqrt((Math.pow(s1,2)/n1)+(Math.pow(s2,2)/n2));
    }
    
    public double standardErrorProportion(double p,int n) throws NormalConfidenceException
    {
      if((n<0)||(n==0))
      {throw new NormalConfidenceException("The size of the sample must be a strictly positive integer.");}
      if(p<0)
      {throw new NormalConfidenceException("The proportion of the sample must be a positive number.");}
      // The result is in percentage points. Example: p = 20, n = 100 give sqrt(1600 / 100) = 4.
      return Math.sqrt((p*(100-p))/n);
    }
    
    public double standardErrorProportion(double p1,int n1,double p2,int n2) throws NormalConfidenceException
    {
      if((n1<0)||(n2<0)||(n1==0)||(n2==0))
      {throw new NormalConfidenceException("The size of both the samples must be a strictly positive integer.");}
      if((p1<0)||(p2<0))
      {throw new NormalConfidenceException("The proportion of both the samples must be a positive number.");}
      // Example: p1 = 20, n1 = 100, p2 = 50, n2 = 100 give sqrt(16 + 25), about 6.40.
      return Math.sqrt((p1*(100-p1)/n1)+(p2*(100-p2)/n2));
    }
    
    public double[] percentageConfidence(int n,double p,double alpha) throws NormalConfidenceException
    {
      if((alpha<0)||(alpha>100))
      {throw new NormalConfidenceException("The significance level must be a positive number less than or equal to 100.");}
      if(n<=0)
      {throw new NormalConfidenceException("The sample size must be a positive number.");}
      if((p<0)||(p>100))
      {throw new NormalConfidenceException("The proportion of the sample must lie within the interval [0,100].");}
      double[] v = new double[2];
      double gamma = nd.nInverse((1+(alpha/100))/(2));
      // Example: n = 100, p = 20, alpha = 95 give 20 +/- 7.84, that is [12.16, 27.84]. The bounds
      // are not clipped to [0,100], and p = 0 or 100 gives zero width.
      v[0] = (p) - gamma*Math.sqrt((p*(100-p))/n);
      v[1] = (p) + gamma*Math.sqrt((p*(100-p))/n);
      return v;
    }
    
    public double[] sideMean(int n,double mean,double s,double alpha) throws NormalConfidenceException
    {
      if((alpha<0)||(alpha>100))
      {throw new NormalConfidenceException("The significance level must be a positive number less than or equal to 100.");}
      if(n<=0)
      {throw new NormalConfidenceException("The sample size must be a positive number.");}
      double[] v = new double[2];
      // One-sided quantile: alpha = 95 uses the 0.95 point, about 1.645, rather than 0.975.
      double gamma = nd.nInverse((alpha)/(100));
      // Both one-sided limits are returned, with the lower in index 0 and the upper in index 1.
      // Example: n = 100, mean = 50, s = 10, alpha = 95 give 48.355 and 51.645.
      v[0] = (mean) - gamma*s/Math.sqrt(n);
      v[1] = (mean) + gamma*s/Math.sqrt(n);
      return v;
    }
    
    public double[] sidePercentage(int n,double p,double alpha) throws NormalConfidenceException
    {
      if((alpha<0)||(alpha>100))
      {throw new NormalConfidenceException("The significance level must be a positive number less than or equal to 100.");}
      if(n<=0)
      {throw new NormalConfidenceException("The sample size must be a positive number.");}
      if((p<0)||(p>100))
      {throw new NormalConfidenceException("The percentage of the sample must lie within the interval [0,100].");}
      double[] v = new double[2];
      // Uses the same one-sided quantile as sideMean. Example: n = 100, p = 20, alpha = 95 give 20
      // -/+ 6.58.
      double gamma = nd.nInverse((alpha)/(100));
      v[0] = (p) - gamma*Math.sqrt((p*(100-p))/n);
      v[1] = (p) + gamma*Math.sqrt((p*(100-p))/n);
      return v;
    }
    
    public double[] percentageDifference(int n1,int n2,double p1,double p2,double alpha) throws NormalConfidenceException
    {
      if((alpha<0)||(alpha>100))
      {throw new NormalConfidenceException("The significance level must be a positive number less than or equal to 100.");}
      if(n1<=0||n2<=0)
      {throw new NormalConfidenceException("The sample size of both the samples considered must be a positive integer.");}
      // Endpoints are excluded here: p1 or p2 equal to 0 or 100 is rejected, whereas
      // percentageConfidence accepts them.
      if((p1>=100)||(p1<=0)||(p2>=100)||(p2<=0))
      {throw new NormalConfidenceException("The percentage of the sample set must lie within the interval [0,100].");}
      double[] v = new double[2];
      double gamma = nd.nInverse((1+(alpha/100))/(2));
      // Example: p1 = 20, n1 = 100, p2 = 50, n2 = 100 give ds about 6.40 and, at alpha = 95, -30
      // +/- 12.55.
      double ds = Math.sqrt( ((p1*(100-p1))/n1) + ((p2*(100-p2))/n2) );
      v[0] = ((p1 - p2) - (gamma*ds));
      v[1] = ((p1 - p2) + (gamma*ds));
      return v;
    }
  }
}
