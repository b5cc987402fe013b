/*
 * Fetches the WhatsApp charging list once and shows it in a vertical list with dividers, one row
 * per entry with country, code, business price and personal price. initView builds the adapter
 * over costList, and loadData requests the list. The callback refills that same costList and
 * refreshes the adapter. A failed request leaves the list empty, because the list is cleared
 * before the result is checked.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WsaCostBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerUtil;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

//WA收费规则
@Deprecated
public class WhatsAppCostActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public BaseRecyclerAdapter<WsaCostBean> adapter;
    /**
     * Shared with the adapter; the callback changes this list in place instead of replacing it, so
     * the adapter keeps seeing the same list.
     */
    public List<WsaCostBean> costList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_cost;
    }

    @Override
    public void loadData() {
        loadCosts();
    }

    /**
     * The adapter built in initView must exist when the response arrives, since the callback
     * refreshes it whether or not the request succeeded.
     */
    public final void loadCosts() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaCost);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<WsaCostBean>>() {
        }.getType());
        HttpUtils.request(getContext(), getBean.setOnFinish((bean) -> {
            costList.clear();
            if (bean.isDataOk()) {
                costList.addAll(bean.getList(WsaCostBean.class));

            } else {
                ToastUtils.showHttpError(bean);
            }
            adapter.refresh();
        }));
    }

    @Override
    public void initView() {
        setTitleAndRefresh("WhatsApp收费规则");
        adapter = new BaseRecyclerAdapter<WsaCostBean>(getContext(), costList, R.layout.item_whats_app_cost) {

            @Override
            public void convert(ViewHolder2 holder, WsaCostBean bean, int position) {
                holder.setText(R.id.tv_text1, bean.getCountry());
                holder.setText(R.id.tv_text2, bean.getCode());
                holder.setText(R.id.tv_text3, bean.getPriceBusiness());
                holder.setText(R.id.tv_text4, bean.getPricePerson());
            }
        };
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(recyclerView, 1, R.color.color_0A000000);
        recyclerView.setAdapter(adapter);
    }
}
