package syvodex.lib.statistics.correlation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * Stateful implemantion of correlations.<br>
 * Useful when yout need to be able to add points to your model without the need to recalculate the whole thing every time<br>
 * <i>This is a stub connected to a real implemantion</i>
 *
 */
public class CorrelationStateful implements Serializable{

    /**
     * Reference to real implementation
     */
    private CorrelationStatefulImplementation reference = null;

    /**
     * Builds a correlation model<br>
     */
    public CorrelationStateful(){
        // All points and running sums live in the implementation object; this class only forwards
        // each call to it.
        reference = new CorrelationStatefulImplementation();
    }

    /**
     * Builds a correlation model with all the X and Y points. You can add more points later if you want<br>
     * x[i] and y[i] form the i-th point of the model<br>
     * If the arrays differ in length, the minumum is taken
     * @param x the x-points of the model
     * @param y the y-points of the model
     */
    public CorrelationStateful(double[] x, double[] y){
        // Points are copied one by one into the model; later changes to the caller's arrays have
        // no effect on it.
        reference = new CorrelationStatefulImplementation(x, y);
    }

    /**
     * Adds one more point to the model
     * @param x coordinate on the x axis of the new point
     * @param y coordinate on the y axis of the new point
     */
    public void addValue(double x, double y){
        reference.addValue(x, y);
    }

    /**
     * Adds more point to the model<br>
     * If the arrays differ in length, the minumum is taken
     * @param x x coordinates of the new points
     * @param y y coordinates of the new points
     */
    public void addValues(double[] x, double[] y){
        reference.addValues(x, y);
    }


    /**
     * Calculates the Person correlation coefficient of the model
     * @return the Pearson correlation coefficient
     */
    public double pearsonCorrelationCoefficient(){
        return reference.pearsonCorrelationCoefficient();
    }

    /**
     * Calculates the Spearman correlation test of the model
     * @return the Spearman rho
     */
    public double spearmanRankTest(){
        return reference.spearmanRankTest();
    }

    /**
     * Calculates the Kendall correlation test of the model
     * @return the Kendall tau
     */
    public double kendallCorrelationCoefficient(){
        return reference.kendallCorrelationCoefficient();
    }

    /**
     * Calculates the significance of a correlation coefficient
     * @param r the given correlation coefficient
     * @return the significance
     */
    public double significance(double r){
        return reference.significance(r);
    }

    /**
     * Calculates the mean of the X points of the model
     * @return mean of the X points of the model
     */
    public double meanX(){
        return reference.meanX();
    }

    /**
     * Calculates the mean of the Y points of the model
     * @return mean of the Y points of the model
     */
    public double meanY(){
        return reference.meanY();
    }

    /**
     * Calculates the variance of the model X points
     * @return variance of the model X points, computed with divisor n
     */
    public double sampleVarianceX(){
        return reference.sampleVarianceX();
    }

    /**
     * Calculates the variance of the model Y points
     * @return variance of the model Y points, computed with divisor n
     */
    public double sampleVarianceY(){
        return reference.sampleVarianceY();
    }

    /**
     * Returns the least squares regression line of the model
     * @return array of values such that [0]=slope [1]=intercept
     */
    public double[] leastSquaresRegressionLineY(){
        return reference.leastSquaresRegressionLineY();
    }

    /**
     * Calculates the estimated Y value for a given X using the least squares method
     * @param x given x
     * @return Y value
     */
    public double estimateY(double x){
        return reference.estimateY(x);
    }

    /**
     * Returns the least squares regression line of the model
     * @return array of values such that [0]=slope [1]=intercept
     */
    public double[] leastSquaresRegressionLineX(){
        return reference.leastSquaresRegressionLineX();
    }

    /**
     * Calculates the estimated X value for a given Y using the least squares method
     * @param y given y
     * @return X value
     */
    public double estimateX(double y){
        return reference.estimateX(y);
    }


    /**
     * Calculates the coefficient of determination of the model
     * @return coefficient of determination
     */
    public double coefficientOfDetermination(){
        return reference.coefficientOfDetermination();
    }

    /**
     * Calculates the residual of a given point included in the model
     * @param i index of the model for the residual
     * @return residual value of the point
     */
    public double residuals(int i){
        return reference.residuals(i);
    }

    /**
     * Calculates the residual average of the model
     * @return the residual average
     */
    public double residualsAverage(){
        return reference.residualsAverage();
    }

