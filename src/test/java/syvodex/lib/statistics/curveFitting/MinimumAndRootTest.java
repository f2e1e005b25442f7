/*
 * Brackets the minimum of (x−2)² with Mnbrak from 0 and 1 and hands the three points to Brent to
 * locate it. Also checks that Zbrent finds the root of x²−2 in an interval where the sign changes,
 * and throws when the sign does not change.
 */
package syvodex.lib.statistics.curveFitting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MinimumAndRootTest {

    @Test
    public void mnbrakBracketsAndBrentFindsTheMinimum() throws Exception {
        Function parabola = x -> (x - 2) * (x - 2);
        Mnbrak bracket = new Mnbrak(parabola);
        bracket.mnbrak(0, 1);
        assertTrue(bracket.getAx() < bracket.getBx() && bracket.getBx() < bracket.getCx());
        assertTrue(bracket.getFb() < bracket.getFa() && bracket.getFb() < bracket.getFc());
        Brent brent = new Brent();
        brent.setFunction(parabola);
        brent.brent(bracket.getAx(), bracket.getBx(), bracket.getCx(), 1e-8);
        assertEquals(2.0, brent.getMinimum(), 1e-6);
    }

    @Test
    public void zbrentFindsABracketedRootAndRefusesAnUnbracketedOne() throws Exception {
        Zbrent zbrent = new Zbrent((Function) x -> x * x - 2);
        assertEquals(Math.sqrt(2), zbrent.zbrent(0, 2, 1e-10), 1e-8);
        try {
            // x² − 2 is 2 at x = 2 and 7 at x = 3, the same sign at both ends.
            zbrent.zbrent(2, 3, 1e-10);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Root must be bracketed in zbrent", e.getMessage());
        }
    }
}
