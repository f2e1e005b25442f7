package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

/**
 * The normal approximation of the binomial distribution.
 * This class serves as a contact with the clients and does the control over the
 * incoming/outgoing data until data reach the real "NormalApproximationOfTheBinomialDistribution" class
 * that does all the transactions (in the "NormalApproximationOfTheBinomialDistributionImplementation" class).
 *
 * @see NormalApproximationOfTheBinomialDistributionImplementation
 */
public class NormalApproximationOfTheBinomialDistribution implements Serializable
{

    /**
     * Holds an instance of the "NormalApproximationOfTheBinomialDistributionImplementation" class. It is used
     * as a reference to the real class in which all the methods are implemented.
     */
    private NormalApproximationOfTheBinomialDistributionImplementation reference=null;

    /**
     * This is the default constructor for this class. It creates a model that consists of
     * one element of which the probability to be a success is 1.
     */
    public NormalApproximationOfTheBinomialDistribution() throws ReferencedServiceException
    {
        // The default model has n=1 and p=1, so its mean is 1 and its variance is 1*(1-1)=0.
        reference=new NormalApproximationOfTheBinomialDistributionImplementation();
    }

    /**
     * Creates a model that contains n elements and the probability of a success is p.
     * This constructor is used for a two-state (True/False) distribution.
     */
    public NormalApproximationOfTheBinomialDistribution(int n,double p)throws BinomialProbabilityDistributionException,ReferencedServiceException
    {
        // Checks n and p before anything is built, so an invalid pair never produces a half-built
        // delegate.
        reference=new NormalApproximationOfTheBinomialDistributionImplementation(n,p);
    }

    /**
     * Sets the number of elements of the set.
     */
    public void setNumberOfTrials(int n)throws BinomialProbabilityDistributionException,ReferencedServiceException
    {
        // Rejects n<=0 and then recomputes the mean and variance from the new n and the current p.
        reference.setNumberOfTrials(n);
    }

    /**
     * Returns the number of elements of the set.
     */
    public int getNumberOfTrials()
    {
        return reference.getNumberOfTrials();
    }

    /**
     * Sets the probability of a success: p.
     */
    public void setProbabilityOfASuccess(double p)throws BinomialProbabilityDistributionException,ReferencedServiceException
    {
        // Rejects p outside [0,1] and then recomputes the mean and variance from the current n and
        // the new p.
        reference.setProbabilityOfASuccess(p);
    }

    /**
     * Returns the probability of a success: p.
     */
    public double getProbabilityOfASuccess()
    {
        return reference.getProbabilityOfASuccess();
    }

    /**
     * Set the probability of a failure: q.
     */
    public void setProbabilityOfAFailure(double q)throws NormalProbabilityDistributionException,BinomialProbabilityDistributionException,ReferencedServiceException
    {
        // Stores p=1-q through the success setter, so q is range-checked as a success probability.
        // For example, q=0.25 stores p=0.75.
        reference.setProbabilityOfAFailure(q);
    }

    /**
     * Return the probability of a failure: q.
     */
    public double getProbabilityOfAFailure()
    {
        // Always derived as 1-p; q is never stored separately.
        return reference.getProbabilityOfAFailure();
    }

    /**
     * Returns the probability of having a number of successes between n1 and n2.
     */
    public double probability(double n1,double n2) throws ReferencedServiceException
    {
        // Bounds are doubles, so callers may pass continuity-corrected limits such as k-0.5 and
        // k+0.5.
        return reference.probability(n1,n2);
    }

    /**
     * Performs the integration or the calculation of the probability from - infinity to a value x specified.
     */
    public double probabilityDown(double n1) throws ReferencedServiceException
    {
        return reference.probabilityDown(n1);
    }

    /**
     * Performs the integration or the calculation of the probability from a value x specified to + infinity.
     */
    public double probabilityUp(double n1) throws ReferencedServiceException
    {
        return reference.probabilityUp(n1);
    }

    /**
     * Returns the single mean value of the distribution.
     */
    public double getMean()
    {
        return reference.getMean();
    }

