package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

/**
 * <p> Compute the cumulative function for the logNormal distribution, the
 * density function and given the desired probability, the associated point in the
 * open interval (0,+Inf). It is also possible to calculate numerically mean and variance of the Normal associated with a given log-Normal
 * distribution.</p>
 * <p> The logNormal distribution is defined as
 * <br><code> F(x) = \int_{0}^{x} A(t) exp(-((log(t)-m)/v)^2/2) dt,</code></br>
 * <code>x</code> > 0 where
 * <code>A(t) = 1/(t v sqrt(2 PI))</code>.
 * <code>m</code> is the mean of the Normal distribution where the logNormal comes,
 * and <code>v</code> is the variance.
 * The class constructor accept two parameters:
 * <br><code>(m,v)</code> = (mean of the associated Normal distribution, variance of the associated Normal distribution)</br>
 * @see java.lang.Math
 */
public class LogNormalProbabilityDistribution implements Serializable{

    /**
     * Every public method forwards to this delegate, so the state of the distribution (m, v, the
     * integration bound) lives only in the implementation object.
     */
    private LogNormalProbabilityDistributionImplementation reference=null;
    public LogNormalProbabilityDistribution(){
        reference=new LogNormalProbabilityDistributionImplementation();
    }
    /**
     * A non-positive v is rejected by the delegate's constructor, so no instance exists with v <=
     * 0.
     */
    public LogNormalProbabilityDistribution(double m,double v) throws NormalProbabilityDistributionException{
        reference=new LogNormalProbabilityDistributionImplementation(m,v);
    }


    /**
     * @param m the mean of the Normal distribution where the logNormal re
     * comes
     */
    public void setNormalDistributionMean(double m){
        reference.setNormalDistributionMean(m);
    }


    /**
     * @return the mean of the Normal distribution where the logNormal density
     * comes
     */
    public double getNormalDistributionMean(){
        return reference.getNormalDistributionMean();
    }


    /**
     * @param v the variance of the Normal distribution where the logNormal
     * density comes
     */
    public void setNormalDistributionVariance(double v) throws NormalProbabilityDistributionException{
        reference.setNormalDistributionVariance(v);
    }


    /**
     * @return the variance of the Normal distribution where the logNormal
     * density comes
     */
    public double getNormalDistributionVariance(){
        return reference.getNormalDistributionVariance();
    }


    /**
     * @param x the first evaluation point.
     * @param y the second evaluation point, must always be greater than x
     * otherwise use the opposite integral as the integral from a to b =
     * minus(integral from b to a)
     * @return the numerical evaluation of the integral from a to b of the
     * logNormal function, numerical integration
     * @throws NormalProbabilityDistributionException
     */
    public double probability(double x,double y) throws NormalProbabilityDistributionException{
        return reference.probability(x,y);
    }


    /**
     * @param x the evaluation point
     * @return the integral from 0 to x of the density function (cumulative
     * function)
     * @throws NormalProbabilityDistributionException
     */
    public double probability(double x) throws NormalProbabilityDistributionException{
        return reference.probability(x);
    }


    /**
     * @param x the evaluation point
     * @return the integral from x to + Inf of the density function (cumulative
     * function)
     * @throws NormalProbabilityDistributionException
     */
    public double probabilityUp(double x) throws NormalProbabilityDistributionException{
        return reference.probabilityUp(x);
    }


    /**
     * @param x the evaluation point
     * @return the evaluation of the logNormal density function in x
     * @throws NormalProbabilityDistributionException
     */
    public double densityFunction(double x) throws NormalProbabilityDistributionException{
        return reference.densityFunction(x);
    }


    /**
     * @param x the array of the data points, same length as y
     * @param y the functional values to evaluate
     * @return the values in the data points of the LogNormal density function
     * fitted to the given data; the fitted parameters become those of this
     * distribution
     */
    public double[] densityFunction(double[] x,double[] y){
        return reference.densityFunction(x,y);
    }


    /**
     * @param x the array of the data points, same length as y
     * @param y the functional values to evaluate
     * @return a vector containing the best value of the mean and the variance,
     * respectively, associated with the LogNormal density function for the
     * given data values
     */
    public double[] calculateMeanAndVariance(double[] x,double[] y){
        return reference.calculateMeanAndVariance(x,y);
    }


    /**
     * @return mean value of the distribution
     */
    public double getMean(){
        return reference.getMean();
    }


