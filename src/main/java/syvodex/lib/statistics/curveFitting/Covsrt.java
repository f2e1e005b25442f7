package syvodex.lib.statistics.curveFitting;

/**
 * Expand in storage the covariance matrix covar, so as to take into account parameters that are being held fixed.
 * ma is the total number of parameters, ia is a boolean vector indicating which parameters were fitted,
 * mfit the number of parameters that were fitted; rows and columns of covar are rearranged.
 * 
 */
public class Covsrt {

    /**
     * Expand in storage the covariance matrix covar, so as to take into account parameters
     * that are being held fixed.
     * ma is the total number of parameters, ia is a boolean vector
     * indicating which parameters were fitted,
     * mfit the number of parameters that were fitted; rows and columns of covar are rearranged.
     * The array covar is ma x ma
     */
    public void covsrt(double[][] covar, int ma, boolean[] ia, int mfit){
        // Rows and columns for unfitted parameters, from mfit to ma-1, are zeroed first.
        for(int i=mfit; i<ma; i++){
            for(int j=0; j<=i; j++){
                covar[i][j]=covar[j][i]=0.0;
            }
        }
        // The fitted block fills indices 0..mfit-1; the loop moves each fitted row and column back
        // to its parameter slot, taking them from last to first.
        int k=mfit-1;
        for(int j=ma-1; j>=0; j--){
            if(ia[j]){
                for(int i=0; i<ma; i++){
                    double temp=covar[i][k];
                    covar[i][k]=covar[i][j];
                    covar[i][j]=temp;
                }
                for(int i=0; i<ma; i++){
                    double temp=covar[k][i];
                    covar[k][i]=covar[j][i];
                    covar[j][i]=temp;
                }
                k--;
            }
        }
    }


}
