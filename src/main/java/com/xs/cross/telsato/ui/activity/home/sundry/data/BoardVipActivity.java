/*
 * Shows a statistics board of favourite and send counts, plus either a per-member ranking or a
 * source bar chart, depending on whether the account is an enterprise account. initView builds the
 * views once, then loadData starts two POST requests. One is always the summary. The other is the
 * ranking in member mode, or the profile otherwise. Each request callback fills shared lists or
 * views and then calls onRequestDone. The time dialog and the member picker only change the
 * inherited time range or userId and then call loadData again, so every filter change refetches
 * both parts.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.data.BarDistributionView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sundry.data.ProfileBean;
import com.xs.cross.telsato.bean.home.sundry.data.SummaryBean;
import com.xs.cross.telsato.bean.home.sundry.data.TopBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.DropDownPopup;
import unnamed.ActivityNavigator;
import unnamed.MemberRankAdapter;
import unnamed.RecyclerUtil;
import unnamed.SendCountAdapter;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.TypeSelectAdapter;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;

public class BoardVipActivity extends BaseActivity {

    /**
     * Set once in initView from the account type. It decides which views are visible and which
     * second request loadData sends.
     */
    public boolean memberMode;

    public TextView favorCompanyText, favorContactText, smsSendCountText, mailSendCountText;
    /**
     * These are the backing lists for the two SendCountAdapter instances. They are cleared and
     * refilled in place by showSummary, so the adapters keep the same list objects.
     */
    public List<MyTypeBean> mailTypes = new ArrayList<>(), smsTypes = new ArrayList<>();
    public SendCountAdapter mailAdapter, smsAdapter;
    public RecyclerView mailList, smsList;

    public View firmBarLayout, rankingLayout;
    public BarDistributionView firmBarView, contactBarView;
    public List<BarItem> firmBarItems = new ArrayList<>(), contactBarItems = new ArrayList<>();
    /**
     * Colors are picked by index to match the counts in showFirmBars. Only the first three entries
     * are used there, because barLabelIds and the count array both have three items.
     */
    public String[] barColors = new String[]{"#FFFF9A00", "#FFFFA926", "#FFFFB84C", "#FFFFC874", "#FFFFE0B2"};//柱状图颜色
    public int[] barLabelIds = new int[]{R.string.Firm_search, R.string.search_map, R.string.customs_data};//柱状图标签

    /**
     * The order of these options must match the index branches in showTimeDialog: 0 is today, 1 is
     * the last seven days, 2 is all.
     */
    public String[] timeOptions = new String[]{getStringRes(R.string.today2), getStringRes(R.string.last_7_days), CommonUtils.getStringRes(R.string.all_2)};
    public List<MyTypeBean> timeItems = new ArrayList<>();
    public Dialog timeDialog, pendingDialog;

    public String[] typeLabels = new String[]{getStringRes(R.string.send_mail_num), getStringRes(R.string.send_sms_num), getStringRes(R.string.search_num)};//类型
    public List<MyTypeBean> typeItems = new ArrayList<>();
    public RecyclerView rankingList;
    public MemberRankAdapter rankingAdapter;
    public List<TopBean> topList = new ArrayList<>();
    public DropDownPopup typePopup;
    public TextView typeText;

    /**
     * @return 布局id
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_board_vip;
    }

    /**
     * 设置控件
     */
    @Override
    public void initView() {
        // Member mode shows the member picker icon and the ranking list. Otherwise the source bar
        // chart is shown instead.
        memberMode = AccountUtils.isEnterpriseAccount();
        refreshTitle();

        RelativeLayout topImgLayout = findViewById(R.id.ll_right);
        // The right-hand title container is emptied before the two icon buttons are inflated into
        // it, so only these icons remain there.
        topImgLayout.removeAllViews();
        View topImgView = CommonUtils.inflateView(getContext(), R.layout.layout_board_vip_top_imgs);
        topImgLayout.addView(topImgView);
        ImageView userImg = topImgView.findViewById(R.id.img_select_member);
        ImageView timeImg = topImgView.findViewById(R.id.img_select_data);
        userImg.setOnClickListener(v -> onMemberClick(v));
        timeImg.setOnClickListener(v -> onDataClick(v));
        userImg.setVisibility(memberMode ? View.VISIBLE : View.GONE);

        favorCompanyText = findViewById(R.id.tv_favorCompany);
        favorContactText = findViewById(R.id.tv_favorContact);
        smsSendCountText = findViewById(R.id.tv_smsSendCountVip);
        mailSendCountText = findViewById(R.id.tv_mailSendCountVip);
        TextViewHelper.applyBodyFont(favorCompanyText);
        TextViewHelper.applyBodyFont(favorContactText);
        TextViewHelper.applyBodyFont(smsSendCountText);

        mailAdapter = new SendCountAdapter(getContext(), mailTypes);
        mailList = findViewById(R.id.rv_send_mail);
        mailList.setLayoutManager(new LinearLayoutManager(getContext()));
        mailList.setAdapter(mailAdapter);

        smsAdapter = new SendCountAdapter(getContext(), smsTypes);
        smsList = findViewById(R.id.rv_send_sms);
        smsList.setLayoutManager(new LinearLayoutManager(getContext()));
        smsList.setAdapter(smsAdapter);

        firmBarLayout = findViewById(R.id.ll_bar_firm);
        rankingLayout = findViewById(R.id.ll_member_ranking);
        // The bar layout and the ranking layout are shown one at a time, matching the branch
        // loadData takes between loadProfile and loadTopRanking.
        firmBarLayout.setVisibility(memberMode ? View.GONE : View.VISIBLE);
        rankingLayout.setVisibility(memberMode ? View.VISIBLE : View.GONE);
        firmBarView = findViewById(R.id.bar_firm);
        contactBarView = findViewById(R.id.bar_contacts);

        rankingAdapter = new MemberRankAdapter(getContext(), topList);
        rankingList = findViewById(R.id.rv_member_ranking);
        rankingList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(rankingList, 1, R.color.color_0A000000);
        rankingList.setAdapter(rankingAdapter);

        typeText = findViewById(R.id.tv_type);
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectTypePW(typeText);
            }
        });
    }

    /**
     * 请求数据
     */
    @Override
    public void loadData() {
        // Exactly two requests are started below: the summary plus one of ranking or profile. Each
        // of their callbacks calls onRequestDone once, on success and on failure alike, which
        // matches the count of two.
        showLoadingDialogWithCount(2);
        loadSummary();
        if (memberMode) {
            loadTopRanking();
        } else {
            loadProfile();
        }
    }

    /**
     * 请求用户信息
     */
    public final void loadProfile() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.dataProfile);
        // Sends the inherited time range fields. showTimeDialog updates these before reloading, so
        // the chosen period reaches the server.
        getBean.putHttpSETime(elapsedBase, createdAt);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(ProfileBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // On failure the bean stays null and a toast is shown. The chart is still redrawn
                // with an empty list rather than left with old bars.
                ProfileBean profileBean = null;
                if (bean.isDataOk()) {
                    profileBean = (ProfileBean) bean.getObjectBean();
                } else {
                    ToastUtils.showHttpError(bean);
                }
                applyProfile(BoardVipActivity.this, profileBean);
                onRequestDone();
            }
        }));
    }

    /**
     * 处理用户信息
     */
    public static void applyProfile(BoardVipActivity activity, ProfileBean profileBean) {
        activity.showFirmBars(profileBean);
    }

    /**
     * 处理用户信息
     */
    public final void showFirmBars(ProfileBean profileBean) {
        // The bars handed to the view come from the fresh items list built below. A null profile
        // or a null source yields an empty chart.
        firmBarItems.clear();
        List<BarItem> items = new ArrayList<>();
        if (profileBean != null) {
            ProfileBean.SourceBean sourceBean = profileBean.getSource();
            if (sourceBean != null) {
                // The three counts map by index to barColors and barLabelIds. Adding a fourth
                // count needs a label id here and a color at the same index. For example, index 1
                // takes the map count, the second color, and the search_map label.
                double[] nums = new double[]{sourceBean.getCompanyCount(), sourceBean.getMapCount(), sourceBean.getCustomsCount()};
                for (int n = 0, len = nums.length; n < len; n++) {
                    // Bar thickness is a fixed 14dp converted to pixels. The color string is
                    // parsed from the ARGB hex entry at the same index.
                    BarItem barItem = new BarItem(nums[n], ViewUtils.dpToPx(14f), CommonUtils.parseColorString(barColors[n]));
                    barItem.label = getStringRes(barLabelIds[n]);
                    items.add(barItem);
                }
            }
        }
        firmBarView.setData(items);
    }

    /**
     * 请求汇总
     */
    public final void loadSummary() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.dataMarket);
        getBean.putHttpSETime(elapsedBase, createdAt);
        // A blank or null userId omits the parameter entirely. That happens at start and after the
        // member picker returns "-1".
        if (!StringUtils.isBlank(userId)) {
            getBean.put("userId", userId);
        }
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(SummaryBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                SummaryBean summaryBean = null;
                if (bean.isDataOk()) {
                    summaryBean = (SummaryBean) bean.getObjectBean();
                } else {
                    ToastUtils.showHttpError(bean);
                }
                applySummary(BoardVipActivity.this, summaryBean);
                onRequestDone();
            }
        }));
    }

    /**
     * 处理汇总
     */
    public static void applySummary(BoardVipActivity activity, SummaryBean summaryBean) {
        activity.showSummary(summaryBean);
    }

    /**
     * 处理汇总
     */
    public final void showSummary(SummaryBean summaryBean) {
        // Every value is reset to zero and both lists are emptied first. A failed request then
        // shows zeros and no rows instead of data from the previous filter.
        favorCompanyText.setText("0");
        favorContactText.setText("0");
        smsSendCountText.setText("0");
        mailSendCountText.setText("0");
        mailTypes.clear();
        smsTypes.clear();
        if (summaryBean != null) {
            favorCompanyText.setText(String.valueOf(summaryBean.getFavorCompany()));
            favorContactText.setText(String.valueOf(summaryBean.getFavorContact()));
            smsSendCountText.setText(String.valueOf(summaryBean.getSmsSendCount()));
            mailSendCountText.setText(String.valueOf(summaryBean.getMailSendCount()));

            // Each row stores its count in startTime and the mail total in endTime. For example,
            // 30 successes out of 100 sent gives startTime 30 and endTime 100. The first row uses
            // the total for both values. Mail rows use type 2.
            mailTypes.add(new MyTypeBean(getStringRes(R.string.send_mail_num_unit)).setStartTime(summaryBean.getMailSendCount()).setEndTime(summaryBean.getMailSendCount()).setType(2).setSelect(false));
            mailTypes.add(new MyTypeBean(getStringRes(R.string.send_mail_succeed_num_unit)).setStartTime(summaryBean.getMailSuccessCount()).setEndTime(summaryBean.getMailSendCount()).setType(2).setSelect(true));
            mailTypes.add(new MyTypeBean(getStringRes(R.string.send_mail_click_num_unit)).setStartTime(summaryBean.getMailOpenCount()).setEndTime(summaryBean.getMailSendCount()).setType(2).setSelect(true));

            // SMS rows follow the same pattern as mail, with type 1 and only a sent and a
            // succeeded row.
            smsTypes.add(new MyTypeBean(getStringRes(R.string.send_sms_num_unit)).setStartTime(summaryBean.getSmsSendCount()).setEndTime(summaryBean.getSmsSendCount()).setType(1).setSelect(false));
            smsTypes.add(new MyTypeBean(getStringRes(R.string.send_sms_succeed_num_unit)).setStartTime(summaryBean.getSmsSuccessCount()).setEndTime(summaryBean.getSmsSendCount()).setType(1).setSelect(true));
        }
        // Both adapters are refreshed even when the summary is null, so their emptied lists are
        // redrawn.
        mailAdapter.refreshData();
        smsAdapter.refreshData();
    }

    private void onMemberClick(View view) {
        // Request code 199 must match the check in onActivityResult. The current userId is passed
        // so the picker can receive the present selection.
        ActivityNavigator.openFragmentActivityWithBeanForResult(getContext(), getStringRes(R.string.select_members), new MyTypeBean(userId), 199);
    }

    private void onDataClick(View view) {
        showTimeDialog();
    }

    /**
     * 请求排名
     */
    public final void loadTopRanking() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.dataTop);
        getBean.putHttpSETime(elapsedBase, createdAt);
        if (!StringUtils.isBlank(userId)) {
            getBean.put("userId", userId);
        }
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        // Uses a TypeToken so the response is typed as a list of TopBean rather than a single
        // object.
        Type type = new TypeToken<List<TopBean>>() {
        }.getType();
        getBean.setTypeBean(type);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // The list is cleared before the result check. A failed or null response therefore
                // leaves an empty ranking instead of stale rows.
                topList.clear();
                if (bean.isDataOk()) {
                    List<TopBean> data = bean.getList(TopBean.class);
                    if (data != null) {
                        topList.addAll(data);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
                rankingAdapter.refreshData();
                onRequestDone();
            }
        }));
    }

    /**
     * 设置时间筛选窗口
     */
    public final void showTimeDialog() {
        // The dialog and its items are built only on the first call and reused afterwards. Later
        // calls just show it again.
        if (timeDialog == null) {
            timeItems.clear();
            for (int n = 0, len = timeOptions.length; n < len; n++) {
                timeItems.add(new MyTypeBean(timeOptions[n]));
            }
            timeDialog = DialogHelper.createPopupRecyclerSimple(getBaseActivity(), getStringRes(R.string.time_quantum), timeItems, true, new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    // Every branch sets the end of the range to the current time. Only the start
                    // changes: the offset in days from today.
                    if (index == 0) {
                        elapsedBase = DateUtils.parseDateOffset(0);
                        createdAt = System.currentTimeMillis();
                    } else if (index == 1) {
                        // An offset of -6 plus today covers seven days in total.
                        elapsedBase = DateUtils.parseDateOffset(-6);
                        createdAt = System.currentTimeMillis();
                    } else if (index == 2) {
                        // A start of zero is sent for the "all" option, in place of a day offset.
                        elapsedBase = 0L;
                        createdAt = System.currentTimeMillis();
                    }
                    // Reloads with the new range before closing the dialog. Both the summary and
                    // the mode-specific request are refetched.
                    loadData();
                    timeDialog.dismiss();
                }
            });
        }
        // Avoids calling show on a dialog that is already visible.
        if (!timeDialog.isShowing()) {
            timeDialog.show();
        }
    }

    /**
     * Remains null until the member picker returns a result. Null and empty are both treated as
     * blank when requests are built.
     */
    public String userId;//选中的成员id

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the member picker started in onMemberClick with the same request code
        // are handled. Results that are cancelled or carry no data are ignored.
        if (requestCode == 199 && resultCode == Activity.RESULT_OK && data != null) {
            userId = data.getStringExtra("keyString");
            // A result of "-1" is turned into an empty string, which makes the requests omit
            // userId.
            if ("-1".equals(userId)) {
                userId = "";
            }
            loadData();
        }
    }

    /**
     * 设置类别筛选窗
     */
    public void setSelectTypePW(View view) {
        // The popup, its items and its adapter are created once. The first label starts as
        // selected.
        if (typePopup == null) {
            typeItems.clear();
            for (int n = 0, len = typeLabels.length; n < len; n++) {
                typeItems.add(new MyTypeBean(typeLabels[n]));
            }
            typeItems.get(0).setSelect(true);
            typePopup = new DropDownPopup(R.layout.layout_pw_rv_task, getBaseActivity());
            typePopup.autoDismiss = true;
            RecyclerView taskPopupList = (RecyclerView) typePopup.findView(R.id.rv);
            ViewUtils.setSize(taskPopupList, ViewUtils.dpToPx(120f), -1);
            typePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            typePopup.setAnimationStyle(R.style.PopupTopAnimStyle);
            TypeSelectAdapter typePopupAdapter = new TypeSelectAdapter(getContext(), typeItems, new Callbacks.IndexCallback() {
                @Override
                public void accept(int position) {
                    // The position indexes typeLabels. It is also passed to the ranking adapter,
                    // so these labels and the rank types must stay in the same order.
                    typeText.setText(typeLabels[position]);
                    typePopup.dismiss();
                    rankingAdapter.setRankType(position);
                }
            });
            taskPopupList.setLayoutManager(new LinearLayoutManager(getContext()));
            taskPopupList.setAdapter(typePopupAdapter);
        }
        if (typePopup == null) return;
        // The popup opens below the type label, shifted 16dp to the left.
        typePopup.showAsDropDown(view, -ViewUtils.dpToPx(16f), 0);
    }

}
