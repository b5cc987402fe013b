package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/**
 * Sets up Glide, which ImageLoader loads with, once per process: the default request options and
 * a listener for every request.
 */
public class ImageLoaderInit {

    public static boolean ready;

    public static boolean isReady() {
        return ready;
    }

    /**
     * Must run before the first image request, as Glide keeps the set-up it started with.
     */
    public static synchronized void init(LoaderListener listener, LoaderOptions options) {
        if (ready) {
            return;
        }
        GlideBuilder builder = new GlideBuilder()
                .setDefaultRequestOptions(options.requestOptions)
                .addGlobalRequestListener(listener);
        Glide.init(listener.context, builder);
        ready = true;
    }
}
