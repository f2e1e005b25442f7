package syvodex.lib.statistics.curveFitting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NonLinearFactorModelTest {

    @Test
    public void constantTermIsScaledByItsCoefficient() {
        NonLinearFactorModel model = new NonLinearFactorModel();
        model.addConstantTerm(5);
        double[] result = model.getValueAt(3.7, new double[]{2, 1});
        assertEquals(10.0, result[result.length - 1], 1e-12);
    }
}
