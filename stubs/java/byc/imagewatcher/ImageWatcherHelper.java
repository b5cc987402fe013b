// Plain stand-in for ImageWatcher (not the real one): builds an ImageWatcher over the activity's
// content and passes the settings and show/back requests on to it.
package byc.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher imageWatcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        imageWatcher = new ImageWatcher(activity);
        imageWatcher.setLoader(loader);
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        imageWatcher.setTranslucentStatus(statusBarHeight);
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int errorImageRes) {
        imageWatcher.setErrorImageRes(errorImageRes);
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        imageWatcher.setOnPictureLongPressListener(listener);
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        imageWatcher.setOnStateChangedListener(listener);
        return this;
    }

    public ImageWatcherHelper setLoadingUIProvider(ImageWatcher.LoadingUIProvider provider) {
        imageWatcher.setLoadingUIProvider(provider);
        return this;
    }

    public ImageWatcherHelper setErrorUIProvider(ImageWatcher.ErrorUIProvider provider) {
        imageWatcher.setErrorUIProvider(provider);
        return this;
    }

    /** Shows the pictures, adding the viewer over the activity's content the first time. */
    public void show(ImageView clicked, SparseArray<ImageView> imageViews, List<Uri> urls) {
        if (imageWatcher.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(imageWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        imageWatcher.show(clicked, imageViews, urls);
    }

    /** Handles back: closes the viewer when it is showing; answers whether it was. */
    public boolean handleBackPressed() {
        return imageWatcher.handleBackPressed();
    }
}