    /**
     * The real implementation of the stub {@link CorrelationStateful}
     *
     */
    private static class CorrelationStatefulImplementation implements Serializable{

        /**
         * Number of model points
         */
        private int numberOfPoints = 0;

        /**
         * X points of the model
         */
        private Vector xs;

        /**
         * Y points of the model
         */
        private Vector ys;

        /**
         * Statistics for on-the-fly calculation
         */
        private double sumX = 0;
        private double sumY = 0;
        private double sumXY = 0;
        private double sumX2 = 0;
        private double sumY2 = 0;

        /**
         * Number of significant digits
         */
        private int significicantDigits = -1;

        /**
         * Builds a correlation model<br>
         */
        public CorrelationStatefulImplementation(){
            // The running sums start at zero, so every statistic is built only from points added
            // through addValue.
            numberOfPoints = 0;
            xs = new Vector();
            ys = new Vector();
        }

        /**
         * Builds a correlation model with all the X and Y points. You can add more points later if you want<br>
         * X[i] and Y[i] form the i-th point of the model<br>
         * If the arrays differ in length, the minumum is taken
         * @param X the x-points of the model
         * @param Y the y-points of the model
         */
        public CorrelationStatefulImplementation(double[] X, double[] Y){
            numberOfPoints = 0;
            xs = new Vector();
            ys = new Vector();
            addValues(X, Y);
        }


        /**
         * Adds one more point to the model
         * @param x coordinate on the x axis of the new point
         * @param y coordinate on the y axis of the new point
         */
        public void addValue(double x, double y){
            // Each point is stored as well as summed, because the rank tests, residuals and
            // determination coefficient must revisit every point.
            xs.addElement(new Double(x));
            ys.addElement(new Double(y));
            numberOfPoints++;

            // These five sums are enough for Pearson, the means, the variances and the regression
            // line without a second pass. For points (1,2) and (3,4): sumX=4, sumY=6, sumXY=14,
            // sumX2=10, sumY2=20.
            sumX   = sumX + x;
            sumY   = sumY + y;
            sumXY  = sumXY + x*y;
            sumX2  = sumX2 + sqr(x);
            sumY2  = sumY2 + sqr(y);
        }

        /**
         * Adds more point to the model<br>
         * If the arrays differ in length, the minumum is taken
         * @param X x coordinates of the new points
         * @param Y y coordinates of the new points
         */
        public void addValues(double[] X, double[] Y){
            // A null array throws NullPointerException; extra entries in the longer array are
            // ignored.
            int l = Math.min(X.length, Y.length);
            for(int i=0; i<l; i++){
                addValue(X[i], Y[i]);
            }
        }

        /**
         * Calculates the Person correlation coefficient of the model
         * @return the Pearson correlation coefficient
         */
        public double pearsonCorrelationCoefficient(){
            // With fewer than two points, or with all X or all Y equal, the denominator is zero
            // and the result is NaN.
            return digits((numberOfPoints*sumXY-(sumX*sumY))
                          /
                        ( Math.sqrt(numberOfPoints*sumX2-sqr(sumX)) * Math.sqrt(numberOfPoints*sumY2-sqr(sumY)) ));
        }

