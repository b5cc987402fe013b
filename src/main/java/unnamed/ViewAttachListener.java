/*
 * Callback for a child view being attached to a parent, with a separate visibility setter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewAttachListener {
    void onViewAttached(ViewGroup parent, View child);
    void setVisibility(int visibility);
}
