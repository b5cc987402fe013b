/*
 * Loads the sub-account price as soon as it is constructed and opens itself when the price
 * arrives, so a caller only constructs it. show() builds the view once; after that, every change
 * of count or pay way goes through refresh(), which redraws the count, unit price, total and
 * pay-way list together. pay() closes the dialog and reports only the chosen way, and the count
 * and total are read back through getNumber() and getAmount().
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog for buying sub-accounts: how many, and the way to pay. It grants nothing itself:
 * the pay button hands the listener a MyTypeBean whose index is the way (0 WeChat, 1 Alipay), and
 * the caller orders getNumber() accounts for getAmount() (in fen) through the app's pay flow.
 * The unit price is the server's sub-account cost (the cost entry of pay type 3, as the caller
 * orders it); without one the dialog does not open.
 */
public class AccountPurchaseDialog extends DialogController {
    /**
     * Marks the cost entry in the server's list that prices one sub-account.
     */
    public static final int PAY_TYPE_ACCOUNT = 3;

    /**
     * Null until loadUnitCost finds the entry. loadUnitCost calls show() only after setting it,
     * and refresh() reads it.
     */
    public PayCostVipBean unitCost;
    /**
     * Never below 1, because setNumber clamps it.
     */
    public int number = 1;
    public List<MyTypeBean> payWays = new ArrayList<>();
    public BaseRecyclerAdapter<MyTypeBean> payWayAdapter;
    public TextView numberText, priceText, payButton;

    public AccountPurchaseDialog(Context context, Callbacks.ObjectCallback listener) {
        super(context);
        this.listener = listener;
        loadUnitCost();
    }

    public final void loadUnitCost() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.payCostV2Vip);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(context, bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                List<PayCostVipBean> list = result.getList(PayCostVipBean.class);
                if (list != null) {
                    for (PayCostVipBean cost : list) {
                        // The first entry of that type wins, and later ones are ignored.
                        if (cost.getPayType() == PAY_TYPE_ACCOUNT) {
                            unitCost = cost;
                            break;
                        }
                    }
                }
                // A successful response without such an entry ends here with a notice, and the
                // dialog never opens.
                if (unitCost == null) {
                    ToastUtils.showShort("暂无可购买的子账号");
                    return;
                }
                dataLoaded = true;
                show();
            } else {
                ToastUtils.showHttpError(result);
            }
        }));
    }

    public void show() {
        // The dialog and the pay-way list are built only on the first show, so a second show does
        // not add the two ways again.
        if (dialog == null) {
            // WeChat starts selected, so a way is chosen even if the user never taps one.
            payWays.add(new MyTypeBean(PayTypeDialog.PAY_WECHAT, "微信支付").setIndex(PayTypeDialog.PAY_WECHAT).setSelect(true));
            payWays.add(new MyTypeBean(PayTypeDialog.PAY_ALIPAY, "支付宝支付").setIndex(PayTypeDialog.PAY_ALIPAY));
            dialog = createDialog(R.layout.dialog_account_purchase);
            numberText = findViewById(R.id.tv_number);
            priceText = findViewById(R.id.tv_price);
            findViewById(R.id.tv_minus).setOnClickListener(v -> setNumber(number - 1));
            findViewById(R.id.tv_add).setOnClickListener(v -> setNumber(number + 1));
            RecyclerView payWayList = findViewById(R.id.rv_pay_type);
            payWayList.setLayoutManager(new LinearLayoutManager(context));
            payWayAdapter = new BaseRecyclerAdapter<MyTypeBean>(context, payWays, R.layout.item_filter_condition) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                    holder.setText(R.id.tv_text, item.getText());
                    ImageView mark = holder.getView(R.id.img_select);
                    mark.setImageResource(item.isSelect() ? R.mipmap.ic_select1_orange_orange : R.mipmap.ic_select0);
                    holder.getItemView().setOnClickListener(v -> selectPayWay(position));
                }
            };
            payWayList.setAdapter(payWayAdapter);
            payButton = findViewById(R.id.tv_pay);
            payButton.setOnClickListener(v -> pay());
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            DialogHelper.setBottomAnimation(dialog);
        }
        refresh();
        dialog.show();
        // The window is set to full width after show().
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void setNumber(int number) {
        // Clamped at 1 from below with no upper bound, so tapping minus at 1 stays at 1.
        this.number = Math.max(1, number);
        refresh();
    }

    public final void selectPayWay(int position) {
        // Exactly one way stays selected after a tap, which is the one pay() picks up.
        for (int i = 0; i < payWays.size(); i++) {
            payWays.get(i).setSelect(i == position);
        }
        refresh();
    }

    public final void refresh() {
        numberText.setText(String.valueOf(number));
        priceText.setText("¥" + CountFormatter.formatPrice(unitCost.getPayAmount()) + " / 个");
        payButton.setText("立即支付 ¥" + CountFormatter.formatPrice(getAmount()));
        payWayAdapter.refresh();
    }

    /** Total to pay, in fen. */
    public long getAmount() {
        // Unit price times count: a price of 9900 fen for three accounts gives 29700. Returns 0
        // while no cost has loaded.
        return unitCost == null ? 0L : unitCost.getPayAmount() * number;
    }

    public int getNumber() {
        return number;
    }

    public final void pay() {
        // WeChat is the fallback if no way is marked selected.
        int payWay = PayTypeDialog.PAY_WECHAT;
        for (MyTypeBean item : payWays) {
            if (item.isSelect()) {
                payWay = item.getIndex();
            }
        }
        dismissDialog();
        if (listener != null) {
            // Only the pay way goes out, as the index of a new MyTypeBean; the count and amount
            // stay on the dialog for the caller to read.
            listener.accept(new MyTypeBean().setIndex(payWay));
        }
    }
}
