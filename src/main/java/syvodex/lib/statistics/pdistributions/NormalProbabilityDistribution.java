package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

/**
 * The Normal or Gaussian probability distribution.
 * This class serves as a contact with the clients and does the control over the
 * incoming/outgoing data until data reach the real "NormalProbabilityDistribution" class
 * that does all the transactions (in the "NormalProbabilityDistributionImplementation" class).
 *
 * @see NormalProbabilityDistributionImplementation
 */
public class NormalProbabilityDistribution implements Serializable
{

    /**
     * Holds an instance of the "NormalProbabilityDistributionImplementation" class. It is used
     * as a reference to the real class in which all the methods are implemented.
     */
    private NormalProbabilityDistributionImplementation reference=null;

    /**
     * This is the default constructor for this class. It creates a standard normal probability
     * distribution that has a mean value of 0 and a variance of 1.
     */
    public NormalProbabilityDistribution()
    {
        // Uses m=0 and v=1, so INFINITY is 10.
        reference=new NormalProbabilityDistributionImplementation();
    }

    /**
     * Creates a normal probability distribution that has a mean value of "m" and a variance of "v".
     */
    public NormalProbabilityDistribution(double m,double v)throws NormalProbabilityDistributionException
    {
        // A negative v throws before any state is set.
        reference=new NormalProbabilityDistributionImplementation(m,v);
    }

    /**
     * Sets the mean value of the distribution.
     */
    public void setMean(double m)
    {
        // Also moves INFINITY, because INFINITY is measured from the mean.
        reference.setMean(m);
    }


    /**
     * Returns the mean value of the distribution.
     */
    public double getMean()
    {
        return reference.getMean();
    }

    /**
     * Sets the variance of the distribution.
     */
    public void setVariance(double v)throws NormalProbabilityDistributionException
    {
        reference.setVariance(v);
    }

    /**
     * Returns the variance of the distribution.
     */
    public double getVariance()
    {
        return reference.getVariance();
    }

    /**
     * Returns the probability of having a number between n1 and n2.
     */
    public double probability(double n1,double n2)
    {
        return reference.probability(n1,n2);
    }

    /**
     * Performs the integration or the calculation of the probability from - infinity to a value x specified.
     */
    public double probabilityDown(double n1)
    {
        return reference.probabilityDown(n1);
    }

    /**
     * Performs the integration or the calculation of the probability from a value x specified to + infinity.
     */
    public double probabilityUp(double n1)
    {
        return reference.probabilityUp(n1);
    }

    /**
     * Returns the value of the density function of the normal probability distribution for a specified value.
     */
    public double densityFunction(double x)
    {
        // Evaluates the closed form directly and does not integrate.
        return reference.densityFunction(x);
    }

    /**
     * Returns an array containing the values y of the density function calculated for each of the xarray[]
     * values, and fits the normal probability parameters such that the area of the density function equals 1.
     */
    public double[] densityFunction(double[] xarray,double[] yarray)
    {
        // Changes the mean and variance of this distribution as a side effect of the fit.
        return reference.densityFunction(xarray,yarray);
    }

    /**
     * Returns an array containing two doubles. The first double is the mean and the second double is the
     * variance of the given input.
     */
    public double[] calculateMeanAndVariance(double[] xarray,double[] yarray)
    {
        // Also replaces the stored mean and variance with the fitted values.
        return reference.calculateMeanAndVariance(xarray,yarray);
    }

    /**
     * Returns the cumulative or the integral of the density function up to the value specified by x.
     */
    public double cumulative(double x)
    {
        return reference.cumulative(x);
    }

    /**
     * Calculates the inverse of the cumulative. Given the probability as input, the accuracy 1e-8 and for maximum
     * 100 steps, it returns a value in the normal probability distribution for which there is a probability
     * "prb".
     */
    public double inverse(double prb)throws NormalProbabilityDistributionException
    {
        // Uses the fixed accuracy 1e-8 and a limit of 100 steps; throws if prb is outside [0,1] or
        // the root is not found.
        return reference.inverse(prb);
    }

    /**
     * Calculates the inverse of the cumulative. Given the probability as input, the accuracy offered by 
     * the user and the maximum number of iterations to be performed by the user, it returns a value in 
     * the normal probability distribution for which there is a probability "prb".
     */
    public double inverse(double prb,double accuracy,int maxSteps)throws NormalProbabilityDistributionException
    {
        return reference.inverse(prb,accuracy,maxSteps);
    }


