/*
 * Checks NonLinearFactorModel.getValueAt, which takes two parameter slots per term and returns the
 * derivative for each slot followed by the model value. This includes chain-rule derivatives for
 * the functions that have an inner factor.
 */
package syvodex.lib.statistics.curveFitting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NonLinearFactorModelTest {

    private static final double LN2 = Math.log(2);

    @Test
    public void constantTermIsScaledByItsCoefficient() {
        NonLinearFactorModel model = new NonLinearFactorModel();
        model.addConstantTerm(5);
        double[] result = model.getValueAt(3.7, new double[]{2, 1});
        // The value is the last element: coefficient 2 times the constant 5, whatever x is.
        assertEquals(10.0, result[result.length - 1], 1e-12);
    }

    @Test
    public void termsTakeConsecutiveSlotsAndTheGradientUsesTheNewCoefficients() {
        NonLinearFactorModel model = new NonLinearFactorModel();
        model.addSumOfPowerTerms(new double[]{1, 1}, new double[]{1, 1});
        model.addConstantTerm(5);
        double[] result = model.getValueAt(2, new double[]{3, 2, 4, 1, 7, 0});
        // Slots pair as (3,2), (4,1), (7,0), so the value is 3·2² + 4·2 + 7·5 = 55. Power-term
        // coefficients get x^p and exponents get coefficient·x^p·ln x, while the constant's slots
        // get 5 and 0.
        assertArrayEquals(new double[]{4, 12 * LN2, 2, 8 * LN2, 5, 0, 55}, result, 1e-9);
        // The display shows the coefficients and exponents written by the previous call, with {1,
        // 2} as the outer multiplier of each basis function.
        assertEquals("y(x)=1.0*(3.0*x^2.0+4.0*x^1.0)+2.0*(5.0)", model.displayFunction(new double[]{1, 2}));
    }

    @Test
    public void derivativeWithRespectToTheInnerFactorFollowsTheChainRule() {
        NonLinearFactorModel sine = new NonLinearFactorModel();
        sine.addSineSum(new double[]{2}, new double[]{0.8}, new double[]{0.1}, new double[]{2});
        // The first slot is the factor inside the sine: 0.8·0.7 + 0.1 = 0.66, and its derivative
        // carries the extra factor x = 0.7.
        assertEquals(2 * 2 * Math.sin(0.66) * Math.cos(0.66) * 0.7, sine.getValueAt(0.7, new double[]{0.8, 2})[0], 1e-9);

        NonLinearFactorModel log = new NonLinearFactorModel();
        log.addLogSum(new double[]{2}, new double[]{3}, new double[]{1}, new double[]{2});
        assertEquals(2 * 2 * Math.log(10) * 3 / 10, log.getValueAt(3, new double[]{3, 2})[0], 1e-9);

        NonLinearFactorModel tan = new NonLinearFactorModel();
        tan.addTanSum(new double[]{2}, new double[]{0.5}, new double[]{0}, new double[]{3});
        double t = Math.tan(0.5);
        assertEquals(2 * 3 * t * t / (Math.cos(0.5) * Math.cos(0.5)), tan.getValueAt(1, new double[]{0.5, 3})[0], 1e-9);

        NonLinearFactorModel exp = new NonLinearFactorModel();
        exp.addExpSum(new double[]{1}, new double[]{0.5}, new double[]{0}, new double[]{2});
        assertEquals(2 * Math.exp(2) * 2, exp.getValueAt(2, new double[]{0.5, 2})[0], 1e-9);
    }
}
