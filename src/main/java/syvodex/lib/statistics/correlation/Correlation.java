package syvodex.lib.statistics.correlation;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Public facade that forwards every call to one private implementation instance created at
 * construction. Methods named as sorting reorder the caller's arrays, so callers that need their
 * original order should pass copies.
 */
public class Correlation implements Serializable {
    private CorrelationImplementation reference = null;

    public Correlation() {
    	reference = new CorrelationImplementation();
    }

    /**
     * For example, x = {1,2,3} and y = {2,4,6} give 12 / (sqrt 6 * sqrt 24) = 1.0.
     */
    public double pearsonCorrelationCoefficient(double[] arrx, double[] arry) {
        return reference.pearsonCorrelationCoefficient(arrx, arry);
    }

    public double spearmanRankTest (double[] arrx, double[] arry) {
        return reference.spearmanRankTest(arrx, arry);
    }

    public double kendallCorrelationCoefficient(double[] arrx, double[] arry) {
        return reference.kendallCorrelationCoefficient(arrx, arry);
    }

    public double significance(double[] arrx, double[] arry, double correlation) {
        return reference.significance(arrx, arry, correlation);
    }

    public double mean(double[] arr) {
        return reference.mean(arr);
    }

    public double sampleVariance(double[] arr) {
        return reference.sampleVariance(arr);
    }

    public double[] leastSquaresRegressionLineY(double[] arrX, double[] arrY) {
        return reference.leastSquaresRegressionLineY(arrX, arrY);
    }

    public double estimateY(double[] arrX, double[] arrY, double x) {
        return reference.estimateY(arrX, arrY, x);
    }

    public double[] leastSquaresRegressionLineX(double[] arrX, double[] arrY) {
        return reference.leastSquaresRegressionLineX(arrX, arrY);
    }

    public double estimateX(double[] arrX, double[] arrY, double y) {
        return reference.estimateX(arrX, arrY, y);
    }

    public double coefficientOfDetermination(double[] arrX, double[] arrY) {
        return reference.coefficientOfDetermination(arrX, arrY);
    }

    public double residuals(double[] arrX, double[] arrY, int i) {
        return reference.residuals(arrX, arrY, i);
    }

    public double residualsAverage(double[] arrX, double[] arrY) {
        return reference.residualsAverage(arrX, arrY);
    }

    // PRIVATE INTERNAL CLASS

    private static class CorrelationImplementation implements Serializable {

        /**
         * Static inner class used for statistics extraction from a set of values.
         */
        private static class Properties {
            /**
             * Number of data points
             */
            int n = 0;
            /**
             * Sum of x values
             */
            double sx = 0;
            /**
             * Sum of y values
             */
            double sy = 0;
            /**
             * Dot product value
             */
            double sxy = 0;
            /**
             * Sum of squares of x values
             */
            double sx2 = 0;
            /**
             * Sum of squares of y values
             */
            double sy2 = 0;

            /**
             * Adds a single data point.
             *
             * @param x First value of the pair
             * @param y Second value of the pair
             */
            void addValue(double x, double y) {
                // Only running sums are kept, so each statistic needs a single pass over the data
                // and the points themselves are not retained.
                n++;
                sx += x;
                sy += y;
                sxy += x * y;
                sx2 += sqr(x);
                sy2 += sqr(y);
            }

            /**
             * Adds data points from the given arrays, up to the length of the shorter array.
             *
             * @param x First dimension of the values as an array
             * @param y Second dimension of the values as an array
             */
            void addValues(double[] x, double[] y) {
                // Every statistic built on these sums rejects null or empty input here with
                // IllegalArgumentException, before any division by n can happen.
                if (x == null || y == null || x.length == 0 || y.length == 0) {
                    throw new IllegalArgumentException("Given arrays must be non-null and non-empty");
                }
                // Arrays of different length are silently truncated to the shorter one, and any
                // extra values are ignored.
                int len = Math.min(x.length, y.length);
                for (int i = 0; i < len; i++) {
                    addValue(x[i], y[i]);
                }
            }
        }

        /**
         * Creates an implementation Correlation object with default properties.
         */
        public CorrelationImplementation()
        {
        }

