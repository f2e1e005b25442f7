package syvodex.lib.statistics.pdistributions;

/**
 * <p>Calculates alpha and beta for the curvature-matrix and the error-gradients
 * to be passed to the Levenberg-Marquardt method.</p>
 * @see NonLinearModel
 */
public class Mrqcof {

        /** curvature matrix */
    private double[][] alpha;

    /** error gradients */
    private double[] beta;

    /** chi^2 of the fit */
    private double chisq;

    public Mrqcof() {
    }


    /** returns alpha matrix */
    public double[][] getAlpha() {
        return alpha;
    }


    /** returns betas */
    public double[] getBeta() {
        return beta;
    }


    /** returns chi^2 */
    public double getChi2() {
        return chisq;
  }


   /**
    * Calculates alpha and beta for the curvature-matrix and the error-gradients
    * to be passed to the Levenberg-Marquardt method.
    * @param x double[] of x-data
    * @param y double[] of y-data
    * @param sig double[] of error-estimates
    * @param ndata int number of data-points
    * @param parameter double[] of parameters used in the non-linear model-function
    * @param active boolean[] specify the fited parameters
    * @param ma int number of linear and non linear parameters
    * @param basis NonLinearFunctionBasis basis function (it should return the partial derivatives followed by the model-function value on index ma of the return array)
    */
   public void mrqcof
           (double[] x,
           double[] y,
           double[] sig,
           int ndata,
           double[] parameter,
           boolean[] active,
           int ma,
           NonLinearFunctionBasis basis) {

       double dy, sig2i, temp;
       int j, k, l, m;
       int mft = 0;
       double[] dyda = new double[ma + 1];

       alpha = new double[ma][ma];
       beta = new double[ma];

       // count number of parameters to fit
       for (j = 0; j < ma; j++) {
         if (active[j]) {
             mft++;
           }
       }

       // remove previous calculated values
       // and reset values
       for (j = 0; j < mft; j++) {
         for (k = 0; k <= j; k++) {
           alpha[j][k] = 0.0;
       }
       beta[j] = 0.0;
   }

   chisq = 0.0;
       //go through the data and calculate alpha and beta
       for (int i = 0; i < ndata; i++) {
           // calculating the basis functions partial derivatives and y at (x(i),parameters)
           dyda = basis.getValueAt(x[i] ,  parameter);
           // The basis returns ma derivatives followed by the model value, so the value sits at
           // index ma.
           double model_y = dyda[ma];
           // A zero sig gives an infinite weight.
           sig2i = 1.0 / (sig[i] * sig[i]);
           dy = y[i] - model_y;
           j = 0;
           for (l = 0; l < ma; l++) { //go through all parameters; determine alpha's and beta's and add to old ones...
             if (active[l]) {
                 temp = dyda[l] * sig2i;
               j++;
               k = 0;
               // only the lower triangle is filled here
               for (m = 0; m <= l; m++) {
                 if (active[m]) {
                     // The index k counts only the fitted parameters with m <= l, so
                     // alpha[j-1][k-1] is the compressed position of the pair (l, m).
                     alpha[j - 1][++k-1] += temp * dyda[m];
                   }
               }
               beta[j-1] += dy * temp;
           }
       }
           chisq += dy * dy * sig2i;
       }

       //fill in the symmetric upper half of the matrix
       for (j = 1; j < mft; j++) {
           for (k = 0; k < j; k++) {
             alpha[k][j] = alpha[j][k];
       }
   }
  }

}
