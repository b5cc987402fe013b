/*
 * Gives a controller object its own root view and the usual view helpers without the object being
 * a View itself. A controller either receives a root view that already exists or inflates one with
 * setContentLayout, then looks up its children with findView, usually inside an overridden
 * initViews. The host places getView on screen and, if it chooses, forwards onActivityResult.
 * Every lookup depends on rootView being set first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xs.cross.telsato.R;

/**
 * Base of the app's view controllers (send bars, search forms, filter drawers, chart panels): a
 * piece of UI that is not a View itself but holds its root view. The root is either given (a
 * screen's view that holds the controller's views) or inflated from a layout by setContentLayout;
 * subclasses look their views up with findView in initViews and hand getView to the host.
 */
public class BaseSendView {
    public Context context;
    /** The controller's root view; null until setContentLayout when none was given. */
    public View rootView;

    public BaseSendView(Context context) {
        this.context = context;
    }

    public BaseSendView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    /** Inflates layoutId as the root view (not yet attached; the host adds getView, which keeps the root's size). */
    public void setContentLayout(int layoutId) {
        // The temporary FrameLayout parent lets the inflater build layout params from the layout's
        // own width and height attributes. Because attachToRoot is false, the view is never added
        // to that parent.
        rootView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    /** Looks the views up; subclasses override it and call it once their root view exists. */
    public void initViews() {
    }

    public View getView() {
        return rootView;
    }

    /** The view that popups of this controller are shown against. */
    public View getAnchorView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Before a root exists, every lookup returns null. The cast is unchecked, so asking for
        // the wrong type fails as a ClassCastException where the caller assigns the result.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /** Told the results of screens this controller opened, by a host that forwards them. */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    public String getString(int resId) {
        // The instance form only delegates to the static one, which needs no Context.
        return getResString(resId);
    }

    public static String getResString(int resId) {
        return CommonUtils.getStringRes(resId);
    }

    /** Shows a picked value in a field that showed its hint, in the normal text colour. */
    public void showText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        // The colour changes only for non-empty text. Empty text shows the hint again, and the
        // text colour is left as it was.
        if (!TextUtils.isEmpty(text)) {
            textView.setTextColor(CommonUtils.getColor2(R.color.textColor_e0000000));
        }
    }
}
