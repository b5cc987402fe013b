/*
 * Abstract fragment host: subclasses find views by id and report whether they are active. Fragment
 * creation defaults to the framework's instantiation by class name, which passes the optional
 * arguments bundle along.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class FragmentHostBase {

    @Nullable
    public abstract View findViewById(@IdRes int id);

    public abstract boolean isHostActive();

    @NonNull
    @Deprecated
    public Fragment instantiateFragment(@NonNull Context context,
                                        @NonNull String className, @Nullable Bundle arguments) {
        return Fragment.instantiate(context, className, arguments);
    }
}