        /**
         * Calculates the Spearman correlation test of the model
         * @return the Spearman rho
         */
        public double spearmanRankTest(){
            //First le us sort the series
            double[] X = new double[numberOfPoints];
            double[] Y = new double[numberOfPoints];
            int[] RX = new int[numberOfPoints];
            int[] RY = new int[numberOfPoints];
            int i, j;

            //We retrieve the numbers from the vectors
            for(i=0; i<numberOfPoints; i++){
                X[i] = ((Double)xs.elementAt(i)).doubleValue();
                Y[i] = ((Double)ys.elementAt(i)).doubleValue();
                //We set manually the first order
                RX[i] = i+1;
                RY[i] = i+1;
            }

            //First we sort X with the Bubble Sort Algorithm
            double auxDouble = 0;
            int auxInt = 0;
            boolean ready = false;
            // The sort repeats full passes until one makes no swap. Equal values are never
            // swapped, so ties keep input order instead of sharing a mean rank.
            while(!ready){
                ready = true;
                for(j=0; j<numberOfPoints-1; j++){
                    if(X[j] > X[j+1]){

                       auxDouble = X[j];
                       X[j] = X[j+1];
                       X[j+1] = auxDouble;

                       auxInt = RX[j];
                       RX[j] = RX[j+1];
                       RX[j+1] = auxInt;

                       ready = false;
                    }
                }
            }

            //Then we now sort Y with the Bubble Sort Algorithm
            auxDouble = 0;
            auxInt = 0;
            ready = false;
            while(!ready){
                ready = true;
                for(j=0; j<numberOfPoints-1; j++){
                    if(Y[j] > Y[j+1]){

                       auxDouble = Y[j];
                       Y[j] = Y[j+1];
                       Y[j+1] = auxDouble;

                       auxInt = RY[j];
                       RY[j] = RY[j+1];
                       RY[j+1] = auxInt;

                       ready = false;
                    }
                }
            }

            //Calculate sums
            double sRX = 0;
            double sRY = 0;
            double sRXRY = 0;
            double sRX2 = 0;
            double sRY2 = 0;

            // RX[i] is the point at sorted position i, so inverting gives each point's rank
            double[] rankX = new double[numberOfPoints];
            double[] rankY = new double[numberOfPoints];
            for(i=0; i<numberOfPoints; i++){
                rankX[RX[i]-1] = i+1;
                rankY[RY[i]-1] = i+1;
            }
            for(i=0; i<numberOfPoints; i++){
                double ri = rankX[i];
                double si = rankY[i];
                sRX   = sRX + ri;
                sRY   = sRY + si;
                sRXRY = sRXRY + ri*si;
                sRX2  = sRX2 + ri*ri;
                sRY2  = sRY2 + si*si;
            }

            //Return the calculation
            return digits((numberOfPoints*sRXRY-(sRX*sRY))
                          /
                        ( Math.sqrt(numberOfPoints*sRX2-sqr(sRX)) * Math.sqrt(numberOfPoints*sRY2-sqr(sRY)) ));

        }

        /**
         * Calculates the Kendall correlation test of the model<br>
         * @return the Kendall tau
         */
        public double kendallCorrelationCoefficient(){
            //First le us sort the series
            double[] X = new double[numberOfPoints];
            double[] Y = new double[numberOfPoints];
            int[] RX = new int[numberOfPoints];
            int[] RY = new int[numberOfPoints];
            int i, j;

            //We retrieve the numbers from the vectors
            for(i=0; i<numberOfPoints; i++){
                X[i] = ((Double)xs.elementAt(i)).doubleValue();
                Y[i] = ((Double)ys.elementAt(i)).doubleValue();
                // Here the starting positions are 0-based, so they can be used as array indices
                // below.
                RX[i] = i;
                RY[i] = i;
            }

            //First we sort X with the Bubble Sort Algorithm
            double auxDouble = 0;
            int auxInt = 0;
            boolean ready = false;
            while(!ready){
                ready = true;
                for(j=0; j<numberOfPoints-1; j++){
                    if(X[j] > X[j+1]){

                       auxDouble = X[j];
                       X[j] = X[j+1];
                       X[j+1] = auxDouble;

                       auxInt = RX[j];
                       RX[j] = RX[j+1];
                       RX[j+1] = auxInt;

                       ready = false;
                    }
                }
            }

            //Then we now sort Y with the Bubble Sort Algorithm
            auxDouble = 0;
            auxInt = 0;
            ready = false;
            while(!ready){
                ready = true;
                for(j=0; j<numberOfPoints-1; j++){
                    if(Y[j] > Y[j+1]){

                       auxDouble = Y[j];
                       Y[j] = Y[j+1];
                       Y[j+1] = auxDouble;

                       auxInt = RY[j];
                       RY[j] = RY[j+1];
                       RY[j+1] = auxInt;

                       ready = false;
                    }
                }
            }


            //Evaluate X and Y sorted
            int[] XX = new int[numberOfPoints];
            int[] YY = new int[numberOfPoints];
            for(i=0; i<numberOfPoints; i++){
                // XX and YY invert the permutations: XX[p] is the sorted position, that is the
                // 0-based rank, of input point p. For X = {5,1,3}, XX = {2,0,1}.
                XX[RX[i]] = i;
                YY[RY[i]] = i;
            }

            //Let calculate the inversions
            double P = 0;
            for(i=0; i<numberOfPoints; i++){
                for(j=i+1; j<numberOfPoints; j++){
                    // A pair counts in P when it is not concordant, unless both points have the
                    // same rank in X and in Y.
                    if(!((XX[i]<XX[j] && YY[i]<YY[j]) || (XX[i]>XX[j] && YY[i] > YY[j]))
                            && !((XX[i]==YY[i]) && (XX[j] == YY[j]))){
                        P++;
                    }
                }
            }

            //Return the calculation
            return digits(1-4*P/(numberOfPoints*(numberOfPoints-1)));
        }


