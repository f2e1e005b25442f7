/*
 * Exercises RandomVariables in three roles: a list of discrete variables given as values with
 * frequencies, a table of event probabilities with set operations, and a builder of probability
 * laws and simplified expectation strings.
 */
package syvodex.lib.statistics.discreteprb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class RandomVariablesTest {

    private static final double EPS = 1e-12;

    @Test
    public void variablesGiveDistributionExpectationAndVariance() throws Exception {
        RandomVariables variables = new RandomVariables(new double[]{1, 2, 3}, new int[]{1, 2, 1});
        // Values 1, 2, 3 with frequencies 1, 2, 1 give mean 8/4 = 2 and variance (1 + 0 + 1)/4 =
        // 0.5.
        assertEquals(2.0, variables.expectedValue(0), EPS);
        assertEquals(0.5, variables.variance(0), EPS);
        variables.insertRandomVariable(0, new double[]{3, 1, 2}, new int[]{1, 1, 2});
        // the values need not be sorted
        assertEquals(0.75, variables.cumulativeDistFunc(0, 2), EPS);
        // Only the value 0, with frequency 1 of 4, lies at or below 5.
        assertEquals(0.25, variables.cumulativeProbDistFunc(new double[]{10, 0}, new int[]{3, 1}, 5), EPS);
        assertEquals(2.5, variables.expectedValue(new double[]{10, 0}, new int[]{1, 3}), EPS);
        variables.removeRandomVariable(0);
        // Removal brings the first variable back to index 0, where X ≤ 2 also covers 3 of 4.
        assertEquals(0.75, variables.cumulativeDistFunc(0, 2), EPS);
        assertEquals(0.25, variables.probabilityOfEvents(new int[]{1, 3})[0], EPS);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(variables);
        RandomVariables copy = (RandomVariables) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // After the round trip through Java serialization, the copy must give the same mean.
        assertEquals(2.0, copy.expectedValue(0), EPS);
    }

    @Test
    public void eventTableGivesProbabilities() throws Exception {
        RandomVariables events = new RandomVariables();
        try {
            // Asking before any probabilities are set throws ProbabilityNotSetException.
            events.probability(new int[]{1});
            fail();
        } catch (ProbabilityNotSetException expected) {
        }
        events.setProbability(new int[]{1, 2, 3, 4}, new double[]{.1, .2, .3, .4});
        assertEquals(0.3, events.probability(new int[]{1, 2}), EPS);
        assertEquals(0.6, events.probabilityUnion(new int[]{1, 2}, new int[]{2, 3}), EPS);
        assertEquals(0.2, events.probabilityIntersection(new int[]{1, 2}, new int[]{2, 3}), EPS);
        // P(A|B) = P({2}) / P({2,3}) = 0.2 / 0.5.
        assertEquals(0.4, events.conditionalProbability(new int[]{1, 2}, new int[]{2, 3}), EPS);
        assertEquals(0.0, events.conditionalProbability(new int[]{1}, new int[]{3, 4}), EPS);
        assertEquals(0.7, events.complementaryProbability(new int[]{1, 2}), EPS);
        try {
            events.probability(new int[]{5});
            fail();
        } catch (IncompatibleEventException expected) {
        }
        assertEquals(0.2, events.eventProbability(.5, .4, .3), EPS);
        // 0.6 equals 0.5 + 0.4 − 0.3.
        assertEquals(0.6, events.probabilityOfUnion(.5, .4, .3), EPS);
        try {
            events.probabilityOfIntersection(.5, .4, 1.5);
            fail();
        } catch (WrongProbabilityException expected) {
        }
        events.setProbability(4, new int[]{1, 3});
        assertEquals(0.75, events.probability(new int[]{1}), EPS);
    }

    @Test
    public void lawsAndSimplify() {
        RandomVariables laws = new RandomVariables();
        assertEquals("p(A+B)=p(A)+p(B)-p(A*B)", laws.unionLaw(2));
        assertEquals("p(A*B)=p(A)+p(B)-p(A+B)", laws.intersectionLaw(2));
        // Three sets give inclusion–exclusion: singles added, pairs subtracted, the triple added.
        assertEquals("p(A+B+C)=p(A)+p(B)+p(C)-p(A*B)-p(A*C)-p(B*C)+p(A*B*C)", laws.unionLaw(3));
        assertEquals("", laws.unionLaw(1));
        assertEquals("V[X]+V[Y]", laws.simplify("V[X-Y]"));
        // A bracket without an E, V, M or R prefix is left as it stands.
        assertEquals("[-X+Y]*Z", laws.simplify("[-X+Y]*Z"));
        assertEquals("2*E[X]+3", laws.simplify("E[2*X+3]"));
        assertEquals("E[[X-M[X]]*[Y-M[Y]]]/[V[X]*V[Y]]^0.5", laws.simplify("R[X,Y]"));
        // Only the constant factor is moved out of M; the product X*Y stays inside.
        assertEquals("M[X*Y]*2", laws.simplify("M[X*Y*2]"));
        assertEquals("E[X]-[E[Y]+E[Z]]", laws.simplify("E[X]-[E[Y]+E[Z]]"));
        assertEquals("-E[X]", laws.simplify("E[-X]"));
        // The sum inside E is split, and the factor Z outside stays where it is.
        assertEquals("[E[X]+E[Y]]*Z", laws.simplify("E[X+Y]*Z"));
    }
}
