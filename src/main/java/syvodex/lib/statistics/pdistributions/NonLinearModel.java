package syvodex.lib.statistics.pdistributions;

/**
 *<p> The class is able to get a non linear model using Levenberg-Marquardt
 * method on the X, Y, and Sigma values set.
 *<p>It takes as input a welldefined basis function and approximate these
 * values getting the best fit of the given parameters.
 */
public class NonLinearModel{

    /**
     * Covariance matrix of the fitted parameters
     */
    private double[][] covar;

    /**
     * Curvature matrix
     */
    private double[][] alpha;

    /**
     * <p> The chi-square of the current fit.
     */
    private double chisq;

    /**
     * convergence factor
     */
    private double alamda = -1;

    /**
     * The parameters of the function
     */
    private double[] a;

    /**
     * The number of parameters flagged for fitting; it is set only when a new fit starts and then
     * sizes every compressed matrix step.
     */
    private int mfit;

    /**
     * Store previous evaluation
     */
    private double ochisq;

    /**
     * Trial parameters
     */
    private double[] atry;

    /**
     * Parameter increments
     */
    private double[] da;

    /**
     * The basis function which is being used
     */
    private NonLinearFunctionBasis basis=null;

    /**
     * Error gradients
     */
    private double[] beta;

    /**
     * Right-hand side passed to gaussj
     */
    private double[][] oneda;

    /**
     * At most this many Levenberg-Marquardt steps are taken in one fit
     */
    private static final int MAXIMUM_STEPS=1000;

    /**
     * An accepted step that lowers the chi-square by less than this fraction ends the fit
     */
    private static final double CONVERGENCE=1.0e-10;

    /**
     * A lambda above this means no step lowers the chi-square any more, which ends the fit
     */
    private static final double LAMBDA_LIMIT=1.0e10;


    /**
     * Every work array is sized by parameters_num, so the ma passed to the fit must not exceed it.
     */
    public NonLinearModel(int parameters_num){
        covar=new double[parameters_num][parameters_num];
        alpha=new double[parameters_num][parameters_num];
        atry=new double[parameters_num];
        beta=new double[parameters_num];
        da=new double[parameters_num];
        oneda=new double[parameters_num][parameters_num];
        basis=null;
    }


    /**
     * @return the value of the fit at convergence
     */
    public double getChi2(){
        return this.chisq;
    }


    /**
     * Returns lamda; a negative value makes the next iteration start a new fit
     */
    public double getLambda(){
        return this.alamda;
    }


    /**
     * Sets lamda; a negative value starts a new fit, zero marks the last iteration
     */
    public void setLambda(double l){
        this.alamda=l;
    }


    /**
     *  @return the covariance matrix at convergence
     */
    public double[][] getCovar(){
      return this.covar;
  }


  public double[][] getAlpha(){
        return this.alpha;
  }


   /**
    * Sets the function basis to be used to evaluate the function to
    * minimize
    * @param obj Object object containing the non linear function basis to be
    * used. From this will be returned a NonLinearFunctionBasis to be used as
    * model-function
    */
    public void setNonLinearFunctionBasis(Object obj){
        this.basis=retrieveDeliveryAsNonLinearFunctionBasis(obj);
  }


   /**
    * Modeling of non-lineair function, best tries to find the paramaters of
    * a non-lineair function using the Levenberg-Marquardt method to approximate the original non-lineair function defined by x, y and sig
    * @param x double[] of all x-values
    * @param y double[] response y-values
    * @param sig double[] standard deviations
    * @param a double[] of inital parameter-values (will be overwritten with
   * final values after !)
    * @param ia boolean[] indicator of which parameter has to be used
    * @param ma int total number of parameters available
    * @return double[] the fitted parameter-values (the array a)
    */
  public double[] getNonLinearModel(double[] x,
                                  double[] y,
                                  double[] sig,
                                  double[] a,
                                  boolean[] ia,
                                  int ma) {

       // Steps are taken until the chi-square stops falling, at most MAXIMUM_STEPS of them,
       // before the final zero-lambda pass.
       int i;
       double previous;
      // The caller's array is kept and changed in place, so the returned array is the same object
      // as the argument.
      this.a=a;
       // every fit starts afresh
       this.setLambda(-1);

       for (i = 0; i < MAXIMUM_STEPS; i++) {
           previous = this.ochisq;
           setLevenbergMarquardt(x,y,sig,this.a,ia,ma);
           if ((i > 0 && this.chisq < previous && previous - this.chisq <= CONVERGENCE * previous)
                   || this.alamda > LAMBDA_LIMIT) {
               break;
           }
       }

       // set lamda to 0 to indicate last iteration
       this.setLambda(0);
       // do last iteration
       this.setLevenbergMarquardt(x, y, sig, this.a, ia, ma);

       return a;
   }



