/*
 * Non-cancellable hint dialog with a fixed notice and a single unlock button, built and shown from
 * the constructor. The close area reports a MyTypeBean of -1 and the unlock button one of 1 to the
 * caller's callback, which decides what happens next.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsato.tools.Callbacks.ObjectCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

public class UnlockHintDialog extends DialogController {
    public UnlockHintDialog(Context context, ObjectCallback callback) {
        super(context);
        listener = callback;
        show();
    }

    public void show() {
        dialog = createDialog(R.layout.dialog_hint);
        // Neither the back key nor outside touches close it, so only the two buttons produce an
        // outcome.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The first button is hidden, leaving the second as the only action button.
        findViewById(R.id.tv_but1).setVisibility(View.GONE);
        findViewById(R.id.view_dialog_close).setOnClickListener(this::onCloseClick);
        TextView tvBut2 = (TextView) findViewById(R.id.tv_but2);
        tvBut2.setText("立即解锁");
        findViewById(R.id.tv_but2).setOnClickListener(this::onUnlockClick);
        TextView tvTip = (TextView) findViewById(R.id.tv_content);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText("您的三次查询次数已用完，解锁后即可查看全部数据");
        dialog.show();
        // Width comes from DialogHelper and is applied after showing; -2 is wrap-content height.
        dialog.getWindow().setLayout(DialogHelper.getThreeQuarterWidth(), -2);
    }

    private void onCloseClick(View view) {
        // The dialog is not dismissed here; the callback receives -1 and handles it.
        listener.accept(new MyTypeBean(-1));
    }

    private void onUnlockClick(View view) {
        listener.accept(new MyTypeBean(1));
    }
}
