/*
 * Provides one lazily created, already started background HandlerThread shared through
 * getInstance.
 */
package unnamed;

import android.os.HandlerThread;

public class TbsWorkerThread extends HandlerThread {
    public static TbsWorkerThread instance = null;

    public TbsWorkerThread(String name) {
        super(name);
    }

    /**
     * Synchronized so concurrent first calls create and start only one thread.
     */
    public static synchronized TbsWorkerThread getInstance() {
        if (instance == null) {
            instance = new TbsWorkerThread("TbsHandlerThread");
            instance.start();
        }
        return instance;
    }

}
