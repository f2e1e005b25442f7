/*
 * Checked exception carrying failures from other classes as message text.
 */
package syvodex.lib.statistics.pdistributions;

public class ReferencedServiceException extends Exception {
       public ReferencedServiceException( String errorMessage ) {

              super( errorMessage );

              }
}