    /**
     * Calculates the value "x" in the x axis up to which the probability is "prb" if starting from
     * a value "val" in the x axis. The accuracy taken into account is 1e-08.
     */
    public double inverseFromValue(double prb,double val)throws NormalProbabilityDistributionException
    {
        // The search runs from val up to INFINITY, so it can only find x values at or above val.
        return reference.inverseFromValue(prb,val);
    }

    /**
     * Calculates on the x axis the range within which there is a probability "prb" with maximum 100 steps (if
     * there are not more than 100 steps the accuracy used for the calculation is 1.d-8).
     */
    public double inverseAroundMean(double prb)throws NormalProbabilityDistributionException
    {
        return reference.inverseAroundMean(prb);
    }


    /**
     * This is a method to generate a random number by inverting a uniform probability function.
     * It is implemented through the 'getRandomValues' method.
     */
    public double getRandomValue()
    {
        // Returns NaN instead of throwing when the inverse search fails.
        return reference.getRandomValue();
    }

    /**
     * This method generates 'numberOfRandomValues' random numbers in the range between -infinity and
     * +infinity. Those numbers follow the normal probability distribution.
     */
    public double[] getRandomValues(int numberOfRandomValues)throws NormalProbabilityDistributionException
    {
        // Each value costs one root search, so the time grows linearly with the count.
        return reference.getRandomValues(numberOfRandomValues);
    }


    /**
     * Manages the real implementation of the methods.
     */
    private static class NormalProbabilityDistributionImplementation implements Serializable
    {
        /**
         * A "functionNormalD" class represents the normal probability density function.
         */
        private FunctionNormalD function=null;

        /**
         * This is the mean value of the distribution.
         */
        private  double m;

        /**
         * This is the standard deviation of the distribution; getVariance returns its square.
         */
        private  double v;

        /**
         * This is a value to be used as infinity.
         */
        private  double INFINITY;

        /**
         * This is the number of the infinity value: INFINITY=m+INFINITY_MULTIPLICATION_CONSTANT*v;
         */
        private static final double INFINITY_MULTIPLICATION_CONSTANT=10.0;



        /**
         * IntegralT uses 2^(n-2) sub-intervals. With n=15 that is 8192.
         */
        private static final int n=15;  // Constant needed for the right execution of the Trapezoidal rule.

        /**
         * Accuracy used for the execution of the "inverse" method.
         */
        private static final double INVERSE_ACCURACY=1.0e-8;

        /**
         * Maximum number of steps for the execution of the "inverse" method.
         */
        private static final int INVERSE_MAXIMUM_STEPS=100;

        private static final double EPS=3.0e-8; // Precision constant used by the "brent" method.

        /**
         * This is the default constructor for this class. It creates a standard normal probability
         * distribution that has a mean value of 0 and a variance of 1.    And INFINITY=INFINITY_MULTIPLICATION_CONSTANT=10.
         */
        public NormalProbabilityDistributionImplementation()
        {
            m=0;
            v=1;
            // The upper limit is m+10*v. For the default this is 0+10*1=10, and the lower limit
            // used by inverse is -10.
            INFINITY=m+INFINITY_MULTIPLICATION_CONSTANT*v;
            function=new FunctionNormalD(m,v);
        }


        /**
         * Creates a normal probability distribution that has a mean value of "m" and a variance of "v".
         */
        public NormalProbabilityDistributionImplementation(double m,double v) throws NormalProbabilityDistributionException
        {
            // Zero is accepted, so v may be 0.
            if (v<0)
            {
                throw new NormalProbabilityDistributionException("The variance may not be negative. Please provide a positive variance.");
            }
            v=Math.sqrt(v);
            this.m=m;
            this.v=v;
            // INFINITY depends on both m and v, so each setter recomputes it.
            INFINITY=m+INFINITY_MULTIPLICATION_CONSTANT*v;
            function=new FunctionNormalD(m,v);
        }


        /**
         * Sets the mean value of the distribution.
         */
        public void setMean(double m)
        {
            this.m=m;
            INFINITY=m+INFINITY_MULTIPLICATION_CONSTANT*v;
            // The density function object holds its own copy of m and must be updated with it.
            function.m=m;
        }


        /**
         * Returns the mean value of the distribution.
         */
        public double getMean()
        {
            return m;
        }

