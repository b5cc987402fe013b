/*
 * Configures Glide's global instance once. The ready flag and the synchronized init make every
 * call after the first a no-op. When Glide was already built by an earlier image request, the flag
 * is set without applying the options or the listener.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/**
 * Sets up Glide, which ImageLoader loads with, once per process: the default request options and
 * a listener for every request.
 */
public class ImageLoaderInit {

    /**
     * Set only inside init, and never reset once true.
     */
    public static boolean ready;

    public static boolean isReady() {
        return ready;
    }

    /**
     * Applies the set-up only before the first image request, as Glide keeps the set-up it
     * started with.
     */
    public static synchronized void init(LoaderListener listener, LoaderOptions options) {
        if (ready) {
            return;
        }
        // Glide keeps the set-up it started with: once an image was asked for (the home tab loads
        // before the first run's consent), a new set-up would tear the running Glide down and fail
        // the loads in flight.
        try {
            // Reads Glide's private static singleton field by reflection. A non-null value means
            // Glide already exists, so the given listener and options are dropped for the rest of
            // the process.
            java.lang.reflect.Field started = Glide.class.getDeclaredField("glide");
            started.setAccessible(true);
            if (started.get(null) != null) {
                ready = true;
                return;
            }
        } catch (ReflectiveOperationException e) {
            // If the field cannot be read, init goes ahead as though Glide had not started.
            e.printStackTrace();
        }
        GlideBuilder builder = new GlideBuilder()
                .setDefaultRequestOptions(options.requestOptions)
                .addGlobalRequestListener(listener);
        // listener.context is the context Glide is built with, so it must be non-null before init
        // is called.
        Glide.init(listener.context, builder);
        ready = true;
    }
}
