/*
 * Shows the member help page: a horizontal row of category tabs sits above a vertical list of
 * question-and-answer rows, with a button that opens the WeChat service page. loadData calls
 * requestHelpIssues, whose callback fills issueList and then calls buildTabs. buildTabs turns each
 * category into a tab that carries its prebuilt question list as its object, and selectTab copies
 * the chosen tab's list into contentList. The three lists are state shared with the adapters, so
 * each step clears and refills its list before calling refresh.
 */
package com.xs.cross.telsato.ui.activity.my.member;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.o.MemberHelpIssueBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BaseItemAdapter;
import unnamed.ImageLoader;
import unnamed.JsonUtils2;
import unnamed.RecyclerUtil;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

//会员帮助页，使用HttpGetBean获取常见问题
public class MemberHelpActivity extends BaseActivity {

    public RecyclerView rvTab;
    public BaseItemAdapter tabAdapter;
    public RecyclerView rvContent;
    public BaseItemAdapter contentAdapter;

    /**
     * Raw categories from the server; this list is replaced on each response and is the only
     * source for tabList.
     */
    public List<MemberHelpIssueBean> issueList = new ArrayList<>();
    public List<MyTypeBean> tabList = new ArrayList<>();
    /**
     * Holds the items of the selected tab only; selectTab refills it from that tab's stored list,
     * so it never mixes items from two tabs.
     */
    public List<MyTypeBean> contentList = new ArrayList<>();

    @Override
    public void initView() {
        super.setTitleAndRefresh("帮助与客服");
        tabAdapter = new BaseItemAdapter(getContext(), tabList, R.layout.item_rv_tab_member_help) {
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
            public void convert(ViewHolder2 viewHolders, MyTypeBean o, int i) {
                RadiusTextView tv_text = (RadiusTextView) viewHolders.getView(R.id.tv_text);
                applySelectStyle((RadiusTextView) viewHolders.getView(R.id.tv_text), o);
                setItemClick(tv_text, i);
            }
        };
        // Tab clicks reach onTabClick with the clicked position, which swaps the question list
        // below.
        tabAdapter.itemCallback = (o, i) -> onTabClick(o, i);
        rvTab = findViewById(R.id.rv_tab);
        rvTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTab.setAdapter(tabAdapter);
        RecyclerUtil.setItemSpacing(rvTab, 13);

        //问题问答
        contentAdapter = new BaseItemAdapter(getContext(), contentList, R.layout.item_member_help) {
            @Override
            public void initStyle() {
                isMultiSelect = true;
            }

            @Override
            public void convert(ViewHolder2 viewHolders, MyTypeBean o, int i) {
                // The item's select flag sets its expanded state: selected shows the up arrow and
                // the ll_content answer block, and unselected shows the down arrow and hides the
                // block.
                boolean isSelect = o.isSelect();
                viewHolders.setText(R.id.tv_text1, o.getText());
                viewHolders.setText(R.id.tv_text2, o.getText2());
                ImageView img = (ImageView) viewHolders.getView(R.id.img);
                ImageLoader.loadResource(getContext(), isSelect ? R.mipmap.ic_a_up3 : R.mipmap.ic_a_down3, img);
                viewHolders.getView(R.id.ll_content).setVisibility(isSelect ? View.VISIBLE : View.GONE);
                setItemClick(img, i);
            }
        };
        rvContent = findViewById(R.id.recycler_list);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(contentAdapter);

        setOkButton(getStringRes(R.string.contact_service), v -> onContactClick(v));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_member_help;
    }


    @Override
    public void loadData() {
        requestHelpIssues();
    }

    //加载常见问题
    public final void requestHelpIssues() {
        String uri = ApiUrls.commonVipIssue;
        HttpGetBean httpGetBean = new HttpGetBean(uri);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(result -> {
            // issueList is cleared before the result is checked, so a failed request leaves no
            // categories, and buildTabs then empties both the tabs and the content list.
            issueList.clear();
            Base0Activity.logMessage("会员-常见问题:" + result.getText());
            if (result.isDataOk()) {
                issueList.addAll(JsonUtils2.parseListOfClass(result.getData(), MemberHelpIssueBean.class));
            } else {
                ToastUtils.showHttpError(result);
            }
            //处理问题列表
            buildTabs();
        }));
    }

    //构建选项卡
    public final void buildTabs() {
        tabList.clear();
        for (int i = 0; i < issueList.size(); i++) {
            MemberHelpIssueBean issueTypeBean = issueList.get(i);
            // Each tab stores its category's items as its object, built once here, and only the
            // first tab (i == 0) starts selected; for example, three categories give three tabs
            // with tab 0 highlighted.
            tabList.add(new MyTypeBean(issueTypeBean.title).setObject(buildIssueItems(issueTypeBean)).setSelect(i == 0));
        }
        tabAdapter.refresh();
        // Shows the first tab's items to match the selection set above; with no categories, the
        // bounds check in selectTab leaves the list empty.
        selectTab(0);
    }

    //选中
    public final void selectTab(int pos) {
        contentList.clear();
        // Out-of-range positions, including 0 on an empty tab list, just clear the content.
        if (pos >= 0 && pos < tabList.size()) {
            // The cast holds because buildTabs stores a List<MyTypeBean> from buildIssueItems on
            // every tab.
            contentList.addAll((List<MyTypeBean>) tabList.get(pos).getObject());
        }
        contentAdapter.refresh();
    }

    //组装内容
    public final List<MyTypeBean> buildIssueItems(MemberHelpIssueBean issueTypeBean) {
        List<MyTypeBean> list = new ArrayList<>();
        // A category with a null list yields an empty list rather than failing.
        if (issueTypeBean.list != null) {
            for (int i = 0; i < issueTypeBean.list.size(); i++) {
                MemberHelpIssueBean.IssueItemBean issueItemBean = issueTypeBean.list.get(i);
                // Each row keeps the title as text and the answer as text2, with its source item
                // as object; only the first question of a category starts expanded.
                list.add(new MyTypeBean(issueItemBean.title, issueItemBean.content).setObject(issueItemBean).setSelect(i == 0));
            }
        }
        return list;
    }

    //*************************事件处理**************************************

    //点击tab，切换内容
    private void onTabClick(Object o, int pos) {
        selectTab(pos);
    }

    //点击 联系客服
    private void onContactClick(View view) {
        //联系客服-微信服务号
        startActivityWithLastBean(WeChatServiceActivity.class, null);
    }


}