  /**
    * Performs one Levenberg-Marquardt iteration on the data points to fit,
    * using their measurement errors, the indicators of the parameters to fit
    * and the current parameter values.
    * @param a the current parameter values, replaced by the trial values when
    * these give a smaller chi-square
    * @param ia the indicators of the parameters to fit
    * @param ma the total number of parameters
  */
  private void setLevenbergMarquardt(double[] x, double[] y, double[] sig,
                                         double[] a, boolean[] ia,int ma) {

       int j,k,l;
      Covsrt covsrt=new Covsrt();

      Gaussj gaussj=new Gaussj();

      Mrqcof mrqcof=new Mrqcof();

      //check first if number of x and y elements are the same
      if (x.length != y.length) {
          throw new IllegalArgumentException(
                  "The arrays x and y must have the same length");
      }
      int m = x.length;
      // A negative lambda starts a new fit: it counts the fitted parameters and records the
      // starting chi-square before any step is tried.
      if (this.alamda < 0) {
          // count number of parameters to use in fit !
          mfit = 0;
          for (j = 0; j < ma; j++) {
              if (ia[j]) {
                  mfit++;
              }
          }

          this.alamda = 0.001;
          mrqcof.mrqcof(x,y,sig,m,a,ia,ma,this.basis);
          this.alpha = mrqcof.getAlpha();
          this.beta = mrqcof.getBeta();
          this.chisq = mrqcof.getChi2();
          this.ochisq = this.chisq;
          for (j = 0; j < ma; j++) {
              this.atry[j] = a[j];
          }
      }

       //extract covar[][] from matrix 'alpha'
       for (j = 0; j < this.mfit; j++) {
           for (k = 0; k < this.mfit; k++) {
               this.covar[j][k] = this.alpha[j][k];
           }
           // The diagonal is scaled by (1+lambda), which moves between a Gauss-Newton step for a
           // small lambda and a short gradient step for a large one.
           this.covar[j][j] = this.alpha[j][j] * (1.0 + this.alamda);

           // Only column 0 of oneda is used as the right-hand side; one column is passed to
           // gaussj.
           this.oneda[j][0] = this.beta[j];
       }

       //get deltaA from matrix/vector 'covar' & 'oneda'
       gaussj.gaussj(this.covar, this.mfit, this.oneda, 1);

       //create 1D array (length=number of used parameters) from oneda[][]
       for (j = 0; j < this.mfit; j++) {
           da[j] = this.oneda[j][0];
       }

       // With lambda at zero the solved covar is expanded back to full ma order and the step is
       // not applied, so the parameters stay as they are.
       if (this.alamda == 0.0) {
           covsrt.covsrt(this.covar, ma, ia, this.mfit);

           covsrt.covsrt(this.alpha, ma, ia, this.mfit);

           return;
       }

       //build the trial parameters by adding the increments to the current ones
       for (j = 0,l=0; l < ma; l++) {
           if (ia[l]) {
               this.atry[l] = a[l] + da[j++];
           }
       }
       mrqcof.mrqcof(x, y, sig, m, this.atry, ia, ma, this.basis);

       //get returned values calculated by mrqcof
       this.covar = mrqcof.getAlpha();
       // da is reused to hold the trial beta; the increments are no longer needed at this point.
       this.da = mrqcof.getBeta();

       //get chi2...
       this.chisq = mrqcof.getChi2();

       // Only a strict decrease is accepted; an equal chi-square counts as a failure and raises
       // lambda.
       if (this.chisq < this.ochisq) {
           //Success, accept the new solution
           this.alamda *= 0.1;
           this.ochisq = this.chisq;
           for (j = 0; j < this.mfit; j++) {
               for (k = 0; k < this.mfit; k++) {
                   this.alpha[j][k] = this.covar[j][k];
               }
               this.beta[j] = this.da[j];
           }
           for (l = 0; l < ma; l++) {
               a[l] = this.atry[l];
           }
           return;
       }
       //Failed, go back to less ambitious step
       this.alamda *= 10.0;
       // After a rejection, alpha and beta still hold the values of the last accepted parameters,
       // so the next call retries from there with a larger lambda.
       this.chisq = this.ochisq;
  }


  /**
    * Casts the given Object to a NonLinearFunctionBasis
   * @param obj Object object producing a NonLinearFunctionBasis (not safe)
   */
  private NonLinearFunctionBasis retrieveDeliveryAsNonLinearFunctionBasis(Object obj) {
        // A wrong type fails here with ClassCastException, and a null argument leaves the basis
        // null until it is used in the fit.
        return (NonLinearFunctionBasis) obj;
  }

}