        /**
         * Returns the least squares regression line of the model
         * @return array of values such that [0]=slope [1]=intercept
         */
        public double[] leastSquaresRegressionLineY(){
            // Slope is (n*sumXY - sumX*sumY)/(n*sumX2 - sumX^2). Points (1,2),(3,4) give
            // (28-24)/(20-16)=1 and intercept (6-4)/2=1.
            double a = (numberOfPoints*sumXY-sumX*sumY)/(numberOfPoints*sumX2-sumX*sumX);
            double b = (sumY-a*sumX)/numberOfPoints;
            double[] retValue = new double[2];
            // Slope and intercept are rounded before use, so estimateY and the residuals use the
            // rounded line.
            retValue[0] = digits(a);
            retValue[1] = digits(b);
            return retValue;
        }

        /**
         * Calculates the estimated Y value for a given X using the least squares method
         * @param x given x
         * @return Y value
         */
        public double estimateY(double x){
            double[] line = leastSquaresRegressionLineY();
            return (line[0]*x+line[1]);
        }

        /**
         * Returns the least squares regression line of the model
         * @return array of values such that [0]=slope [1]=intercept
         */
        public double[] leastSquaresRegressionLineX(){
            // x = a*y + b: the Y variance is the denominator and the intercept comes from the X sum.
            double a = (numberOfPoints*sumXY-sumY*sumX)/(numberOfPoints*sumY2-sumY*sumY);
            double b =  (sumX-a*sumY)/numberOfPoints;
            double[] retValue = new double[2];
            retValue[0] = digits(a);
            retValue[1] = digits(b);
            return retValue;
        }

        /**
         * Calculates the estimated X value for a given Y using the least squares method
         * @param y given y
         * @return X value
         */
        public double estimateX(double y){
            double[] line = leastSquaresRegressionLineX();
            return (line[0]*y+line[1]);
        }

        /**
         * Calculates the variance of the model X points
         * @return variance of the model X points, computed with divisor n
         */
        public double sampleVarianceX(){
            // Divisor is n squared, so the result is the population variance; it is NaN with no
            // points.
            return digits((numberOfPoints*sumX2-sqr(sumX))/(sqr(numberOfPoints)));
        }

        /**
         * Calculates the variance of the model Y points
         * @return variance of the model Y points, computed with divisor n
         */
        public double sampleVarianceY(){
            return digits((numberOfPoints*sumY2-sqr(sumY))/(sqr(numberOfPoints)));
        }

        /**
         * Calculates the mean of the X points of the model
         * @return mean of the X points of the model
         */
        public double meanX(){
            return digits(sumX/numberOfPoints);
        }

        /**
         * Calculates the mean of the Y points of the model
         * @return mean of the Y points of the model
         */
        public double meanY(){
            return digits(sumY/numberOfPoints);
        }

        /**
         * Calculates the coefficient of determination of the model
         * @return coefficient of determination
         */
        public double coefficientOfDetermination(){
            double[] line = leastSquaresRegressionLineY();
            double[] ys = new double[numberOfPoints];
            double[] estimates = new double[numberOfPoints];
            // The ratio compares the spread of the fitted values around the mean with the spread
            // of the observed Y. If all Y are equal, sumVar is 0 and the result is NaN or
            // infinite.
            double meanY = sumY/numberOfPoints;
            double var = 0;
            double sumVar = 0;
            for(int i=0; i<numberOfPoints; i++){
                ys[i] = ((Double)this.ys.elementAt(i)).doubleValue();
                double x = ((Double)this.xs.elementAt(i)).doubleValue();
                estimates[i] = line[0]*x + line[1];
            }
            for(int i=0; i<numberOfPoints; i++){
                var = var + sqr(estimates[i] - meanY);
                sumVar = sumVar + sqr(ys[i]-meanY);
            }
            return digits(var/sumVar);
        }


