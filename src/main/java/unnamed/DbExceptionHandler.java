package unnamed;

import android.database.sqlite.SQLiteException;

/**
 * Ignores {@link SQLiteException}; any other throwable is rethrown wrapped in a RuntimeException.
 */
public class DbExceptionHandler implements Thread.UncaughtExceptionHandler{

    /**
     * Subclasses of SQLiteException are ignored too.
     */
    @Override
    public
    void uncaughtException(Thread t, Throwable e){
        if(!(e instanceof SQLiteException))throw new RuntimeException(e);
    }
}