    /**
     * @return variance of the distribution
     */
    public double getVariance(){
        return reference.getVariance();
    }


    /**
     * @param p the desired probability
     * @return the associated point x in the open interval (0,+Inf) computed
     * using a default number of algorithm iterations and a default accuracy.
     * @throws NormalProbabilityDistributionException
     */
    public double inverse(double p) throws NormalProbabilityDistributionException{
        return reference.inverse(p);
    }


    /**
     * @param p the desired probability
     * @param defaultAccuracy the accuracy at which bisection method stops
     * searching for a better solution
     * @param stepsCount the number of algorithm iterations
     * @return the associated point x in the open interval (0,+Inf) computed
     * with the given number of bisection method iterations and the given
     * accuracy.
     * @throws NormalProbabilityDistributionException
     */
    public double inverse(double p,double defaultAccuracy,int stepsCount) throws NormalProbabilityDistributionException{
        return reference.inverse(p,defaultAccuracy,stepsCount);
    }


    /**
     * @param probability the desired probability
     * @param lowerBound the lower bound of the Bisection method range
     * @return the inverse of the cumulative logNormal distribution of the given
     * probability. The lower bound to the bisection method must be provided.
     * The known accuracy (1E-8) is used in combination with the fixed
     * iteration number (100) in order to reach the desired accuracy.
     */
    public double inverseFromRange(double probability,double lowerBound) throws NormalProbabilityDistributionException{
        return reference.inverseFromRange(probability,lowerBound);
    }


    /**
     * @return a random value extracted from this distribution. It is computed
     * by inverting a random number extracted from a uniform distribution
     * with the bisection method.
     */
    public double getRandomValue(){
        return reference.getRandomValue();
    }


    /**
     * @param howmany the number of random values to generate
     * @return a vector containing an arbitrary number of random values drawn
     * from the log-Normal distribution with the given characteristics.
     */
    public double[] getRandomValues(int howmany) throws NormalProbabilityDistributionException{

        return reference.getRandomValues(howmany);
    }

    /**
     * The parameters m and v and the integrand object must stay in step: each setter updates the
     * field, recomputes INFINITY and pushes the new value into integrand, so probabilities never
     * use stale parameters.
     */
    private static class LogNormalProbabilityDistributionImplementation implements Serializable{
        /**
         * The mean value of the Normal distribution around which organizes the
         * area subtended by the logNormal density
         */
        private double m;
        /**
         *  The variance of the Normal distribution that determines the shape of the logNormal density
         */
        private double v;
        /**
         * The integrand function, used for probability calculations
         */
        private FunctionLognormalD integrand=null;
        /**
         * Upper integration bound used in place of infinity. It is computed
         * from the mean and the variance of the Normal distribution where the
         * log-normal comes from
         */
        private double INFINITY;
        /**
         * Special constant used to approximate the infinity keyword
         */
        private static final double INFINITY_MULTIPLICATION_CONSTANT = 6.0;
        /**
         * The number of interval partitions needed to reach the required degree
         * of approximation
         */
        private static final int INTEGRATION_LEVELS = 15;
        /**
         * The accuracy reached by the bisection methods used to approximate the
         * inverse of the log-normal distribution
         */
        private static final double INVERSE_ACCURACY = 10E-9;
        /**
         * The maximum number of steps undertaken to reach the desired accuracy
         * in the bisection method
         */
        private static final int INVERSE_MAXIMUM_STEPS = 100;

        public LogNormalProbabilityDistributionImplementation(){
            this.m=0;
            this.v=1;
            // The finite upper bound stands in for infinity: with m=0 and v=1 it is exp(0+1*6).
            this.INFINITY=Math.exp(m+v*INFINITY_MULTIPLICATION_CONSTANT);
            integrand=new FunctionLognormalD(this.m,this.v);
        }

        public LogNormalProbabilityDistributionImplementation(double m,double v) throws NormalProbabilityDistributionException{
            if(v<=0)
                throw new NormalProbabilityDistributionException("The variance may not be negative. Please provide a stringly positive variance.");
            this.m=m;
            this.v=v;
            // INFINITY depends on both m and v, so it is recomputed here and in both setters; with
            // m=2 and v=0.5 it is exp(2+0.5*6) = exp(5).
            this.INFINITY=Math.exp(m+v*INFINITY_MULTIPLICATION_CONSTANT);
            integrand=new FunctionLognormalD(this.m,this.v);
        }

