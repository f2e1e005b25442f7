/*
 * Checked exception carrying the message for an invalid hypergeometric parameter or argument.
 */
package syvodex.lib.statistics.pdistributions;

public class HyperGeometricProbabilityDistributionException extends Exception {
	public HyperGeometricProbabilityDistributionException(String message) {
		super(message);
	}
}
