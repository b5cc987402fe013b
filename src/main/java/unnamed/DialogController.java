/*
 * Keeps one Dialog together with its context, callbacks, data bean and a loaded flag. Callers
 * build the dialog with createDialog and store it with setDialog before using findViewById,
 * setCloseButton or setDismissCallback. Those methods dereference the dialog without a null check,
 * whereas showDialog and dismissDialog accept a null dialog. isDataReady gates actions on
 * dataLoaded, which callers set once data arrives.
 */
package unnamed;

import androidx.annotation.IdRes;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

public class DialogController{
    public Dialog dialog;
    public Context context;
    public Callbacks.ObjectIndexCallback helper;
    public Callbacks.ObjectCallback listener;
    public LDialogBean dialogBean;//Dialog数据
    public boolean dataLoaded;//数据是否加载成功

    public DialogController(Context context){
        this.context = context;
    }

    public void dismissDialog(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Returns dataLoaded. When it is false, it also shows the loading toast, so callers can simply
     * return.
     */
    public boolean isDataReady() {
        if (dataLoaded){
            return true;
        } else {
            ToastUtils.showResId(R.string.get_data_ing);
            return false;
        }
    }

    /**
     * Routes both dismiss and cancel to the same callback. Setting these listeners replaces any
     * listeners already on the dialog.
     */
    public void setDismissCallback(final Callbacks.DismissCallback dismissCallback) {
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissCallback.onDismiss(dialog);
            }
        });
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissCallback.onDismiss(dialog);
            }
        });
    }

    public void showDialog(){
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }


    public static String getString(int strId){
        return CommonUtils.getStringRes(strId);
    }

    public static String getFormattedString(int resId, Object... args){
        return CommonUtils.getFormattedString(resId,args);
    }

    /**
     * The formatted time only goes to the debug log and nothing appears on screen. showToast below
     * likewise only logs.
     */
    public void showFormattedTime(long time){
        String timeStr = DateUtils.formatDateTime(time);
        AppLogger.debug(timeStr);
    }

    public void showToast(String msg) {
        AppLogger.debug(msg);
    }

    /**
     * The id is looked up inside the dialog's view, so the dialog must already be set.
     */
    public void setCloseButton(int btnId){
        setCloseOnClick(findViewById(btnId));
    }

    public void setCloseOnClick(View btnClose){
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while a context is still set and a dialog exists. A click after
                // setContext(null) does nothing.
                if (getContext() != null && dialog != null){
                    dialog.dismiss();
                }
            }
        });
    }
    public <T extends View> T findViewById(@IdRes int id) {
        return dialog.findViewById(id);
    }

    public Dialog createDialog(int layoutId){
        return DialogHelper.createBaseDialog(context,layoutId);
    }

    public Context getContext() {
        return context;
    }

    public Dialog getDialog(){
        return dialog;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only applies the bottom animation to the dialog; it does not dismiss it.
     */
    public void closeDialog(){
        DialogHelper.setBottomAnimation(dialog);
    }
}
