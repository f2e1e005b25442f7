package syvodex.lib.statistics.correlation.jdbc;

/**
 * Correlation JDBC-specific exceptions
 *
 */
public class CorrelationJDBCException extends RuntimeException {

    /**
     * Creates a new exception
     * @param description description of the exception
     */
    public CorrelationJDBCException(String description) {
        // Unchecked, so callers need not declare it.
        super(description);
    }

}
