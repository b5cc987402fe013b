/*
 * Shows a dialog for buying a fair-unlock package. The constructor starts a POST for the package
 * list, and only a successful non-null response fills packages, selects the first one and builds
 * the dialog through showDialog4. The dialog holds a horizontal package list and three payment
 * rows: balance first, then the built pay types. The chosen row is kept in the select flags of
 * paymentTypes and mirrored by selectIcons. Picking a package can move the payment choice off
 * balance when the balance is too small. The pay button sets the chosen payment type's index on
 * the selected package, hands that package to the callback and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.main.my.money.PayRemarkBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.my.MyAccountActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CantonFairUnlockDialog extends BaseDialog2 implements View.OnClickListener {
    /**
     * Position of the chosen payment row, where 0 is balance; the same position indexes both
     * paymentTypes and selectIcons.
     */
    public int paymentIndex;
    public List<MyTypeBean> packages = new ArrayList<>();
    public List<MyTypeBean> paymentTypes = new ArrayList<>();
    public TextView payView;
    /**
     * Read once when the dialog object is created; if it is null, balance stays 0 and any positive
     * package amount counts as not covered.
     */
    public OrgInfoBean orgInfo = (OrgInfoBean) PrefsUtils.getObject(OrgInfoBean.class);
    public TextView balanceView;
    public TextView balanceView2;
    /**
     * Shown when the balance covers the selected package, while balancePaymentLayout2 is shown
     * otherwise, so after selectPaymentType exactly one of the two is visible.
     */
    public View balancePaymentLayout;
    public View balancePaymentLayout2;

    /**
     * Compared directly with getPayAmount() in selectPackage and isBalanceSufficient; it stays 0
     * until showDialog4 copies it from orgInfo.
     */
    public long balance;


    /**
     * Filled in showDialog4, and selectPaymentType dereferences it, so selectPaymentType must not
     * run before the dialog is built.
     */
    public ImageView[] selectIcons;

    /**
     * Package whose amount drives the shown total and the balance check; it starts as the first
     * loaded package and then follows each clicked one.
     */
    public PayCostVipBean selectedPackage;

    /**
     * Packages are requested at once, but the dialog appears only after the response arrives, and
     * the callback is used only when pay is tapped.
     */
    public CantonFairUnlockDialog(Context context, Callbacks.ObjectCallback objectCallback) {
        super(context);
        this.listener = objectCallback;
        packages.clear();
        loadPackages();
    }

    /**
     * Records the package and keeps the current payment row, except that a balance choice the
     * balance can't cover moves to row 1. Example: with balance 500, payAmount 800 and balance
     * selected, the choice becomes row 1; with payAmount 300 it stays at row 0.
     */
    public final void selectPackage(PayCostVipBean payCostVipBean) {
        this.selectedPackage = payCostVipBean;

        int selectIndex = 0;
        for (int i = 0; i < paymentTypes.size(); i++) {
            if (paymentTypes.get(i).isSelect()) {
                selectIndex = i;
                break;
            }
        }

        if (payCostVipBean.getPayAmount() > balance && selectIndex == 0) {
            selectIndex = 1;
        }
        selectPaymentType(selectIndex);
    }

    /**
     * Adapter click handler; the item's object is the PayCostVipBean attached to it in
     * loadPackages.
     */
    private void onPackageChosen(Object object) {
        MyTypeBean myTypeBean = (MyTypeBean) object;
        PayCostVipBean payCostVipBean = (PayCostVipBean) myTypeBean.getObject();
        selectPackage(payCostVipBean);
    }

    /**
     * Sets the select flag and icon for each row and shows 0 as the amount to pay for balance, or
     * the package's formatted amount otherwise. It then toggles the two balance layouts. The loop
     * runs over selectIcons.length, so paymentTypes needs at least that many entries.
     */
    public void selectPaymentType(int selectIndex) {
        this.paymentIndex = selectIndex;

        for (int i = 0; i < selectIcons.length; i++) {
            paymentTypes.get(i).setSelect(i == this.paymentIndex);
            ImageLoader.loadImage(getContext(), this.paymentIndex == i ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0, selectIcons[i]);
        }

        if (this.paymentIndex == 0) {
            moneyView.setText("0");
        } else {
            if (selectedPackage != null) {
                moneyView.setText(CountFormatter.format(selectedPackage.getPayAmount()));
            }
        }

        boolean isBalanceSufficient = isBalanceSufficient();
        balancePaymentLayout.setVisibility(isBalanceSufficient ? View.VISIBLE : View.GONE);
        balancePaymentLayout2.setVisibility(isBalanceSufficient ? View.GONE : View.VISIBLE);
    }

    public boolean hasRemark;
    public BaseItemAdapter adapter;

    /**
     * Builds the dialog only on the first call and later calls just return it. The build wires the
     * package list, payment rows, recharge and agreement links and the pay button. Balance is read
     * from orgInfo before the first selectPaymentType, so the initial choice is balance only when
     * it covers the selected package, and row 1 otherwise.
     */
    public Dialog showDialog4() {
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_buy_canton_fair_unlock);
            DialogHelper.bindDismissClick(dialog, findViewById(R.id.img_dialog_close));

            balanceView = (TextView) findViewById(R.id.tv_balance);
            balanceView2 = (TextView) findViewById(R.id.tv_balance2);

            // Each cell shows the remark texts and the pay amount; the struck-through original
            // price with the currency symbol appears only when it is above 0.
            adapter = new BaseItemAdapter<MyTypeBean>(getContext(), packages, R.layout.item_buy_canton_fair_unlock) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                    PayCostVipBean payCost = (PayCostVipBean) item.getObject();
                    PayRemarkBean remarkBean = payCost.getRemarkBean();
                    boolean isSelect = item.isSelect();

                    holder.setText(R.id.tv_text_top, remarkBean.getTop());
                    holder.setText(R.id.tv_text_name, remarkBean.getName());
                    holder.setText(R.id.tv_text_bot, remarkBean.getBottom());
                    holder.setText(R.id.tv_text_money1, CountFormatter.format(payCost.getPayAmount()));

                    TextView origAmountView = (TextView) holder.getView(R.id.tv_text_money2);
                    long origAmount = payCost.getOrigAmount();
                    if (origAmount > 0) {
                        origAmountView.setVisibility(View.VISIBLE);
                        TextViewHelper.setStrikeThrough(origAmountView);

                        holder.setAmountText(R.id.tv_text_money2, ResHelper.getStringRes(R.string.unit_price_symbol) + CountFormatter.format(payCost.getOrigAmount()));
                    } else {
                        origAmountView.setVisibility(View.GONE);
                    }

                    RadiusLinearLayout rll_item = (RadiusLinearLayout) holder.getView(R.id.rll_item);
                    applySelectStyle(rll_item, item);

                    holder.getView(R.id.img_select).setVisibility(isSelect ? View.VISIBLE : View.GONE);
                    setItemClick(rll_item, item);
                }
            };
            // Single selection, with these stroke and background colors applied per cell through
            // applySelectStyle.
            adapter.isMultiSelect = false;
            adapter.strokeColor = R.color.color_14000000;
            adapter.selectStrokeColor = R.color.my_theme_color;
            adapter.bgColor = R.color.white;
            adapter.selectBgColor = R.color.color_FFFBF7;
            adapter.onItemClickListener = item -> {
                onPackageChosen(item);
            };

            RecyclerView rv_recharge = (RecyclerView) findViewById(R.id.rv_recharge);
            rv_recharge.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            rv_recharge.setAdapter(adapter);
            RecyclerUtil.setItemSpacing(rv_recharge, 15);

            // 初始化支付方式列表
            paymentTypes.clear();
            // The balance row carries index -1, and getSelectedPackage copies this index onto the
            // returned package, so -1 there marks a balance payment.
            paymentTypes.add(new MyTypeBean(R.mipmap.ic_payment_type_balance, ResHelper.getStringRes(R.string.select_type_unspent_balance)).setSelect(true).setIndex(-1));
            paymentTypes.addAll(SelectOptionUtils.buildPayTypeList());
            // Resets the flags so only the balance row starts selected, whatever flags the built
            // pay types carried.
            for (int i = 0; i < paymentTypes.size(); i++) {
                paymentTypes.get(i).setSelect(i == 0);
            }

            // 初始化支付UI
            View paymentViews[] = {
                    balancePaymentLayout = findViewById(R.id.ll_payment_type_balance),
                    findViewById(R.id.ll_payment_type_wechat),
                    findViewById(R.id.ll_payment_type_alipay),
            };

            // The order must match paymentViews and paymentTypes, because a row's tag is used as
            // the index into both.
            this.selectIcons = new ImageView[]{
                    (ImageView) findViewById(R.id.img_select_balance),
                    (ImageView) findViewById(R.id.img_select_wechat),
                    (ImageView) findViewById(R.id.img_select_alipay),
            };

            // Tags 0, 1 and 2 let a single click path map a row back to its payment position.
            for (int i = 0; i < paymentViews.length; i++) {
                paymentViews[i].setTag(i);
                paymentViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectIndex = (int) v.getTag();
                        selectPaymentType(selectIndex);
                    }
                });
            }

            balancePaymentLayout2 = findViewById(R.id.ll_payment_type_balance2);
            findViewById(R.id.tv_go_recharge).setOnClickListener(v -> {
                onGoRecharge(v);
            });
            findViewById(R.id.tv_paymentUrl).setOnClickListener(v -> {
                onPaymentUrlClick(v);
            });

            moneyView = (TextView) findViewById(R.id.tv_money);
            payView = (TextView) findViewById(R.id.tv_pay);
            payView.setOnClickListener(this);

            DialogHelper.setBottomAnimation(dialog);
            dialog.show();
            dialog.getWindow().setLayout(DialogHelper.getMatchParent(), WindowManager.LayoutParams.WRAP_CONTENT);

            // Without org info the balance stays 0 and the balance labels keep their layout text.
            if (orgInfo != null) {
                balance = this.orgInfo.getBalance();
                balanceView.setText(CountFormatter.format(balance));
                balanceView2.setText(CountFormatter.format(balance));
            }

            // Needs balance to be set above; with no selected package isBalanceSufficient is false
            // and row 1 is chosen.
            selectPaymentType(isBalanceSufficient() ? 0 : 1);
        }
        return dialog;
    }

    private void onPaymentUrlClick(View v) {
        ActivityNavigator.openWebView(getContext(), getString(R.string.pay_agreement), AppSettings.getPaymentUrl());
    }

    private void onGoRecharge(View v) {
        ActivityNavigator.startActivityWithBean(context, MyAccountActivity.class, new LastActivityBean().setB(true));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both a payment row and a package must be selected; otherwise a toast is shown and the
        // dialog stays open.
        if (id == R.id.tv_pay) {
            MyTypeBean fundAccountTypeBean = getSelectedPaymentType();
            MyTypeBean packageTypeBean = getSelectedPackage();
            if (fundAccountTypeBean == null) {
                ToastUtils.showResId(R.string.payment_methods);
                return;
            }
            if (packageTypeBean == null) {
                ToastUtils.showResId(R.string.please_select_package);
                return;
            }

            // The callback receives the package MyTypeBean whose index getSelectedPackage has just
            // set to the payment type's index.
            listener.accept(packageTypeBean);
            dismissDialog();
        }
    }

    /**
     * Money of the first selected package, which loadPackages set to its payAmount; returns 0 when
     * none is selected.
     */
    public long getSelectedMoney() {
        for (MyTypeBean b : this.packages) {
            if (b.isSelect()) {
                return (long) b.getMoney();
            }
        }
        return 0;
    }

    /**
     * Copies the selected payment type's index (-1 for balance, 0 if none is selected) onto the
     * first selected package and returns it, or returns null when no package is selected. The
     * package bean is changed in place.
     */
    public MyTypeBean getSelectedPackage() {
        int paymentType = 0;
        for (int i = 0; i < paymentTypes.size(); i++) {
            if (paymentTypes.get(i).isSelect()) {
                paymentType = paymentTypes.get(i).getIndex();
            }
        }

        for (MyTypeBean b : this.packages) {
            if (b.isSelect()) {
                b.setIndex(paymentType);
                return b;
            }
        }
        return null;
    }

    public MyTypeBean getSelectedPaymentType() {
        for (MyTypeBean b : paymentTypes) {
            if (b.isSelect()) {
                return b;
            }
        }
        return null;
    }

    public TextView moneyView;

    /**
     * False when no package is set; an amount equal to the balance counts as sufficient.
     */
    public final boolean isBalanceSufficient() {
        return selectedPackage != null && selectedPackage.getPayAmount() <= balance;
    }

    /**
     * POSTs for the package list and parses it as List<PayCostVipBean> through the TypeToken. Each
     * package becomes a MyTypeBean labelled with its formatted original amount and carrying
     * payAmount as money. Only the first is selected and made selectedPackage. A null list leaves
     * the dialog unshown with no message, and a failed response shows the HTTP error instead.
     */
    public final void loadPackages() {
        String url = ApiUrls.payCostFairUnlock;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        Type typeblog = new TypeToken<List<PayCostVipBean>>() {
        }.getType();
        httpGetBean.setTypeBean(typeblog);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean h) {
                if (h.isDataOk()) {
                    List<PayCostVipBean> list = h.getList(PayCostVipBean.class);
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            PayCostVipBean b1 = list.get(i);

                            if (i == 0) {
                                CantonFairUnlockDialog.this.selectedPackage = b1;
                            }
                            long money = b1.getPayAmount();
                            long origAmount = b1.getOrigAmount();
                            // hasRemark becomes true if any package has a non-blank remark and is
                            // never reset to false here.
                            if (!StringUtils.isBlank(b1.getRemark())) {
                                CantonFairUnlockDialog.this.hasRemark = true;
                            }

                            packages.add(new MyTypeBean(CountFormatter.format(origAmount)).setObject(b1).setMoney(money).setSelect(i == 0));
                        }
                        CantonFairUnlockDialog.this.dataLoaded = true;
                        showDialog4();
                    }
                } else {
                    ToastUtils.showHttpError(h);
                }
            }
        }));
    }
}
