/*
 * Builds FactorModel and FactorModelInternal from several kinds of basis function and checks that
 * getValueAt returns one value per function, in the order the functions were added. It also checks
 * that deleting or clearing shrinks the list.
 */
package syvodex.lib.statistics.curveFitting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FactorModelTest {

    @Test
    public void oneValuePerBasisFunctionInInsertionOrder() {
        FactorModel model = new FactorModel();
        model.addConstantTerm(3);
        model.addSumOfPowerTerms(new double[]{2, 1}, new double[]{2, 0});
        model.addRationalSumOfPowerTerms(new double[]{1}, new double[]{1}, new double[]{1}, new double[]{2});
        model.addAbsoluteSum(new double[]{2}, new double[]{-1}, new double[]{0}, new double[]{1});
        model.addStepSum(new double[]{4}, new double[]{1}, new double[]{-3});
        // at x = 2: 3, 2*4+1, 2/4, 2*|-2|, step (2-3 <= 0) is 0
        assertArrayEquals(new double[]{3, 9, 0.5, 4, 0}, model.getValueAt(2), 1e-12);
        model.deleteBasisFunction(0);
        assertEquals(4, model.getNumberOfBasisFunctions());
        // After index 0 is removed, the remaining functions move down one place, so the power
        // sum's 9 is now first.
        assertEquals(9, model.getValueAt(2)[0], 1e-12);
        model.clearBasisFunction();
        assertEquals(0, model.getNumberOfBasisFunctions());
    }

    @Test
    public void internalModelGivesTheSameValues() {
        FactorModelInternal model = new FactorModelInternal();
        model.addConstantTerm(3);
        model.addPowerTerm(2, 3);
        model.addCosineSum(new double[]{2}, new double[]{1}, new double[]{0}, new double[]{2});
        // The power term is 2·2³ = 16, and the cosine sum with coefficient 2, factor 1, phase 0
        // and exponent 2 gives 2·cos(2)².
        assertArrayEquals(new double[]{3, 16, 2 * Math.cos(2) * Math.cos(2)}, model.getValueAt(2), 1e-12);
        model.deleteBasisFunction(1);
        assertEquals(2, model.getNumberOfBasisFunctions());
        model.clearBasisFunction();
        assertEquals(0, model.getNumberOfBasisFunctions());
    }
}
