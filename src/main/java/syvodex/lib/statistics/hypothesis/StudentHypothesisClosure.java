/*
 * Declares an empty package-private class with no members, state or behaviour.
 */
package syvodex.lib.statistics.hypothesis;

class StudentHypothesisClosure {}
