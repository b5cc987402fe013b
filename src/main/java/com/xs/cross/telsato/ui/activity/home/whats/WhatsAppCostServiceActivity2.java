/*
 * Shows the WhatsApp charging explanation: coloured rule text, a tappable hint, and a per-country
 * price list fetched by a POST request. initView builds the adapter over costList and wires the
 * views, then loadData starts the request, and its callback refills costList and refreshes the
 * adapter. Scrolling to the list combines scrollY, which the scroll listener keeps current, with
 * the list's content offset, which is measured once and cached in listHeight. If the previous
 * screen passed isGoList, that scroll is posted 200 ms after the data arrives.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WsaCostBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecyclerUtil;
import unnamed.ApiUrls;
import com.xs.cross.telsato.bean.home.whats.msg.MsgTools;
import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolder2;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class WhatsAppCostServiceActivity2 extends BaseActivity {

    public RecyclerView            recyclerView;
    public List<WsaCostBean>       costList    = new ArrayList<>();
    public BaseRecyclerAdapter<WsaCostBean> costAdapter;
    public NestedScrollView        scrollView;
    public View                    costListLayout;
    public TextView                goListHint, listHint;
    //是否滚动到收费规则列表
    public boolean                 isGoList;
    //当前滚动距离、收费规则列表位置、滚动视图位置
    public int scrollY, listHeight, scrollViewHeight;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_cost_service;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.wa_charge_explain);
        if (lastActivityBean != null) {
            //是否滚动到收费规则列表
            isGoList = lastActivityBean.getMapB("isGoList");
        }
        // The adapter is built over costList, which the load callback clears and refills in place;
        // each row shows name with country in brackets, then area code, business price and
        // personal price.
        costAdapter = new BaseRecyclerAdapter<WsaCostBean>(getBaseActivity(), costList, R.layout.item_whats_app_cost) {
            @Override
            public void convert(ViewHolder2 vh, WsaCostBean bean, int position) {
                vh.setText(R.id.tv_text1, bean.getName() + "(" + bean.getCountry() + ")");
                vh.setText(R.id.tv_text2, bean.getCode());//区号
                vh.setText(R.id.tv_text3, bean.getPriceBusiness());//商务费用
                vh.setText(R.id.tv_text4, bean.getPricePerson());//个人费用
            }
        };
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        RecyclerUtil.addDivider(recyclerView, LinearLayoutManager.VERTICAL, R.color.color_0A000000);
        recyclerView.setAdapter(costAdapter);
        scrollView = findViewById(R.id.nestedScrollView);
        costListLayout = findViewById(R.id.ll_cost_list);
        goListHint = findViewById(R.id.tv_hint_go_list);
        listHint = findViewById(R.id.tv_list_hint);
        // The second bean's text is the tail of the first, and its setOk runs scrollToCostRules;
        // the plain click listener set on goListHint below also calls the same method.
        TextViewHelper.setClickableBeans(goListHint, new TextColorBean("WhatsApp对话需收取会话费用，详见会话收费规则；"),
                new TextColorBean("会话收费规则；", R.color.my_theme_color)
                        .setOk(() -> scrollToCostRules()));
        TextViewHelper.setColoredBeans(listHint,
                new TextColorBean("A、首次发消息给客户,只能发送模板消息,按"),
                new TextColorBean("商务收费", R.color.my_theme_color),
                new TextColorBean("(发送模板消息后开启24小时免费会话,期间可发送模板消息,待客户回复后将重新计算24小时,之后可发送任意类型消息);"),
                new TextColorBean("\nB、规则A中的24小时免费会话过期后,只能给客户发送模板消息,按"),
                new TextColorBean("商务收费", R.color.my_theme_color),
                new TextColorBean("(开启新的24小时免费会话,参考规则A);"),
                new TextColorBean("\nC、在会话过期后,如果客户主动发送消息给您：\n" +
                        "(1)您可在24小时内回复任意类型消息,首次发送按"),
                new TextColorBean("个人收费", R.color.my_theme_color),
                new TextColorBean("(开启新的24小时免费会话);"),
                new TextColorBean("\n(2)如果您超过24小时未回复,之后只能给对方发送模板消息,按"),
                new TextColorBean("商务收费", R.color.my_theme_color),
                new TextColorBean("(开启新的24小时免费会话);")
        );
        goListHint.setOnClickListener(this::onGoListHintClick);
        // The cast picks NestedScrollView's own listener type for the method reference; the
        // listener keeps scrollY current, and the scroll distance depends on it.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    @Override
    public void loadData() {
        loadCostList();
    }

    public final void loadCostList() {
        String url = ApiUrls.wsaCost;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        // The anonymous TypeToken subclass keeps the generic type List<WsaCostBean>, which erasure
        // would otherwise lose when the response is parsed.
        bean.setTypeBean(new TypeToken<List<WsaCostBean>>() {
        }.getType());
        HttpUtils.request(getBaseActivity(), bean.setOnFinish(this::onCostListLoaded));
    }

    private void onCostListLoaded(HttpReturnBean bean) {
        // Clearing before the success check means a failed request leaves an empty list rather
        // than stale rows, and the adapter is refreshed in both cases.
        costList.clear();
        if (bean.isDataOk()) {
            costList.addAll(bean.getList(WsaCostBean.class));
        } else {
            ToastUtils.showHttpError(bean);
        }
        costAdapter.refresh();
        // new Handler() binds to the calling thread's Looper, so ScrollTask runs there 200 ms
        // later, after this callback and the adapter refresh have returned.
        if (isGoList) {
            //自动滚动到收费规则列表
            new Handler().postDelayed(new ScrollTask(this), 200);
        }
    }

    private void onGoListHintClick(View view) {
        //自动滚动到收费规则列表
        scrollToCostRules();
    }

    /**
     * 滚动到收费规则列表
     */
    public void scrollToCostRules() {
        // Zero means not yet measured, so the positions are read only on the first call and reused
        // afterwards.
        if (listHeight == 0) {
            // The list's screen y plus the current scrollY gives its offset within the scroll
            // content, which stays fixed as the view scrolls; scrollViewHeight is the scroll
            // view's own screen y.
            listHeight = TextViewHelper.getScreenLocation(costListLayout)[1] + scrollY;
            scrollViewHeight = TextViewHelper.getScreenLocation(scrollView)[1];
        }
        scrollView.stopNestedScroll();
        // Example: the list at screen y 900 while scrollY is 100 gives listHeight 1000; with the
        // scroll view top at 200 and scrollY now 300, distance is 1000 - 200 - 300 = 500, which
        // brings the list top to the scroll view's top edge.
        int distance = listHeight - scrollViewHeight - scrollY;
        // The same distance is passed to fling as a velocity, and smoothScrollBy then moves by
        // exactly that amount.
        scrollView.fling(distance);
        scrollView.smoothScrollBy(0, distance);
    }

    private void onScrollChanged(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
        // Only the vertical offset is kept, since the horizontal one plays no part in the scroll
        // calculation.
        scrollY = y;
    }
}
