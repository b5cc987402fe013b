/*
 * Static helpers around InputMethodManager. hideKeyboard and showKeyboard do the work; hide,
 * hideSoftInput, closeKeyboard and show only forward to them, so every name behaves the same.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtils {

    public static InputMethodManager getManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the keyboard of the window the view is in. A null view is ignored.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = getManager(view);
        if (manager != null) {
            // Hides by the view's window token, so any attached view in the window will do.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hide(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void closeKeyboard(View view) {
        hideKeyboard(view);
    }

    /**
     * Focuses the view and opens the keyboard for it. A null view is ignored.
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view is made focusable first so that requestFocus can succeed even on views that are
        // not focusable by default.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager manager = getManager(view);
        if (manager != null) {
            // SHOW_IMPLICIT marks this as not a direct user request, so the system may decline to
            // show the keyboard.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void show(View view) {
        showKeyboard(view);
    }
}
