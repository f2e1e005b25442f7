/*
 * Checked exception carrying the message for an invalid exponential-distribution argument.
 */
package syvodex.lib.statistics.pdistributions;

public class ExponentialProbabilityDistributionException extends Exception {
	public ExponentialProbabilityDistributionException(String message) {
		super(message);
	}
}
