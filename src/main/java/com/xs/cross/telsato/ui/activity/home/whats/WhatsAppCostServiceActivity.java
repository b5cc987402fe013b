/*
 * Shows the WhatsApp charging rules as coloured text above the cost list, and scrolls the page
 * down to that list on request. initView reads the isGoList flag from the opening screen's bean,
 * builds the list and the hint texts, and keeps scrollY in step with the scroll view. Tapping the
 * rules hint scrolls to the list. When isGoList is set, loadCostList schedules the same scroll
 * shortly after the list is refreshed. scrollToCostList computes the distance from cached screen
 * positions and the current scrollY.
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
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerUtil;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

public class WhatsAppCostServiceActivity extends BaseActivity {
    public NestedScrollView scrollView;
    public View costListView;
    public TextView goListHint;
    public TextView listHint;
    /**
     * The list's position in scroll-content terms, cached on first use; 0 means it has not been
     * measured yet.
     */
    public int costListTop;
    public int scrollViewTop;
    /**
     * The latest vertical scroll offset, kept current by onScrollChanged.
     */
    public int scrollY;
    public RecyclerView recyclerView;
    public BaseRecyclerAdapter<WsaCostBean> adapter;
    public List<WsaCostBean> costList = new ArrayList<>();
    /**
     * When true, the page scrolls to the cost list once the list has loaded.
     */
    public boolean isGoList;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_cost_service;
    }

    @Override
    public void loadData() {
        loadCostList();
    }

    public final void loadCostList() {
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
            if (isGoList) {
                // The 200 ms delay runs the scroll after the refresh, giving the list time to lay
                // out before its position is read.
                new Handler().postDelayed(new ScrollToCostListTask(WhatsAppCostServiceActivity.this), 200);
            }
        }));
    }

    /**
     * Turns the list's on-screen Y into a content offset by adding the current scrollY, then
     * subtracts the scroll view's own top and the current scroll. Example: the list at screen Y
     * 900 while scrollY is 100 gives costListTop 1000. With scrollViewTop 150 and scrollY still
     * 100, s is 1000 - 150 - 100 = 750 pixels. If the page has already scrolled to 400, s becomes
     * 450.
     */
    public void scrollToCostList() {
        if (costListTop == 0) {
            costListTop = TextViewHelper.getScreenLocation(costListView)[1] + scrollY;
            scrollViewTop = TextViewHelper.getScreenLocation(scrollView)[1];
        }
        // Stops any nested scroll in progress before the new movement starts.
        scrollView.stopNestedScroll();

        int s = costListTop - scrollViewTop - scrollY;
        scrollView.fling(s);
        scrollView.smoothScrollBy(0, s);
    }

    @Override
    public void initView() {
        setTitleRes(R.string.wa_charge_explain);
        if (lastActivityBean != null) {
            isGoList = lastActivityBean.getMapB("isGoList");
        }
        adapter = new BaseRecyclerAdapter<WsaCostBean>(getContext(), costList, R.layout.item_whats_app_cost) {

            @Override
            public void convert(ViewHolder2 holder, WsaCostBean bean, int position) {
                // The name is shown with the country in parentheses; for example, name X and
                // country Y give "X(Y)".
                holder.setText(R.id.tv_text1, bean.getName() + "(" + bean.getCountry() + ")");
                holder.setText(R.id.tv_text2, bean.getCode());
                holder.setText(R.id.tv_text3, bean.getPriceBusiness());
                holder.setText(R.id.tv_text4, bean.getPricePerson());
            }
        };
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(recyclerView, 1, R.color.color_0A000000);
        recyclerView.setAdapter(adapter);

        scrollView = findViewById(R.id.nestedScrollView);
        costListView = findViewById(R.id.ll_cost_list);
        goListHint = findViewById(R.id.tv_hint_go_list);
        listHint = findViewById(R.id.tv_list_hint);
        // The second segment is clickable and runs the same scroll as the hint's own click
        // listener.
        TextViewHelper.setClickableBeans(goListHint, new TextColorBean("WhatsApp对话需收取会话费用，详见会话收费规则；"), new TextColorBean("会话收费规则；",
                R.color.my_theme_color).setOk(this::scrollToCostList));
        // Plain text alternates with theme-coloured price labels, numbered 1 to 12 in order.
        TextViewHelper.setColoredBeans(listHint,
                new TextColorBean("A、首次发消息给客户,只能发送模板消息,按"),//1
                new TextColorBean("商务收费", R.color.my_theme_color),//2
                new TextColorBean("(发送模板消息后开启24小时免费会话,期间可发送模板消息,待客户回复后将重新计算24小时,之后可发送任意类型消息);"),//3
                new TextColorBean("\nB、规则A中的24小时免费会话过期后,只能给客户发送模板消息,按"),//4
                new TextColorBean("商务收费", R.color.my_theme_color),//5
                new TextColorBean("(开启新的24小时免费会话,参考规则A);"),//6
                new TextColorBean("\nC、在会话过期后,如果客户主动发送消息给您：\n(1)您可在24小时内回复任意类型消息,首次发送按"),//7
                new TextColorBean("个人收费", R.color.my_theme_color),//8
                new TextColorBean("(开启新的24小时免费会话);"),//9
                new TextColorBean("\n(2)如果您超过24小时未回复,之后只能给对方发送模板消息,按"),//10
                new TextColorBean("商务收费", R.color.my_theme_color),//11
                new TextColorBean("(开启新的24小时免费会话);")//12
        );
        goListHint.setOnClickListener(this::onGoListClick);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    private void onGoListClick(View v) {
        scrollToCostList();
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Stored so scrollToCostList can turn screen positions into content offsets.
        this.scrollY = scrollY;
    }
}
