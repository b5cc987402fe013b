/*
 * Shows the wallet screen: the user's balance plus yesterday's and accumulated benefit, either as
 * formatted amounts or masked with asterisks, depending on a stored visibility flag that the
 * checkbox toggles. initView builds the views and a one-row list and draws the amounts from cached
 * user info. loadData then fetches the benefit report, and its callback stores benefitBean, copies
 * two figures into the list row through bindBenefit and redraws the amounts. A UserBus event
 * posted while the screen is registered reloads the report on the main thread. Registration
 * happens in initView and is released in onDestroy.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.money.BenefitBean;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CountFormatter;
import unnamed.EarningsTypeAdapter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * 我的钱包
 */
public class AccountEarningsActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public EarningsTypeAdapter adapter;
    public CheckBox eyeCheckBox;
    public TextView moneyText, yesterdayText, accumulatedText;
    public List<MyTypeBean> typeBeans = new ArrayList<>();
    /**
     * Last benefit report received; stays null until the first good response and keeps its old
     * value when a later request fails, so bindBenefit and updateAmounts then reuse it.
     */
    public BenefitBean benefitBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account_earnings;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.my_wallet);
        setTransparentTitleBar(true);
        registerEventBus();
        boolean eyeMoney = AppSettings.isEyeMoney();
        eyeCheckBox = findViewById(R.id.cb_eye);
        eyeCheckBox.setChecked(!eyeMoney);
        // Each toggle stores the new state and redraws the three amounts at once, without waiting
        // for a reload.
        eyeCheckBox.setOnCheckedChangeListener((v, b) -> {
            AppSettings.setEyeMoney(b);
            updateAmounts();
        });
        // Cleared first so the list holds exactly one row, which bindBenefit addresses as index 0.
        typeBeans.clear();
        typeBeans.add(new MyTypeBean(1, BaseActivity.getStringRes(R.string.top_up_fenrun), BaseActivity.getStringRes(R.string.share_recharge)));
        adapter = new EarningsTypeAdapter(getContext(), typeBeans);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.view_goWithdrawal).setOnClickListener(this);
        findViewById(R.id.view_goRecords).setOnClickListener(this);

        moneyText = findViewById(R.id.tv_money);
        yesterdayText = findViewById(R.id.tv_yesterday);
        accumulatedText = findViewById(R.id.tv_accumulated);
        // Drawn here from cached user info before any report exists, so the two benefit fields
        // read 0 until loadBenefit returns.
        updateAmounts();

        MyApp.getUserInfo();

    }

    public final void loadBenefit() {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.manageBenefitReport);
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        httpBean.setTypeBean(BenefitBean.class);
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    benefitBean = (BenefitBean) returnBean.getObjectBean();
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
                // Also runs after a failure, reusing whatever benefitBean already held; with none,
                // bindBenefit does nothing and the figures stay as drawn.
                bindBenefit(benefitBean);
                updateAmounts();
            }
        }));
    }

    //绑定返现数据
    public final void bindBenefit(BenefitBean bean) {
        // The row's start and end time fields carry yesterday's and the total benefit; each is
        // written only when that part is present, so a missing part keeps the row's previous
        // value.
        if (bean != null) {
            if (bean.getYesterday() != null) {
                typeBeans.get(0).setStartTime(bean.getYesterday().getBenefit());
            }
            if (bean.getTotal() != null) {
                typeBeans.get(0).setEndTime(bean.getTotal().getBenefit());
            }
            adapter.refresh();
        }
    }

    public final void updateAmounts() {
        // Real figures appear only while the stored flag is false; each field is set to 0 first,
        // so any value missing from user info or the report reads 0 rather than stale text.
        if (!AppSettings.isEyeMoney()) {
            moneyText.setText("0");
            yesterdayText.setText("0");
            accumulatedText.setText("0");

            //用户信息--余额
            UserInfoBean userInfo = MyApp.getUserInfo();
            if (!userInfo.isNull()) {
                moneyText.setText(CountFormatter.formatMoney(userInfo.getMoney()));
            }
            //返佣数据
            if (benefitBean != null) {
                if (benefitBean.getYesterday() != null) {
                    yesterdayText.setText(CountFormatter.formatMoney(benefitBean.getYesterday().getBenefit()));
                }
                if (benefitBean.getTotal() != null) {
                    accumulatedText.setText(CountFormatter.formatMoney(benefitBean.getTotal().getBenefit()));
                }
            }

        } else {
            // Masking replaces all three fields regardless of whether any data has loaded.
            moneyText.setText("******");
            yesterdayText.setText("******");
            accumulatedText.setText("******");
        }
    }

    @Override
    public void loadData() {
        loadBenefit();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.view_goWithdrawal) {
            //提现页面
            ActivityNavigator.startActivitySimple(getContext(), WithdrawalActivity.class);

        } else if (viewId == R.id.view_goRecords) {
            //记录页面
            ActivityNavigator.startActivitySimple(getContext(), WithdrawalRecordsActivity.class);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus userBus) {
        // Any user-info change reloads the benefit report, whose callback redraws the amounts with
        // the updated balance.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView so a destroyed screen stops receiving UserBus
        // events.
        unregisterEventBus();
    }

}