        /**
         * Sets the variance of the distribution.
         */
        public void setVariance(double v)throws NormalProbabilityDistributionException
        {
            // The check comes first, so a rejected v leaves v, INFINITY and the density function
            // unchanged.
            if (v<0)
            {
                throw new NormalProbabilityDistributionException("The variance may not be negative. Please provide a positive variance.");
            }
            v=Math.sqrt(v);
            this.v=v;
            INFINITY=m+INFINITY_MULTIPLICATION_CONSTANT*v;
            // Keeps the density function's copy of v in step with this field.
            function.v=v;
        }

        /**
         * Returns the variance of the distribution.
         */
        public double getVariance()
        {
            // Returns the square of the stored standard deviation v.
            return v*v;
        }

        /**
         * Returns the probability of having a number between n1 and n2.
         */
        public double probability(double n1,double n2)
        {
            // Numerical integration of the density from n1 to n2. If n1>n2 the result has a
            // negative sign.
            return IntegralT(n1,n2);
        }

        /**
         * Performs the integration or the calculation of the probability from - infinity to a value x specified.
         */
        public double probabilityDown(double n1)
        {
            // Computed as the complement of the integral from n1 up to INFINITY.
            return 1.0-IntegralT(n1,INFINITY);
        }

        /**
         * Performs the integration or the calculation of the probability from a value x specified to + infinity.
         */
        public double probabilityUp(double n1)
        {
            // The upper limit is INFINITY, which is finite, not a true infinity.
            return IntegralT(n1,INFINITY);
        }

        /**
         * Returns the value of the density function of the normal probability distribution for a specified value.
         */
        public double densityFunction(double x)
        {
            return (1./(v*Math.sqrt(2*Math.PI)))*Math.exp(-.5*sqr((x-m)/v));
        }


        /**
         * Returns an array containing the values y of the density function calculated for each of the xarray[]
         * values, and fits the normal probability parameters such that the area of the density function equals 1.
         */
        public double[] densityFunction(double[] xarray,double[] yarray)
        {
            NonLinearModel model=new NonLinearModel(2);
            NonLinearFunctionNormalD basis=new NonLinearFunctionNormalD();
            double[] a=new double[2];
            // The arrays are sized from xarray before the length check, so a null xarray fails
            // with NullPointerException first.
            double[] tol=new double[xarray.length];
            double[] statisticarray=new double[xarray.length];
            double[] modela=new double[a.length+1];

            if (xarray.length!=yarray.length)
            throw new IllegalArgumentException("The x and y array must have the same length.");

            // The starting guess uses the mean of the x values and the current v. The y values do
            // not affect it.
            a[0]=calculateMean(xarray);
            a[1]=v;

            // Same tolerance for every data point.
            for (int i=0;i<tol.length;i++)
            {
                tol[i]=1.0e-05;
            }

            model.setNonLinearFunctionBasis(basis);
            // Both parameters are fitted, as the two true flags show. The result holds the fitted
            // parameters followed by one extra entry.
            modela=model.getNonLinearModel(xarray,yarray,tol,a,new boolean[]{true,true},a.length);

            // The fitted mean always replaces the old mean.
            setMean(modela[0]);
            try
            {
                // The fit yields the standard deviation w; the variance is its square.
                setVariance(modela[1]*modela[1]);
            }
            catch(NormalProbabilityDistributionException e)
            {}  // w*w is never negative, so no fitted variance is refused.

            // Evaluates the fitted function at each x value.
            for (int i=0;i<xarray.length;i++)
            {
                // The value at index modela.length of the returned array is used as the function
                // value at that x.
                statisticarray[i]=basis.getValueAt(xarray[i],modela)[modela.length];
            }

            return statisticarray;
        }

        /**
         * Returns an array containing two doubles. The first double is the mean and the second double is the
         * variance of the given input.
         */
        public double[] calculateMeanAndVariance(double[] xarray,double[] yarray)
        {
            // Fits the data in the same way as densityFunction(double[],double[]).
            NonLinearModel model=new NonLinearModel(2);
            NonLinearFunctionNormalD basis=new NonLinearFunctionNormalD();
            double[] a=new double[2];
            double[] tol=new double[xarray.length];
            double[] statisticarray=new double[2];
            double[] modela=new double[a.length+1];

            if (xarray.length!=yarray.length)
            throw new IllegalArgumentException("The x and y array must have the same length.");

            a[0]=calculateMean(xarray);
            a[1]=v;

            // Same tolerance for every data point.
            for (int i=0;i<tol.length;i++)
            {
                tol[i]=1.0e-05;
            }

            model.setNonLinearFunctionBasis(basis);
            modela=model.getNonLinearModel(xarray,yarray,tol,a,new boolean[]{true,true},a.length);

            setMean(modela[0]);
            try
            {
                setVariance(modela[1]*modela[1]);
            }
            catch(NormalProbabilityDistributionException e)
            {}  // w*w is never negative, so no fitted variance is refused.

            statisticarray[0]=getMean();
            statisticarray[1]=getVariance();
            return statisticarray;
        }