        /**
         * @param m the mean of the Normal distribution where the logNormal re
         * comes
         */
        public void setNormalDistributionMean(double m){
            this.m=m;
            this.INFINITY=Math.exp(m+v*INFINITY_MULTIPLICATION_CONSTANT);
            // The integrand holds its own copy of m, so it has to be assigned here too or the
            // integrals keep using the old mean.
            integrand.m=m;
        }

        /**
         * @return the mean of the Normal distribution where the logNormal density
         * comes
         */
        public double getNormalDistributionMean(){
            return this.m;
        }

        /**
         * @param v the variance of the Normal distribution where the logNormal
         * density comes
         */
        public void setNormalDistributionVariance(double v) throws NormalProbabilityDistributionException{
            // The check runs before any field is written, so a rejected value leaves v, INFINITY
            // and the integrand unchanged.
            if(v<=0)
                throw new NormalProbabilityDistributionException("The variance may not be negative. Please provide a strinctly positive variance.");
            this.v=v;
            this.INFINITY=Math.exp(m+v*INFINITY_MULTIPLICATION_CONSTANT);
            integrand.v=v;
        }

        /**
         * @return the variance of the Normal distribution where the logNormal
         * density comes
         */
        public double getNormalDistributionVariance(){
            return this.v;
        }

        /**
         * @param a the first evaluation point.
         * @param b the second evaluation point, must always be greater than a
         * otherwise use the opposite integral as the integral from a to b =
         * minus(integral from b to a)
         * @return the numerical evaluation of the integral from a to b of the
         * logNormal function, numerical integration
         * @throws NormalProbabilityDistributionException
         */
        public double probability(double a,double b) throws NormalProbabilityDistributionException{
            if(a<=0)
                throw new NormalProbabilityDistributionException("The value of the first evaluation point (" + a + ") must be strictly positive.");
            if(b<=0)
                throw new NormalProbabilityDistributionException("The value of the second evaluation point (" + b + ") must be strictly positive.");
            return (IntegralT(a,b));
        }

        /**
         * @param x the evaluation point
         * @return the integral from 0 to x of the density function (cumulative
         * function)
         * @throws NormalProbabilityDistributionException
         */
        public double probability(double x) throws NormalProbabilityDistributionException{
            if(x<=0)
                throw new NormalProbabilityDistributionException("The value of the evaluation point (" + x + ") must be strictly positive.");
            // The integral starts at 1E-15 rather than 0 because the density divides by x
            // and takes log(x), both undefined at 0.
            return (IntegralT(1E-15,x));
        }

        /**
         * @param x the evaluation point
         * @return the integral from x to + Inf of the density function (cumulative
         * function)
         * @throws NormalProbabilityDistributionException
         */
        public double probabilityUp(double x) throws NormalProbabilityDistributionException{
            if(x<=0)
                throw new NormalProbabilityDistributionException("The value of the evaluation point (" + x + ") must be strictly positive.");
            // The upper limit is the finite INFINITY, not a true infinity, so the result is the
            // mass between x and exp(m+6v) and is 0 when x equals that bound.
            return (IntegralT(x,INFINITY));
        }

        /**
         * @param x the evaluation point
         * @return the evaluation of the logNormal density function in x
         * @throws NormalProbabilityDistributionException
         */
        public double densityFunction(double x) throws NormalProbabilityDistributionException{
            if(x<=0)
                throw new NormalProbabilityDistributionException("The value of the evaluation point (" + x + ") must be strictly positive.");
            // The formula uses v as the scale inside the exponent and the factor
            // 1/(x*v*sqrt(2*PI)), matching the A(t) in the class description.
            return (1.0/(x*v*Math.sqrt(2.0*Math.PI))*Math.exp(((-0.5)*sqr((Math.log(x)-m)/v))));
        }

