/*
 * Declares an empty package-private class that has no fields or methods.
 */
package syvodex.lib.statistics.correlation;

class CorrelationClosure {}