        /**
         * Calculates the inverse of the cumulative. Given the probability as input, the accuracy 1e-8 and for maximum
         * 100 steps, it returns a value in the normal probability distribution for which there is a probability
         * "prb".
         */
        public double inverse(double prb)throws NormalProbabilityDistributionException
        {
            if ((prb<0)||(prb>1))
            throw new NormalProbabilityDistributionException("The value of the probability should be between 0 and 1.");

            // The function is zero where the integral from -INFINITY to x equals prb.
            ProbabilityFunction pf=new ProbabilityFunction(m,v,prb);
            pf.setDownValue(m-INFINITY_MULTIPLICATION_CONSTANT*v);
            // The search is bracketed by m-10v and INFINITY=m+10v. A prb at which the function
            // does not change sign makes brent throw.
            return brent(pf,m-INFINITY_MULTIPLICATION_CONSTANT*v,INFINITY,INVERSE_ACCURACY,INVERSE_MAXIMUM_STEPS);
        }

        /**
         * Calculates the inverse of the cumulative. Given the probability as input, the accuracy offered by 
         * the user and the maximum number of iterations to be performed by the user, it returns a value in 
         * the normal probability distribution for which there is a probability "prb".
         */
        public double inverse(double prb,double accuracy,int maxSteps)throws NormalProbabilityDistributionException
        {
            if ((prb<0)||(prb>1))
            throw new NormalProbabilityDistributionException("The value of the probability should be between 0 and 1.");

            ProbabilityFunction pf=new ProbabilityFunction(m,v,prb);
            pf.setDownValue(m-INFINITY_MULTIPLICATION_CONSTANT*v);
            // The caller's accuracy and maxSteps go straight to brent without further checks.
            return brent(pf,m-INFINITY_MULTIPLICATION_CONSTANT*v,INFINITY,accuracy,maxSteps);
        }

        /**
         * Calculates the value "x" in the x axis up to which the probability is "prb" if starting from
         * a value "val" in the x axis. The accuracy taken into account is 1e-08.
         */
        public double inverseFromValue(double prb,double val)throws NormalProbabilityDistributionException
        {
            if ((prb<0)||(prb>1))
            throw new NormalProbabilityDistributionException("The value of the probability should be between 0 and 1.");

            ProbabilityFunction pf=new ProbabilityFunction(m,v,prb);
            pf.setDownValue(val);
            // If the bracket [val, INFINITY] does not contain a sign change, brent throws "Unable
            // to compute".
            return brent(pf,val,INFINITY,INVERSE_ACCURACY,INVERSE_MAXIMUM_STEPS);
        }

        /**
         * Calculates on the x axis the range within which there is a probability "prb" with maximum 100 steps (if
         * there are not more than 100 steps the accuracy used for the calculation is 1.d-8).
         */
        public double inverseAroundMean(double prb)throws NormalProbabilityDistributionException
        {
            if ((prb<0)||(prb>1))
            throw new NormalProbabilityDistributionException("The value of the probability should be between 0 and 1.");

            // setDownValue is not called here, so the function uses the mode that integrates
            // symmetrically from mean-x to mean+x.
            ProbabilityFunction pf=new ProbabilityFunction(m,v,prb);
            // The search starts at a half-width of 0, where the integral is 0 and the function
            // value is -prb.
            return brent(pf,0,INFINITY_MULTIPLICATION_CONSTANT*v,INVERSE_ACCURACY,INVERSE_MAXIMUM_STEPS);
        }

        /**
         * Performs the Trapezoidal rule from x=a to x=b with 2^(n-2) intervals.
         */
        private double IntegralT(double a,double b)
        {
            // The integral is computed with the Trapezoidal Rule
            double s=0.0;
            double x;
            double del;
            int j;
            int nt=1;
            // The loop runs from jj=1 to jj=13, giving 13 doublings, so nt=8192.
            for (int jj=1;jj<n-1;jj++)nt<<=1;
            // del is negative when b<a, so the result's sign follows the direction of the limits.
            del=(b-a)/nt;
            // Samples are taken at interval midpoints, starting half a step above a.
            x=a+0.5*del;
            for (j=0;j<nt;j++,x+=del)
            s+=function.function(x);
            // The scaling (b-a)/nt equals del, so the result is the sum of the samples times the
            // step.
            return (b-a)*s/nt;
        }

