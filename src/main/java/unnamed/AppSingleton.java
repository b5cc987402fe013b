/*
 * Lazily creates one shared AppSingleton using double-checked locking on SharedLock; the volatile
 * field publishes the new instance to other threads.
 */
package unnamed;

public class AppSingleton extends BaseManager {

    public static AppSingleton getInstance() {
        if (instance == null) {
            synchronized (SharedLock.class) {
                if (instance == null) {
                    instance = new AppSingleton();
                }
            }
        }

        return instance;
    }
    public static volatile AppSingleton instance;

}
