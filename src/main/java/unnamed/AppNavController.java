/*
 * Subclasses NavController without adding behaviour: the constructor and each of the four
 * overrides only pass their argument straight to the superclass, so an instance acts exactly as a
 * plain NavController built on the same context.
 */
package unnamed;

import android.content.Context;

import androidx.activity.OnBackPressedDispatcher;
import androidx.navigation.NavController;
import androidx.annotation.NonNull;

public final class AppNavController extends NavController {
    public AppNavController(@NonNull Context context) {
        super(context);
    }

    @Override
    public void M(@NonNull ModelStore viewModelStore) {
        super.M(viewModelStore);
    }

    @Override
    public void setOnBackPressedDispatcher(@NonNull OnBackPressedDispatcher dispatcher) {
        super.setOnBackPressedDispatcher(dispatcher);
    }

    @Override
    public void O(@NonNull LifecycleHost owner) {
        super.O(owner);
    }

    @Override
    public void d(boolean enabled) {
        super.d(enabled);
    }
}
