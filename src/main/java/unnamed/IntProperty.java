/*
 * An abstract Property<T, Integer> whose boxed set is final and forwards to the int-typed
 * setIntValue that subclasses implement, while get returns 0 unless a subclass overrides it.
 * toIntProperty wraps this object in the platform android.util.IntProperty, whose get and setValue
 * both delegate back here, so callers of the platform type can pass a primitive int.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Property;

import androidx.annotation.NonNull;

@TargetApi(14)
public abstract class IntProperty<T> extends Property<T, Integer> {
    public IntProperty() {
        // The property is created with a null name, and the platform wrapper built in
        // toIntProperty is also given a null name.
        super(Integer.class, null);
    }

    @NonNull
    @Override
    public Integer get(T object) {
        // A subclass that does not override get reports 0 here and through the wrapper, whatever
        // it last stored.
        return 0;
    }

    @Override
    public final void set(@NonNull T object, @NonNull Integer value) {
        setIntValue(object, value);
    }

    public abstract void setIntValue(@NonNull T object, int value);

    @SuppressLint("NewApi")
    @NonNull
    public Property<T, Integer> toIntProperty() {
        // Create a Property<T, Integer> wrapper around this property.
        return new android.util.IntProperty<T>(null) {
            @NonNull
            @Override
            public Integer get(@NonNull T object) {
                return IntProperty.this.get(object);
            }

            @Override
            public void setValue(@NonNull T object, int value) {
                // The primitive int goes straight to setIntValue, so the boxed set is skipped.
                IntProperty.this.setIntValue(object, value);
            }
        };
    }
}
