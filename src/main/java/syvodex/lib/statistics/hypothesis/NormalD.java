package syvodex.lib.statistics.hypothesis;

import java.io.Serializable;

/**
 * Provides a method for computing the inverse of the cumulative normal
 * distribution function.
 *
 */
public class NormalD implements Serializable {
  
  // Parameters of the algorithms.
  
  private int n = 20;
  /**
   * Relative term in the Brent tolerance, scaled by the size of b.
   */
  private static final double EPS=3.0e-8;
  
  private double getValueAt(double x)
  {
    // Standard normal density, about 0.3989 at x = 0.
    return (1./Math.sqrt(2.* Math.PI)) * Math.exp( - (x*x)/2);
  }
  
  // Chebyshev coefficients of the normal density on [a,b].
  private double[] chCoefficients1(double a,double b)
  {
    double[] f = new double[n];
    double[] c = new double[n];
    double bma=0.5*(b-a);
    double bpa=0.5*(b+a);
    int i,j;
    double fac;
    double y;
    for (i=0;i<n;i++) {
      // Twenty Chebyshev nodes on [-1,1], mapped onto [a,b] by y*bma + bpa.
      y=Math.cos((Math.PI)*(i+0.5)/n);
      f[i]=getValueAt(y*bma+bpa);
    }
    fac=2.0/n;
    for (j=0;j<n;j++) {
      double cw=0.;
      for (i=0;i<n;i++) {
        cw += f[i]*Math.cos((Math.PI)*j*
          (i+0.5)/n );
      }
      c[j]=fac*cw;
    }
    return c;
  }
  
  // Integration of a CH-approx.
  private double[] chIntCoefficients(double a,double b)
  {
    double[] c = chCoefficients1(a,b);
    double sum = 0;
    double fac = 1;
    double[] cint = new double[n+1];
    double coeff = 0.25*(b-a);
    int j;
    for(j=1;j<n-1;j++)
    {
      cint[j]= coeff*(c[j-1]-c[j+1])/j;
      sum += fac*cint[j];
      fac = -fac;
    }
    cint[n-1] = coeff*c[n-2]/((n-1));
    cint[n]= coeff*c[n-1]/((n));
    // The constant term cancels in chIntegral, which subtracts the value at a.
    cint[0] = 2*(sum + fac*cint[n-1] );
    return cint;
  }
  
  // Evaluates at x the Chebyshev series with coefficients ce[0..m]
  // defined on [a,b].
  private double aprox1(double a,double b,double ce[],int m,double x)
  {
    double y,y2,d=0.0,dd=0.0,sv;
    int j;
    // Maps x from [a,b] to [-1,1]; the loop is Clenshaw's recurrence.
    y=(2.0*x-a-b)/(b-a);
    y2=2.0*y;
    for (j=m;j>=1;j--) {
      sv=d;
      d=y2*d-dd+ce[j];
      dd=sv;
    }
    return y*d-dd+0.5*ce[0];
  }
  
  /**
   * Solves chIntegral(-5.5, b) = ax for b in [-5.5, 5.5]. After 10 evaluations the current b is
   * returned whether or not it met tol.
   */
  private double brent(double ax)
  {
    long ITMAX=10;
    long iter=0;
    double x1=-5.5;
    double lower=-5.5;
    double x2=5.5;
    double y = ax;
    double tol = 1.E-7;
    double a=lower,b=x2,c=x2,d=0.0,e=0.0,min1,min2;
    double fc,p,q,r,s,tol1,xm;
    double fa = chIntegral(x1,a) - y;
    double fb = chIntegral(x1,b) - y;
    if ((fa > 0.0 && fb > 0.0) || (fa < 0.0 && fb < 0.0))
    {
      // Execution continues even when the ends do not bracket ax.
      System.out.println("Invalid bracketing interval");
    }
    fc=fb;
    while (iter++ < ITMAX) {
      if ((fb > 0.0 && fc > 0.0) || (fb < 0.0 && fc < 0.0)) {
        c=a;
        fc=fa;
        d=e=b-a;
      }
      if (Math.abs(fc) < Math.abs(fb)) {
        a=b;
        b=c;
        c=a;
        fa=fb;
        fb=fc;
        fc=fa;
      }
      tol1=2.0*EPS*Math.abs(b)+0.5*tol;
      xm=0.5*(c-b);
      if (Math.abs(xm) <= tol1 || fb == 0.0) return b;
      if (Math.abs(e) >= tol1 && Math.abs(fa) > Math.abs(fb)) {
        s=fb/fa;
        if (a == c) {
          p=2.0*xm*s;
          q=1.0-s;
        } else {
          q=fa/fc;
          r=fb/fc;
          p=s*(2.0*xm*q*(q-r)-(b-a)*(r-1.0));
          q=(q-1.0)*(r-1.0)*(s-1.0);
        }
        if (p > 0.0) q = -q;
        p=Math.abs(p);
        min1=3.0*xm*q-Math.abs(tol1*q);
        min2=Math.abs(e*q);
        if (2.0*p < (min1 < min2 ? min1 : min2)) {
          e=d;
          d=p/q;
        } else {
          d=xm;
          e=d;
        }
      } else {
        d=xm;
        e=d;
      }
      a=b;
      fa=fb;
      if (Math.abs(d) > tol1)
        b += d;
      else
        b += SIGN(tol1,xm);
      // Each evaluation rebuilds the Chebyshev coefficients for [-5.5, b].
      fb= chIntegral(x1,b) - y;
    }
    
    return b;
  }
  
  
  private double SIGN(double a,double b)
  {
    // Returns the magnitude of a with the sign of b, and 0 when b is 0.
    return b < 0 ? -(a) :  b > 0 ? (a) : 0 ;
  }
  
  private double chIntegral(double a, double b)
  {
    // Uses symmetry: the cdf at b < 0 equals 1 minus the cdf at -b.
    if(b<0)
    {
      return 1.0 - chIntegral(a,-b);
    }
    double[] int_ch = chIntCoefficients(a,b);
    double valb = aprox1(a,b,int_ch,n,b);
    double vala = aprox1(a,b,int_ch,n,a);
    return  valb - vala;
  }
  
  /**
  * Computes the inverse of the Normal cumulative distribution function (cdf)
  * using Brent's method on a Chebyshev approximation of the integral of the
  * normal density.
  * @param y the probability whose inverse has to be computed
  * @return the point at which the cdf of the normal distribution equals y
  */
  public double nInverse(double y)
  {
    return brent(y);
  }
}
