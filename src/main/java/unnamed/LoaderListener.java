/*
 * A Glide RequestListener that logs failed loads with their model and exception message and
 * otherwise stays out of the way. Both callbacks return false, so Glide still delivers the image
 * or the error placeholder to the target itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Listens to every image request (see ImageLoaderInit) and logs the ones that fail.
 */
public class LoaderListener implements RequestListener<Object> {

    public static final String TAG = "ImageLoader";

    public Context context;

    public LoaderListener(Context context) {
        // Keeps the application context when there is one, so the listener does not hold on to the
        // activity or other context that created it.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        Log.w(TAG, "load failed: " + model + (e == null ? "" : " " + e.getMessage()));
        // false lets Glide show the error drawable as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the loaded image into the target as usual.
        return false;
    }
}