        /**
         * Calculates correlation coefficient of the two given vectors.
         *
         * @param arrx First data set
         * @param arry Second data set
         * @return Pearson test statistic value.
         */
        public double pearsonCorrelationCoefficient(double[] arrx, double[] arry) {
            // For x = {1,2,3} and y = {2,4,6}, the sums are n=3, sx=6, sy=12, sxy=28, sx2=14 and
            // sy2=56, so the numerator is 84-72=12. If every x (or every y) is equal, a square
            // root term is zero and the result is NaN or infinite rather than an exception.
            Properties p = extractProperties(arrx, arry);
            return (p.sxy * p.n - p.sx * p.sy) / (Math.sqrt(p.sx2 * p.n - p.sx * p.sx) * Math.sqrt(p.sy2 * p.n - p.sy * p.sy));
        }

        /**
         * Extracts statistics properties from the given sets of data.
         *
         * @param arrx First data set
         * @param arry Second data set
         * @return Properties
         */
        private static Properties extractProperties(double[] arrx, double[] arry) {
            Properties ret = new Properties();
            ret.addValues(arrx, arry);
            return ret;
        }

        /**
         * Sorts the given data vectors in place and calculates their correlation coefficient.
         *
         * @param arrx First data set
         * @param arry Second data set
         * @return Correlation coefficient of the data as given
         */
        public double spearmanRankTest (double[] arrx, double[] arry) {
            // The sums are taken here, before the sorting below, so they reflect the pairs in the
            // order the caller gave them.
            Properties p = extractProperties(arrx, arry);
            int[] rx;
            int[] ry;
            int i;
            double t;
            int r;
            boolean ready = false;

            rx = new int[p.n];
            ry = new int[p.n];

            /* Assign ordinals */
            for (i = 0; i < p.n; i++) {
                // Ranks are 1-based and follow each value through the swaps, so rx[i] ends up
                // holding the original position (plus one) of the i-th smallest x.
                rx[i] = i + 1;
                ry[i] = i + 1;
            }

            /* Order values and ordinals */
            while (!ready) {
                ready = true;
                for (i = 0; i < p.n - 1; i++) {
                    if (arrx[i] > arrx[i + 1]) {
                        t = arrx[i];
                        arrx[i] = arrx[i + 1];
                        arrx[i + 1] = t;
                        r = rx[i];
                        rx[i] = rx[i + 1];
                        rx[i + 1] = r;
                        ready = false;
                    }
                }
            }
            ready = false;
            while (!ready) {
                ready = true;
                for (i = 0; i < p.n - 1; i++) {
                    if (arry[i] > arry[i + 1]) {
                        t = arry[i];
                        arry[i] = arry[i + 1];
                        arry[i + 1] = t;
                        r = ry[i];
                        ry[i] = ry[i + 1];
                        ry[i + 1] = r;
                        ready = false;
                    }
                }
            }

            // Each point's rank: the i-th smallest x is point rx[i] - 1, so its rank is i + 1.
            double[] rankx = new double[p.n];
            double[] ranky = new double[p.n];
            for (i = 0; i < p.n; i++) {
                rankx[rx[i] - 1] = i + 1;
                ranky[ry[i] - 1] = i + 1;
            }
            double d2 = 0;
            for (i = 0; i < p.n; i++) {
                d2 += (rankx[i] - ranky[i]) * (rankx[i] - ranky[i]);
            }
            return 1 - 6 * d2 / (p.n * ((double) p.n * p.n - 1));
        }

