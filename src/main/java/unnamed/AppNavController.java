package unnamed;

import android.content.Context;

import androidx.activity.OnBackPressedDispatcher;
import androidx.navigation.NavController;

/**
 * Every override passes its argument unchanged to NavController.
 */
public final class AppNavController extends NavController {
    public AppNavController(@NonNullArg Context context) {
        super(context);
    }

    @Override
    public void M(@NonNullArg ModelStore viewModelStore) {
        super.M(viewModelStore);
    }

    @Override
    public void setOnBackPressedDispatcher(@NonNullArg OnBackPressedDispatcher dispatcher) {
        super.setOnBackPressedDispatcher(dispatcher);
    }

    @Override
    public void O(@NonNullArg LifecycleHost owner) {
        super.O(owner);
    }

    @Override
    public void d(boolean enabled) {
        super.d(enabled);
    }
}