        /**
         * Calculates the square of x.
         */
        private double sqr(double x)
        {
            return (x*x);
        }

        /**
         * This class represents a function used to find the intervals in which there is a probability "prb".
         * It is used by the "inverse" method.
         */
        private class ProbabilityFunction
        {

            private double mean=0.0;
            private double stdDev=1.0;
            private double prb=0.0;
            private double downValue=0.0;
            private double upValue=0.0;

            /**
             * Chooses which integral getValueAt measures. The constructors leave it set to
             * symmetric around the mean.
             */
            private static final int EQUALLY_AROUND=0;
            private static final int GIVEN_VALUE_UP=1;
            private static final int GIVEN_VALUE_DOWN=2;
            private int integrationType=EQUALLY_AROUND;

            public ProbabilityFunction(double prb)
            {
                mean=0.0;
                stdDev=1.0;
                this.prb=prb;
            }

            public ProbabilityFunction(double mean,double stdDev,double prb)
            {
                this.mean=mean;
                this.stdDev=stdDev;
                this.prb=prb;
            }

            /**
             * Calling this switches the mode to integrating from downValue up to x.
             */
            public void setDownValue(double downValue)
            {
                integrationType=GIVEN_VALUE_UP; // Integration from "downValue" up to the argument.
                this.downValue=downValue;
            }

            public void setUpValue(double upValue)
            {
                integrationType=GIVEN_VALUE_DOWN; // Integration from the argument up to "upValue".
                this.upValue=upValue;
            }

            public double getValueAt(double x)
            {
                double f=0.0;
                switch(integrationType)
                {
                    case EQUALLY_AROUND:
                        f=IntegralT(mean-x,mean+x);
                        break;
                    case GIVEN_VALUE_UP:
                        f=IntegralT(downValue,x);
                        break;
                    case GIVEN_VALUE_DOWN:
                        f=IntegralT(x,upValue);
                        break;
                    default:
                        f=IntegralT(mean-x,mean+x);
                }
                // The result is zero at the wanted x, which turns the inverse problem into finding
                // a root.
                return f-prb;
            }
        }

        /**
         * Using Brent's method, returns the root of a function or functor known to lie between ax and bx. The root will be
         * refined until its accuracy is tolerance as given as input.
         */
        public double brent(ProbabilityFunction func,double ax,double bx,double tolerance,int maxSteps) throws NormalProbabilityDistributionException
        {
            int iter;
            double a=ax,b=bx,c=bx,d=0.0,e=0.0,min1,min2;
            double fa=func.getValueAt(a),fb=func.getValueAt(b),fc,p,q,r,s,tol1,xm;
            // The ends must bracket a sign change; a zero at either end is accepted.
            if ((fa>0.0&&fb>0.0)||(fa<0.0&&fb<0.0))
            {
                throw new NormalProbabilityDistributionException("Unable to compute the requested value.");
            }
            // Setting fc=fb makes the first pass reset c to a, so [b,c] is the bracket.
            fc=fb;
            for (iter=0;iter++<maxSteps;)
            {
                if ((fb>0.0&&fc>0.0)||(fb<0.0&&fc<0.0))
                {
                    c=a;
                    fc=fa;
                    e=d=b-a;
                }
                // Swaps so that b always holds the best estimate, the one with the smaller |f|.
                if (Math.abs(fc)<Math.abs(fb))
                {
                    a=b;
                    b=c;
                    c=a;
                    fa=fb;
                    fb=fc;
                    fc=fa;
                }
                // The tolerance has a relative part, 2*EPS*|b|, plus half the requested absolute
                // accuracy.
                tol1=2.0*EPS*Math.abs(b)+0.5*tolerance;
                xm=0.5*(c-b);
                // Stops when half the bracket is within the tolerance or when an exact root is
                // hit.
                if (Math.abs(xm)<=tol1||fb==0.0)
                {
                    break;
                }
                // Interpolation is tried only if the previous step was large enough and |f| is
                // decreasing.
                if (Math.abs(e)>=tol1&&Math.abs(fa)>Math.abs(fb))
                {
                    s=fb/fa;
                    // With only two distinct points, this falls back to the secant (linear) step.
                    if (a==c)
                    {
                        p=2.0*xm*s;
                        q=1.0-s;
                    }
                    else
                    {
                        // With three distinct points, this uses inverse quadratic interpolation.
                        q=fa/fc;
                        r=fb/fc;
                        p=s*(2.0*xm*q*(q-r)-(b-a)*(r-1.0));
                        q=(q-1.0)*(r-1.0)*(s-1.0);
                    }
                    if (p>0.0)
                    q=-q;
                    p=Math.abs(p);
                    min1=3.0*xm*q-Math.abs(tol1*q);
                    min2=Math.abs(e*q);
                    // The interpolated step is accepted only if it stays inside the bracket and
                    // shrinks faster than the step before last. Otherwise the code bisects.
                    if (2.0*p<(min1<min2?min1:min2))
                    {
                        e=d;
                        d=p/q;
                    }
                    else
                    {
                        d=xm;
                        e=d;
                    }
                }
                else
                {
                    d=xm;
                    e=d;
                }
                a=b;
                fa=fb;
                // Each step is at least tol1 toward the midpoint, so b always moves.
                if (Math.abs(d)>tol1)
                b+=d;
                else
                b+=SIGN(tol1,xm);
                fb=func.getValueAt(b);
            }
            // Reaching the step limit counts as failure, not as an approximate result.
            if (iter>=maxSteps)
            {
                throw new NormalProbabilityDistributionException("Maximum number of calculation steps reached: "+maxSteps+". You may increase the number of steps or decrease the accuracy in order to get the desired result.");
            }
            return b;
        }

