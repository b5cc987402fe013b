/*
 * Wraps an inflated layout in a full-width popup and ties window dimming to its lifetime. Both
 * show methods reapply the dismissal flags and, with dimBackground, halve the host activity's
 * window alpha; the dismiss listener always restores alpha to 1 before running onDismiss. The
 * constructor's context both inflates the layout and supplies the window to dim.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telsato.tools.Callbacks;

/**
 * A PopupWindow showing one layout, shown under an anchor (showAsDropDown) or at a location.
 * autoDismiss makes a touch outside close it; dimBackground dims the window behind it while shown.
 */
public class DropDownPopup extends PopupWindow {
    public final Context context;
    public boolean autoDismiss = true;
    public boolean dimBackground;
    /** Set by owners once they have filled the popup's views. */
    public boolean initialized;
    public Callbacks.RefreshCallback onDismiss;

    public DropDownPopup(int layoutId, Context context) {
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        // A transparent background is set because PopupWindow needs one for outside touches to
        // dismiss it on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0));
        // Owners should hook dismissal through setOnDismiss, since another setOnDismissListener
        // call would replace this listener and the alpha reset with it.
        super.setOnDismissListener(() -> {
            setBackgroundAlpha(1f);
            if (onDismiss != null) {
                onDismiss.accept();
            }
        });
        // Applies the flags once with autoDismiss's default of true.
        initView();
    }

    /** Applies the flags; call again after changing them. */
    public void initView() {
        // With autoDismiss false the popup is neither focusable nor closed by touches outside it.
        setFocusable(autoDismiss);
        setOutsideTouchable(autoDismiss);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Unchecked cast: if T does not match the view's real type, a ClassCastException occurs where
     * the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) getContentView().findViewById(id);
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void setOnDismiss(Callbacks.RefreshCallback onDismiss) {
        this.onDismiss = onDismiss;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        initView();
        super.showAsDropDown(anchor, xoff, yoff);
        if (dimBackground) {
            setBackgroundAlpha(0.5f);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        initView();
        super.showAtLocation(parent, gravity, x, y);
        if (dimBackground) {
            setBackgroundAlpha(0.5f);
        }
    }

    public void setBackgroundAlpha(float alpha) {
        // For a non-activity context nothing is dimmed, so dimBackground then has no effect.
        if (context instanceof android.app.Activity) {
            android.view.Window window = ((android.app.Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }
}
