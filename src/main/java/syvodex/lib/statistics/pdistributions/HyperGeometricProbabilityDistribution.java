/*
 * Computes hypergeometric probabilities: the chance of k successes when n elements are drawn
 * without replacement from N elements, of which r are labeled success. A public wrapper forwards
 * every call to a private nested implementation that holds n, N and r. The setters refuse only
 * negative values, so they may be called in any order. Whether r and n fit within N, and whether k
 * is in range, is checked only when probability(k) is called. The probability is built from
 * logarithms of binomial coefficients and then exponentiated.
 */
package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

public class HyperGeometricProbabilityDistribution implements Serializable {
	private HyperGeometricProbabilityDistributionImplementation reference;

	public HyperGeometricProbabilityDistribution() {
		reference = null;
		reference = new HyperGeometricProbabilityDistributionImplementation();
	}

	public HyperGeometricProbabilityDistribution(int n, int N, int r)
			throws HyperGeometricProbabilityDistributionException {
		reference = null;
		reference = new HyperGeometricProbabilityDistributionImplementation(n,
				N, r);
	}

	public void setNumberOfTrials(int n)
			throws HyperGeometricProbabilityDistributionException {
		reference.setNumberOfTrials(n);
	}

	public int getNumberOfTrials() {
		return reference.getNumberOfTrials();
	}

	public void setNumberOfElements(int N)
			throws HyperGeometricProbabilityDistributionException {
		reference.setNumberOfElements(N);
	}

	public int getNumberOfElements() {
		return reference.getNumberOfElements();
	}

	public void setNumberOfElementsLabeledSuccess(int r)
			throws HyperGeometricProbabilityDistributionException {
		reference.setNumberOfElementsLabeledSuccess(r);
	}

	public int getNumberOfElementsLabeledSuccess() {
		return reference.getNumberOfElementsLabeledSuccess();
	}

	public double probability(int k)
			throws HyperGeometricProbabilityDistributionException {
		return reference.probability(k);
	}

	private static class HyperGeometricProbabilityDistributionImplementation
			implements Serializable {

		/**
		 * Defaults are n = N = r = 1.
		 */
		public HyperGeometricProbabilityDistributionImplementation() {
			n = 1;
			N = 1;
			r = 1;
		}

		public HyperGeometricProbabilityDistributionImplementation(int n,
				int N, int r)
				throws HyperGeometricProbabilityDistributionException {
			// Each value goes through its setter, so a negative one throws; the relations between
			// the values are not checked here.
			setNumberOfTrials(n);
			setNumberOfElements(N);
			setNumberOfElementsLabeledSuccess(r);
		}

		public void setNumberOfTrials(int n)
				throws HyperGeometricProbabilityDistributionException {
			// Only negative counts are refused; zero is accepted, as in the other two setters.
			if (n < 0)
				throw new HyperGeometricProbabilityDistributionException(
						"The number of trials has to be greater than zero.");
			else
				this.n = n;
		}

		public int getNumberOfTrials() {
			return n;
		}

		public void setNumberOfElements(int N)
				throws HyperGeometricProbabilityDistributionException {
			if (N < 0)
				throw new HyperGeometricProbabilityDistributionException(
						"The number of elements in the population has to be greater than zero.");
			else
				this.N = N;
		}

		public int getNumberOfElements() {
			return N;
		}

		public void setNumberOfElementsLabeledSuccess(int r)
				throws HyperGeometricProbabilityDistributionException {
			if (r < 0)
				throw new HyperGeometricProbabilityDistributionException(
						"The number of elements in the population labeled success has to be greater than or equal to zero.");
			else
				this.r = r;
		}

		public int getNumberOfElementsLabeledSuccess() {
			return r;
		}

		public double probability(int k)
				throws HyperGeometricProbabilityDistributionException {
			// These checks need all three parameters at once, so they run here and not in the
			// setters.
			if (r > N)
				throw new HyperGeometricProbabilityDistributionException(
						"The number of elements in the population labeled success has to be less than or equal to the number of the elements in the population.");
			if (n > N)
				throw new HyperGeometricProbabilityDistributionException(
						"The number of trials has to be less than or equal to the number of the elements in the population.");
			if (k < 0)
				throw new HyperGeometricProbabilityDistributionException(
						"The number of successes for which there has to be computed the probability has to be greater than or equal to zero.");
			if (k > r)
				throw new HyperGeometricProbabilityDistributionException(
						"The number of successes for which there has to be computed the probability has to be less than or equal to the number of elements in the population labeled success.");
			if (k > n)
				throw new HyperGeometricProbabilityDistributionException(
						"The number of successes for which there has to be computed the probability has to be less than or equal to the number of trials.");
			// Fewer failures in the population than n - k make k impossible.
			if (n - k > N - r)
				return 0.0D;
			// E.g. N = 10, r = 4, n = 3 and k = 1 give C(4,1) C(6,2) / C(10,3) = 4 * 15 / 120 =
			// 0.5.
			return probability(N, r, n, k);
		}

		/**
		 * Computes C(total, split) by multiplying down from total while dividing by split, split -
		 * 1, and so on down to 1. E.g. C(5, 2): totalMax = 4, then 1 * 5 / 2 = 2.5, then 2.5 * 4 /
		 * 1 = 10. With split = 0 the loop does not run and the result is 1.
		 */
		public static double combinations(int total, int split) {
			double combin = 1.0D;
			int totalMax = total - split + 1;
			int splitMax = split;
			for (; total >= totalMax; splitMax--) {
				combin = combin * total / splitMax;
				total--;
			}

			return combin;
		}

		private double probability(int N, int r, int n, int k) {
			// Adding and subtracting logarithms keeps large coefficients from overflowing a double
			// before the final exp.
			return Math.exp(binomialCoefficientLog(r, k)
					+ binomialCoefficientLog(N - r, n - k)
					- binomialCoefficientLog(N, n));
		}

		private static double binomialCoefficientLog(int N, int k) {
			if (N < k)
				throw new IllegalArgumentException(
						"must have n >= k for binomial coefficient (n,k)");
			if (N < 0)
				throw new IllegalArgumentException(
						"must have n >= 0 for binomial coefficient (n,k)");
			// ln C(N, N) = ln C(N, 0) = 0, and ln C(N, 1) = ln C(N, N - 1) = ln N, so these cases
			// need no loop.
			if (N == k || k == 0)
				return 0.0D;
			if (k == 1 || k == N - 1)
				return Math.log(N);
			double coefLog = 0.0D;
			// Sums ln i for i from k + 1 to N, which is ln(N!/k!), then removes ln (N - k)!. E.g.
			// C(5, 2): ln 3 + ln 4 + ln 5 - ln 2 - ln 3 = ln 10.
			for (int i = k + 1; i <= N; i++)
				coefLog += Math.log(i);

			for (int i = 2; i <= N - k; i++)
				coefLog -= Math.log(i);

			return coefLog;
		}

		private int n;
		private int N;
		private int r;
	}

}
