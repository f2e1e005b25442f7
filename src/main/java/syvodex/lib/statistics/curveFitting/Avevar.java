package syvodex.lib.statistics.curveFitting;

/**
 * Calculates average and variance of a series of numbers
 *
 */
public class Avevar {

    private double ave;
    private double var;

    /**
     * Returns the average of the series calculated with a call to avevar
     */
    public double getAverage(){
        return ave;
    }

    /**
     * Returns the variance of the series calculated with a call to avevar
     */
    public double getVariance(){
        return var;
    }

    /**
     * Given an array of n numbers it returns the average in ave and the variance in var
     */
    public void avevar(double[] data, long n){

        double s, ep;
        ave = 0.0;

        int j;
        for(j=0; j<n; j++){
            ave = ave + data[j];
        }
        // With n equal to 0 the average is NaN. n must not exceed data.length.
        ave = ave / n;

        var = 0.0;
        ep = 0.0;

        for(j=0; j<n; j++){
            s = data[j]-ave;
            ep = ep + s;
            var = var + s * s;
        }
        // ep corrects the round-off error of the two-pass variance
        var = (var - ep * ep / n) / (n-1);
    }


}
