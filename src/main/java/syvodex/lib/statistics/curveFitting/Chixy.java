package syvodex.lib.statistics.curveFitting;

/**
 * Chi-square of a fit to the equation <br>
 * Y = a + b X <br>
 * with errors in both coordinates, as a function of the slope angle<br>
 * The offset offs is subtracted from the result
 *
 */
class Chixy implements Function {

    private double xx[] = null;
    private double yy[] = null;
    private double ww[] = null;
    private double sx[] = null;
    private double sy[] = null;
    private double aa = 0.0;
    private double offs = 0.0;
    private double BIG = 1.0e30;

    private int nn = 0;

    /**
     * Constructor, ww is used as work space and will be overwritten
     */
    public Chixy(double[] thexx, double[] theyy, double[] theww, double[] thesx, double[] thesy, double theaa, double theoffs){
        xx = thexx;
        yy = theyy;
        ww = theww;
        sx = thesx;
        sy = thesy;
        aa = theaa;
        offs = theoffs;
        // All arrays must be at least as long as xx; ww is overwritten on every evaluation.
        nn = xx.length;
    }

    /**
     * This is the function evaluation
     */
    public double getValueAt(double y){
        double ans, tan;
        double sx = 0.0;
        double sy = 0.0;
        double st2 = 0.0;

        // The argument y is the slope angle, so the slope is tan(y).
        tan = Math.tan(y);
        for(int i=0; i<nn; i++){
            ww[i] = tan * this.sx[i] * (tan * this.sx[i]) + this.sy[i] * this.sy[i];
            // Weights are 1/(b^2 sx^2 + sy^2); when both errors are zero the weight is capped at
            // BIG instead of dividing by zero.
            ww[i] = (ww[i] < 1.0/BIG ? BIG : 1.0/ww[i]);
            st2 = st2 + ww[i];
            sx = sx + ww[i] * xx[i];
            sy = sy + ww[i] * yy[i];
        }
        // The intercept aa is the best offset for this slope, given the current weights.
        aa = sy / st2 - tan * (sx / st2);
        ans = -offs;
        for(int i=0; i<nn; i++){
            ans = ans + ww[i] * (yy[i] - aa - tan * xx[i]) * (yy[i] - aa - tan * xx[i]);
        }
        return ans;

    }


}