        /**
         * Calculates the regression error as an average of the confidence intervals
         * @param confidence confidence in standard deviations
         * @return average of the confidence intervals as a measure of the regression error
         */
        public double regressionErrorAverage(double confidence){
            double total = 0;
            double[] line = leastSquaresRegressionLineY();
            // Residual standard error with n-2 degrees of freedom; it is undefined for two or
            // fewer points.
            double s = Math.sqrt((sumY2 - line[1]*sumY - line[0]*sumXY)/(numberOfPoints-2));
            for(int i=0; i<numberOfPoints; i++){
                double x = ((Double)this.xs.elementAt(i)).doubleValue();
                total += confidence * s *
                        Math.sqrt(sqr(x - sumX/numberOfPoints)/(sumX2-sqr(sumX)/numberOfPoints) + 1.0/numberOfPoints);
            }
            return digits(total/numberOfPoints);
        }

        /**
         * Calculates the confidence interval of a point
         * @param point point to calculate
         * @param confidence confidence in standard deviations
         * @return confidence interval in the format [middle conf-interval]
         */
        public double[] confidenceInterval(double point, double confidence){
            double[] line = leastSquaresRegressionLineY();
            double y = line[0] * point + line[1];
            // This is the width factor for the mean response at point; it grows as point moves
            // away from the X mean.
            double rad = Math.sqrt(sqr((point - sumX/numberOfPoints))/(sumX2-sqr(sumX)/numberOfPoints) + (1.0/numberOfPoints));
            double s = Math.sqrt((sumY2 - line[1]*sumY - line[0]*sumXY)/(numberOfPoints-2));
            double[] retValue = new double[2];
            retValue[0] = digits(y);
            // Element 1 is the half-width confidence*s*rad, not an upper bound.
            retValue[1] = digits(confidence * s * rad);
            return retValue;
        }

        /**
         * Calculates the residual of a given point included in the model
         * @param i index of the model for the residual
         * @return residual value of the point
         */
        public double residuals(int i){
                //get least square line
                double[] line = leastSquaresRegressionLineY();
                // An index outside 0..numberOfPoints-1 throws ArrayIndexOutOfBoundsException.
                double x = ((Double)xs.elementAt(i)).doubleValue();
                double y = ((Double)ys.elementAt(i)).doubleValue();
                return digits(y - (line[0]*x + line[1]));
        }

        /**
         * Calculates the residual average of the model
         * @return the residual average
         */
        public double residualsAverage(){
            double[] line = leastSquaresRegressionLineY();
            double residuals = 0;
            for(int i=0; i<numberOfPoints; i++){
                double x = ((Double)xs.elementAt(i)).doubleValue();
                double y = ((Double)ys.elementAt(i)).doubleValue();
                residuals = residuals + (y - (line[0]*x + line[1]));
            }
            return digits(residuals/numberOfPoints);
        }

        /**
         * Calculates the Student t-distribution value of a correlation coefficient
         * @param r the given correlation coefficient
         * @return the Student t-distribution value of the correlation coefficient
         */
        public double significance(double r){
            // t = r*sqrt((n-2)/(1-r^2)). For r=0.5 and n=6: 0.5*sqrt(4/0.75) ≈ 1.155. When |r| is
            // 1 the divisor is zero.
            return digits(r*Math.sqrt((numberOfPoints-2)/(1-sqr(r))));
        }

        /**
         * Sets the rounding of a calculated number<br>
         * @param digits if any between -1 and 8 inlcusive is given, then the argument is
         * the precision to which all later calculations will be approximated<br>
         * if -1 is given then no approximation is made; other values are ignored
         * @return the precision in effect after the call
         */
        public int setSignificantDigits(int digits){
            // Values outside -1..8 leave the setting unchanged, and the current value is still
            // returned.
            if((digits < -1) || (digits > 8)){
                    //do nothing
            } else {
                this.significicantDigits = digits;
            }
            return this.significicantDigits;
        }

        // ########### Private methdos section ###############

        /**
         * Method that returns the square of a number<br>
         * @param x the number to be squared
         * @return x*x
         */
        private double sqr(double x){
            return x*x;
        }

        /**
         * Looks up for a stable number set approximated to the factor defined in the set method
         * @param x a given number
         * @return a rounded number if needed
         */
        private double digits(double x){
            //filter the special values
            if(significicantDigits < 0){
                //we leave it
            }
            else if (Double.isNaN(x) || Double.isInfinite(x)){
                //we leave it
            }
            else {
                // The value is rounded to a fixed count of decimal places with half-even rounding;
                // 2.345 at scale 2 gives 2.34 or 2.35, depending on its exact binary value. NaN
                // and infinities are skipped because BigDecimal cannot represent them.
                x = new BigDecimal(x).setScale(significicantDigits, BigDecimal.ROUND_HALF_EVEN).doubleValue();
            }
            return x;
        }

    }
}
