package syvodex.lib.statistics.curveFitting;

public class Mrqcof { 

  private double[][] alpha = null;
  private double[] beta = null;
  private double chisq;
  
  public double[][] getAlpha() { return alpha;}
  public double[] getBeta() { return beta;}
  public double getChi2(){ return chisq; }

  // Builds the curvature matrix alpha, the vector beta and chi-square
  // for the active parameters of the fit
  public void mrqcof(double[] x, double[] y, double[] sig, int ndata, double[] a, 
      boolean[] active, int ma, NonLinearFunctionBasis basis){
   
   
    int j, k, l, m, mfit = 0;
    // afunc holds the per-parameter terms at 0..ma-1 and the model value at index ma.
    double[] afunc = new double[ma + 1];
    
    alpha = new double[ma][ma];
    beta = new double[ma];
    
    double ymod, wt, sig2i, dy;
    for (j = 0; j < ma; j++){
      if(active[j]) mfit++;
    }
    for(j = 0; j < mfit; j++){
      for(k = 0; k <= j; k++){
        alpha[j][k] = 0.0;
      }
      beta[j] = 0.0;
    }
    chisq = 0.0;

    for(int i = 0; i < ndata; i++){
      try{
        afunc = basis.getValueAt(x[i], a);
      } catch(Exception ex){
        throw new IllegalArgumentException("The basis function fails at x = " + x[i], ex);
      }
      ymod = afunc[ma];
      // A zero sig[i] makes this weight infinite.
      sig2i = 1.0 / (sig[i]*sig[i]); //sig2i set to the inverse variance
      dy = y[i] - ymod;
      for(j = 0, l = 0; l < ma; l++){
        if(active[l]){
          wt = afunc[l] * sig2i;
          j++; // j is a consecutive index for parameters to fit
          for( k = 0, m = 0;  m <= l; m++){ // k is the same for the inner loop, m runs over all parameters
            if( active[m]){
              // Only active parameters get rows and columns, packed in order: with active = {true,
              // false, true}, parameter 2 lands in row and column 1. Rows and columns from mfit on
              // stay zero.
              alpha[j - 1][++k - 1] += wt * afunc[m];
            }
          }
          beta[j - 1] += dy * wt;
        }
      }

      chisq += dy * dy * sig2i;
    }
    // Fill in above the diagonal from symmetry
    for( j = 1; j < mfit; j++){
      for( k = 0;  k < j; k++){
        alpha[k][j] = alpha[j][k];
      }
    }
  }
}
