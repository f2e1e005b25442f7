package syvodex.lib.statistics.correlation.jdbc;

/**
 * Stateful Correlation JDBC-specific exceptions
 *
 */
public class CorrelationStatefulJDBCException extends RuntimeException {

    /**
     * Creates a new exception
     * @param description description of the exception
     */
    public CorrelationStatefulJDBCException(String description) {
        // Unchecked, so callers need not declare it.
        super(description);
    }

}
