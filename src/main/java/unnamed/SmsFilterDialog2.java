/*
 * Full-screen dialog that shows the SMS filter layout with a white status bar. onCreate sets the
 * content and reads cancelable. It then sizes the window to match its parent in both directions
 * and calls the empty onContentReady hook, which subclasses use to wire up views.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.xs.cross.telsato.R;

public class SmsFilterDialog2 extends Dialog implements View.OnClickListener {

    public SmsFilterDialog2(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public Context context;
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown; it defaults to
     * false.
     */
    public boolean cancelable;

    /**
     * setStatusBarColor needs API 21, which this annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sms_filtrate);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        lay.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lay);
        window.setStatusBarColor(CommonUtils.getColor2(R.color.white));
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        onContentReady();
    }

    public void onContentReady() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