        /**
         * @param x the array of the data points, same length as y
         * @param y the functional values to evaluate
         * @return the values in the data points of the LogNormal density function
         * fitted to the given data; the fitted parameters become those of this
         * distribution
         */
        public double[] densityFunction(double[] x,double[] y){
            NonLinearModel model=new NonLinearModel(2);
            NonLinearFunctionLognormalD basis=new NonLinearFunctionLognormalD();
            double[] initialGuess=new double[2];
            double[] sigma=new double[x.length];
            double[] eval=new double[x.length];
            double[] a=new double[initialGuess.length+1];
            if(x.length!=y.length)
                throw new IllegalArgumentException("The x and y array must have the same length.");
            initialGuess[0]=calculateMean(x);
            // The fit starts from the arithmetic mean of the x values for m and the current v, so
            // the result depends on the state of this object.
            initialGuess[1]=this.v; // the same variance as the normal
            for(int i=0;i<sigma.length;i++)
                sigma[i]=1.0E-5;
            model.setNonLinearFunctionBasis(basis);
            // The returned array is initialGuess itself, overwritten with the fitted values, with
            // a[0] the mean and a[1] the variance.
            a=model.getNonLinearModel(x,y,sigma,initialGuess,new boolean[]{true,true},initialGuess.length);
            // a[0]: m; a[1]: v
            try{
                this.setNormalDistributionVariance(a[1]);
            }
            catch(NormalProbabilityDistributionException e){
                // The variance is set before the mean, so a refused fit leaves both as they were.
                throw new IllegalArgumentException(e.getMessage());
            }
            this.setNormalDistributionMean(a[0]);
            for(int i=0;i<x.length;i++){
                // The fitted density is the last element of the basis output, the one after the
                // two derivatives.
                eval[i]=basis.getValueAt(x[i],a)[a.length];
            }
            return eval;
        }

        /**
         * @param x the array of the data points, same length as y
         * @param y the functional values to evaluate
         * @return a vector containing the best value of the mean and the variance,
         * respectively, associated with the LogNormal density function for the
         * given data values
         */
        public double[] calculateMeanAndVariance(double[] x,double[] y){
            NonLinearModel model=new NonLinearModel(2);
            NonLinearFunctionLognormalD basis=new NonLinearFunctionLognormalD();
            double[] initialGuess=new double[2];
            double[] sigma=new double[x.length];
            double[] eval=new double[2];
            if(x.length!=y.length)
                throw new IllegalArgumentException("The x and y array must have the same length.");
            initialGuess[0]=calculateMean(x);
            initialGuess[1]=this.v; // the same variance as the normal
            for(int i=0;i<sigma.length;i++)
                sigma[i]=1.0E-5;
            model.setNonLinearFunctionBasis(basis);
            eval=model.getNonLinearModel(x,y,sigma,initialGuess,new boolean[]{true,true},initialGuess.length);
            // eval[0]: m; eval[1]: v
            try{
                this.setNormalDistributionVariance(eval[1]);
            }
            catch(NormalProbabilityDistributionException e){
                throw new IllegalArgumentException(e.getMessage()); // a non-positive fitted variance is refused
            }
            this.setNormalDistributionMean(eval[0]);
            // The fitted normal parameters are replaced by the log-normal mean and variance
            // derived from them, so callers get exp-based moments rather than m and v.
            eval[0]=this.getMean();
            eval[1]=this.getVariance();
            return eval;
        }

        /**
         * @return mean value of the distribution
         */
        public double getMean(){
            // This is exp(m + v^2/2); with m=0 and v=1 it gives exp(0.5), about 1.6487.
            return Math.exp(m+v*v/2.0);
        }

        /**
         * @return variance of the distribution
         */
        public double getVariance(){
            // With m=0 and v=1 this is exp(1)*(exp(1)-1), about 4.6708.
            return(Math.exp(2*m+v*v)*(Math.exp(v*v)-1));
        }

        /**
         * @param p the desired probability
         * @return the associated point x in the open interval (0,+Inf) computed
         * using a default number of algorithm iterations and a default accuracy.
         * @throws NormalProbabilityDistributionException
         */
        public double inverse(double p) throws NormalProbabilityDistributionException{
            if((p<0)||(p>1))
                throw new NormalProbabilityDistributionException("The value of the probability should be between 0 and 1.");
            ProbabilityFunction function=new ProbabilityFunction(p);
            // The search starts just above 0 because the integrand is undefined at 0; the integral
            // is taken from this point, so mass below 1e-8 is left out.
            double startPoint=1e-8;
            function.setDownValue(startPoint);
            // returns the result of the mathematically defined inverse method (bisection)
            return (bisection(function,startPoint,INFINITY,INVERSE_ACCURACY,INVERSE_MAXIMUM_STEPS));
        }

