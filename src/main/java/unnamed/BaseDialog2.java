/*
 * Holds the context and a Dialog that subclasses build lazily. createDialog only builds and
 * returns a cancelable dialog in the app style; the subclass stores it in dialog. After that,
 * findViewById and dismissDialog act on it. The remaining helpers wrap string lookup, toasts and
 * activity launches, which subclasses call directly.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import java.io.Serializable;

/**
 * Base of the app's own dialogs that build one Dialog lazily: a subclass creates it on first show
 * with createDialog(layout) and looks its views up with findViewById.
 */
public class BaseDialog2 {
    public final Context context;
    public Dialog dialog;
    /** Told the result of the dialog by subclasses that have one. */
    public Callbacks.ObjectCallback listener;
    /** Set by subclasses once the data they show has loaded. */
    public boolean dataLoaded;

    public BaseDialog2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** A dialog in the app's dialog style showing layoutId. */
    public Dialog createDialog(int layoutId) {
        // The dialog is not stored here; until the caller assigns it to dialog, findViewById and
        // dismissDialog see null.
        Dialog d = new Dialog(context, R.style.DialogStyle);
        d.setCancelable(true);
        d.setContentView(layoutId);
        return d;
    }

    /** A view of the dialog; null before the dialog is built. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return dialog == null ? null : (T) dialog.findViewById(id);
    }

    public void dismissDialog() {
        // Does nothing before the dialog is built or while it is hidden, so repeated calls are
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static String getString(int resId) {
        return CommonUtils.getStringRes(resId);
    }

    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    /** Opens clazz, handing it bean (may be null). */
    public void openActivity(Class<?> clazz, Serializable bean) {
        // A null bean opens clazz with no extras; otherwise the bean is wrapped in a
        // LastActivityBean.
        if (bean == null) {
            ActivityNavigator.startActivitySimple(context, clazz);
        } else {
            ActivityNavigator.startActivityWithBean(context, clazz, new LastActivityBean().setBean(bean));
        }
    }
}
