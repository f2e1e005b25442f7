package syvodex.lib.statistics.hypothesis;

/**
 * Student's t distribution with n degrees of freedom: the direct (cumulative) probability and its inverse.
 */

public class StudentD
{
    /**
     * Degrees of freedom, fixed at construction; callers pass sample size minus one, or the total
     * size minus two for two samples.
     */
    private int n;
    /**
     * Relative tolerance term used in brent's stopping rule together with the absolute tol.
     */
    private static final double EPS = 3.0e-8;

    /**
     * constructs a StudentD object
     */
    public StudentD(int n)
    {
        this.n=n;
    }

    /*****************************************************************************************************************/
    /**
     * This method makes the product P1
     * @param k  since the P1 is the product of a summation, the first step in the summation is needed.
     * @return <code> double</code> P1 is returned on the general term
     */
    private double product(int k)
    {
        double pi=1.0;
        // Multiplies (1 - 1/(k+1)) for k, k+2, ... up to n-2; it returns 1 when k > n-2.
        for(;k<=n-2;k+=2)
            pi=pi*(1.0-(1.0/(k+1)));
        return pi;
    }

    /**
     * hyperbolic cosine
     */
    private double cosh(double x)
    {
        return 0.5*(Math.exp(x)+Math.exp(-x));
    }

    /**
     * hyperbolic sine
     */
    private double sinh(double x)
    {
        return 0.5*(Math.exp(x)-Math.exp(-x));
    }

    /**
     * generate the general term to get the summation
     * @param capx <code>double</code> the lower limit of integration
     * @param xK <code>double</code> the upper limit of integration
     * @param k <code>int</code> index for product
     * @return  <code>double</code> the general term
     */
    private double term(double capx,double xK,int k)
    {
        // Difference of cosh^(-k-1)·sinh at the transformed upper and lower limits, divided by
        // k+1; transform is recomputed for each use.
        return (Math.pow(cosh(transform(capx, xK)[1]), (-k - 1)) * sinh(transform(capx, xK)[1])) / (k + 1) - (Math.pow(cosh(transform(capx, xK)[0]), (-k - 1)) * sinh(transform(capx, xK)[0])) / (k + 1);
    }

    /**
     * Computes the summation used for the direct probability, scaled by sqrt(n); the closing term depends on
     * whether n is even or odd.
     *
     * @param X <code>double</code> the lower limit of integration.
     * @param xK <code>double</code> the upper limit of integration.
     * @return <code>double</code> the sum for the direct probability.
     */
    private double sum(double X, double xK)
    {
        double sumT=0;
        // Starting index is 1 for odd n and 2 for even n, so only indices with the parity of n are
        // summed.
        for(int k=2-n%2;k<=n-2;k+=2)
            sumT+=(term(X, xK, k)*product(k+2));

        // Even n closes the sum with the tanh-type firstTerm, odd n with the arctangent-type
        // secondTerm.
        if(n%2==0)
            sumT=(sumT+product(2)*firstTerm(X, xK))*Math.sqrt(n);
        else
            sumT=(sumT+product(1)*secondTerm(X, xK))*Math.sqrt(n);
        return sumT;
    }

    /**
     * if n is even: this method computes the closing term for summation.=
     * FIRST TERM = <b>-2/[Math.exp(2x)+1]+2/[Math.exp(2a)+1]</b>
     * @param capx is <code>double</code> the lower limit of integration.
     * @param xK <code>double</code> the upper limit of integration.
     * @return the first term for the summation.
     * @see #sum
     */
    private double firstTerm(double capx,double xK)
    {
        return (-2/(Math.exp(2*(transform(capx, xK)[1]))+1))+(2/(Math.exp(2*transform(capx, xK)[0])+1));
    }

