/*
 * Models an exponential distribution through a public wrapper that forwards every call to a
 * private nested implementation. That implementation holds the single mean m, which defaults to 1
 * and must stay positive. It gives the density, interval and tail probabilities, and the inverse x
 * = -m ln(1 - p), and it draws random values by passing Math.random through that inverse. The
 * two-array densityFunction fits a new mean to (x, y) points through NonLinearModel, stores it and
 * returns fitted values, so it changes the mean that later calls use. Bad arguments raise this
 * package's checked exception.
 */
package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

public class ExponentialProbabilityDistribution implements Serializable {
	private ExponentialProbabilityDistributionImplementation reference;

	public ExponentialProbabilityDistribution() {
		reference = null;
		reference = new ExponentialProbabilityDistributionImplementation();
	}

	public ExponentialProbabilityDistribution(double m)
			throws ExponentialProbabilityDistributionException {
		reference = null;
		reference = new ExponentialProbabilityDistributionImplementation(m);
	}

	public void setMean(double m)
			throws ExponentialProbabilityDistributionException {
		reference.setMean(m);
	}

	public double getMean() {
		return reference.getMean();
	}

	public double densityFunction(double x)
			throws ExponentialProbabilityDistributionException {
		return reference.densityFunction(x);
	}

	public double[] densityFunction(double x[], double y[]) {
		return reference.densityFunction(x, y);
	}

	public double probability(double a, double b)
			throws ExponentialProbabilityDistributionException {
		return reference.probability(a, b);
	}

	public double probabilityDown(double x)
			throws ExponentialProbabilityDistributionException {
		return reference.probabilityDown(x);
	}

	public double probabilityUp(double x)
			throws ExponentialProbabilityDistributionException {
		return reference.probabilityUp(x);
	}

	public double inverse(double p)
			throws ExponentialProbabilityDistributionException {
		return reference.inverse(p);
	}

	public double getRandomValue() {
		return reference.getRandomValue();
	}

	public double[] getRandomValues(int number)
			throws ExponentialProbabilityDistributionException {
		return reference.getRandomValues(number);
	}

	private static class ExponentialProbabilityDistributionImplementation
			implements Serializable {

		// Constructor and data
		public ExponentialProbabilityDistributionImplementation() {
			// The default mean of 1 is assigned directly rather than through setMean.
			m = 1;
		}

		public ExponentialProbabilityDistributionImplementation(double m)
				throws ExponentialProbabilityDistributionException {
			// Going through setMean makes this constructor throw for a mean of zero or less.
			setMean(m);
		}

		// Parameters
		public void setMean(double m)
				throws ExponentialProbabilityDistributionException {
			if (m <= 0.0D) {
				throw new ExponentialProbabilityDistributionException(
						"Please specify a positive non-zero value for the mean.");
			} else {
				this.m = m;
				return;
			}
		}

		public double getMean() {
			return m;
		}

		// Density distribution function
		public double densityFunction(double x)
				throws ExponentialProbabilityDistributionException {
			if (x >= 0.0D)
				return Math.exp(-x / m) / m;
			else
				throw new ExponentialProbabilityDistributionException(
						"The value of the random variable has to be greater than or equal to zero.");
		}

		public double[] densityFunction(double x[], double y[]) {
			NonLinearModel model = new NonLinearModel(1);
			NonLinearFunctionExponentialD basis = new NonLinearFunctionExponentialD();
			double c0[] = new double[1];
			double s[] = new double[x.length];
			double values[] = new double[x.length];
			if (x.length != y.length)
				throw new IllegalArgumentException(
						"The x and y array must have the same length.");
			// The fit starts from the arithmetic mean of x, e.g. x = {1, 2, 3} gives a start value
			// of 2.
			c0[0] = calculateMean(x);
			// Every point gets the same s value, 1.0E-5.
			for (int i = 0; i < s.length; i++)
				s[i] = 1.0E-5D;

			model.setNonLinearFunctionBasis(basis);
			double fitted[] = model.getNonLinearModel(x, y, s, c0,
					(new boolean[] { true, true }), c0.length);
			// A fitted mean that is not positive is refused, and the old mean stays.
			try {
				setMean(fitted[0]);
			} catch (ExponentialProbabilityDistributionException e) {
				// Rethrown unchecked because this method declares no checked exception.
				throw new IllegalArgumentException(e.getMessage());
			}
			// Each returned value is the element at index fitted.length of the basis output,
			// evaluated at x[i] with the fitted parameters.
			for (int i = 0; i < x.length; i++)
				values[i] = basis.getValueAt(x[i], fitted)[fitted.length];

			return values;
		}

		// Probability function
		public double probability(double a, double b)
				throws ExponentialProbabilityDistributionException {
			// Swapping the bounds makes the order of a and b irrelevant; afterwards only a needs
			// the non-negative check, since b >= a.
			if (a > b) {
				double help;
				help = a;
				a = b;
				b = help;
			}
			if (a < 0.0D) {
				throw new ExponentialProbabilityDistributionException(
						"The value of the random variable has to be greater than or equal to zero.");
			} else {
				// P(a < X < b) as a difference of upper tails: with m = 1, a = 0 and b = 1 it is 1
				// - 0.3679 = 0.6321.
				return Math.exp(-a / m) - Math.exp(-b / m);
			}
		}

		public double probabilityDown(double x)
				throws ExponentialProbabilityDistributionException {
			// Cumulative probability P(X <= x); e.g. m = 2 and x = 2 give 1 - e^-1 = 0.6321.
			if (x >= 0.0D)
				return 1.0D - Math.exp(-x / m);
			else
				throw new ExponentialProbabilityDistributionException(
						"The value of the random variable has to be greater than or equal to zero.");
		}

		public double probabilityUp(double x)
				throws ExponentialProbabilityDistributionException {
			// Upper tail P(X > x), the complement of probabilityDown.
			if (x >= 0.0D)
				return Math.exp(-x / m);
			else
				throw new ExponentialProbabilityDistributionException(
						"The value of the random variable has to be greater than or equal to zero.");
		}

		// Inverse probability function
		public double inverse(double p)
				throws ExponentialProbabilityDistributionException {
			if (p < 0.0D || p > 1.0D)
				throw new ExponentialProbabilityDistributionException(
						"Probability value " + p
								+ " invalid. Please provide a probability between 0 and 1.");
			// At p = 1 the formula would need log(0), so infinity is returned directly; e.g. m = 2
			// and p = 0.5 give -2 ln 0.5 = 1.386.
			if (p == 1.0D)
				return Double.POSITIVE_INFINITY;
			else
				return -m * Math.log(1.0D - p);
		}

		// Random values
		public double getRandomValue() {
			try {
				// Any exception from the draw becomes NaN, so this method declares no checked
				// exception.
				return getRandomValues(1)[0];
			} catch (Exception e) {
				return Double.NaN;
			}
		}

		public double[] getRandomValues(int number)
				throws ExponentialProbabilityDistributionException {
			if (number < 1)
				throw new ExponentialProbabilityDistributionException(
						"You must choose a strictly positive number of random values to compute.");
			double rv[] = new double[number];
			// Math.random lies in [0, 1), so inverse never sees p = 1 and each draw is finite.
			for (int i = 0; i < number; i++)
				rv[i] = inverse(Math.random());

			return rv;
		}

		// Private functions
		private double calculateMean(double x[]) {
			double mean = 0.0D;
			for (int i = 0; i < x.length; i++)
				mean += x[i];

			return mean / x.length;
		}

		// Variables
		private double m;
	}

}
