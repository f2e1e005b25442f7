package syvodex.lib.statistics.pdistributions;

class FunctionNormalD implements Function {
	public FunctionNormalD(double m, double v) {
		this.m = m;
		this.v = v;
	}

	public double function(double x) {
		// Normal density with mean m and standard deviation v; the constant is 2*pi.
		return 1.0D / (v * Math.sqrt(6.2831853071795862D))
				* Math.exp(-(sqr((x - m) / v) / 2D));
	}

	private double sqr(double x) {
		return x * x;
	}

	double m;
	double v;
}
