/*
 * Lists SMS pricing per destination. loadData requests the pay-cost endpoint with the request
 * dialog shown, and showCosts copies the response's SMS include list into costItems and refreshes
 * the adapter. Each row shows the code, the name above the country, and the price.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.money.PaySendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerUtil;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

public class SmsCostServiceActivity extends BaseActivity {
    public List<PaySendBean.SmsBean.IncludeBean> costItems = new ArrayList<>();
    public BaseRecyclerAdapter<PaySendBean.SmsBean.IncludeBean> adapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sms_cost_service;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.send_billing_explain);
        // The adapter is bound to the costItems list itself, so showCosts changes that same list
        // and only needs to call refresh.
        adapter = new BaseRecyclerAdapter<PaySendBean.SmsBean.IncludeBean>(getContext(), costItems, R.layout.item_sms_cost) {
            @Override
            public void convert(ViewHolder2 holder, PaySendBean.SmsBean.IncludeBean bean, int position) {
                holder.setText(R.id.tv_text1, bean.getCode());
                // The name and the country are joined with a newline, so they appear on two lines
                // in one view.
                holder.setText(R.id.tv_text2, bean.getName() + "\n" + bean.getCountry());
                holder.setText(R.id.tv_text3, bean.getPrice());
            }
        };
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(recyclerView, RecyclerView.VERTICAL, R.color.color_0A000000);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        loadCostService();
    }

    public final void loadCostService() {
        final String url = ApiUrls.payCostSend;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true).setShowMsg(false)
                .setPost();
        httpGetBean.setTypeBean(PaySendBean.class);
        HttpUtils.request(getContext(), httpGetBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpReturnBean) {
                        PaySendBean bean = null;
                        // The request is marked done before the response is handled, so the
                        // loading state ends even if showCosts throws.
                        onRequestDone();
                        if (httpReturnBean.isDataOk()) {
                            bean = (PaySendBean) httpReturnBean.getObjectBean();
                        } else {
                            ToastUtils.showHttpError(httpReturnBean);
                        }
                        // On failure bean stays null, so showCosts empties the list.
                        showCosts(bean);
                    }
                })
        );
    }

    public final void showCosts(PaySendBean bean) {
        // Clearing first means a failed or empty response leaves an empty list, not stale rows.
        costItems.clear();
        if (bean != null) {
            PaySendBean.MailBean mail = bean.getMail();
            if (mail != null) {
                try {
                    Double.parseDouble(mail.getPrice());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Rows are added only when both the SMS section and its include list are present.
            if (bean.getSms() != null && bean.getSms().getInclude() != null) {
                costItems.addAll(bean.getSms().getInclude());
                int count = costItems.size();
            }
        }
        adapter.refresh();
    }

    public static void applyCosts(SmsCostServiceActivity activity, PaySendBean bean) {
        activity.showCosts(bean);
    }
}