    /**
     * Returns the single variance value of the distribution.
     */
    public double getVariance()
    {
        return reference.getVariance();
    }

    /**
     * Manages the real implementation of the methods.
     */
    private static class NormalApproximationOfTheBinomialDistributionImplementation implements Serializable
    {
        /**
         * The number of trials is always at least 1 after construction or any successful set.
         */
        private int n;  // Stores the number of events.
        private double p; // Stores the probability of a success.
        /**
         * m and v are kept equal to n*p and n*p*(1-p); every setter recomputes both.
         */
        private double m;    // Stores the mean value.
        private double v;    // Stores the variance.
        private NormalProbabilityDistributionInternal npd=null;


        public NormalApproximationOfTheBinomialDistributionImplementation() throws ReferencedServiceException
        {
            n=1;
            p =1.0;
            // With n=1 and p=1.0 this gives m=1.0 and v=0.0.
            m=n* p;
            // v is written as m*(1-p), which equals n*p*(1-p). For example, n=10 and p=0.3 give
            // m=3.0 and v=2.1.
            v=m*(1- p);
            npd=createNormalProbabilityDistributionInstance(m,v);
        }

        public NormalApproximationOfTheBinomialDistributionImplementation(int n,double p)throws BinomialProbabilityDistributionException,ReferencedServiceException
        {
            // Zero and negative counts are both rejected.
            if (n<=0)
            {
                throw new BinomialProbabilityDistributionException("Please specify a positive non-zero number of elements.");
            }
            // The ends 0 and 1 are allowed, and both give a variance of 0.
            if ((p<0)||(p>1))
            {
                throw new BinomialProbabilityDistributionException("The probability of a success is not within 0 and 1. Please specify a value between 0 and 1 for the probability of a success.");
            }
            this.n=n;
            this.p =p;
            m=n* p;
            v=m*(1- p);
            // The normal model is built last, from the checked and derived values.
            npd=createNormalProbabilityDistributionInstance(m,v);
        }

        /**
         * Creates an instance of a "NormalProbabilityDistribution" class and returns it to
         * the caller.
         */
        private NormalProbabilityDistributionInternal createNormalProbabilityDistributionInstance(double mean,double variance)throws ReferencedServiceException
        {
            // Every failure from building the normal model is reported to callers as a
            // ReferencedServiceException.
            NormalProbabilityDistributionInternal npd;
            try
            {
                try
                {
                    npd=new NormalProbabilityDistributionInternal(mean,variance);
                }
                catch(NormalProbabilityDistributionException e)
                {
                    // This exception should never occur...
                    throw new ReferencedServiceException(e.toString());
                }
            }
            catch(Exception e)
            {
                // A ReferencedServiceException that was already wrapped by the inner catch is
                // rethrown as is, so it is not wrapped twice.
                if (e instanceof ReferencedServiceException)
                throw (ReferencedServiceException)e;
                else
                throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
            }
            catch(Error e)
            {
                // Errors are converted too, so callers see only the declared exception types.
                throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
            }
            return npd;
        }

        /**
         * Removes an instance of a "NormalProbabilityDistributionInternal" class.
         */
        private void removeNormalProbabilityDistributionInstance(NormalProbabilityDistributionInternal oldNpd)throws ReferencedServiceException
        {
            oldNpd=null;
        }


        public void setNumberOfTrials(int n)throws BinomialProbabilityDistributionException,ReferencedServiceException
        {
            try
            {
                // The check comes before any field is changed, so a rejected n leaves n, m, v and
                // the normal model untouched.
                if (n<=0)
                {
                    throw new BinomialProbabilityDistributionException("Please specify a positive non-zero number of elements.");
                }
                this.n=n;
                // The mean and variance are rebuilt from the new n and the unchanged p.
                m=n* p;
                v=m*(1- p);
                // The mean is pushed to the normal model before the variance. Both must follow m
                // and v so that probabilities stay consistent with getMean and getVariance.
                npd.setMean(m);
                // Is never the case that an exception occurs here......
                try
                {
                    // v is n*p*(1-p) with n>0 and p in [0,1], so it is never negative; a variance
                    // exception from the model is ignored here.
                    npd.setVariance(v);
                }
                catch(NormalProbabilityDistributionException e)
                {}
            }
            catch(BinomialProbabilityDistributionException e1)
            {
                // Validation errors pass through unchanged, so they are not wrapped as service
                // errors by the catch below.
                throw e1;
            }
            catch(Exception e)
            {
                if (e instanceof ReferencedServiceException)
                throw (ReferencedServiceException)e;
                else
                throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
            }
            catch(Error e)
            {
                throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
            }
        }