    /**
     * if n is odd: this method computes the second term for summation.=
     * SECOND TERM =<b>2[Atan(Math.exp(x))-Atan(Math.exp(a))]<b>
     *
     * @param  capx <code>double</code> the lower limit of integration.
     * @param  xK <code>double</code> the upper limit of integration.
     * @return <code>double</code>  the second term for the summation.
     * @see #sum
     */
    private double secondTerm(double capx,double xK)
    {
        return 2* (Math.atan(Math.exp(transform(capx, xK)[1]))-Math.atan(Math.exp(transform(capx, xK)[0])));
    }

    /**
     * Natural logarithm of the Gamma function, used to build the BETA FUNCTION.
     * @param x <code>double</code> a number greater than zero.
     * @return <code>double</code>
     */
    private double logGamma(double x)
    {
        // Six-coefficient series approximation of log Gamma; valid only for x > 0, since x1
        // divides inside the last log.
        double[] cof={76.18009172947146, -86.50532032941678,24.01409824083091, -1.231739572450155, 0.001208650973866179,-0.000005395239384953};
        double x1, y, tmp, ser;
        x1= x; y=x;
        tmp=x1+5.5;
        tmp-=(x1+0.5)*Math.log(tmp);
        ser=1.000000000190015;
        for(int j=0;j<=5;j++)
            ser+=cof[j]/(++y);
        return -tmp+Math.log(2.5066282746310007*ser/x1);
    }

    /**
     * The BETA function is defined in terms of the Gamma function as: <b>Beta(p,q)= Exp[LogGamma(p)+LogGamma(q)-LogGamma(p+q)]</b>.
     *
     * @param p <code>double</code>
     * @param q <code>double (greater than 0)</code>
     * @return <code>double</code> Beta(p,q)<p>
     */
    private double beta(double p,double q)
    {
        // Computed through logs so that large n does not overflow Gamma before the ratio is taken.
        return Math.exp(logGamma(p)+logGamma(q)-logGamma(p+q));
    }

    /*****************************************************************************************************************/

    /**
     * transforms both limits of integration to asinh(value/sqrt(n))<p>
     *
     * @param c <code>double</code> the lower limit of integration
     * @param xK <code>double</code> the upper limit of integration
     * @return <code>double[]</code> the transformed lower and upper limits
     * @see #sum
     */
    private double[] transform(double c, double xK)
    {
        double A[]=new double[2];
        // asinh(c/√n) written as a logarithm.
        A[0]=Math.log(c/Math.sqrt(n)+Math.sqrt(c*c/n+1));
        // Also asinh(xK/√n); the factors 2 and 4 cancel against the final /2.
        A[1]=Math.log(((2*xK/Math.sqrt(n))+Math.sqrt(4*xK*xK/n+4))/2);
        return A;
    }

    /**
     * this method Direct finds the DIRECT TABLES of student distributions
     * @param x <code>double</code> the lower limit of integration.
     * @param xK <code>double</code> the upper limit of integration.
     * @return <code>double</code>the direct values or probability.
     */
    public double tDirect(double x, double xK)
    {
        // Probability mass between x and xK is normalised by 1/(B(1/2, n/2)·√n), the Student
        // density constant.
        return 1/(beta(0.5, 0.5*n)*Math.sqrt(n))*sum(x, xK);
    }

    /*****************************************************************************************************************/

