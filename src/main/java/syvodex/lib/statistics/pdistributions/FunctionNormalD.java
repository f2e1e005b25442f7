package syvodex.lib.statistics.pdistributions;

class FunctionNormalD implements Function {
	public FunctionNormalD(double m, double v) {
		this.m = m;
		this.v = v;
	}

	public double function(double x) {
		// Normal density with mean m and standard deviation v.
		return 1.0D / (v * Math.sqrt(2 * Math.PI))
				* Math.exp(-(sqr((x - m) / v) / 2D));
	}

	private double sqr(double x) {
		return x * x;
	}

	double m;
	double v;
}
