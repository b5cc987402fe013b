/*
 * The constructors post loading to the main thread; loadPackages fetches the list, fills packages
 * and calls show, which rebuilds the pay-way list, builds the view once and refreshes it. The
 * rows, the pay button text and the final pay step all read the select flags kept in packages and
 * payWays. The adapters display those two lists in place.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom pay dialog: a package and a way to pay. The pay button hands the listener a MyTypeBean
 * whose object is the package and whose index is the way: 0 WeChat, 1 Alipay, -1 the
 * organisation's balance (offered only when org is set and holds enough).
 * Built with a listener, or an LDialogBean whose type picks the packages (0 balance recharge, 1
 * WhatsApp, 2 mail points) and whose select callback is the listener, it loads the packages and opens once
 * they arrived (isDataReady); later openings go through showDialog. With payCost set right after
 * creating it, show() opens it for that one package and nothing is loaded.
 */
public class PayTypeDialog extends DialogController {
    public static final int PAY_WECHAT = 0;
    public static final int PAY_ALIPAY = 1;
    public static final int PAY_BALANCE = -1;

    /** The package to pay when it was chosen on the screen; no packages are loaded then. */
    public PayCostVipBean payCost;
    /** The paying organisation; its balance can pay the package. */
    public OrgInfoBean org;

    /**
     * Taken from the LDialogBean; the listener-only constructor leaves it at 0, which loads the
     * balance-recharge packages.
     */
    public int type;
    /**
     * Shared with packageAdapter and refilled in place, so the adapter always shows the current
     * content.
     */
    public List<MyTypeBean> packages = new ArrayList<>();
    public List<MyTypeBean> payWays = new ArrayList<>();
    public BaseRecyclerAdapter<MyTypeBean> packageAdapter;
    public BaseRecyclerAdapter<MyTypeBean> payWayAdapter;
    public TextView payButton;

    public PayTypeDialog(Context context, Callbacks.ObjectCallback listener) {
        super(context);
        this.listener = listener;
        startLoading();
    }

    public PayTypeDialog(Context context, LDialogBean dialogBean) {
        super(context);
        this.dialogBean = dialogBean;
        this.type = dialogBean.getType();
        this.listener = dialogBean.getSelect();
        startLoading();
    }

