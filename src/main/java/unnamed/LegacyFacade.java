/*
 * Static wrappers that forward every call to one shared be2 instance created at class load. All
 * callers, including those using getInstance, act on the same object.
 */
package unnamed;

import java.io.File;

@Deprecated
public class LegacyFacade {

    public static final be2 INSTANCE = new be2();

    /**
     * Only reset is synchronized on the class; the other wrappers call INSTANCE without taking
     * that lock.
     */
    @Deprecated
    public static synchronized void reset() {
        INSTANCE.b();
    }

    public static be2 getInstance() {
        return INSTANCE;
    }

    @Deprecated
    public static int size() {
        return INSTANCE.d();
    }

    @Deprecated
    public static void writeFile(File key, Object value) {
        INSTANCE.e(key, value);
    }

    @Deprecated
    public static void writeFileWithCallback(File key, Object value, ee2 callback) {
        INSTANCE.f(key, value, callback);
    }

    @Deprecated
    public static void writeKey(String key, Object value) {
        INSTANCE.g(key, value);
    }

    @Deprecated
    public static void writeKeyWithCallback(String key, Object value, ee2 callback) {
        INSTANCE.h(key, value, callback);
    }
}