        /**
         * This routine is used internally by the "brent" method.
         */
        private double SIGN(double a,double b)
        {
            // Returns |a| with the sign of b, and returns 0 when b is 0.
            return (b<0.0?-a:(b>0.0?a:0.0));
        }

        /**
         * This is a method to generate a random number by inverting a uniform probability function.
         * It is implemented through the 'getRandomValues' method.
         */
        public double getRandomValue()
        {
            try
            {
                return getRandomValues(1)[0];
            }
            catch(NormalProbabilityDistributionException e)
            {
                return Double.NaN;
            }
        }

        /**
         * This method generates 'numberOfRandomValues' random numbers in the range between -infinity and
         * +infinity. Those numbers follow the normal probability distribution.
         */
        public double[] getRandomValues(int numberOfRandomValues)throws NormalProbabilityDistributionException
        {
            // Zero and negative counts are rejected before any array is allocated.
            if (numberOfRandomValues<1)
            {
                throw new NormalProbabilityDistributionException("You must choose a strictly positive interger number of random numbers.");
            }

            double[] probabilityValues=new double[numberOfRandomValues];
            for (int i=0;i<numberOfRandomValues;i++)
            {
                // Try with a simple random number generator from java...
                probabilityValues[i]=inverse(Math.random());
            }
            return probabilityValues;
        }

        /**
         * Encodes the error function erf(x): returns the error function evaluated as a function of the input value x.
         */
        private double erf(double x)
        {
            // Works on |x| and restores the sign at the end, because erf is odd: erf(-x) =
            // -erf(x).
            double z=Math.abs(x);
            // t=1/(1+0.5|x|), which lies in (0,1] for every x.
            double t=1.0/(1.0+0.5*z);
            double ans=1.0-t*Math.exp(-z*z-1.26551223+t*(1.00002368+t*(0.37409196+t*
            (0.09678418+t*(-0.18628806+t*(0.27886807+t*(-1.13520398+t*(1.48851587
            +t*(-0.82215223+t*(0.17087277))))))))));
            return x>=0.0? ans : -ans;
        }

        /**
         * Standard normal probability distribution function.
         */
        private double cumulativeStandard(double x)
        {
            // Maps erf onto the standard normal cumulative value. At x=0 the result is 0.5.
            return 0.5*(1.0+erf(x/Math.sqrt(2.0)));
        }

        /**
         * Cumulative normal probability distribution function.
         */
        public double cumulative(double x)
        {
            // Standardizes with the square root of getVariance(), the standard deviation.
            return cumulativeStandard((x-getMean())/Math.pow(getVariance(),0.5));
        }

        /**
         * Calculates the mean of the given values.
         */
        private double calculateMean(double[] values)
        {
            double m=0.0;
            for (int i=0;i<values.length;i++)
            m+=values[i];
            // An empty array gives 0/0, which is NaN.
            return m/values.length;
        }
    }
}