        public int getNumberOfTrials()
        {
            return n;
        }

        public void setProbabilityOfASuccess(double p)throws BinomialProbabilityDistributionException,ReferencedServiceException
        {
            try
            {
                // The range check comes before the assignment, so a rejected p leaves the state
                // unchanged.
                if (p<0)
                {
                    throw new BinomialProbabilityDistributionException("The probability of a success is not within 0 and 1. Please specify a value between 0 and 1 for the probability of a success or a failure.");
                }
                if (p>1)
                {
                    throw new BinomialProbabilityDistributionException("The probability of a success is not within 0 and 1. Please specify a value between 0 and 1 for the probability of a success or a failure.");
                }
                // n is unchanged, so the mean and variance below use the existing number of
                // trials.
                this.p =p;
                m=n* p;
                v=m*(1- p);
                npd.setMean(m);
                // Is never the case that an exception occurs here......
                try
                {
                    // The variance n*p*(1-p) is non-negative for any accepted p, so the exception
                    // is ignored.
                    npd.setVariance(v);
                }
                catch(NormalProbabilityDistributionException e)
                {}
            }
            catch(BinomialProbabilityDistributionException e)
            {
                throw e;
            }
            catch(Exception e)
            {
                if (e instanceof ReferencedServiceException)
                throw (ReferencedServiceException)e;
                else
                throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
            }
            catch(Error e)
            {
                throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
            }
        }

        public double getProbabilityOfASuccess()
        {
            return p;
        }

        public void setProbabilityOfAFailure(double q)throws BinomialProbabilityDistributionException,ReferencedServiceException
        {
            try
            {
                // Range errors for q come back through the success setter's messages. For example,
                // q=1.5 gives p=-0.5, which is rejected.
                setProbabilityOfASuccess(1-q);
            }
            catch(BinomialProbabilityDistributionException e1)
            {
                throw e1;
            }
            catch(Exception e)
            {
                if (e instanceof ReferencedServiceException)
                throw (ReferencedServiceException)e;
                else
                throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
            }
            catch(Error e)
            {
                throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
            }
        }

        public double getProbabilityOfAFailure()
        {
            return (1-p);
        }

        public double probability(double n1,double n2)throws ReferencedServiceException
        {
            try
            {
                // Probabilities come from the normal model built with mean n*p and variance
                // n*p*(1-p).
                return npd.probability(n1,n2);
            }
            catch(Exception e)
            {
                if (e instanceof ReferencedServiceException)
                throw (ReferencedServiceException)e;
                else
                throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
            }
            catch(Error e)
            {
                throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
            }
        }

        public double probabilityDown(double n1)throws ReferencedServiceException
        {
            try
            {
                return npd.probabilityDown(n1);
            }
            catch(Exception e)
            {
                if (e instanceof ReferencedServiceException)
                throw (ReferencedServiceException)e;
                else
                throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
            }
            catch(Error e)
            {
                throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
            }
        }

        public double probabilityUp(double n1)throws ReferencedServiceException
        {
            try
            {
                return npd.probabilityUp(n1);
            }
            catch(Exception e)
            {
                if (e instanceof ReferencedServiceException)
                throw (ReferencedServiceException)e;
                else
                throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
            }
            catch(Error e)
            {
                throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
            }
        }

        public double getMean()
        {
            // Returns the stored n*p, not a value read back from the normal model.
            return m;
        }

        public double getVariance()
        {
            // Returns the stored n*p*(1-p), not a value read back from the normal model.
            return v;
        }
    }
}