    /**
     * find the inverse of the integral distribution of student's t by testing intervals is decreased by the interval
     * function until it is very small using Brent's method
     *
     * @param A1 <code>double</code> the cumulative probability whose abscissa is sought
     * @return <code>double</code> the abscissa found
     */
    private double brent(double A1)
    {
        // The integral runs from 0, the mass below 0 being 0.5 by symmetry; the search starts on
        // [-0.1, t_2].
        double A0=0, t_0=-0.1, t_2=10000, s_0, s_1, s_2, tol=1.0e-7;
        A1=A1-0.5;
        // At most 100 iterations, enough to close any of the brackets below to the tolerance.
        int ITMAX=100;
        // The upper end of the bracket shrinks as n grows because the quantiles move toward the
        // normal ones; it lies above the quantile of 0.99995 for every n, and n of 0 or 1 keeps
        // 10000.
        if(n>=2 && n<=4) t_2=100;
        if((n>=5) && (n<12)) t_2=12;
        if(n>=12 && n<23) t_2=6;
        if(n>=23) t_2=5;
        int IT;
        double A, B, C, D=0, E=0, fA, fB, fC, TOL, M, DUMMY;
        A=t_0;
        B=t_2;
        C=t_2;
        fA=tDirect(A0, A)-A1;
        fB=tDirect(A0, B)-A1;
        // A probability whose quantile lies outside the bracket has no root in it.
        if((fA>0 && fB>0)||(fA<0 && fB<0))
            throw new IllegalArgumentException("Invalid bracketing interval");
        fC=fB;
        IT=0;
        for(IT=0;IT<ITMAX;IT++)//Rename a, b, c and adjust bounding interval D.
        {
            if((fB>0 && fC>0)||(fB<0 && fC<0))
            {
                C=A; fC=fA; D=B-A;E=D;
            }
            if(Math.abs(fC)<Math.abs(fB))
            {
                // Swaps so that B is always the endpoint with the smaller residual and is the
                // current best estimate.
                A=B; B=C; C=A; fA=fB; fB=fC;fC=fA;
            }
            TOL=2*EPS*Math.abs(B)+0.5*tol;
            M=0.5*(C-B);
            // Stops when the bracket half-width is within tolerance or B is an exact root.
            if(Math.abs(M)<=TOL||fB==0)
                return B;
            // Tries interpolation only when the previous step was large enough and the residual is
            // shrinking.
            if(Math.abs(E)>=TOL && Math.abs(fA)>Math.abs(fB))
            {
                s_0=fB/fA;
                // With two distinct points the step is a secant; with three it is inverse
                // quadratic interpolation.
                if(A==C)
                {
                    s_1=2*M*s_0;
                    DUMMY=1- s_0;
                }
                else
                {
                    s_2=fA/fC;
                    DUMMY=fB/fC;
                    s_1=s_0*(2*M*s_2*(s_2-DUMMY)-(B-A)*(DUMMY-1));
                    DUMMY=(s_2-1)*(DUMMY-1)*(s_0-1);
                }
                if(s_1>0) DUMMY= -DUMMY;
                s_1=Math.abs(s_1);
                // The interpolated step is accepted only if it stays well inside the bracket and
                // is under half the step before last; otherwise the search bisects.
                if(2*s_1<(( 3*M*DUMMY-Math.abs(TOL*DUMMY))<(Math.abs(E*DUMMY))?(3*M*DUMMY-Math.abs(TOL*DUMMY)):(Math.abs(E*DUMMY))))
                {
                    E=D; D=s_1/DUMMY;
                }
                else
                {
                    D=M; E=M;
                }
            }
            else
            {
                D=M; E=M;
            }
            A=B; fA=fB;
            if(Math.abs(D)>TOL)
                B+=D;
            else
                B+=sign(TOL, M);
            fB=tDirect(A0,B)-A1;
        }
        return B;
    }

    /**
     * Returns a with the sign of b, or zero when b is zero
     * @param a is <code>double</code>
     * @param b is <code>double</code>
     * @return <code>double</code>
     */
    private double sign(double a, double b)
    {
        if(b<0)
            return -a;
        if(b>0)
            return a;
        // Returns 0 when b is 0, unlike a plain copy of the sign.
        return 0;
    }

    /**
     * method to generate the inverse probability of the distribution "t"<p>
     *
     * @param A <code> double</code> the cumulative probability whose abscissa is sought
     * @return  <code> double</code> the abscissa<p>
     */
    public double tInverse(double A)
    {
        // Uses symmetry: the quantile for A below 0.5 is minus the quantile for 1 - A, so brent
        // only searches the upper half.
        if(A<0.5)
            return -brent(1-A);
        else if(A==0.5)
            return 0;
        // A of exactly 1 is passed on; no finite t reaches probability 1, so brent throws.
        return brent(A);
    }


}
