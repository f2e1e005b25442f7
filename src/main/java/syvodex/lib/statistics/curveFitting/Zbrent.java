package syvodex.lib.statistics.curveFitting;

/**
 * Finds the root of a function known to lie between x1 and x2 using Brent's
 * method. The root will be  regarded as  having  been  located  when  the
 * current iterate  is within  tol of the  true  root. Quadratic or inverse
 * quadratic interpolation is performed as often as possible to speed up
 * convergence.
 *
 */
public class Zbrent {
  
  private Function func = null;
  
  /**
  * Constructor.
  */
  public Zbrent() {
    func = null;
  }

  /**
  * Constructor with initialisation.
  * @param delivery the object encoding the one-dimensional real function
  */
  public Zbrent(Object delivery) {
    func = retrieveDeliveryAsFunction(delivery);
  }
  
  /**
  * Sets the function referenced by this object.
  * @param delivery the object encoding the one-dimensional real function
  */
  public void setFunction(Object delivery) {
    func = retrieveDeliveryAsFunction(delivery);
  }
  
  /**
  * Extracts the function from the delivery object.
  * @param delivery the object delivering the one-dimensional function
  */
  private Function retrieveDeliveryAsFunction(Object delivery) {
    return (Function) delivery;
  }

  /**
   * At most ITMAX evaluations inside the loop; EPS scales the tolerance with the size of the
   * current iterate.
   */
  private int ITMAX = 100;
  private double EPS = 3.e-8;

  /**
  * Returns the root lying between x1 and x2 to within tol; throws a CurveFittingException if it
  * is not located within the maximum number of iterations.
  */
  public double zbrent(double x1, double x2, double tol) throws CurveFittingException, Exception {
    double a = x1;
    double b = x2;
    double c = x2;
    double step = 0;
    double p, q, r, s, xm;
    double tol1;
    double fa, fb, fc;
    double prevStep = 0;
    fa = func.getValueAt(a);
    fb = func.getValueAt(b);
    // Only ends of strictly the same sign are rejected; a zero at either end passes and is
    // returned by the convergence test.
    if ((fa > 0 && fb > 0) || (fa < 0 && fb < 0))
      throw new IllegalArgumentException("Root must be bracketed in zbrent");
    fc = fb;
    for (int i = 1; i <= ITMAX; i++) {
      // Keeps the root between b and c: when they share a sign, c falls back to a, the previous
      // iterate.
      if ((fb > 0 && fc > 0) || (fb < 0 && fc < 0)) {
        c = a;
        fc = fa;
        prevStep = step = b - a;
      }
      // Makes b the end with the smaller residual, so b is always the best estimate so far.
      if (Math.abs(fc) < Math.abs(fb)) {
        a = b;
        b = c;
        c = a;
        fa = fb;
        fb = fc;
        fc = fa;
      }
      // Example: b = 2 and tol = 1e-6 give tol1 = 1.2e-7 + 5e-7 = 6.2e-7.
      tol1 = 2 * EPS * Math.abs(b) + 0.5 * tol;
      xm = 0.5 * (c - b);
      if (Math.abs(xm) <= tol1 || fb == 0)
        return b;
      // Interpolation is tried only if the previous step was not tiny and the residual shrank.
      if (Math.abs(prevStep) >= tol1 && Math.abs(fa) > Math.abs(fb)) {
        s = fb / fa;
        // With only two distinct points a secant step is used; otherwise inverse quadratic
        // interpolation through a, b and c.
        if (a == c) {
          p = 2 * xm * s;
          q = 1 - s;
        } else {
          r = fa / fc;
          double t = fb / fc;
          p = s * (2 * xm * r * (r - t) - (b - a) * (t - 1));
          q = (r - 1) * (t - 1) * (s - 1);
        }
        if (p > 0)
          q = -q;
        p = Math.abs(p);
        double min1 = 3 * xm * q - Math.abs(tol1 * q);
        double min2 = Math.abs(prevStep * q);
        // The interpolated step is kept only if it stays inside the bracket and shrinks faster
        // than the step before last; otherwise bisect.
        if (2 * p < (min1 < min2 ? min1 : min2)) {
          prevStep = step;
          step = p / q;
        } else {
          step = xm;
          prevStep = step;
        }
      } else {
        step = xm;
        prevStep = step;
      }
      a = b;
      fa = fb;
      if (Math.abs(step) > tol1)
        b += step;
      else
        b += signum(tol1) * xm;
      fb = func.getValueAt(b);
    }
    // Reached after ITMAX evaluations without convergence.
    throw new CurveFittingException("Maximum number of iterations exceeded in zbrent");
  }
  
  /**
   * Returns -1, 0 or 1; zero input gives 0.
   */
  private double signum(double x) {
    if (x < 0)
      return -1;
    else if (x > 0)
      return 1;
    else
      return 0;
  }
}
