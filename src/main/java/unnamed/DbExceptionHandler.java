package unnamed;

import android.database.sqlite.SQLiteException;

/**
 * Ignores {@link SQLiteException}; any other throwable is passed to the default handler that was
 * installed when this handler was created, or rethrown wrapped in a RuntimeException if there is none.
 */
public class DbExceptionHandler implements Thread.UncaughtExceptionHandler{

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Subclasses of SQLiteException are ignored too.
     */
    @Override
    public
    void uncaughtException(Thread t, Throwable e){
        if(!(e instanceof SQLiteException)){
            if(previous != null && previous != this)previous.uncaughtException(t, e);
            else throw new RuntimeException(e);
        }
    }
}
