/*
 * Wraps a Resources object so each non-null drawable loaded through getDrawable(int) is reported
 * to the shared DrawableTintManager along with its Context. The Context is held weakly, so once it
 * is collected, drawables are returned untouched.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import androidx.annotation.NonNull;

public class ContextResources extends DelegatingResources {
    public final WeakReference<Context> contextRef;

    public ContextResources(@NonNull Context context, @NonNull Resources resources) {
        super(resources);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public Drawable getDrawable(int id) throws Resources.NotFoundException {
        Drawable drawable = super.getDrawable(id);
        Context context = contextRef.get();
        if (drawable != null && context != null) {
            DrawableTintManager.getInstance().onDrawableLoaded(context, id, drawable);
        }
        return drawable;
    }
}
