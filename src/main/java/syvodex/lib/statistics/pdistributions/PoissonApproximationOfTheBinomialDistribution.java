/*
 * Approximates a binomial distribution of n trials with success probability p by a Poisson
 * distribution whose mean is n * p, and answers point, lower-tail and upper-tail probabilities
 * from it. The public class forwards every call to a private nested implementation built in its
 * constructor. That implementation validates n and p, keeps n, p and the derived mean in step, and
 * holds a PoissonProbabilityDistributionInternal whose mean it resets each time n or p changes.
 * Other exceptions and Errors raised while building or updating that Poisson instance reach
 * callers as ReferencedServiceException, next to the binomial validation exception.
 */
package syvodex.lib.statistics.pdistributions;

public class PoissonApproximationOfTheBinomialDistribution implements java.io.Serializable
       {
       /**
        * Assigned by each constructor and never reassigned, so the forwarding methods dereference
        * it without a null check; if the nested constructor throws, no wrapper object is produced
        * at all.
        */
       private       PoissonApproximationOfTheBinomialDistributionImplementation reference = null;

       /**
        * Starts at one trial with p = 1.0, so the mean is 1.0; no input is validated here, so only
        * ReferencedServiceException can come out.
        */
       public        PoissonApproximationOfTheBinomialDistribution(                                                                        ) throws         ReferencedServiceException   { reference = new PoissonApproximationOfTheBinomialDistributionImplementation(                                    ); }
       /**
        * Validation runs inside the nested constructor, so n <= 0 or p outside [0, 1] throws
        * BinomialProbabilityDistributionException before any state exists.
        */
       public        PoissonApproximationOfTheBinomialDistribution( int numberOfTrials, double probabilityOfSuccess                        )                                                      throws BinomialProbabilityDistributionException, ReferencedServiceException   { reference = new PoissonApproximationOfTheBinomialDistributionImplementation( numberOfTrials, probabilityOfSuccess ); }

       /**
        * On a rejected value the nested setter throws before assigning anything, so n, p and the
        * Poisson mean keep their previous values.
        */
       public void           setNumberOfTrials(                                  int    numberOfTrials                                     ) throws BinomialProbabilityDistributionException, ReferencedServiceException {        reference.setNumberOfTrials(         numberOfTrials         ); }
       public int            getNumberOfTrials(                                                                                        )                                                                              {return reference.getNumberOfTrials(                        );}

       public void           setProbabilityOfASuccess(                           double probabilityOfSuccess                               ) throws BinomialProbabilityDistributionException, ReferencedServiceException {        reference.setProbabilityOfASuccess(  probabilityOfSuccess   ); }
       public double         getProbabilityOfASuccess(                                                                                     )                                                                              {return reference.getProbabilityOfASuccess(    );}

       /**
        * The failure probability is not stored: it is turned into p = 1 - q, and
        * getProbabilityOfAFailure later recomputes 1 - p from that.
        */
       public void           setProbabilityOfAFailure(                           double probabilityOfFailure                               ) throws BinomialProbabilityDistributionException, ReferencedServiceException {        reference.setProbabilityOfAFailure( probabilityOfFailure    ); }
       public double         getProbabilityOfAFailure(                                                                                     )                                                                              {return reference.getProbabilityOfAFailure();}

       /**
        * With X Poisson of mean n * p, probability(k) is P(X = k), probabilityDown(k) is P(X <= k)
        * and probabilityUp(k) is the strict tail P(X > k); k must lie in 0..n for all three.
        */
       public double         probability(                                        int    numberOfSuccesses                                  ) throws BinomialProbabilityDistributionException, ReferencedServiceException {return reference.probability(      numberOfSuccesses);}
       public double         probabilityDown(                                    int    numberOfSuccesses                                  ) throws BinomialProbabilityDistributionException, ReferencedServiceException {return reference.probabilityDown(  numberOfSuccesses);}
       public double         probabilityUp(                                      int    numberOfSuccesses                                  ) throws BinomialProbabilityDistributionException, ReferencedServiceException {return reference.probabilityUp(    numberOfSuccesses);}
       public double         getMean(                                                                                                  )                                                                              {return reference.getMean(                       );}
       public double         getVariance(                                                                                              )                                                                              {return reference.getVariance(                   );}

       /**
        * Invariant kept by both constructors and every setter: n >= 1, p in [0, 1], mean equals n
        * * p, and poissonDistribution carries that same mean.
        */
       private static class PoissonApproximationOfTheBinomialDistributionImplementation implements java.io.Serializable
         {

                 private int                                  numberOfTrials;
                 private double                               probabilityOfSuccess;
                 /**
                  * Cached n * p; an int times a double is evaluated in double, so a large
                  * numberOfTrials cannot overflow here.
                  */
                 private double                               mean;

                 /**
                  * Created once per instance; later parameter changes call setMean on it instead
                  * of building a new one.
                  */
                 private PoissonProbabilityDistributionInternal     poissonDistribution = null;


                 public PoissonApproximationOfTheBinomialDistributionImplementation(                     ) throws         ReferencedServiceException   {
                                numberOfTrials       = 1;
                                probabilityOfSuccess = 1.0;
                                // Evaluates to 1.0, so with k limited to 0..1 both probability(0)
                                // and probability(1) give e^-1, about 0.368.
                                mean                 = numberOfTrials * probabilityOfSuccess;

                                poissonDistribution  = createPoissonProbabilityDistributionInstance( mean );
                                }

                 public PoissonApproximationOfTheBinomialDistributionImplementation( int numberOfTrials, double probabilityOfSuccess ) throws BinomialProbabilityDistributionException, ReferencedServiceException   {
                                // Both checks run before any field is assigned; n = 0 is rejected
                                // along with negative counts, while p = 0 (mean 0) and p = 1 (mean
                                // n) are both accepted.
                                if( numberOfTrials <= 0 ) {
                                      throw new BinomialProbabilityDistributionException("Please specify a positive non-zero number of elements.");
                                }
                                else if( probabilityOfSuccess < 0.0 || probabilityOfSuccess > 1.0 ) {
                                      throw new BinomialProbabilityDistributionException("The probability of a success is not within 0 and 1. "+
                                                                                         "Please specify a value between 0 and 1 for the probability of a success."                          );
                                }

                                this.numberOfTrials         = numberOfTrials;
                                this.probabilityOfSuccess   = probabilityOfSuccess;
                                // Example: n = 100 and p = 0.02 give mean 2.0, the value every
                                // later probability query uses.
                                this.mean                   = numberOfTrials * probabilityOfSuccess;

                                // Built last so it receives the validated mean; a failure here
                                // surfaces as ReferencedServiceException from the helper below.
                                this.poissonDistribution    = createPoissonProbabilityDistributionInstance( mean );
                                }

                 /**
                  * Anything thrown while constructing the Poisson instance becomes
                  * ReferencedServiceException: one already of that type passes through unchanged,
                  * any other Exception or Error is replaced by a new one whose message embeds its
                  * toString, so the original stack trace is not attached.
                  */
                 private PoissonProbabilityDistributionInternal createPoissonProbabilityDistributionInstance( double mean ) throws ReferencedServiceException       {
                                  try {
                                           return new PoissonProbabilityDistributionInternal( mean );
                                           }
                                  catch( Exception e ) {
                                           if(e instanceof ReferencedServiceException )
                                             throw (ReferencedServiceException)e;
                                           else
                                             throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
                                           }
                                  catch( Error e ) {
                                             throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
                                           }
                                  }

                 private void removePoissonProbabilityDistributionInstance( PoissonProbabilityDistributionInternal instance ) throws ReferencedServiceException       {
                                  try {
                                           // Nothing to do
                                           }
                                  catch( Exception e ) {
                                           if(e instanceof ReferencedServiceException )
                                             throw (ReferencedServiceException)e;
                                           else
                                             throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
                                           }
                                  catch( Error e ) {
                                             throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
                                           }
                                  }

                 public void setNumberOfTrials( int numberOfTrials ) throws BinomialProbabilityDistributionException, ReferencedServiceException       {
                                // Catch order matters: BinomialProbabilityDistributionException is
                                // caught first and rethrown as is, because the later catch of
                                // Exception would otherwise wrap it into
                                // ReferencedServiceException and callers would lose the validation
                                // error type.
                                try {
                                         // Checked before the assignments, so a rejected count
                                         // leaves numberOfTrials, mean and the Poisson instance
                                         // untouched.
                                         if( numberOfTrials <= 0 )    throw new BinomialProbabilityDistributionException("Please specify a positive non-zero number of elements.");

                                         this.numberOfTrials         = numberOfTrials;
                                         // Recomputed from the new count and the current p;
                                         // changing n from 100 to 50 with p = 0.02 moves the mean
                                         // from 2.0 to 1.0.
                                         this.mean                   = numberOfTrials * this.probabilityOfSuccess;

                                         // Pushes the new mean into the Poisson instance; without
                                         // this call all probability queries would keep using the
                                         // old mean.
                                         this.poissonDistribution.setMean( mean );
                                         }
                                catch( BinomialProbabilityDistributionException e ) {         throw e;                                                                                      }
                                catch( Exception e )                                {
                                         if(e instanceof ReferencedServiceException )        throw (ReferencedServiceException)e;
                                         else                                                throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
                                         }
                                catch( Error e )                                    {       throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
                                         }
                                }

                 public int    getNumberOfTrials(                                  ) { return numberOfTrials;        }

                 public void   setProbabilityOfASuccess( double probabilityOfSuccess ) throws BinomialProbabilityDistributionException, ReferencedServiceException       {
                                try {
                                         // Same order as setNumberOfTrials: range check first,
                                         // then p and mean together, then the Poisson mean.
                                         if( probabilityOfSuccess < 0.0 || probabilityOfSuccess > 1.0 ) {
                                               throw new BinomialProbabilityDistributionException("The probability of a success is not within 0 and 1. "+
                                                                                                  "Please specify a value between 0 and 1 for the probability of a success or a failure.");
                                         }
                                         this.probabilityOfSuccess   = probabilityOfSuccess;
                                         // Uses the current numberOfTrials; with n = 100, changing
                                         // p from 0.02 to 0.05 moves the mean from 2.0 to 5.0.
                                         this.mean                   = numberOfTrials * this.probabilityOfSuccess;

                                         this.poissonDistribution.setMean( mean );

                                         }
                                catch( BinomialProbabilityDistributionException e ) {         throw e;                                                                                      }
                                catch( Exception e )                         {
                                         if(e instanceof ReferencedServiceException ) throw (ReferencedServiceException)e;
                                         else                                         throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
                                         }
                                catch( Error e )                             {        throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
                                         }
                                }

                 public double getProbabilityOfASuccess() { return probabilityOfSuccess; }

                 public void   setProbabilityOfAFailure( double probabilityOfFailure ) throws BinomialProbabilityDistributionException, ReferencedServiceException       {
                                try {
                                         // The failure probability q goes through the
                                         // success-probability check as 1 - q, so q = 1.2 gives
                                         // about -0.2 and is rejected, with the exception type
                                         // preserved by the first catch below.
                                         setProbabilityOfASuccess( 1.0 - probabilityOfFailure );
                                         }
                                catch( BinomialProbabilityDistributionException e ) {                   throw e;                                                                                }
                                catch( Exception e )                                {
                                         if(e instanceof ReferencedServiceException )               throw (ReferencedServiceException)e;
                                         else                                                       throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
                                         }
                                catch( Error e )                                    {                  throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
                                         }
                                }

                 /**
                  * Derived from p on each call, so it always agrees with the current success
                  * probability.
                  */
                 public double getProbabilityOfAFailure() { return 1.0-this.probabilityOfSuccess; }

                 public double probability( int numberOfSuccesses ) throws BinomialProbabilityDistributionException, ReferencedServiceException       {
                                try {
                                         // The accepted range comes from the binomial, not the
                                         // Poisson: n = 3 accepts k = 0..3 and rejects k = 4 with
                                         // BinomialProbabilityDistributionException.
                                         if( numberOfSuccesses < 0 || numberOfSuccesses > numberOfTrials ) {
                                               throw new BinomialProbabilityDistributionException("The number of successes occurring in "+numberOfTrials+"trials has to assume values of 0,...,"+numberOfTrials);
                                         }

                                         try {
                                               // Example: n = 100 and p = 0.02 give mean 2, and k =
                                               // 2 gives e^-2 * 4 / 2, about 0.2707.
                                               return poissonDistribution.probability( numberOfSuccesses );
                                         }
                                         catch( PoissonProbabilityDistributionException e ) {
                                               // A Poisson-side exception is reported as
                                               // probability 0.0, so callers never receive
                                               // PoissonProbabilityDistributionException from this
                                               // method.
                                               return 0.0;
                                         }
                                }
                                catch( BinomialProbabilityDistributionException e ) {                  throw e;                                                                                 }
                                catch( Exception e )                                {
                                         if(e instanceof ReferencedServiceException )               throw (ReferencedServiceException)e;
                                         else                                                       throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
                                        }
                                catch( Error e )                                    {                  throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
                                         }
                                }

                 public double probabilityDown( int numberOfSuccesses )  throws BinomialProbabilityDistributionException, ReferencedServiceException       {
                                try {
                                         if( numberOfSuccesses < 0 || numberOfSuccesses > numberOfTrials ) {
                                               throw new BinomialProbabilityDistributionException("The number of successes occurring in "+numberOfTrials+"trials has to assume values of 0,...,"+numberOfTrials);
                                         }

                                         try {
                                               // Lower tail P(X <= k) summed from 0 up to k; with
                                               // mean 2 and k = 1 it is e^-2 * (1 + 2), about
                                               // 0.406.
                                               return poissonDistribution.cumulativeProbability( numberOfSuccesses );
                                         }
                                         catch( PoissonProbabilityDistributionException e ) {
                                               return 0.0;
                                         }
                                }
                                catch( BinomialProbabilityDistributionException e ) {                  throw e;                                                                                 }
                                catch( Exception e )                                {
                                         if(e instanceof ReferencedServiceException )               throw (ReferencedServiceException)e;
                                         else                                                       throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
                                        }
                                catch( Error e )                                    {                  throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
                                         }
                                }

                 public double probabilityUp( int numberOfSuccesses )    throws BinomialProbabilityDistributionException, ReferencedServiceException       {
                                try {
                                         if( numberOfSuccesses < 0 || numberOfSuccesses > numberOfTrials ) {
                                               throw new BinomialProbabilityDistributionException("The number of successes occurring in "+numberOfTrials+"trials has to assume values of 0,...,"+numberOfTrials);
                                         }

                                         try {
                                               // Strict tail 1 - P(X <= k), so it and
                                               // probabilityDown(k) add to 1; with mean 2 and k = 1
                                               // it is about 0.594, and it includes the Poisson
                                               // mass above n.
                                               return poissonDistribution.probabilityUp( numberOfSuccesses );
                                         }
                                         catch( PoissonProbabilityDistributionException e ) {
                                               return 0.0;
                                         }
                                }
                                catch( BinomialProbabilityDistributionException e ) {                  throw e;                                                                                 }
                                catch( Exception e )                                {
                                         if(e instanceof ReferencedServiceException )               throw (ReferencedServiceException)e;
                                         else                                                       throw new ReferencedServiceException("Exception caught while accessing another Java Class Library class. Nested exception is: "+e.toString());
                                        }
                                catch( Error e )                                    {                  throw new ReferencedServiceException("An unexpected Error occured while accessing another Java Class Library class. Nested error is: "+e.toString());
                                         }
                                }

                 public double getMean() { return this.mean; }

                 /**
                  * Returns the mean because a Poisson variance equals its mean: n = 100 and p =
                  * 0.02 give 2.0, whereas n * p * (1 - p) would be 1.96.
                  */
                 public double getVariance() { return this.mean; }

         }

}
