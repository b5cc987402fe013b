package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.runtime.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Stores and finds a LifecycleOwner through view tags along the view hierarchy.
 */
public class LifecycleOwnerUtils {
    /**
     * Retrieves the {@link LifecycleOwner} associated with the given {@link View}.
     * This is typically paired with {@link #setViewTreeLifecycleOwner(View, LifecycleOwner)}
     * to support View Tree traversal of the view hierarchy to find associated
     * classes.
     * <p>
     * If a {@link LifecycleOwner} has not been set explicitly for this view through
     * a call to {@link #setViewTreeLifecycleOwner(View, LifecycleOwner)}, this method will
     * walk up the view hierarchy parent chain and return the first
     * {@link LifecycleOwner} found, if present.
     *
     * @param view View to find a LifecycleOwner for
     * @return The LifecycleOwner associated with the view, or null if none could be found.
     */
    @Nullable
    public static LifecycleOwner findViewTreeLifecycleOwner(@NonNull View view) {
        LifecycleOwner found = (LifecycleOwner) view.getTag(R.id.view_tree_lifecycle_owner);
        // A view's own tag takes precedence over any ancestor's.
        if (found != null) return found;
        ViewParent parent = view.getParent();
        // The walk ends at the first parent that is not a View, such as a null parent; the result
        // is null if no ancestor has an owner.
        while (found == null && parent instanceof View) {
            final View parentView = (View) parent;
            found = (LifecycleOwner) parentView.getTag(R.id.view_tree_lifecycle_owner);
            parent = parentView.getParent();
        }
        return found;
    }


/**
 * Set the {@link LifecycleOwner} associated with the given {@link View}. Calls to
 * {@link #findViewTreeLifecycleOwner(View)} from views in the hierarchy below this one
 * will return the given LifecycleOwner unless shadowed by a call lower in the
 * hierarchy.
 *
 * @param view View to associate with the LifecycleOwner
 * @param lifecycleOwner LifecycleOwner to associate with the View
 */
    public static void setViewTreeLifecycleOwner(@NonNull View view,
            @Nullable LifecycleOwner lifecycleOwner) {
        // The view keeps a strong reference to the owner while tagged. Passing null clears this
        // view's entry, so lookups fall through to its ancestors.
        view.setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner);
    }
}
