package syvodex.lib.statistics.pdistributions;

/**
 * <p>Implements the Pareto density (met / k_deb) * (k_deb / x)^(met + 1)
 * for the nonlinear model function to be used in the class NonLinearModel.</p>
 * @see NonLinearModel, NonLinearFunctionBasis
 */
public class NonLinearFunctionParetoD implements NonLinearFunctionBasis{

    public NonLinearFunctionParetoD() {
    }


      /**
       * Element 0 goes with met, element 1 with k_deb, and element 2 holds the density value that
       * the fit uses.
       */
      public double[] getValueAt(double x, double[] parametri) {

        //parametri[0]: met (shape)
        //parametri[1]: k_deb (scale)

        double[] retur = new double[3];
        double met = parametri[0];
        double k_deb = parametri[1];

          retur[0] = 1 / k_deb * Math.pow(k_deb / x, (met + 1)) +
              (met / (k_deb) * Math.pow(k_deb / x, (met + 1)) * Math.log(k_deb / x));

          retur[1] = sqr(met) / sqr(k_deb) * Math.pow(k_deb / x, (met + 1));

          // With met=2, k_deb=1 and x=2 the value is 2*(0.5)^3 = 0.25.
          retur[2] = (met / (k_deb)) * Math.pow(k_deb / x, (met + 1));

        return (retur);

    }


      private double sqr(double x) {

          return x * x;

    }
}