        /**
         * Calculates Kendall's rank correlation coefficient; the given arrays are sorted in place.
         *
         * @param arrx First data set
         * @param arry Second data set
         * @return Kendall correlation coefficient
         */
        public double kendallCorrelationCoefficient(double[] arrx, double[] arry) {
            int i;
            int j;
            Properties p=extractProperties(arrx, arry);
            int[] rx;
            int[] ry;
            int[] lx;
            int[] ly;
            double t;
            double k = 0;
            int r;
            boolean ready = false;

            rx = new int[p.n];
            ry = new int[p.n];
            lx = new int[p.n];
            ly = new int[p.n];

            /* Assign ordinals */
            for (i = 0; i < p.n; i++) {
                // Here the ordinals are 0-based because they are used directly as indexes into lx
                // and ly below.
                rx[i] = i;
                ry[i] = i;
            }

            /* Order values and ordinals */
            while (!ready) {
                ready = true;
                for (i = 0; i < p.n - 1; i++) {
                    if (arrx[i] > arrx[i + 1]) {
                        t = arrx[i];
                        arrx[i] = arrx[i + 1];
                        arrx[i + 1] = t;
                        r = rx[i];
                        rx[i] = rx[i + 1];
                        rx[i + 1] = r;
                        ready = false;
                    }
                }
            }
            ready = false;
            while (!ready) {
                ready = true;
                for (i = 0; i < p.n - 1; i++) {
                    if (arry[i] > arry[i + 1]) {
                        t = arry[i];
                        arry[i] = arry[i + 1];
                        arry[i + 1] = t;
                        r = ry[i];
                        ry[i] = ry[i + 1];
                        ry[i + 1] = r;
                        ready = false;
                    }
                }
            }

            // This inverts the permutation: lx[k] is the sorted position of the original k-th x,
            // which is its 0-based rank. For x = {30,10,20}, rx = {1,2,0} and lx = {2,0,1}.
            for (i = 0; i < p.n; i++) {
                lx[rx[i]] = i;
                ly[ry[i]] = i;
            }

            // Each unordered pair is visited once, so there are n(n-1)/2 comparisons. Pairs that
            // are neither concordant nor covered by the equal-rank clause are counted in k.
            for (i = 0; i < p.n; i++) {
                for (j = i + 1; j < p.n; j++) {
                    if (((lx[i] < lx[j] && ly[i] < ly[j]) ||
                            (lx[i] > lx[j] && ly[i] > ly[j])) ||
                            (lx[i] == ly[i] && lx[j] == ly[j])) {
                    } else {
                        k++;
                    }
                }
            }

            // When k is zero the result is 1, and when every pair is counted it is 1 - 2 = -1.
            // With n = 1 the divisor is zero and the result is NaN. n*(n-1) is evaluated in double
            // arithmetic, so it cannot overflow.
            return (1 - 4 * k / (p.n * (p.n - 1.0)));
        }

        /**
         * Calculates the least squares linear regression line (y = A + B*x) for the given data.
         *
         * @param arrX Predictor values.
         * @param arrY Outputs
         * @return Two space numerical array where index 0 is for B (slope) and 1 for A (intercept).
         */
        public double[] leastSquaresRegressionLineY(double[] arrX, double[] arrY) {
            Properties p = extractProperties(arrX, arrY);

            // Slope is (n*sxy - sx*sy) / (n*sx2 - sx^2). For x = {1,2,3} and y = {2,4,6} this
            // gives 12/6 = 2, and the intercept is (12 - 2*6)/3 = 0. If all x are equal, the
            // divisor is zero.
            double b = (p.n * p.sxy - p.sx * p.sy) /
                    (p.n * p.sx2 - p.sx * p.sx);
            double a = (p.sy - b * p.sx) / p.n;

            double[] ret = new double[2];
            // The slope is stored first, so callers must read the intercept from index 1.
            ret[0] = b;
            ret[1] = a;

            return ret;
        }

        /**
         * Estimates output value for the given predictor value.
         *
         * @param arrX Predictor values
         * @param arrY Output values
         * @param x    Predictor value
         */
        public double estimateY(double[] arrX, double[] arrY, double x) {
            double[] ret = leastSquaresRegressionLineY(arrX, arrY);
            return ret[0] * x + ret[1];
        }

        /**
         * Calculates the least squares linear regression line (x = A + B*y) for the given data.
         *
         * @param arrX Predictor values.
         * @param arrY Outputs
         * @return Two space numerical array where index 0 is for B (slope) and 1 for A (intercept).
         */
        public double[] leastSquaresRegressionLineX(double[] arrX, double[] arrY)
        {
            // Swapping the arguments fits x against y, so the returned slope and intercept
            // describe x as a function of y.
            return this.leastSquaresRegressionLineY(arrY, arrX);
        }

        /**
         * Estimates predictor value for the given output value.
         *
         * @param arrX Predictor values
         * @param arrY Output values
         * @param y    Output value
         */
        public double estimateX(double[] arrX, double[] arrY, double y) {
            double[] ret = leastSquaresRegressionLineX(arrX, arrY);
            return ret[0] * y + ret[1];
        }

