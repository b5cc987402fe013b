/*
 * Asks before a paid send. show inflates the confirm layout, fills it from moneyBean and wires up
 * cancel and OK. The skip choice is stored under prefsKey(key), one preference per send kind, and
 * isNeedConfirm reads it back so callers can skip the dialog. moneyBean must be set before show:
 * if it is null, the text stays empty and OK behaves as if the balance were insufficient.
 */
package unnamed;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.SendMoneyBean;
import com.xs.cross.telsato.bean.other.put.PutMailTosBean;

/**
 * Confirms the cost of a send (sms, mail or WhatsApp, told apart by key) before it goes out:
 * count, free count, charged count, total and balance. OK passes whether "不再提示" was ticked to
 * the callback; once ticked, isNeedConfirm(key) is false and callers send without asking.
 * When neither the balance nor the free count covers the send, OK only says so and closes.
 */
public class SendConfirmDialog extends DialogController {
    public String key;
    public SendMoneyBean moneyBean;
    public PutMailTosBean putBean;
    public Callbacks.ObjectCallback onConfirm;

    public SendConfirmDialog(Context context, String key, Callbacks.ObjectCallback onConfirm) {
        super(context);
        this.key = key;
        this.onConfirm = onConfirm;
    }

    public static String prefsKey(String key) {
        // Example: key "sms" gives "key_send_confirm_sms".
        return "key_send_confirm_" + key;
    }

    /** False once the user ticked "不再提示" in this dialog for key. */
    public static boolean isNeedConfirm(String key) {
        return !PrefsUtils.isSkipped(prefsKey(key));
    }

    public void show() {
        dialog = createDialog(R.layout.dialog_send_confirm);
        TextView content = findViewById(R.id.tv_content);
        CheckBox skipBox = findViewById(R.id.cb_protocol);
        TextView okView = findViewById(R.id.tv_ok);
        // The send is covered when the balance pays the total or the free count alone covers it.
        // For example, balance 5, total 8, free count 100 and count 60 is still enough.
        boolean enough = moneyBean != null
                && (moneyBean.getBalance() >= moneyBean.getTotal() || moneyBean.getFreeNumb() >= moneyBean.getNumb());
        if (moneyBean != null) {
            content.setText("发送数量：" + moneyBean.getNumb()
                    + "\n免费数量：" + moneyBean.getFreeNumb()
                    + "\n计费数量：" + moneyBean.getCostNumb()
                    + "\n费用：" + CountFormatter.format(moneyBean.getTotal())
                    + "\n余额：" + CountFormatter.format(moneyBean.getBalance()));
        }
        okView.setText(enough ? "确认发送" : "余额不足");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissDialog());
        okView.setOnClickListener(v -> {
            // OK closes the dialog first in both outcomes.
            dismissDialog();
            if (!enough) {
                ToastUtils.showShort("余额不足");
                return;
            }
            // The tick is saved only on a confirmed send; ticking it and then hitting an
            // insufficient balance stores nothing.
            if (skipBox.isChecked()) {
                PrefsUtils.putValue(prefsKey(key), Boolean.TRUE);
            }
            if (onConfirm != null) {
                // The callback receives the tick state, so callers can tell a remembered choice
                // from a one-off confirm.
                onConfirm.accept(skipBox.isChecked());
            }
        });
        dialog.show();
    }
}
