/*
 * Checks three helpers: Avevar's mean and variance, Covsrt spreading a fitted covariance block
 * over all parameters, and Mrqcof's chi², beta and alpha for a NonLinearFactorModel.
 */
package syvodex.lib.statistics.curveFitting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LeastSquaresHelpersTest {

    @Test
    public void avevarGivesMeanAndSampleVariance() {
        Avevar avevar = new Avevar();
        avevar.avevar(new double[]{2, 4, 4, 4, 5, 5, 7, 9}, 8);
        assertEquals(5.0, avevar.getAverage(), 1e-12);
        // The squared deviations from 5 sum to 32, which is divided by n − 1 = 7.
        assertEquals(32.0 / 7, avevar.getVariance(), 1e-12);
    }

    @Test
    public void covsrtMovesTheFittedBlockToItsParameters() {
        double[][] covar = {{1, 2, 0}, {2, 4, 0}, {0, 0, 0}};
        // Only parameters 0 and 2 are fitted, so the 2×2 block in the top-left moves to their rows
        // and columns, and row and column 1 become zero.
        new Covsrt().covsrt(covar, 3, new boolean[]{true, false, true}, 2);
        assertArrayEquals(new double[]{1, 0, 2}, covar[0], 0);
        assertArrayEquals(new double[]{0, 0, 0}, covar[1], 0);
        assertArrayEquals(new double[]{2, 0, 4}, covar[2], 0);
    }

    @Test
    public void mrqcofTakesANonLinearFactorModelAsItsBasis() {
        // y = a*x^p at a = 2, p = 1 against the points (1, 2) and (2, 5)
        NonLinearFactorModel model = new NonLinearFactorModel();
        model.addSumOfPowerTerms(new double[]{1}, new double[]{1});
        Mrqcof mrqcof = new Mrqcof();
        mrqcof.mrqcof(new double[]{1, 2}, new double[]{2, 5}, new double[]{1, 1}, 2,
                new double[]{2, 1}, new boolean[]{true, true}, 2, model);
        double ln2 = Math.log(2);
        // The model gives 2 at x = 1 and 4 at x = 2, so only the second point has residual 1. Its
        // derivatives 2 and 2·2·ln2 give beta and the products in alpha.
        assertEquals(1.0, mrqcof.getChi2(), 1e-12);
        assertArrayEquals(new double[]{2, 4 * ln2}, mrqcof.getBeta(), 1e-12);
        assertArrayEquals(new double[]{5, 8 * ln2}, mrqcof.getAlpha()[0], 1e-12);
        assertArrayEquals(new double[]{8 * ln2, 16 * ln2 * ln2}, mrqcof.getAlpha()[1], 1e-12);
    }
}
