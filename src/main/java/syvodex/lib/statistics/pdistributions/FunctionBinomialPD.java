/*
 * Evaluates the binomial probability of x successes in n trials at success probability pp, minus
 * y, so it is zero where that probability equals y.
 */
package syvodex.lib.statistics.pdistributions;

class FunctionBinomialPD implements Function {
	public FunctionBinomialPD() {
		n = 0;
		x = 0;
		y = 0.0D;
	}

	public double function(double pp) {
		return comb(n, x) * Math.pow(pp, x)
				* Math.pow(1.0D - pp, n - x) - y;
	}

	private double comb(int nn, int m) {
		double res = 1;
		for (int i = 1; i <= m; i++)
			res = (res * (nn + 1 - i)) / i;

		return res;
	}

	public int n;
	public int x;
	public double y;
}
