package syvodex.lib.statistics.pdistributions;

/**
 * <p>Implements the Pareto density (shape / scale) * (scale / x)^(shape + 1)
 * for the nonlinear model function to be used in the class NonLinearModel.</p>
 * @see NonLinearModel, NonLinearFunctionBasis
 */
public class NonLinearFunctionParetoD implements NonLinearFunctionBasis{

    public NonLinearFunctionParetoD() {
    }


      /**
       * Element 0 goes with shape, element 1 with scale, and element 2 holds the density value that
       * the fit uses.
       */
      public double[] getValueAt(double x, double[] parameters) {

        //parameters[0]: shape
        //parameters[1]: scale

        double[] values = new double[3];
        double shape = parameters[0];
        double scale = parameters[1];

          values[0] = 1 / scale * Math.pow(scale / x, (shape + 1)) +
              (shape / (scale) * Math.pow(scale / x, (shape + 1)) * Math.log(scale / x));

          values[1] = sqr(shape) / sqr(scale) * Math.pow(scale / x, (shape + 1));

          // With shape=2, scale=1 and x=2 the value is 2*(0.5)^3 = 0.25.
          values[2] = (shape / (scale)) * Math.pow(scale / x, (shape + 1));

        return (values);

    }


      private double sqr(double x) {

          return x * x;

    }
}
