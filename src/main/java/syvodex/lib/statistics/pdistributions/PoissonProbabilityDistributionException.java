/*
 * Checked exception for a negative Poisson value, out-of-range probability or sample count.
 */
package syvodex.lib.statistics.pdistributions;

public class PoissonProbabilityDistributionException extends Exception {
       public PoissonProbabilityDistributionException( String errorMessage ) {

              super( errorMessage );

              }
}
