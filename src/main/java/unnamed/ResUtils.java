/*
 * Static helpers that read strings and colours through MyApp's application context, so callers
 * need no Context of their own. Several methods are plain aliases forwarding to getString or
 * getRatio. The rest inflate layouts, clamp progress ratios and place compound drawables through
 * CommonUtils.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xs.cross.telsato.MyApp;

/**
 * Reads the app's resources through MyApp's context.
 */
public class ResUtils {

    public static String getString(int resId) {
        return MyApp.getAppContext().getString(resId);
    }

    public static String getStringById(int resId) {
        return getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    /**
     * The string resource filled with args, as String.format does.
     */
    public static String formatString(int resId, Object... args) {
        // Looks up the resource, then formats it with args. For example, a resource "%1$d items"
        // with args 3 gives "3 items".
        return MyApp.getAppContext().getString(resId, args);
    }

    /**
     * The colour value of a colour resource.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(MyApp.getAppContext(), resId);
    }

    /**
     * "#RRGGBB" or "#AARRGGBB" to a colour value.
     */
    public static int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // callers must pass a valid colour.
        return Color.parseColor(color);
    }

    /**
     * How far value has come towards total, from 0 to 1, e.g. a scroll offset towards the distance
     * over which a title bar fades in. With no distance (0 or less) any positive value gives 1.
     */
    public static float getRatio(int value, int total) {
        if (total <= 0) {
            return value > 0 ? 1f : 0f;
        }
        // Example: value 150 with total 300 gives 0.5, value 450 is clamped to 1, and a negative
        // value gives 0. The float cast keeps 150/300 from truncating to 0 in integer division.
        return Math.max(0f, Math.min(1f, value / (float) total));
    }

    public static float ratio(int value, int total) {
        return getRatio(value, total);
    }

    public static <T extends View> T inflate(Context context, int layoutId) {
        // The view is inflated with no parent, so its root layout attributes get no LayoutParams
        // until it is added to one. The cast to T is unchecked.
        return (T) LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Puts the drawable on one side of the text: "左", "上", "右" or "下".
     */
    public static void setDrawable(Context context, TextView textView, int drawableId, String direction) {
        CommonUtils.setCompoundDrawableDefault(context, textView, drawableId, direction);
    }
}
