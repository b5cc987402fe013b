/*
 * Gives one shared instance that displays images through a pluggable ImageLoaderEngine and opens
 * the image selector library's camera and image list screens for a result. The caller must set the
 * engine with setImageLoader first, because until then displayImage does nothing. Both open
 * methods accept an Activity, an AndroidX Fragment or a framework Fragment as the place the result
 * goes back to.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.ImageLoaderEngine;
import com.yuyh.library.imgsel.config.CropConfig;
import com.yuyh.library.imgsel.config.ImageSelectorConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;
import androidx.annotation.NonNull;

public class ImageLoaderManager {


    public static ImageLoaderManager instance;
    /**
     * Stays null until setImageLoader is called, and while it is null displayImage ignores
     * requests.
     */
    public ImageLoaderEngine imageLoader;

    /**
     * Singleton instance
     */
    public static ImageLoaderManager getInstance() {
        // Checks once without the lock and again inside it, so only callers that arrive before the
        // instance exists wait on the class lock.
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    public void displayImage(Context context, String path, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(context, path, imageView);
        }
    }


    /**
     * open camera
     */
    public void openCamera(Object source, CropConfig config, int requestCode) {
        // Picks the startForResult overload by the type of source, so requestCode comes back to
        // that Activity or Fragment. Any other object, and null, starts nothing.
        if (source instanceof Activity) {
            ISCameraActivity.startForResult((Activity) source, config, requestCode);
        } else if (source instanceof Fragment) {
            ISCameraActivity.startForResult((Fragment) source, config, requestCode);
        } else if (source instanceof android.app.Fragment) {
            ISCameraActivity.startForResult((android.app.Fragment) source, config, requestCode);
        }
    }

    /**
     * open local image
     */
    public void openImageList(Object source, ImageSelectorConfig config, int requestCode) {
        // Uses the same type dispatch as openCamera, but starts the image list screen with the
        // selector config.
        if (source instanceof Activity) {
            ISListActivity.startForResult((Activity) source, config, requestCode);
        } else if (source instanceof Fragment) {
            ISListActivity.startForResult((Fragment) source, config, requestCode);
        } else if (source instanceof android.app.Fragment) {
            ISListActivity.startForResult((android.app.Fragment) source, config, requestCode);
        }
    }

    /**
     * setting imageLoader
     */
    public void setImageLoader( @NonNull ImageLoaderEngine imageLoader) {
        this.imageLoader = imageLoader;
    }
}