        /**
         * Returns the sample variance of an array
         *
         * @param arr Data values as an array
         */
        public double sampleVariance(double[] arr) {
            int i;

            // Unlike addValues, a single array is enough here, but it must still be non-null and
            // non-empty.
            if (arr == null || arr.length == 0) {
                throw new IllegalArgumentException("Given array must be non-null and non-empty.");
            }
            double s=0;
            double s2=0;
            double m;



            for (i = 0; i < arr.length; i++) {
                s+=arr[i];
            }

            // Two passes, mean first and then squared deviations, instead of the one-pass
            // sum-of-squares form.
            m=s/arr.length;

            for(i=0; i<arr.length; i++){
                s2+=sqr(arr[i]-m);
            }

            // Dividing by n-1 gives the unbiased estimate. A single value gives 0/0, which is NaN.
            return s2/(arr.length-1);
        }

        /**
         * Resturns the sample variance
         *
         * @param arr Data values
         */
        public double sampleVarianceY(double[] arr) {
            return this.sampleVariance(arr);
        }

        /**
         * Calculates the sample mean.
         *
         * @param arr Data values as an array
         * @return Sample mean.
         */
        public double mean(double[] arr) {
            int len;
            double r = 0;
            int i;

            if (arr == null || arr.length == 0) {
                throw new IllegalArgumentException("Given array must be non-null and non-empty");
            }

            len = arr.length;

            // The sum runs from the last element to the first.
            i = len;
            while (--i >= 0)
                r += arr[i];
            r /= len;

            return r;
        }

        /**
         * Calculates the mean of Y values (outputs)
         *
         * @param arr Data values
         */
        public double meanY(double[] arr) {
            return this.mean(arr);
        }

        /**
         * Calculates coefficient of determination
         *
         * @param arrX Predictor values as an array
         * @param arrY Output values as an array
         * @return Coefficient of determination
         */
        public double coefficientOfDetermination(double[] arrX, double[] arrY) {
            // The mean of y is taken from these sums, and the fitted values come from the
            // regression line below.
            Properties p = extractProperties(arrX, arrY);
            double a;
            double b;
            double ssr;
            double sst;

            double[] ret = leastSquaresRegressionLineY(arrX, arrY);
            a = ret[1];
            b = ret[0];

            double[] arrai = new double[p.n];

            int i;

            ssr = 0;
            sst = 0;

            for (i = p.n - 1; i >= 0; i--) {
                arrai[i] = b * arrX[i] + a;
            }
            for (i = 0; i < p.n; i++) {
                // Ratio of explained to total sum of squares around the mean of y. If every y is
                // equal, sst is zero and the result is NaN or infinite.
                ssr += sqr(arrai[i] - p.sy / p.n);
                sst += sqr(arrY[i] - p.sy / p.n);
            }

            return (ssr / sst);
        }

        /**
         * Calculates confidence intervals for regression output value
         *
         * @param arrX  Predictor values as an array
         * @param arrY  Output values as an array
         * @param x     Point of estimation
         * @param alpha tabular value from t-distribution for given confidence interval and n-2 degrees of freedom
         * @return Array where [0] is value of least squares regression line and [1] is deviation
         */
        public double[] confidenceInterval(double[] arrX, double[] arrY, double x, double alpha) {
            // n - number of observations
            // s - standard deviance
            Properties p = extractProperties(arrX, arrY);

            double y;
            double se;
            double s;
            double b;
            double a;

            double[] aReg = leastSquaresRegressionLineY(arrX, arrY);

            a = aReg[1];
            b = aReg[0];

            y = b * x + a;

            double meanX = p.sx / p.n;

            // Standard-error factor for x relative to the mean of x, plus 1/n for the uncertainty
            // of the mean.
            se = Math.sqrt(sqr(x - meanX) / (p.sx2 - sqr(p.sx)) + 1.0 / p.n);
            // Residual standard deviation with n-2 degrees of freedom, so at least three points
            // are needed for a finite value.
            s = Math.sqrt((p.sy2 - a * p.sy - b * p.sxy) / (p.n - 2));

            double[] ret = new double[2];
            ret[0] = y;
            // alpha is the t-table value supplied by the caller. This method does not look it up.
            ret[1] = alpha * s * se;

            return ret;
        }