        /**
         * @param p the desired probability
         * @param defaultAccuracy the accuracy at which bisection method stops
         * searching for a better solution
         * @param stepsCount the number of algorithm iterations
         * @return the associated point x in the open interval (0,+Inf) computed
         * with the given number of bisection method iterations and the given
         * accuracy.
         * @throws NormalProbabilityDistributionException
         */
        public double inverse(double p,double defaultAccuracy,int stepsCount) throws NormalProbabilityDistributionException{
            if((p<0)||(p>1))
                throw new NormalProbabilityDistributionException("The value of the probability should be between 0 and 1.");
            ProbabilityFunction function=new ProbabilityFunction(p);
            double startPoint=0;
            // The given accuracy also serves as the lower end of the search, so a larger accuracy
            // shifts where the integration starts.
            startPoint+=defaultAccuracy;
            function.setDownValue(startPoint);
            // returns the result of the mathematically defined inverse method (bisection)
            return (bisection(function,startPoint,INFINITY,defaultAccuracy,stepsCount));
        }

        /**
         * @param probability the desired probability
         * @param lowerBound the lower bound of the Bisection method range
         * @return the inverse of the cumulative logNormal distribution of the given
         * probability. The lower bound to the bisection method must be provided.
         * The known accuracy (1E-8) is used in combination with the fixed
         * iteration number (100) in order to reach the desired accuracy.
         */
        public double inverseFromRange(double probability,double lowerBound) throws NormalProbabilityDistributionException{
            if((probability<0)||(probability>1))
                throw new NormalProbabilityDistributionException("The value of the probability should be between 0 and 1.");
            if(lowerBound<=0)
                throw new NormalProbabilityDistributionException("The value of the lower bound (" + lowerBound + ") should be greater than zero (0).");
            ProbabilityFunction function=new ProbabilityFunction(probability);
            double startPoint=lowerBound;
            // The integral is taken from lowerBound, so the probability is measured from that
            // point and not from 0.
            function.setDownValue(startPoint);
            // returns the result of the mathematically defined inverse method (bisection)
            return (bisection(function,startPoint,INFINITY,INVERSE_ACCURACY,INVERSE_MAXIMUM_STEPS));
        }

        /**
         * Compute the integral from a to b of the logNormal function, numerical
         * integration
         */
        private double IntegralT(double a,double b){
            // The loop shifts left INTEGRATION_LEVELS-2 times, so with 15 levels divisions is 2^13
            // = 8192.
            long i;
            long divisions=1;
            for(i=1;i<INTEGRATION_LEVELS-1;i++)
                divisions<<=1; // then divisions stores the correct number of intervals shifting left the var divisions
            double n=divisions;
            long l;
            double deltaX=(b-a)/n;
            // Sampling starts at the midpoint of the first interval, so this is a midpoint rule.
            double x=a+.5*deltaX;
            double s=0.0;
            for(l=0;l<divisions;l++,x+=deltaX)
                s+=integrand.function(x);
            return ((b-a)*s/n);
        }

        /**
         * Square function for internal use
         */
        private double sqr(double x){
            return x*x;
        }

        // Nested class for the Bisection method
        /**
         * Internal class used to represent a function as a java object
         */
        private class ProbabilityFunction{

            /**
             * The probability value
             */
            private double probability=0.0;
            /**
             * The down parameter to the logNormal density. Represents the first
             * loop extreme
             */
            private double downValue=0;
            /**
             * The up parameter to the logNormal density. Represents the second
             * loop extreme
             */
            private double upValue=0;
            /**
             * Integration type used when the lower extreme is fixed and the
             * upper one varies
             */
            private final static int GIVEN_VALUE_UP=0;
            /**
             * Integration type used when the upper extreme is fixed and the
             * lower one varies
             */
            private final static int GIVEN_VALUE_DOWN=1;
            /**
             * Which extreme of the integration is fixed
             */
            private int integrationType=GIVEN_VALUE_UP;

            /**
             * The probability is subtracted from the integral in getValueAt, so the root of
             * getValueAt is the point where the integral equals p.
             */
            public ProbabilityFunction(double p){
                probability=p;
            }

            /**
             * setDownValue fixes the lower extreme of the integration to the
             * given value. The integration of the function is then computed
             * between the given value and the point passed to getValueAt.
             * @param v the value of the fixed down (lower) extreme of the
             * integration
             */
            public void setDownValue(double v){
                // The constant names are inverted relative to the setters: setDownValue selects
                // GIVEN_VALUE_UP, which integrates from downValue to the argument.
                integrationType=GIVEN_VALUE_UP;
                downValue=v;
            }

