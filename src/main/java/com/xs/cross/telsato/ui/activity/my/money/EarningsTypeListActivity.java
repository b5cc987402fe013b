/*
 * Earnings detail page that posts to the benefit menu endpoint and lists one row per earnings
 * type. initView builds an empty adapter and loadData fires the request. The response callback
 * passes the parsed list through the static refreshEarnings into applyEarnings, which rebuilds the
 * rows. A second request, loadBenefit, writes yesterday's amount and the total onto the first row
 * through applyBenefit. The title-bar button opens EarningsTextActivity.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.BenefitBean;
import com.xs.cross.telsato.bean.main.my.money.EarningsBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.ToastUtils;
import unnamed.EarningsTypeAdapter;

/**
 * 收益详情页面
 */
public class EarningsTypeListActivity extends BaseActivity {

    public BenefitBean benefit;
    /**
     * Holds the last successful response; after a failed request the previous list is applied
     * again.
     */
    public List<EarningsBean> earningsList = new ArrayList<>();

    public RecyclerView recyclerView;
    public EarningsTypeAdapter typeAdapter;
    /**
     * The adapter shares this list, so it is mutated in place and then refreshed, never replaced.
     */
    public List<MyTypeBean> typeItems = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_earnings_type_list;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("收益详情");
        setRightTextDefault("收益说明", this::openExplain);

        // applyEarnings also empties the list before adding its rows.
        typeItems.clear();

        typeAdapter = new EarningsTypeAdapter(getContext(), typeItems);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(typeAdapter);
    }

    @Override
    public void loadData() {
        loadEarningsList();
    }

    public final void loadEarningsList() {
        String postUrl = ApiUrls.manageBenefitMenu;
        HttpGetBean httpBean = new HttpGetBean(postUrl);
        httpBean.setShowDialog(true).setShowMsg(false).setPost();

        httpBean.setTypeBean(BenefitBean.class);
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // On error a toast shows and the old earningsList is still passed on. If nothing
                // loaded earlier, that is the initial empty list, which leaves the rows empty.
                if (bean.isDataOk()) {
                    earningsList = bean.getList(EarningsBean.class);
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // Runs on both outcomes, so the rows are redrawn after every finished request.
                refreshEarnings(EarningsTypeListActivity.this, earningsList);
            }
        }));
    }
    public final void loadBenefit() {
        String postUrl = ApiUrls.manageBenefitReport;
        HttpGetBean httpBean = new HttpGetBean(postUrl);
        httpBean.setShowDialog(true).setShowMsg(false).setPost();

        httpBean.setTypeBean(BenefitBean.class);
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    benefit = (BenefitBean) bean.getObjectBean();
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // After a failure benefit may still be null here, and applyBenefit then does
                // nothing.
                refreshBenefit(EarningsTypeListActivity.this, benefit);
            }
        }));
    }

    /**
     * Writes to index 0, so at least one row must already exist. Yesterday goes into the
     * start-time slot and the total into the end-time slot, each only when that part of the bean
     * is present.
     */
    public final void applyBenefit(BenefitBean bean) {
        if (bean != null) {
            if (bean.getYesterday() != null) {
                long yesterday = bean.getYesterday().getBenefit();
                typeItems.get(0).setStartTime(yesterday);
            }
            if (bean.getTotal() != null) {
                long total = bean.getTotal().getBenefit();
                typeItems.get(0).setEndTime(total);
            }
            typeAdapter.refresh();
        }
    }

    /**
     * A null list leaves the rows untouched, and an empty list clears them. Each EarningsBean
     * becomes one row with its type, title and description, plus yesterday and total in the start
     * and end slots; two beans give exactly two rows.
     */
    public final void applyEarnings(List<EarningsBean> list) {
        if (list != null) {
            typeItems.clear();
            for (EarningsBean item : list) {
                typeItems.add(new MyTypeBean(item.type, item.title, item.desc).setSETime(item.yesterday, item.total));
            }
            typeAdapter.refresh();
        }
    }

    /**
     * Static bridge used from the anonymous callback; it forwards to the instance method.
     */
    public static void refreshBenefit(EarningsTypeListActivity activity, BenefitBean bean) {
        activity.applyBenefit(bean);
    }

    /**
     * Takes a raw List, so the element type is not checked here; applyEarnings iterates it as
     * EarningsBean items.
     */
    public static void refreshEarnings(EarningsTypeListActivity activity, List list) {
        activity.applyEarnings(list);
    }

    /**
     * Opens the explanation page with no extra bean.
     */
    private void openExplain(View view) {
        startActivityWithLastBean(EarningsTextActivity.class, null);
    }
}
