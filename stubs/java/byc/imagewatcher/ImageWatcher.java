// Plain stand-in for ImageWatcher (not the real one): a FrameLayout that remembers the pictures it
// was asked to show and whether it is showing them; it loads and draws no image itself.
package byc.imagewatcher;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** Supplied by the app; the stand-in calls nothing on it. */
    public interface Loader {
    }

    /** Supplied by the app; the stand-in calls nothing on it. */
    public interface LoadingUIProvider {
    }

    /** Supplied by the app; the stand-in calls nothing on it. */
    public interface ErrorUIProvider {
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    public interface OnStateChangedListener {
        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state);

        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clickTargetView, int position, Uri uri, float animatedValue, int state);
    }

    private int statusBarHeight;
    private int errorImageRes;
    private Loader loader;
    private LoadingUIProvider loadingUIProvider;
    private ErrorUIProvider errorUIProvider;
    private OnPictureLongPressListener onPictureLongPressListener;
    private OnStateChangedListener onStateChangedListener;
    private final List<Uri> urls = new ArrayList<>();
    private int position;
    private boolean showing;

    public ImageWatcher(Context context) {
        super(context);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.onPictureLongPressListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    void setLoadingUIProvider(LoadingUIProvider provider) {
        this.loadingUIProvider = provider;
    }

    void setErrorUIProvider(ErrorUIProvider provider) {
        this.errorUIProvider = provider;
    }

    /** Remembers the pictures and the one tapped, and becomes visible. */
    void show(ImageView clicked, SparseArray<ImageView> imageViews, List<Uri> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        int index = imageViews.indexOfValue(clicked);
        position = index < 0 ? 0 : imageViews.keyAt(index);
        showing = true;
        setVisibility(VISIBLE);
    }

    /** Closes the viewer when it is showing; answers whether it was. */
    public boolean handleBackPressed() {
        if (!showing) {
            return false;
        }
        showing = false;
        setVisibility(GONE);
        return true;
    }
}
