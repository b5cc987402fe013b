/*
 * Account screen that shows the organization's balance and total spend, a two-series chart of
 * per-day SMS and mail costs over a fixed run of days, SMS price tiers, mail pricing, and the
 * remaining mail and export counts. loadData starts three independent requests, and each request's
 * callback fills one part of the screen. statisList is pre-filled with one entry per day in
 * initView and later merged with server rows; tapping a chart point shows that day's costs. Buying
 * mail points goes through a pay-choice dialog that leads either to an order or to a direct
 * purchase, and buyMailFlag decides whether a success opens the confirmation screen.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.data.CurvesView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.money.PayCostStatisBean;
import com.xs.cross.telsato.bean.other.money.PaySendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;
import com.xs.cross.telsato.ui.activity.my.money.BuyExportNumActivity;
import com.xs.cross.telsato.ui.activity.my.money.PayOkActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.BillRecordFragment;
import unnamed.BarItem;
import unnamed.DateUtils;
import unnamed.MoneyAdapter;
import unnamed.PayChoiceDialog;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import unnamed.CountFormatter;

/**
 * 我的账户
 */
public class MyAccountActivity extends BasePayActivity implements View.OnClickListener {
    public CurvesView curvesView;
    public CheckBox eyeCheckBox;

    public TextView balanceText;
    public TextView costText;

    public TextView smsCostText;
    public TextView mailCostText;

    public TextView mailNumText;
    public TextView exportNumText;

    public TextView payMailText;
    public RecyclerView moneyRecyclerView;
    public MoneyAdapter moneyAdapter;

    public View rechargeView;
    public View buyExportView;
    public boolean openRecharge;//开启充值功能
    public boolean openBuyMail;//开启购买点数
    public boolean buyMailFlag;//是否购买邮件点数

    public OrgInfoBean orgInfo;
    /**
     * One entry per charted day, oldest first. initDateList creates the entries and drawCurves
     * updates them in place, so the list's order and size set the chart's x axis and the indices
     * that chart selection may use.
     */
    public List<PayCostStatisBean> statisList = new ArrayList<>();
    public List<PaySendBean.SmsBean.IncludeBean> smsIncludeList = new ArrayList<>();
    /**
     * initDateList builds statisDays + 2 entries from this value, so the default of 5 gives a
     * seven-day chart.
     */
    public int statisDays = 5;//查询统计的日期数

    @Override
    public void loadData() {
        // The count of 3 matches the three requests started below, and each of their callbacks
        // calls onRequestDone whether it succeeds or fails.
        showLoadingDialogWithCount(3);
        loadOrgInfo();
        loadCostStatis();
        loadPaySend();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initView() {
        super.initView();
        // Values passed from the opening screen decide whether the recharge flow or the mail-point
        // dialog starts at the end of initView; with no bean, both flags stay false.
        if (lastActivityBean != null) {
            openRecharge = lastActivityBean.isB();
            openBuyMail = lastActivityBean.getMapB("isOpenBuyMail");
        }
        setTitleRes(R.string.my_Account);
        titleVisible = false;
        setTransparentTitleBar(false);

        setRightText(BaseActivity.getStringRes(R.string.Bill), R.color.white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openFragmentActivitySimple(getContext(), BaseActivity.getStringRes(R.string.billing_details), BillRecordFragment.class);
            }
        });

        // These inherited bounds set the statistics window that loadCostStatis sends; taking 1000
        // off the day-offset-1 value keeps the end just below that boundary instead of on it.
        elapsedBase = DateUtils.parseDateOffset(-7);
        createdAt = DateUtils.parseDateOffset(1) - 1000L;

        buyExportView = findViewById(R.id.view_buy_export);

        balanceText = findViewById(R.id.balance);
        costText = findViewById(R.id.cost);
        smsCostText = findViewById(R.id.tv_costSendSms);
        mailCostText = findViewById(R.id.tv_costSendMail);

        curvesView = findViewById(R.id.curvesView);

