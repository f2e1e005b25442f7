/*
 * Evaluates the lognormal density at x > 0, where m and v are the mean and standard deviation of
 * ln x.
 */
package syvodex.lib.statistics.pdistributions;

class FunctionLognormalD implements Function {
	public FunctionLognormalD(double m, double v) {
		this.m = m;
		this.v = v;
	}

	public double function(double x) {
		return 1.0D
				/ (x * v * Math.sqrt(2 * Math.PI))
				* Math.exp(-(sqr((Math.log(x) - m) / v) / 2D));
	}

	private double sqr(double x) {
		return x * x;
	}

	double m;
	double v;
}
