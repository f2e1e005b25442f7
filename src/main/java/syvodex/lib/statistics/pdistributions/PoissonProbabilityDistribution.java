/*
 * Evaluates a Poisson distribution with a settable mean: point probabilities, lower and strict
 * upper tails, moments, an inverse of the cumulative distribution and random draws. The public
 * class forwards each call to a private serializable implementation built by its constructor. The
 * mean is the only state and is read at call time, so setMean changes every later result. The tail
 * and inverse methods are built on probability(k): cumulativeProbability sums it term by term,
 * probabilityUp takes one minus that sum, inverse steps k upward until the sum passes the target,
 * and random draws feed Math.random into inverse.
 */
package syvodex.lib.statistics.pdistributions;

public class PoissonProbabilityDistribution implements java.io.Serializable
       {
       private       PoissonProbabilityDistributionImplementation reference = null;

       /**
        * Without an argument the mean starts at 0.0, where probability(0) is 1 and every k >= 1
        * gives 0 because Math.log(0) is negative infinity.
        */
       public        PoissonProbabilityDistribution(             )                               { reference = new PoissonProbabilityDistributionImplementation(      ); }
       public        PoissonProbabilityDistribution( double mean ) { reference = new PoissonProbabilityDistributionImplementation( mean ); }

       /**
        * The mean is not range-checked: a negative value makes Math.log(mean / j) NaN, so
        * probability(k) for k >= 1 returns NaN.
        */
       public void  setMean(                                       double mean                                          ) {        reference.setMean(           mean                ); }
       public double getMean(                                       )                                                       {return reference.getMean( );}
       /**
        * probability and probabilityUp take a long and cumulativeProbability an int; all three
        * throw PoissonProbabilityDistributionException for a negative argument.
        */
       public double probability(                                   long    randomVariable                                  ) throws PoissonProbabilityDistributionException {return reference.probability(    randomVariable     );}
       public double cumulativeProbability(                         int     randomVariable                                  ) throws PoissonProbabilityDistributionException {return reference.cumulativeProbability(randomVariable );}
       public double probabilityUp(                                 long    randomVariable                                  ) throws PoissonProbabilityDistributionException {return reference.probabilityUp(  randomVariable     );}


       public double getVariance(                                   )                                                       {return reference.getVariance( );}
       public double getSkewness(                                   )                                                       {return reference.getSkewness( );}
       public double getKurtosis(                                   )                                                       {return reference.getKurtosis( );}

       public int    inverse(                                       double  probability                                     ) throws PoissonProbabilityDistributionException {return reference.inverse(          probability      );}

       public int    getRandomNumber(                               )                                                       throws PoissonProbabilityDistributionException {return reference.getRandomNumber(     );}
       public int[]  getRandomNumbers(                              int     count                                           ) throws PoissonProbabilityDistributionException {return reference.getRandomNumbers(       count              );}

       private static class PoissonProbabilityDistributionImplementation implements java.io.Serializable
         {

         /**
          * The only field; skewness, kurtosis and every probability are recomputed from it on each
          * call.
          */
         private double mean;

         public PoissonProbabilityDistributionImplementation( )              { mean = 0.0; }
         public PoissonProbabilityDistributionImplementation( double mean )  { this.mean = mean; }

         public void  setMean(                                       double mean  ) {        this.mean = mean; }
         /**
          * Builds e^-mean * mean^k / k! one factor at a time, adding logarithms so that e^-mean
          * cannot underflow for a large mean. Example: mean 2 and k=2 give e^(-2 + ln 2/1 +
          * ln 2/2), about 0.2707.
          */
         public double probability(                                   long   value ) throws PoissonProbabilityDistributionException {

                       if( value<0 )       throw new PoissonProbabilityDistributionException("The value of the random variable has to be greater than zero.");

                       double prob   = -this.mean;
                       for( int j=1; j<=value; j++ ) {
                            prob = prob + Math.log( this.mean/j );
                            }

                       return Math.exp( prob );

                       }
         /**
          * Calls probability(j) for each j from 0 to value, and each of those loops j times, so
          * the cost grows with the square of value; mean 2 and value 1 give 0.1353 + 0.2707, about
          * 0.406.
          */
         public double cumulativeProbability(                         int    value ) throws PoissonProbabilityDistributionException {

                       if( value<0 )       throw new PoissonProbabilityDistributionException("The value of the random variable must be a positive integer.");

                       double cumulativeProbability   = 0;
                       for( int j=0; j<=value; j++ ) {
                            cumulativeProbability = cumulativeProbability+this.probability(j);
                            }

                       return cumulativeProbability;

                       }
         /**
          * Strict upper tail P(X > value); mean 2 and value 0 give 1 - 0.1353, about 0.865.
          */
         public double probabilityUp(                                 long  value  ) throws PoissonProbabilityDistributionException {
                       if( value<0 )       throw new PoissonProbabilityDistributionException("The value of the random variable has to be greater than zero.");

                       double prob   = 0.0;
                       for( int j=0; j<=value; j++ ) {
                            prob = prob + this.probability(j);
                            }

                       return 1.0 - prob;

                       }

         public double getMean(                                       )  {return this.mean;}

         public double getVariance(                                   )  {return this.mean;}

         /**
          * Skewness is 1 / sqrt(mean) and kurtosis 3 + 1 / mean; mean 4 gives 0.5 and 3.25, and
          * mean 0 gives positive infinity for both.
          */
         public double getSkewness(                                   )  {return 1.0 / Math.sqrt( this.mean );}
         public double getKurtosis(                                   )  {return 3.0 + 1.0 / this.mean;}

         // Smallest value whose cumulative probability exceeds the given probability
         public int    inverse(                                       double  probability ) throws PoissonProbabilityDistributionException {

                       if( (probability > 1.0) || (probability < 0.0) )
                          throw new PoissonProbabilityDistributionException( "The probability must lie in the range [0,1]." );

                       // At zero the test is >=, so a target of 0, or one equal to P(X = 0),
                       // returns 0 without entering the loop.
                       if( this.cumulativeProbability(0) >= probability  )  return 0;
                       else
                         {
                         // Example with mean 2: cumulative values are about 0.135, 0.406 and 0.677
                         // for 0, 1 and 2, so a target of 0.5 passes j = 1 and stops at j = 2;
                         // each step recomputes the whole sum from zero.
                         int j = 0;
                         do {
                            j++;
                            } while( this.cumulativeProbability( j ) <= probability );
                         return j;
                         }
                       }

         public int    getRandomNumber(                               )                                                                                                              {
                       try {
                           // Returns 0 in place of any exception from the batch call, which is why
                           // this method declares no checked exception.
                           return getRandomNumbers( 1 )[ 0 ];
                           }
                       catch( Exception e ) {
                           return 0;
                           }
                       }

         public int[]  getRandomNumbers(                              int     count                           ) throws PoissonProbabilityDistributionException {
                       // count must be at least 1; zero or a negative count throws rather than
                       // returning an empty array.
                       if (count<1) throw new PoissonProbabilityDistributionException("You must choose a strictly positive interger number of random numbers.");

                       int intnumber[] = new int[count];

                       for (int n=0; n < count; n++) {
                           // Inverse-transform sampling: each entry maps its own Math.random value
                           // in [0, 1) through inverse, so draws are distributed by the cumulative
                           // probabilities above.
                           intnumber[n] = inverse(Math.random());
                       }
                       return intnumber;
                       }
         }
       }