        /**
         * Calculates average confidence interval error
         *
         * @param arrX  Predictor values as an array
         * @param arrY  Output values as an array
         * @param alpha tabular value from t-distribution for given confidence interval and n-2 degrees of freedom
         * @return Average confidence interval error
         */
        public double regressionErrorAverage(double[] arrX, double[] arrY, double alpha) {
            Properties p = extractProperties(arrX, arrY);
            double[] arrErr = new double[p.n];
            double err = 0;
            double x;
            double se;
            double s;
            double b;
            double a;
            double meanX;

            double[] aReg = leastSquaresRegressionLineY(arrX, arrY);

            a = aReg[1];
            b = aReg[0];

            // The same residual deviation applies to every point, so it is computed once before
            // the loop.
            s = Math.sqrt((p.sy2 - a * p.sy - b * p.sxy) / (p.n - 2));

            for (int i = 0; i < p.n; i++) {
                x = arrX[i];
                meanX = p.sx / p.n;
                se = Math.sqrt(sqr(x - meanX) / (p.sx2 - sqr(p.sx)) + 1.0 / p.n);
                // Each entry is the half-width of the interval at the observed x[i].
                arrErr[i] = alpha * s * se;
            }

            for (int i = 0; i < p.n; i++) {
                err += arrErr[i];
            }

            return (err / p.n);
        }

        /**
         * Calculates a residual for given data set and predicted data set
         *
         * @param arrX  Predictor values as an array
         * @param arrY  Output values as an array
         * @param index i-th member of residual series.
         * @return The index-th residual
         */
        public double residuals(double[] arrX, double[] arrY, int index) {
            if (arrX == null || arrY == null || arrX.length == 0 || arrY.length == 0) {
                throw new IllegalArgumentException("Given array must be non-null and non-empty");
            }

            double[] arrEst;

            // index must be below the length of both arrays, otherwise array access throws.
            arrEst = leastSquaresRegressionLineY(arrX, arrY);
            return arrY[index] - (arrEst[0] * arrX[index] + arrEst[1]);
        }

        /**
         * Calculates the residuals average value for given data set and predicted data set
         *
         * @param arrX Predictor values as an array
         * @param arrY Output values as an array
         * @return Residuals average value
         */
        public double residualsAverage(double[] arrX, double[] arrY) {
            if (arrX == null || arrY == null || arrX.length == 0 || arrY.length == 0) {
                throw new IllegalArgumentException("Given arrays must be non-null and non-empty");
            }

            double[] arrEst;

            int len = Math.min(arrY.length, arrX.length);

            double r = 0;

            arrEst = leastSquaresRegressionLineY(arrX, arrY);
            // For a least-squares fit the residuals sum close to zero, so this value mainly
            // reflects rounding.
            for (int i = 0; i < len; i++) {
                r += arrY[i] - (arrEst[0] * arrX[i] + arrEst[1]);
            }

            return (r / len);
        }

        /**
         * Returns a Student significance value for the given data and correlation.
         *
         * @param arrx        First data set.
         * @param arry        Second data set.
         * @param correlation Correlation result between the two above data sets.
         * @return The calculated significance value of t-statistic.
         */
        public double significance(double[] arrx, double[] arry, double correlation) {
            // Only the lengths of the arrays are used here. The correlation argument is trusted as
            // given and is not recomputed from the data.
            if (arrx == null || arry == null || arrx.length == 0 || arry.length == 0) {
                throw new IllegalArgumentException("Given arrays must be non-null and non-empty");
            }

            int degreesOfFreedom = 2; // remove two degrees of freedom because of prediction.

            int len = Math.min(arry.length, arrx.length);

            // The t value is r*sqrt((n-2)/(1-r^2)). For r = 0.5 and n = 6 this gives
            // 0.5*sqrt(4/0.75), about 1.155. If r is +1 or -1, the result is infinite.
            return correlation * Math.sqrt((len - degreesOfFreedom) / (1.0 - sqr(correlation)));
        }

        /**
         * Calculates square of the given input value
         */
        private static double sqr(double x) {
            return x * x;
        }

        /**
         * Rounds the value to n decimal places using half-even rounding.
         * Negative n, NaN and infinite values are returned unchanged.
         */
        public double digits(double x, int n) {
            // A negative scale returns the input untouched instead of rounding to tens or
            // hundreds.
            if (n < 0) {
                return x;
            }
            // BigDecimal cannot represent NaN or infinity, so these values return early.
            if (Double.isNaN(x) || Double.isInfinite(x)) {
                return x;
            } else {
                // new BigDecimal(double) uses the exact binary value, so a decimal tie like 2.675
                // may already sit slightly below the midpoint and round down.
                x = new BigDecimal(x).setScale(n, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                return x;
            }
        }
    }
}