    /**
     * Loads the packages once the creating code has run, unless it has set payCost by then.
     */
    public final void startLoading() {
        // Posting defers the check until the code that created the dialog has finished, so a
        // payCost assigned right after construction is seen and no request is made.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (payCost == null) {
                loadPackages();
            }
        });
    }

    public final void loadPackages() {
        // Types 1 and 2 each pick their own list; 0 and any other value load the balance-recharge
        // packages.
        HttpGetBean bean = new HttpGetBean(type == 1 ? ApiUrls.payCostWsa : type == 2 ? ApiUrls.payCostMail : ApiUrls.payCostBalance);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(context, bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                packages.clear();
                List<PayCostVipBean> list = result.getList(PayCostVipBean.class);
                if (list != null) {
                    for (PayCostVipBean cost : list) {
                        // packages is empty only while the first entry is being added, so the
                        // first package starts selected.
                        packages.add(new MyTypeBean(cost.getPayName()).setObject(cost).setSelect(packages.isEmpty()));
                    }
                }
                dataLoaded = true;
                show();
            } else {
                // On failure the dialog is not opened at all.
                ToastUtils.showHttpError(result);
            }
        }));
    }

    /**
     * Builds the dialog on the first call and shows it.
     */
    public void show() {
        // A fixed package replaces whatever list there was with that single selected entry.
        if (payCost != null) {
            packages.clear();
            packages.add(new MyTypeBean(payCost.getPayName()).setObject(payCost).setSelect(true));
        }
        // The ways are rebuilt on every show, so WeChat is selected again each time, and the
        // balance entry follows the current org and its balance.
        payWays.clear();
        payWays.add(new MyTypeBean(PAY_WECHAT, "微信支付").setIndex(PAY_WECHAT).setSelect(true));
        payWays.add(new MyTypeBean(PAY_ALIPAY, "支付宝支付").setIndex(PAY_ALIPAY));
        if (org != null) {
            payWays.add(new MyTypeBean(PAY_BALANCE, "余额支付（余额¥" + CountFormatter.formatBalance(org.getBalance()) + "）")
                    .setIndex(PAY_BALANCE));
        }
        // The view, adapters and listeners are made once; later calls reuse them and only refresh
        // from the lists.
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_pay_type);
            RecyclerView packageList = findViewById(R.id.rv_package);
            packageList.setLayoutManager(new LinearLayoutManager(context));
            packageAdapter = new BaseRecyclerAdapter<MyTypeBean>(context, packages, R.layout.item_contact_action) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                    PayCostVipBean cost = (PayCostVipBean) item.getObject();
                    holder.setText(R.id.tv_text, item.getText());
                    holder.setText(R.id.tv_state, "¥" + CountFormatter.formatPrice(cost.getPayAmount()));
                    ImageView mark = holder.getView(R.id.img_select);
                    mark.setImageResource(item.isSelect() ? R.mipmap.ic_select1_orange_orange : R.mipmap.ic_select0);
                    // position is the index of the bound row; selectOnly clears every other flag
                    // in the same list.
                    holder.getItemView().setOnClickListener(v -> selectOnly(packages, position));
                }
            };
            packageList.setAdapter(packageAdapter);

            RecyclerView payWayList = findViewById(R.id.rv_pay_type);
            payWayList.setLayoutManager(new LinearLayoutManager(context));
            payWayAdapter = new BaseRecyclerAdapter<MyTypeBean>(context, payWays, R.layout.item_filter_condition) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                    holder.setText(R.id.tv_text, item.getText());
                    ImageView mark = holder.getView(R.id.img_select);
                    mark.setImageResource(item.isSelect() ? R.mipmap.ic_select1_orange_orange : R.mipmap.ic_select0);
                    holder.getItemView().setOnClickListener(v -> selectOnly(payWays, position));
                }
            };
            payWayList.setAdapter(payWayAdapter);

            payButton = findViewById(R.id.tv_pay);
            payButton.setOnClickListener(v -> pay());
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            DialogHelper.setBottomAnimation(dialog);
        }
        // The adapters and the pay button are brought up to date before the dialog appears.
        refresh();
        dialog.show();
        // The window is widened to full width after show(), with its height fitting the content.
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Single choice: only the row at position ends up selected, so position 1 of three rows leaves
     * false, true, false.
     */
    public final void selectOnly(List<MyTypeBean> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(i == position);
        }
        refresh();
    }

    /**
     * Needs show() to have built the adapters and the pay button first.
     */
    public final void refresh() {
        packageAdapter.refresh();
        payWayAdapter.refresh();
        View packageList = findViewById(R.id.rv_package);
        // A package chosen on the screen is shown as the only entry.
        packageList.setVisibility(packages.isEmpty() ? View.GONE : View.VISIBLE);
        PayCostVipBean cost = getSelectedPackage();
        // The price of the selected package goes on the button, as "立即支付 ¥" plus the formatted
        // amount; with nothing selected only the plain label shows.
        payButton.setText(cost == null ? "立即支付" : "立即支付 ¥" + CountFormatter.formatPrice(cost.getPayAmount()));
    }

    /**
     * Returns the first selected package, or null when none is selected or the list is empty.
     */
    public PayCostVipBean getSelectedPackage() {
        for (MyTypeBean item : packages) {
            if (item.isSelect()) {
                return (PayCostVipBean) item.getObject();
            }
        }
        return null;
    }

    public int getSelectedPayWay() {
        for (MyTypeBean item : payWays) {
            if (item.isSelect()) {
                return item.getIndex();
            }
        }
        // With nothing selected, the way falls back to WeChat.
        return PAY_WECHAT;
    }

    public final void pay() {
        PayCostVipBean cost = getSelectedPackage();
        if (cost == null) {
            ToastUtils.showResId(R.string.please_select_package);
            return;
        }
        int payWay = getSelectedPayWay();
        // The balance is checked against the package price only here: with a balance of 50 and a
        // price of 99 the toast shows and the dialog stays open.
        if (payWay == PAY_BALANCE && org != null && org.getBalance() < cost.getPayAmount()) {
            ToastUtils.showShort("余额不足");
            return;
        }
        // The dialog closes before the listener runs; the result carries the way as its index and
        // the package as its object.
        dismissDialog();
        if (listener != null) {
            listener.accept(new MyTypeBean().setIndex(payWay).setObject(cost));
        }
    }
}
