/*
 * Dialog that prompts the user to open a membership. It is built from a layout on the first show
 * and reused afterwards. Each show sets the message from the cost bean and resets the button texts
 * and handlers. When the message is empty or "success", a prompt is built from the pay name
 * instead. The second button loads user info and then opens the member page with the bean's VIP
 * level. When the message holds the export-pack label and the user is not of the free type, one of
 * the buttons opens the export-pack purchase screen instead.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsato.tools.ApiRequests;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.my.money.BuyExportNumActivity;

public class VipDialog extends DialogController {
    public int defaultTextColor = R.color.white;
    public int accentColor;
    public RadiusTextView positiveButton, negativeButton;
    public VipCostBean vipCost;
    public TextView contentText;

    public VipDialog(Context context, int accentColor) {
        super(context);
        this.accentColor = accentColor;
    }

    /**
     * Runs once user info has loaded. It passes the cost bean's VIP level as lastVipType and
     * closes the dialog.
     */
    private void openVipPage(boolean isVip) {
        LastActivityBean go = new LastActivityBean().put("lastVipType", vipCost.getVipLevel());
        ActivityNavigator.openMemberPage(getContext(), go);
        dismissDialog();
    }

    private void onPositiveExportClick(View view) {
        ActivityNavigator.startActivitySimple(getContext(), BuyExportNumActivity.class);
        dismissDialog();
    }

    private void onNegativeExportClick(View view) {
        ActivityNavigator.startActivitySimple(getContext(), BuyExportNumActivity.class);
        dismissDialog();
    }

    public void show(VipCostBean vipCostBean) {
        // A null bean is replaced with an empty one, so the getters below have an object to call.
        vipCost = vipCostBean == null ? new VipCostBean() : vipCostBean;
        // Views are found and coloured only when the dialog is first built. Later calls just show
        // it again if it is hidden.
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_hint_vip);
            TextView titleText = dialog.findViewById(R.id.tv_dialog_title);
            contentText = dialog.findViewById(R.id.tv_dialog_content);
            positiveButton = dialog.findViewById(R.id.tv_dialog_but1);
            negativeButton = dialog.findViewById(R.id.tv_dialog_but2);
            positiveButton.setColorsAndTextColor(accentColor, defaultTextColor, accentColor);
            negativeButton.setColorsAndTextColor(accentColor, accentColor, defaultTextColor);
            DialogHelper.bindCloseById(dialog, R.id.view_dialog_close);
            dialog.show();
            dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
        // Texts and listeners are reset on every show because the export branch below may have
        // changed them on an earlier show. The first button goes back to closing the dialog.
        positiveButton.setText(R.string.but_cancel);
        DialogHelper.bindCloseById(dialog, R.id.tv_dialog_but1);
        negativeButton.setText(MyApp.getUserInfo().getOpenMemberText());
        negativeButton.setOnClickListener(this::onBuyVipClick);


        String msg = vipCost.getMsgText();

        if (msg == null || msg.isEmpty() || msg.equals("success")) {
            msg = "开通" + vipCost.getPayName() + ",解锁更多信息";
        }

        contentText.setText(msg);
        // With upgrade status, the cancel button becomes the export button and the member button
        // stays. Otherwise the member button is replaced and cancel stays.
        if (msg.contains("购买导出包") && !MyApp.getUserInfo().isFreeType()) {
            if (MyApp.getUserInfo().isVipUpgradeStatus()) {
                positiveButton.setText("购买导出包");
                positiveButton.setOnClickListener(this::onPositiveExportClick);
            } else {
                negativeButton.setText("购买导出包");
                negativeButton.setOnClickListener(this::onNegativeExportClick);
            }
        }
    }

    private void onBuyVipClick(View view) {
        // The member page opens only when loadUserInfo calls back into openVipPage.
        ApiRequests.loadUserInfo(this::openVipPage);
    }
}
