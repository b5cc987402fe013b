/*
 * Abstract getter and setter for a named float property on objects of type T. The static factory
 * adapts an android.util.FloatProperty by reusing its name and passing both calls straight to it.
 */
package unnamed;

import android.os.Build;
import android.util.FloatProperty;
import android.util.Property;

import androidx.annotation.RequiresApi;

public abstract class FloatPropertyCompat<T> {
    final String mPropertyName;

    public FloatPropertyCompat(String propertyName){
        mPropertyName = propertyName;
    }

    /**
     * Needs API level N, where android.util.FloatProperty came in.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    public static <T> FloatPropertyCompat<T> createFloatPropertyCompat(final FloatProperty<T> property) {
        return new FloatPropertyCompat<T>(property.getName()) {
            @Override
            public float getValue(T object) {
                // Reads through the Property<T, Float> view, so the boxed Float is unboxed, and a
                // null value would throw NullPointerException.
                return ((Property<T, Float>) property).get(object);
            }

            @Override
            public void setValue(T object, float value) {
                // FloatProperty.setValue takes a primitive float, so writes avoid boxing.
                property.setValue(object, value);
            }
        };
    }

    abstract public void setValue(T object, float value);

    abstract public float getValue(T object);
}
