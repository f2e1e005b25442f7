/*
 * Fits normal, log-normal, exponential and Pareto distributions, and a caller-supplied
 * NonLinearFunctionBasis through NonLinearModel, to curves generated exactly from known
 * parameters. Each test checks that the fit recovers those parameters. densityFunction(x, y)
 * performs the fit, after which the instance's getters return the fitted values.
 */
package syvodex.lib.statistics.pdistributions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FitTest {

    @Test
    public void normalFitRecoversMeanAndVariance() {
        double[] x = new double[81];
        double[] y = new double[81];
        for (int i = 0; i < x.length; i++) {
            x[i] = -3 + 0.2 * i;
            // The N(5, 4) density, with standard deviation 2, sampled from −3 to 13 so the grid is
            // symmetric about the mean.
            y[i] = Math.exp(-(x[i] - 5) * (x[i] - 5) / 8) / (2 * Math.sqrt(2 * Math.PI));
        }
        assertArrayEquals(new double[]{5, 4}, new NormalProbabilityDistribution().calculateMeanAndVariance(x, y), 1e-4);
        NormalProbabilityDistribution normal = new NormalProbabilityDistribution();
        double[] fitted = normal.densityFunction(x, y);
        assertEquals(5, normal.getMean(), 1e-4);
        assertEquals(4, normal.getVariance(), 1e-4);
        // Index 40 is x = 5, the peak.
        assertEquals(y[40], fitted[40], 1e-6);
    }

    @Test
    public void logNormalFitRecoversItsNormalParameters() throws Exception {
        double[] x = new double[60];
        double[] y = new double[60];
        for (int i = 0; i < x.length; i++) {
            x[i] = 0.1 * (i + 1);
            // The LN(0, 1) density on x = 0.1 … 6.0.
            y[i] = Math.exp(-Math.log(x[i]) * Math.log(x[i]) / 2) / (x[i] * Math.sqrt(2 * Math.PI));
        }
        LogNormalProbabilityDistribution logNormal = new LogNormalProbabilityDistribution();
        logNormal.densityFunction(x, y);
        assertEquals(0, logNormal.getNormalDistributionMean(), 1e-4);
        assertEquals(1, logNormal.getNormalDistributionVariance(), 1e-4);
        // the mean and variance of LN(0, 1)
        assertArrayEquals(new double[]{Math.exp(0.5), Math.E * (Math.E - 1)},
                new LogNormalProbabilityDistribution(2, 3).calculateMeanAndVariance(x, y), 1e-3);
    }

    @Test
    public void exponentialFitRecoversTheMean() throws Exception {
        double[] x = new double[40];
        double[] y = new double[40];
        for (int i = 0; i < x.length; i++) {
            x[i] = 0.25 * i;
            // Rate 2 means mean 0.5. The wide set below has mean 2 and reuses the same instance,
            // so the second fit must reach 2 on its own data.
            y[i] = 2 * Math.exp(-x[i] / 0.5);
        }
        ExponentialProbabilityDistribution exponential = new ExponentialProbabilityDistribution();
        exponential.densityFunction(x, y);
        assertEquals(0.5, exponential.getMean(), 1e-4);

        double[] wide = new double[41];
        double[] wideY = new double[41];
        for (int i = 0; i < wide.length; i++) {
            wide[i] = 0.25 * i;
            wideY[i] = 0.5 * Math.exp(-wide[i] / 2);
        }
        exponential.densityFunction(wide, wideY);
        assertEquals(2, exponential.getMean(), 1e-4);
    }

    @Test
    public void paretoFitRecoversShapeAndScale() {
        double[] derivatives = new NonLinearFunctionParetoD().getValueAt(2, new double[]{3, 1});
        // For the density a·b^a/x^(a+1), the derivative in a is b^a·x^−(a+1)·(1 + a·ln(b/x)),
        // which is (1 + 3·ln 0.5)/16 at a = 3, b = 1, x = 2. The derivative in b is
        // a²·b^(a−1)/x^(a+1) = 9/16.
        assertEquals((1 + 3 * Math.log(0.5)) / 16, derivatives[0], 1e-12);
        assertEquals(9.0 / 16, derivatives[1], 1e-12);

        double[] x = new double[50];
        double[] y = new double[50];
        for (int i = 0; i < x.length; i++) {
            x[i] = 1.1 + 0.1 * i;
            // 3·x^−4 is the Pareto density with shape 3 and scale 1 on x ≥ 1.1.
            y[i] = 3 * Math.pow(x[i], -4);
        }
        ParetoProbabilityDistribution pareto = new ParetoProbabilityDistribution();
        pareto.densityFunction(x, y);
        assertEquals(3, pareto.getParameterA(), 1e-4);
        assertEquals(1, pareto.getParameterB(), 1e-4);
    }

    @Test
    public void nonLinearModelFitsACallersBasisTwice() {
        NonLinearFunctionBasis decay = (x, p) -> new double[]{
            Math.exp(-p[1] * x), -p[0] * x * Math.exp(-p[1] * x), p[0] * Math.exp(-p[1] * x)};
        double[] x = new double[20];
        double[] y = new double[20];
        double[] sig = new double[20];
        for (int i = 0; i < x.length; i++) {
            x[i] = 0.25 * i;
            y[i] = 3 * Math.exp(-0.7 * x[i]);
            sig[i] = 1;
        }
        NonLinearModel model = new NonLinearModel(2);
        model.setNonLinearFunctionBasis(decay);
        boolean[] both = {true, true};
        assertArrayEquals(new double[]{3, 0.7}, model.getNonLinearModel(x, y, sig, new double[]{1, 0.2}, both, 2), 1e-6);
        // The same model is refitted from a second start and must reach the same parameters; exact
        // data leaves chi² at 0.
        assertArrayEquals(new double[]{3, 0.7}, model.getNonLinearModel(x, y, sig, new double[]{2, 1.5}, both, 2), 1e-6);
        assertEquals(0, model.getChi2(), 1e-12);
    }
}