        mailNumText = findViewById(R.id.tv_mail_num);
        exportNumText = findViewById(R.id.tv_export_num);

        initDateList();
        // The range check stops an index from the chart that falls outside statisList from
        // throwing on statisList.get.
        curvesView.selectionListener = new Callbacks.IndexCallback() {
            @Override
            public void accept(int data) {
                if (data >= 0 && data < statisList.size()) {
                    PayCostStatisBean bean = statisList.get(data);
                    showDayCost(bean);
                }
            }
        };

        rechargeView = findViewById(R.id.view_recharge);
        rechargeView.setOnClickListener(this);

        boolean eye = AppSettings.isEyeMoney();
        eyeCheckBox = findViewById(R.id.cb_eye);
        // At startup the box shows the opposite of the stored hide-amounts setting; afterwards the
        // listener stores the box's new state as that setting and redraws from the cached orgInfo,
        // which does nothing until loadOrgInfo has succeeded.
        eyeCheckBox.setChecked(!eye);
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.setEyeMoney(isChecked);
                showBalance(orgInfo);
            }
        });

        payMailText = findViewById(R.id.tv_pay_mail);

        moneyAdapter = new MoneyAdapter(getContext(), smsIncludeList);
        moneyRecyclerView = findViewById(R.id.rv_mail_money);
        moneyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        moneyRecyclerView.setAdapter(moneyAdapter);
        findViewById(R.id.view_buy_mail).setOnClickListener(v -> onBuyMailClick(v));
        buyExportView.setOnClickListener(v -> onBuyExportClick(v));

        // Recharge takes precedence: if both flags are set, only requestPackagePay runs, and
        // buyMailFlag is cleared so a later success does not open the mail confirmation.
        if (openRecharge) {
            buyMailFlag = false;
            requestPackagePay();//直接显示充值界面
        } else if (openBuyMail) {
            showPayDialog();//直接显示购买邮件点数
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_recharge) {
            requestPackagePay();
        }
    }

    @Override
    public void onPayResult(boolean isSuccess, String payCode) {
        super.onPayResult(isSuccess, payCode);
        // Only a successful mail-point purchase opens PayOkActivity, carrying the pay description
        // and the isBuyMail marker; any other success gets only the base handling.
        if (isSuccess) {
            LastActivityBean bean = new LastActivityBean();
            if (buyMailFlag) {
                bean.put("content", getPayDescription());
                bean.putB("isBuyMail");
                startActivityWithLastBean(PayOkActivity.class, bean);
            }
        }
    }

    @Override
    public void onUserUpdated() {
        super.onUserUpdated();
        // Reloads all three sections so the balance and counts reflect the changed user; this also
        // reopens the three-count loading dialog.
        loadData();
    }

    private void onBuyMailClick(View v) {
        showPayDialog();
    }

    private void onBuyExportNumClick() {
        startActivityClass(BuyExportNumActivity.class);
    }

    private void onBuyExportClick(View v) {
        // The export purchase screen opens only through requestFeature's callback; the feature
        // number is passed as it stands.
        requestFeature(35, () -> onBuyExportNumClick());
    }

    public final void showPayDialog() {
        // Set before the dialog opens so that onPayResult treats the outcome of this flow as a
        // mail purchase.
        buyMailFlag = true;
        new PayChoiceDialog(getContext(), value -> handlePayChoice(value));
    }

    private void handlePayChoice(Object value) {
        // Choices that are not a MyTypeBean are ignored. The chosen package is kept in
        // selectedPackage for submitPay; when selectPayType returns false an order is created for
        // the choice's index, otherwise the purchase is sent directly.
        if (value instanceof MyTypeBean) {
            MyTypeBean myTypeBean = (MyTypeBean) value;
            selectedPackage = (PayCostVipBean) myTypeBean.getObject();
            if (!selectPayType(myTypeBean)) {
                createOrder(myTypeBean.getIndex());
            } else {
                submitPay();
            }
            Base0Activity.logMessage("payBean:" + new Gson().toJson(selectedPackage));
        }
    }

    public void initDateList() {
        statisList.clear();
        // With statisDays at 5 the loop runs for i = 1..7, giving offsets -6 through 0, so the
        // list starts with the oldest day; the yyyyMMdd date string is the key that drawCurves
        // matches server rows against.
        for (int i = 1; i <= statisDays + 2; i++) {
            PayCostStatisBean payCostStatisBean = new PayCostStatisBean();
            payCostStatisBean.setTime(DateUtils.parseDateOffset(i - statisDays - 2));
            payCostStatisBean.setDate(DateUtils.formatWithPattern(payCostStatisBean.getTime(), "yyyyMMdd"));
            statisList.add(payCostStatisBean);
        }
    }

    public final void loadOrgInfo() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.orgInfo);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(OrgInfoBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpBean) {
                onRequestDone();
                // On failure, orgInfo keeps its previous value and the balance text is left as it
                // was; the valid counts are refreshed in both cases, from the app's user info
                // rather than from this response.
                if (httpBean.isDataOk()) {
                    orgInfo = (OrgInfoBean) httpBean.getObjectBean();
                    showBalance(orgInfo);
                } else {
                    ToastUtils.showHttpError(httpBean);
                }
                showValidNumb();
            }
        }));
    }

    public final void loadPaySend() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.payCostSend);
        // Unlike the other two loads, this request is flagged to show a dialog.
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setTypeBean(PaySendBean.class);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpBean) {
                onRequestDone();
                PaySendBean payBean = null;
                if (httpBean.isDataOk()) {
                    payBean = (PaySendBean) httpBean.getObjectBean();
                } else {
                    ToastUtils.showHttpError(httpBean);
                }
                // A failed request passes null, so the price list is still cleared and the adapter
                // refreshed.
                showSendInfo(payBean);
            }
        }));
    }

    public final void loadCostStatis() {
        // The day costs show dashes until a chart index is selected after the data arrives.
        showDayCost(null);
        HttpGetBean getBean = new HttpGetBean(ApiUrls.payCostStatis);
        getBean.put("filterToday", 1);
        // Both bounds are divided by 1000 before sending; filterToday and type 2 are passed as
        // given.
        getBean.put("startTime", elapsedBase / 1000L);
        getBean.put("endTime", createdAt / 1000L);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<PayCostStatisBean>>() {
        }.getType());
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpBean) {
                onRequestDone();
                if (httpBean.isDataOk()) {
                    List<PayCostStatisBean> list = httpBean.getList(PayCostStatisBean.class);
                    // The chart is redrawn only on success; on failure it keeps whatever it last
                    // drew.
                    drawCurves(list);
                } else {
                    ToastUtils.showHttpError(httpBean);
                }
            }
        }));
    }

    public final void submitPay() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.userBuyMail);
        // Reads the package stored by handlePayChoice, so a choice must have been made before this
        // runs.
        getBean.put("payCode", selectedPackage.getPayCode());
        getBean.put("payNumb", selectedPackage.getPayNumb());
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpBean) {
                // The outcome goes through onPayResult, which opens the confirmation on success
                // while buyMailFlag is set; on failure the server message is passed in the payCode
                // parameter.
                if (httpBean.isDataOk()) {
                    onPayResult(true, null);
                } else {
                    onPayResult(false, httpBean.getMsg());
                }
            }
        }));
    }

    public final void showDayCost(PayCostStatisBean costBean) {
        if (costBean != null) {
            smsCostText.setText(CountFormatter.formatAmount(costBean.getCostSms()));
            mailCostText.setText(CountFormatter.formatAmount(costBean.getCostMail()));
        } else {
            smsCostText.setText("-");
            mailCostText.setText("-");
        }
    }

    public final void showBalance(OrgInfoBean bean) {
        if (bean == null) {
            return;
        }
        // When the hide setting is on, both amounts are masked; the cached bean is kept so the
        // real values can be redrawn when the setting changes.
        if (!AppSettings.isEyeMoney()) {
            balanceText.setText(CountFormatter.formatAmount(bean.getBalance()));
            costText.setText(CountFormatter.formatAmount(bean.getCostSendTotal()));
        } else {
            balanceText.setText("******");
            costText.setText("******");
        }
    }

    public final void showSendInfo(PaySendBean sendBean) {
        smsIncludeList.clear();
        if (sendBean != null) {
            PaySendBean.MailBean mail = sendBean.getMail();
            if (mail != null) {
                // The text is blanked first, so a price that fails to parse leaves it empty
                // instead of showing an old value.
                payMailText.setText("");
                try {
                    // The unit price is scaled to a price per 1000 mails: for example, "0.05"
                    // gives 50, up to floating-point rounding, before formatting.
                    double price = Double.parseDouble(mail.getPrice()) * 1000;
                    String desc = "(" + CommonUtils.formatPrice(price) + "/" + BaseActivity.getStringRes(R.string.seal_1000) + ")";
                    payMailText.setText(desc);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (sendBean.getSms() != null && sendBean.getSms().getInclude() != null) {
                smsIncludeList.addAll(sendBean.getSms().getInclude());
                int size = smsIncludeList.size();
            }
        }
        // The adapter was built on smsIncludeList itself, so clearing and refilling that list and
        // then calling refresh updates the rows.
        moneyAdapter.refresh();
    }

    public final void showValidNumb() {
        setTextOrEmpty(mailNumText, MyApp.getUserInfo().getMailValidNumb() + "");
        setTextOrEmpty(exportNumText, MyApp.getUserInfo().getExportValidNumb() + "");
    }

    public final void drawCurves(List<PayCostStatisBean> serverData) {
        // Each local day copies its SMS and mail costs from the first server row with the same
        // yyyyMMdd date. Days with no matching row keep their current values, and a null list
        // leaves every day unchanged.
        if (serverData != null) {
            for (PayCostStatisBean fillObj : statisList) {
                for (PayCostStatisBean compareObj : serverData) {
                    if (fillObj.getDate().equals(compareObj.getDate())) {
                        fillObj.setCostSms(compareObj.getCostSms());
                        fillObj.setCostMail(compareObj.getCostMail());
                        break;
                    }
                }
            }
        }

        List<List<Double>> points = new ArrayList<>();
        List<BarItem> chartPoints = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        List<Double> followPoints = new ArrayList<Double>();
        List<Double> completePoints = new ArrayList<Double>();
        for (int i = 0; i < statisList.size(); i++) {
            PayCostStatisBean statisBean = statisList.get(i);
            double follow = CommonUtils.toDouble(statisBean.getCostSms());
            double complete = CommonUtils.toDouble(statisBean.getCostMail());
            // Costs are divided by 100 for plotting, so a cost of 250 is drawn as 2.5. The first
            // series is SMS and the second is mail, matching the order of the two BarItem styles
            // added below.
            followPoints.add(follow / 100);
            completePoints.add(complete / 100);
            dates.add(DateUtils.formatMonthDay(statisBean.getTime()));
        }
        points.add(followPoints);
        points.add(completePoints);
        chartPoints.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color_blue), CommonUtils.getColor2(R.color.my_theme_color_blue), CommonUtils.getColor2(R.color.white)));
        chartPoints.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color_customs), CommonUtils.getColor2(R.color.my_theme_color_customs), CommonUtils.getColor2(R.color.white)));

        for (int i = 0; i < chartPoints.size(); i++) {
            chartPoints.get(i).filled = true;
        }
        curvesView.setLeftTextCenter(true);
        curvesView.setChartData(points, chartPoints, dates);
        // Index 0 is the oldest day; the guard avoids selecting anything in an empty list.
        if (!statisList.isEmpty()) {
            curvesView.setSelectedIndex(0);
        }
    }
}
