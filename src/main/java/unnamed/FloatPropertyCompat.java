package unnamed;

import android.os.Build;
import android.util.Property;

/**
 * Float-valued property for an object of type T. Subclasses read and write the value.
 */
public abstract class FloatPropertyCompat<T> {
    final String mPropertyName;

    public FloatPropertyCompat(String propertyName){
        mPropertyName = propertyName;
    }

    /**
     * Needs API level N. It also casts the accessor to Property<T, Float>, so the accessor must be
     * one.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    public static <T> FloatPropertyCompat<T> createFloatPropertyCompat(final FloatPropertyAccessor<T> property) {
        return new FloatPropertyCompat<T>(property.getName()) {
            @Override
            public float getValue(T object) {
                return (Float)((Property<T, Float>) property).get(object);
            }

            @Override
            public void setValue(T object, float value) {
                property.setValue(object, value);
            }
        };
    }

    abstract public void setValue(T object, float value);

    abstract public float getValue(T object);
}
