/*
 * Resolves colors from theme attributes and builds simple color state lists for widgets.
 * resolveColor and resolveColorStateList each read one attribute through a ThemedTypedArray built
 * on the shared one-element TL_TYPED_VALUE array, which each call overwrites before use.
 * resolveDisabledColor prefers the disabled entry of a stateful list. Otherwise it scales the base
 * color's alpha by the theme's disabledAlpha, read into the per-thread TypedValue from
 * getTypedValue. checkAppCompatTheme only logs an error when the theme lacks the AppCompat
 * attributes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;
import androidx.core.graphics.ColorUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * A class that provides some utilities to help theme attributes.
 *
 * @see ColorUtils
 */
@ApiLevel(ApiLevel.Type.LIBRARY)
public class ThemeUtils {

    public static final String TAG = "ThemeUtils";

    /**
     * Holds one TypedValue per thread, reused across calls, so a caller must read it before the
     * next getTypedValue call on the same thread.
     */
    public static final ThreadLocal<TypedValue> typedValueLocal = new ThreadLocal<>();

    /**
     * A negative attribute ID matches states where that flag is off, so this set matches disabled
     * views.
     */
    public static final int[] DISABLED_STATE = new int[]{-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE = new int[]{android.R.attr.state_focused};
    public static final int[] ACTIVATED_STATE = new int[]{android.R.attr.state_activated};
    public static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};
    public static final int[] SELECTED_STATE = new int[]{android.R.attr.state_selected};
    public static final int[] NOT_PRESSED_OR_FOCUSED_STATE = new int[]
            {-android.R.attr.state_pressed, -android.R.attr.state_focused};
    public static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * A single shared slot that holds the attribute to resolve; it is not per thread.
     */
    public static final int[] TL_TYPED_VALUE = new int[1];

    public static void checkAppCompatTheme(@NonNull View v, @NonNull Context context) {
        TypedArray ta = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            // A theme without windowActionBar is treated as not being an AppCompat theme; the
            // check only logs and does not throw.
            if (!ta.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                Log.e(TAG, "View " + v.getClass() + " is an AppCompat widget that can only be used "
                        + "with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            // Recycled in finally so the array is returned even if the check throws.
            ta.recycle();
        }
    }

    @NonNull
    public static ColorStateList createColorStateList(int color, int alpha) {
        // ColorStateList returns the first entry whose state spec matches, and the empty spec
        // matches anything, so the disabled entry must come first. The second parameter is stored
        // as the whole disabled color.
        final int[][] states = new int[2][];
        final int[] colors = new int[2];
        int i = 0;

        states[i] = DISABLED_STATE;
        colors[i] = alpha;
        i++;

        states[i] = EMPTY_STATE_SET;
        colors[i] = color;
        i++;

        return new ColorStateList(states, colors);
    }

    /**
     * Resolves a disabled color given a colorControl attribute and context.
     *
     * @param context          the themed context to use for resolving attributes.
     * @param colorControlRest the colorControl attribute to resolved for the disabled state.
     * @return a resolved disabled color for the given context and attribute.
     */
    public static int resolveDisabledColor(@NonNull Context context, int colorControlRest) {
        final ColorStateList stateList = resolveColorStateList(context, colorControlRest);
        if (stateList != null && stateList.isStateful()) {
            // If the ColorStateList is stateful, we need
            // to use the disabled state default color.
            return stateList.getColorForState(DISABLED_STATE, stateList.getDefaultColor());
        }

        // Reached when the attribute has no stateful list; the theme's disabledAlpha float then
        // scales the base alpha.
        final TypedValue typedValue = getTypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        return resolveColorWithAlpha(context, colorControlRest, typedValue.getFloat());
    }

    /**
     * Returns the color for the given attribute.
     */
    public static int resolveColor(@NonNull Context context,
                                   /* @AttrRes */ int attr) {
        TL_TYPED_VALUE[0] = attr;
        ThemedTypedArray array = ThemedTypedArray.obtain(
                context, null, TL_TYPED_VALUE);
        try {
            //noinspection ResourceType
            return array.getColor(0, 0);
        } finally {
            // Recycled in finally so the array is released even when reading the color fails.
            array.recycle();
        }
    }

    public static int resolveColorWithAlpha(@NonNull Context context,
                                            /* @AttrRes */ int attr, float factor) {
        final int baseColor = resolveColor(context, attr);
        // For example, a base alpha of 255 and a factor of 0.3 give round(76.5) = 77.
        final int alpha = Math.round(Color.alpha(baseColor) * factor);
        return ColorUtils.setAlphaComponent(baseColor, alpha);
    }

    @Nullable
    public static ColorStateList resolveColorStateList(@NonNull Context context,
                                                       /* @AttrRes */ int attr) {
        TL_TYPED_VALUE[0] = attr;
        ThemedTypedArray array = ThemedTypedArray.obtain(
                context, null, TL_TYPED_VALUE);
        try {
            //noinspection ConstantConditions
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

    public static TypedValue getTypedValue() {
        TypedValue tv = typedValueLocal.get();
        // Created lazily, once per thread, and reused after that.
        if (tv == null) {
            tv = new TypedValue();
            typedValueLocal.set(tv);
        }
        return tv;
    }
}
