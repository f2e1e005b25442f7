/*
 * Checked exception holding only the message passed to its constructor.
 */
package syvodex.lib.statistics.pdistributions;

public class ProbabilityDistributionApproximationException extends Exception {
       public ProbabilityDistributionApproximationException( String errorMessage ) {

              super( errorMessage );

              }
}
