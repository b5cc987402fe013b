/*
 * Shows a help screen with a horizontal row of question-group tabs above a vertical list of
 * expandable questions for the selected tab. loadData posts to the help endpoint, and the callback
 * parses the response into groups. refreshTabs then turns each group into a tab whose object is
 * that group's question list, and selects the first tab. Selecting a tab copies its question list
 * into the list adapter's backing list. The title's right-hand action opens the WeChat service
 * screen.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.ToastUtils;
import unnamed.ImageLoader;
import unnamed.JsonUtils2;
import unnamed.ViewHolder2;
import unnamed.RecyclerUtil;
import unnamed.BaseItemAdapter;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;

public class MemberHelpActivity extends BaseActivity {

    /**
     * Filled from the response data by JsonUtils2.parseListOfClass. Each group becomes one tab, and its
     * items become that tab's questions.
     */
    public static class HelpGroup {
        public String title;
        public List<HelpItem> items;

        public static class HelpItem {
            public String title;
            public String content;
        }
    }

    public RecyclerView tabList;
    public BaseItemAdapter tabAdapter;
    /**
     * Each entry's object holds the List<MyTypeBean> built by buildChildItems, which selectTab
     * casts back when that tab is chosen.
     */
    public List<MyTypeBean> tabItems = new ArrayList<>();
    public RecyclerView listRecycler;
    public BaseItemAdapter listAdapter;
    /**
     * selectTab clears and refills this same list, which was handed to listAdapter at
     * construction, and then calls refresh.
     */
    public List<MyTypeBean> listItems = new ArrayList<>();
    public List<HelpGroup> groups = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_member_help;
    }

    @Override
    public void initView() {
        setTitleText("帮助与客服");
        tabAdapter = new BaseItemAdapter(getContext(), tabItems,R.layout.item_rv_tab_member_help) {
            @Override
            public void initStyle() {
                selectCancelable = false;
                bgColor = R.color.color_f9f9f9;
                selectBgColor = R.color.color_FFF3EB;
                strokeColor = R.color.color_f9f9f9;
                selectStrokeColor = R.color.color_FFF3EB;
                textColor = R.color.textColor_e0000000;
                selectTextColor = R.color.my_theme_color;
            }

            @Override
            public void convert(ViewHolder2 holder, MyTypeBean data, int position) {
                RadiusTextView textView = (RadiusTextView) holder.getView(R.id.tv_text);
                applySelectStyle((RadiusTextView) holder.getView(R.id.tv_text), data);
                setItemClick(textView, position);
            }
        };
        // A tab click arrives here with the clicked position and is forwarded to selectTab.
        tabAdapter.itemCallback = (object, position) -> onTabSelected(object, position);
        tabList = findViewById(R.id.rv_tab);
        tabList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tabList.setAdapter(tabAdapter);
        RecyclerUtil.setItemSpacing(tabList, 13);

        listAdapter = new BaseItemAdapter(getContext(), listItems,R.layout.item_member_help) {
            @Override
            public void initStyle() {
                isMultiSelect = true;
            }

            @Override
            public void convert(ViewHolder2 holder, MyTypeBean data, int position) {
                // The item's select flag doubles as its expanded state: a selected row shows its
                // content and the up arrow, otherwise the content is GONE and the arrow points
                // down.
                boolean isSelect = data.isSelect();
                holder.setText(R.id.tv_text1, data.getText());
                holder.setText(R.id.tv_text2, data.getText2());
                ImageView img = (ImageView) holder.getView(R.id.img);
                ImageLoader.loadImage(getContext(), isSelect ? R.mipmap.ic_a_up3 : R.mipmap.ic_a_down3, img);
                holder.getView(R.id.ll_content).setVisibility(isSelect ? View.VISIBLE : View.GONE);
                // Only the arrow image is registered for item clicks, not the whole row.
                setItemClick(img, position);
            }
        };
        listRecycler = findViewById(R.id.recycler_list);
        listRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        listRecycler.setAdapter(listAdapter);

        setRightTextDefault(getStringRes(R.string.contact_service), v -> openWeChatService(v));
    }

    @Override
    public void loadData() {
        loadHelpData();
    }

    private void loadHelpData() {
        String url = ApiUrls.commonVipIssue;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // The server message is not shown automatically; the callback shows its own toast on
        // failure.
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                // The list is cleared before the result is checked, so a failed response also
                // drops stale groups, and refreshTabs then runs with no tabs.
                groups.clear();
                logMessage("会员-常见问题:" + httpReturnBean.getText());
                if (httpReturnBean.isDataOk()) {
                    groups.addAll(JsonUtils2.parseListOfClass(httpReturnBean.getData(), HelpGroup.class));
                } else {
                    ToastUtils.showMessageOrResId(httpReturnBean.getMsg(), R.string.error);
                }
                refreshTabs();
            }
        }));
    }

    private void onTabSelected(Object object, int position) {
        selectTab(position);
    }

    private void openWeChatService(View v) {
        startActivityWithLastBean(WeChatServiceActivity.class, null);
    }

    private void selectTab(int position) {
        listItems.clear();
        // The bounds check matters when there are zero groups: refreshTabs still calls
        // selectTab(0), which then only empties the list instead of throwing.
        if (position >= 0 && position < tabItems.size()) {
            // The unchecked cast relies on refreshTabs storing buildChildItems' result as each
            // tab's object.
            listItems.addAll((List<MyTypeBean>) tabItems.get(position).getObject());
        }
        listAdapter.refresh();
    }

    private void refreshTabs() {
        tabItems.clear();
        for (int i = 0; i < groups.size(); i++) {
            HelpGroup group = groups.get(i);
            // Only index 0 starts selected, which matches the selectTab(0) call below. For
            // example, with three groups tab 0 is highlighted and its questions are listed, while
            // tabs 1 and 2 start unselected.
            tabItems.add(new MyTypeBean(group.title).setObject(buildChildItems(group)).setSelect(i == 0));
        }
        tabAdapter.refresh();
        selectTab(0);
    }

    private List<MyTypeBean> buildChildItems(HelpGroup group) {
        List<MyTypeBean> items = new ArrayList<>();
        if (group.items != null) {
            for (int i = 0; i < group.items.size(); i++) {
                HelpGroup.HelpItem item = group.items.get(i);
                // The title becomes the row's first text and the content its second. The first
                // question in each group starts selected, so it opens expanded. A group with null
                // items yields an empty list.
                items.add(new MyTypeBean(item.title, item.content).setObject(item).setSelect(i == 0));
            }
        }
        return items;
    }
}
