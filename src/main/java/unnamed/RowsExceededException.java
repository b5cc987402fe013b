/*
 * Exception carrying the maxRowsExceeded message, for a query whose row count passes the limit.
 */
package unnamed;

/**
 * 当前查询导致的行数超出限制
 */
public class RowsExceededException extends BaseException {
    public RowsExceededException() {
        super(maxRowsExceeded);
    }
}
