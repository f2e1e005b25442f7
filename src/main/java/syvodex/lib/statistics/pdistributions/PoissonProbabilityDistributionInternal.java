/*
 * Computes the same Poisson quantities as the public Poisson distribution class, as a standalone
 * class without the forwarding wrapper and without Serializable. The binomial approximation holds
 * one of these and resets its mean through setMean whenever n or p changes. All results are
 * rebuilt from the single mean field on each call.
 */
package syvodex.lib.statistics.pdistributions;

public class PoissonProbabilityDistributionInternal
       {

       /**
        * Only state; setMean takes effect for every later query because nothing derived from it is
        * cached.
        */
       private double mean;

       /**
        * Mean 0.0 by default, where probability(0) is 1 and every higher value gives 0.
        */
       public PoissonProbabilityDistributionInternal( )              { mean = 0.0; }
       public PoissonProbabilityDistributionInternal( double mean )  { this.mean = mean; }

       public void  setMean(                                       double mean  ) {        this.mean = mean; }
       /**
        * Computes e^-mean * mean^k / k! as a running sum of logarithms, so that e^-mean cannot
        * underflow for a large mean. Example: mean 1 and k=3 give e^-1/6, about 0.0613.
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
        * Sums probability(j) from 0 to value, each term rebuilt from scratch, so the work grows
        * with the square of value; mean 1 and value 1 give 2 * e^-1, about 0.736.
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
        * Strict upper tail, one minus the sum up to value; mean 1 and value 1 give about 0.264.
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

       /**
        * A Poisson variance equals its mean, so this returns the same field as getMean.
        */
       public double getVariance(                                   )  {return this.mean;}

       public double getSkewness(                                   )  {return 1.0 / Math.sqrt( this.mean );}
       public double getKurtosis(                                   )  {return 3.0 + 1.0 / this.mean;}

       // Smallest value whose cumulative probability exceeds the given probability
       public int    inverse(                                       double  probability ) throws PoissonProbabilityDistributionException {

                     if( (probability > 1.0) || (probability < 0.0) )
                        throw new PoissonProbabilityDistributionException( "The probability must lie in the range [0,1]." );

                     // Uses >= at zero, so a target of 0, or one equal to e^-mean, returns 0
                     // without entering the loop.
                     if( this.cumulativeProbability(0) >= probability  )  return 0;
                     else
                       {
                       // Mean 1 example: cumulative values are about 0.368, 0.736 and 0.920, so a
                       // target of 0.8 stops at j = 2.
                       int j = 0;
                       do {
                          j++;
                          } while( this.cumulativeProbability( j ) <= probability );
                       return j;
                       }
                     }

       public int    getRandomNumber(                               )                                                                                                              {
                     try {
                         return getRandomNumbers( 1 )[ 0 ];
                         }
                     catch( Exception e ) {
                         return 0;
                         }
                     }

       public int[]  getRandomNumbers(                              int     count                           ) throws PoissonProbabilityDistributionException {
                     if (count<1) throw new PoissonProbabilityDistributionException("You must choose a strictly positive interger number of random numbers.");

                     int intnumber[] = new int[count];

                     for (int n=0; n < count; n++) {
                         // Each entry is inverse of an independent Math.random draw; a count below
                         // 1 is rejected above.
                         intnumber[n] = inverse(Math.random());
                     }
                     return intnumber;
                     }
       }