            /**
             * setUpValue fixes the upper extreme of the integration to the
             * given value. The integration of the function is then computed
             * between the point passed to getValueAt and the given value.
             * @param v the value of the fixed up (larger) extreme of the
             * integration
             */
            public void setUpValue(double v){
                integrationType=GIVEN_VALUE_DOWN;
                upValue=v;
            }

            /**
             * The basic function to manipulate. It evaluates in the given
             * number the value of the log-Normal distribution in the presence
             * of a fixed value of one of the extreme of integration, minus the
             * desired probability.
             * @param d number in which evaluate the function
             * @return value of the function evaluated in d
             */
            public double getValueAt(double d){
                double result=0.0;
                switch(integrationType){
                    case GIVEN_VALUE_UP:
                        result=IntegralT(downValue,d);
                        break;
                    case GIVEN_VALUE_DOWN:
                        result=IntegralT(d,upValue);
                        break;
                    default:
                        break;
                }

                // With neither extreme set, the result is -probability.
                return result-probability;
            }
        }

        /**
         * Bisection method used to evaluate the inverse of the cumulative
         * logNormal distribution
         */
        public double bisection(ProbabilityFunction function,double minv,double maxv,double parm_accuracy,long maxsteps) throws NormalProbabilityDistributionException{
            double hh=0;
            double value_minv=0;
            double value_maxv=0;
            double middlev=0;
            double dx=0;
            // The width of the bracket is tracked apart from minv and maxv and halves each step;
            // the loop stops once the half-width falls below the accuracy.
            double k_range=maxv-minv;
            long k_num_of_steps=0;
            value_minv=function.getValueAt(minv);
            value_maxv=function.getValueAt(maxv);
            // An exact zero at either end passes this check and the search goes on from there.
            if((value_minv>0 && value_maxv>0)||(value_minv<0 && value_maxv<0))
                throw new NormalProbabilityDistributionException("Unable to compute the requested value.");
            do{
                k_num_of_steps++;
                middlev=(minv+maxv)/2;
                hh=function.getValueAt(middlev);
                dx=k_range*0.5;
                k_range=dx;
                // The direction test keeps the root bracketed whether the function increases or
                // decreases over the interval.
                if(value_minv<value_maxv){
                    if(hh>0){
                        maxv=middlev;
                        value_maxv=hh;
                    }
                    else{
                        minv=middlev;
                        value_minv=hh;
                    }
                }
                else{
                    if(hh<0){
                        maxv=middlev;
                        value_maxv=hh;
                    }
                    else{
                        minv=middlev;
                        value_minv=hh;
                    }
                }
            }
            while(!(dx<parm_accuracy)&&
                k_num_of_steps<maxsteps);
            // Only a search that stopped at maxsteps short of the accuracy throws.
            if(!(dx<parm_accuracy))
                throw new NormalProbabilityDistributionException("Maximum number of calculation steps reached: " + maxsteps +
                    ". You may increase the number of steps or decrease the accuracy in order to get the desired result.");
            return middlev;
        }

        /**
         * @return a random value extracted from this distribution. It is computed
         * by inverting a random number extracted from a uniform distribution
         * with the bisection method.
         */
        public double getRandomValue(){
            try{
                return this.getRandomValues(1)[0];
            }
            catch(NormalProbabilityDistributionException e){
                // Any failure of the inversion turns into NaN here instead of an exception.
                return Double.NaN;
            }
        }

        /**
         * @param howmany the number of random values to generate
         * @return a vector containing an arbitrary number of random values drawn
         * from the log-Normal distribution with the given characteristics.
         */
        public double[] getRandomValues(int howmany) throws NormalProbabilityDistributionException{
            double[] result;
            if(howmany<1)
                throw new NormalProbabilityDistributionException("You must choose a strictly positive interger number of random numbers.");
            result=new double[howmany];
            for(int i=0;i<howmany;i++){
                // Each draw is Math.random() in [0,1) inverted by bisection; draws above the mass
                // held below INFINITY make bisection throw.
                result[i]=inverse(Math.random());
            }
            return result;
        }

        /**
         * Calculate the numeric mean value of the given set of numbers. It uses an
         * O(n) algorithm.
         */
        private double calculateMean(double[] x){
            double result=0.0;
            for(int i=0;i<x.length;i++)
                result+=x[i];
            // An empty array gives 0/0, which is NaN.
            return result/x.length;
        }
    }
}
