/*
 * Checks Gammq's Q(a,x) on each side of the x = a+1 switch, and its refusal of a = 0.
 */
package syvodex.lib.statistics.curveFitting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GammqTest {

    @Test
    public void upperIncompleteGammaOnBothBranches() {
        Gammq g = new Gammq();
        // series branch (x < a+1)
        assertEquals(Math.exp(-1), g.gammq(1, 1), 1e-6);
        // For whole a, Q(a,x) is e^−x times the first a terms of the exponential series: Q(3,1) =
        // e^−1·(1 + 1 + 1/2).
        assertEquals(0.9196986, g.gammq(3, 1), 1e-6);
        // continued fraction branch (x >= a+1)
        assertEquals(4 * Math.exp(-3), g.gammq(2, 3), 1e-6);
        assertEquals(0.0455003, g.gammq(0.5, 2), 1e-6);
    }

    @Test(expected = IllegalArgumentException.class)
    public void nonPositiveShapeIsRefused() {
        new Gammq().gammq(0, 1);
    }
}
