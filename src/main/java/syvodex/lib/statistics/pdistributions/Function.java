/*
 * Declares a serializable one-variable real function that the distribution helpers implement.
 */
package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

interface Function extends Serializable {

	public abstract double function(double x);
}
