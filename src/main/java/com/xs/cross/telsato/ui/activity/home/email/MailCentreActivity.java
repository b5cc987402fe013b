/*
 * Runs a mail dashboard screen. On load it sends three asynchronous POST requests: aggregate send,
 * delivery and open statistics; the first page of viewed-mail details; and a per-period trend.
 * Each completion calls onRequestDone, matching the count passed to showLoadingDialogWithCount.
 * Shared fields carry state between steps: filterTypes shapes the stats query, selectedDateType
 * and dailyStats shape the trend, and statBean, latestSendDetail and totalCount hold the last
 * responses for the views. The trend path first builds one empty bucket per day or month, then
 * merges server rows into those buckets by date before drawing the chart and its legend.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.data.CurvesView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailListStatBean;
import com.xs.cross.telsato.bean.home.email.MailSendListDetailsBean;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.DropDownPopup;
import unnamed.FilterTypeAdapter;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public class MailCentreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time filter options shown in the overview dialog. loadStats reads whichever entries are
     * marked selected, so the dialog's selection state is the only input to the stats query.
     */
    public List<MyTypeBean> filterTypes = new ArrayList<>();
    /**
     * Taken from bean.total of the latest-send response and shown in the "newly increased" line.
     * It is overwritten on every response, including failed ones.
     */
    public long totalCount = 0;
    public TextView mailNameView,//邮箱名
            checkedTotalView;//总共
    public View validNumbLayout;//有效数量布局
    public TextView validNumbView;//有效数量
    public Dialog overviewDialog;//总览
    /**
     * Only replaced when a response carries a non-empty list, so a later empty response keeps the
     * previous entry on screen.
     */
    public MailSendListDetailsBean latestSendDetail;//最新发送到详情
    public MailListStatBean statBean;//统计数据
    public FilterTypeAdapter trendAdapter;//趋势adapter
    public CurvesView curvesView;
    public TextView dateSelectView;//时间选择
    public DropDownPopup datePopup;
    /**
     * Order fixes index 0 as week, 1 as month and 2 as year. isWeekType, isMonthType and
     * isYearType compare bean text against these same strings, so labels and checks must stay in
     * step.
     */
    public String[] rangeLabels = {// 时间范围文本
            BaseActivity.getStringRes(R.string.nearly_a_week),
            BaseActivity.getStringRes(R.string.nearly_a_month),
            BaseActivity.getStringRes(R.string.nearly_a_year)
    };
    public MyTypeBean selectedDateType;
    public List<MyTypeBean> dateTypes = new ArrayList<>();
    /**
     * Both bounds are in milliseconds; loadTrend divides them by 1000 before sending.
     */
    public long startTime;// 趋势统计开始时间
    public long endTime;// 趋势统计结束时间
    /**
     * One bucket per chart point, rebuilt by loadTrend before each request and filled by
     * showTrend. Chart index i maps directly to dailyStats.get(i) in the selection listener.
     */
    public List<MailListStatBean> dailyStats = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mail_centre;
    }

    @Override
    public void initView() {
        requireLogin = true;
        // Needed for the two @Subscribe onEvent handlers below; paired with unregisterEventBus in
        // onDestroy.
        registerEventBus();
        setTitleRes(R.string.mail_centre);
        setLightStatusBar(false);
        setTitleBarColors(R.color.white, R.color.transparent, true);
        // Filled before the overview dialog is first built, because that dialog is handed this
        // same list.
        filterTypes.addAll(SelectOptionUtils.buildAllTimeFilterOptions());
        elapsedBase = 0;
        // One second (1000 ms) before parseDateOffset(1), the same end bound loadStats uses for
        // the all-time filter.
        createdAt = DateUtils.parseDateOffset(1) - 1000;
        findViewById(R.id.ll_EmailTemplateSelectListFragment).setOnClickListener(this);//邮件样板
        findViewById(R.id.ll_mail_send_record).setOnClickListener(this);//邮件发送记录
        findViewById(R.id.ll_send_mail).setOnClickListener(this);//发送邮件
        // The title's right icon opens the overview dialog, not the date drop-down; the drop-down
        // opens from tv_date_select.
        setRightIcon(R.mipmap.ic_mail_centre_date_w, this::onDateSelectClick);
        validNumbLayout = findViewById(R.id.ll_mailValidNumb);
        validNumbView = (TextView) findViewById(R.id.tv_mailValidNumb);
        mailNameView = findViewById(R.id.tv_mail_name);//邮箱名
        checkedTotalView = findViewById(R.id.tv_mail_checkedTotal0);//检查的总数
        findViewById(R.id.ll_goMailListActivity).setOnClickListener(this);//EMAIL列表
        findViewById(R.id.ll_goMailListTabActivity).setOnClickListener(this);//已发送
        findViewById(R.id.ll_goMailListTabActivity1).setOnClickListener(this);//已送达
        findViewById(R.id.ll_goMailListTabActivity2).setOnClickListener(this);//已查看
        // Must run before loadData, because loadTrend returns early while selectedDateType is
        // null.
        initDateViews();
        MyApp.startSdkManager();
    }

    // 处理时间选择框
    public final void initDateViews() {
        dateSelectView = findViewById(R.id.tv_date_select);
        dateSelectView.setOnClickListener(this);
        curvesView = findViewById(R.id.curves);
        // Matched to rangeLabels by index, so every label needs a code at the same position.
        String[] typeCodes = {"filterToday", "filterToday", "filterMonth"};
        for (int i = 0; i < rangeLabels.length; i++) {
            // Only index 0 (the week label) starts selected, so the scan below makes the week
            // range the default.
            dateTypes.add(new MyTypeBean(i, rangeLabels[i], typeCodes[i]).setSelect(i == 0));
        }
        // Takes the first selected entry and stops there.
        for (MyTypeBean type : dateTypes) {
            if (type.isSelect()) {
                selectedDateType = type;
                break;
            }
        }
    }

    //邮箱分发更新数量
    public final void updateValidNumb() {
        // A zero count hides the whole layout instead of showing "0". Otherwise the count is
        // followed by the unit string.
        if (MyApp.getUserInfo().getMailValidNumb() == 0) {
            validNumbLayout.setVisibility(View.GONE);
        } else {
            validNumbLayout.setVisibility(View.VISIBLE);
            validNumbView.setText(MyApp.getUserInfo().getMailValidNumb() + BaseActivity.getStringRes(R.string.unit_seal));
        }
    }

    //加载数据
    @Override
    public void loadData() {
        // The count of three matches the three requests below; each of their callbacks calls
        // onRequestDone once.
        showLoadingDialogWithCount(3);
        loadStats();
        loadLatestSend();
        loadTrend();
    }


    @Override
    public void onPendingRestart() {
        // Reached after onClick calls setPendingRestart(true) and opens a list screen, so all
        // three requests run again on return.
        super.onPendingRestart();
        loadData();
    }

    public final void loadStats() {
        String url = ApiUrls.mailSendStatis;
        HttpGetBean httpBean = new HttpGetBean(url);
        // Every selected entry adds parameters. The all-time option sends a range from 0 to one
        // second before parseDateOffset(1). Any other option sends its getText2 code with the
        // value "1".
        for (MyTypeBean bean : filterTypes) {
            if (bean.isSelect()) {
                if (SelectOptionUtils.isAllType(bean)) {
                    httpBean.putHttpSETime(0, DateUtils.parseDateOffset(1) - 1000);
                } else {
                    httpBean.put(bean.getText2(), "1");
                }
            }
        }
        // Built-in dialog and message are off, so a failure is surfaced only through the toast in
        // the callback.
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        httpBean.setTypeBean(MailListStatBean.class);
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // onRequestDone runs first, whatever the outcome. On failure statBean keeps its
                // earlier value, so showStats either shows the old numbers or, if it is still
                // null, returns without change.
                onRequestDone();
                if (bean.isDataOk()) {
                    statBean = (MailListStatBean) bean.getObjectBean();
                } else {
                    ToastUtils.showHttpError(bean);
                }
                refreshStatsView(MailCentreActivity.this);
            }
        }));

    }

    public final void showStats() {
        if (statBean == null) {
            return;
        }
        setTextOrEmptyById(R.id.count, statBean.getCount() + "");
        setTextOrEmptyById(R.id.numbSend, statBean.getNumbSend() + "");
        setTextOrEmptyById(R.id.numbSuccess, statBean.getNumbSuccess() + "");
        setTextOrEmptyById(R.id.numbOpen, statBean.getNumbOpen() + "");
        // Both rates use numbSend as the base, so the delivery and open percentages share one
        // denominator.
        double rate1 = CountFormatter.ratio(statBean.getNumbSuccess(), statBean.getNumbSend());
        double rate2 = CountFormatter.ratio(statBean.getNumbOpen(), statBean.getNumbSend());
        TextView textViewFinish1 = findViewById(R.id.numbSuccess_percentage);
        TextView textViewOpen2 = findViewById(R.id.numbOpen_percentage);
        CommonUtils.setPercentText(textViewFinish1, CountFormatter.formatPercent(rate1), 16);
        CommonUtils.setPercentText(textViewOpen2, CountFormatter.formatPercent(rate2), 16);
    }

    public final void showLatestSend(MailSendListDetailsBean bean) {
        if (bean != null) {
            // Platform name is preferred, with the email as fallback. It is cut to 10 characters
            // before the "checked your email" text is joined on.
            String name = StringUtils.firstNonEmptyOf(bean.getPlatformName(), bean.getEmail());
            String shortName = StringUtils.truncateTail(name, 10);
            String name2Check = StringUtils.concatNonBlank(shortName, BaseActivity.getStringRes(R.string.checked_your_email));
            mailNameView.setText(name2Check);
            // For example, a totalCount of 5 gives the newly-increased text, a space, 5, a space,
            // then the viewed text.
            String total = BaseActivity.getStringRes(R.string.newly_increased) + " " + totalCount + " " + BaseActivity.getStringRes(R.string.an_email_is_viewed);
            checkedTotalView.setText(total);
        } else {
            // Reached when no viewed mail has been found yet, or none has been kept from an
            // earlier response.
            mailNameView.setText(BaseActivity.getStringRes(R.string.lately_no_check_email));
            checkedTotalView.setText(BaseActivity.getStringRes(R.string.go_ahead_and_send_him_an_e_mail));
        }
    }

    public final void loadLatestSend() {
        String url = ApiUrls.mailSendDetail;
        HttpGetBean httpBean = new HttpGetBean(url);
        // Asks for page 1 with "checked" set to 0. The first list item is taken as the latest, so
        // ordering depends on the server.
        httpBean.put("checked", 0);
        httpBean.putPage(1);
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        httpBean.setTypeBean(new TypeToken<List<MailSendListDetailsBean>>() { // 泛型
        }.getType());
        httpBean.setType(2);
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Read before isDataOk is checked, so a failed response still updates totalCount.
                totalCount = bean.total;
                List<MailSendListDetailsBean> list = null;
                if (bean.isDataOk()) {
                    list = bean.getList(MailSendListDetailsBean.class);
                }
                if (list != null && !list.isEmpty()) {
                    latestSendDetail = list.get(0);
                }
                // The view is refreshed before onRequestDone here, the reverse of the order in
                // loadStats.
                refreshLatestSend(MailCentreActivity.this, latestSendDetail);
                onRequestDone();
            }
        }));
    }

    public void showTrend(List<MailListStatBean> trendList) {
        List<List<Double>> dataSets = new ArrayList<>();
        List<BarItem> colorInfo = new ArrayList<>();
        List<String> labelList = new ArrayList<>();

        List<Double> sendList = new ArrayList<>();
        List<Double> finishList = new ArrayList<>();
        List<Double> openList = new ArrayList<>();

        // 根据接口返回数据填充时间
        if (trendList != null) {
            for (int i = 0; i < trendList.size(); i++) {
                MailListStatBean item = trendList.get(i);
                String dateStr = item.getDate();
                if (TextUtils.isEmpty(dateStr)) {
                    continue;
                }
                for (MailListStatBean dayItem : dailyStats) {
                    if (dateStr.equals(dayItem.getDate()) || dateStr.equals(dayItem.getDate().replace("-", ""))) {
                        dayItem.count = item.count;
                        dayItem.numbSend = item.numbSend;
                        dayItem.numbSuccess = item.numbSuccess;
                        dayItem.numbFail = item.numbFail;
                        dayItem.numbOpen = item.numbOpen;
                        dayItem.numbClick = item.numbClick;
                        dayItem.time = item.time;
                    }
                }
            }
        }

        // One point per bucket, so the chart holds 7, 30 or 12 points even when the server returns
        // nothing.
        for (int i = 0; i < dailyStats.size(); i++) {
            MailListStatBean stat = dailyStats.get(i);
            double sendValue = CommonUtils.toDouble(stat.getNumbSend());
            double finishValue = CommonUtils.toDouble(stat.getNumbSuccess());
            double openValue = CommonUtils.toDouble(stat.getNumbOpen());
            sendList.add(sendValue);
            finishList.add(finishValue);
            openList.add(openValue);
            String label = stat.getDate();
            // Year buckets keep their last two characters. Other buckets keep their last five,
            // which turns a "yyyy-MM-dd" date into "MM-dd".
            if (isYearType(selectedDateType)) {
                if (label != null && label.length() >= 2) {
                    label = label.substring(label.length() - 2);
                }
            } else {
                if (label != null && label.length() >= 5) {
                    label = label.substring(label.length() - 5);
                }
            }
            labelList.add(label);
        }

        // Series order (send, delivered, open) must match colorInfo and legendItems, because
        // legend clicks copy selection across by index.
        dataSets.add(sendList);
        dataSets.add(finishList);
        dataSets.add(openList);

        // Only the first series starts highlighted, matching legend item 0, which starts selected.
        colorInfo.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.white)).setHighlight(true));
        colorInfo.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.white)));
        colorInfo.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.white)));

        CurvesView chart = findViewById(R.id.curves);
        // dataSets always holds the three series added above, so this block always runs.
        if (!dataSets.isEmpty()) {
            legendItems.clear();
            // The legend is rebuilt on every trend load. setTime stores each item's series index,
            // 0 to 2.
            legendItems.add(new MyTypeBean(R.color.my_theme_color, "", CommonUtils.getStringRes(R.string.all_2)).setSelect(true).setTime(0));
            legendItems.add(new MyTypeBean(R.color.my_theme_color, "", BaseActivity.getStringRes(R.string.state_mail_delivery)).setSelect(false).setTime(1));
            legendItems.add(new MyTypeBean(R.color.my_theme_color, "", BaseActivity.getStringRes(R.string.state_mail_read)).setSelect(false).setTime(2));

            trendAdapter = new FilterTypeAdapter(getContext(), legendItems);
            trendAdapter.isMultiSelect = true;
            trendAdapter.showCheckIcon = false;
            trendAdapter.showColorMark = true;
            trendAdapter.showDivider = false;
            // On a legend click, each legend item's selected flag is copied onto the BarItem at
            // the same index and the chart is redrawn. The size check skips legend items that have
            // no matching color entry.
            trendAdapter.onItemClickListener = new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object data) {
                    List<BarItem> selectedItems = chart.getColorList();
                    for (int i = 0; i < legendItems.size(); i++) {
                        if (i < selectedItems.size()) {
                            selectedItems.get(i).selected = legendItems.get(i).isSelect();
                        }
                    }
                    chart.invalidate();
                }
            };
            // Tapping a chart point writes that bucket's three counts into the legend texts,
            // replacing the legend titles.
            chart.selectionListener = new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    MailListStatBean stat = dailyStats.get(index);
                    legendItems.get(0).setText(stat.getNumbSend() + "");
                    legendItems.get(1).setText(stat.getNumbSuccess() + "");
                    legendItems.get(2).setText(stat.getNumbOpen() + "");
                    trendAdapter.refresh();
                }
            };
            RecyclerView rvTrend = findViewById(R.id.rv_trend);
            rvTrend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvTrend.setAdapter(trendAdapter);

            chart.setLeftTextCenter(true);
            // Every point stays visible at once. Month ranges pass 7 as the label interval, while
            // week and year ranges pass 0.
            chart.maxVisibleCount = labelList.size();
            if (isMonthType(selectedDateType)) {
                chart.labelInterval = 7;
            } else {
                chart.labelInterval = 0;
            }
            chart.setChartData(dataSets, colorInfo, labelList);
        }
    }

    // 显示"总览"窗口（可选择时间段）
    public final void showOverviewDialog() {
        // Built once, lazily, on the shared filterTypes list; later taps only show it again if it
        // is hidden. Its callback reloads stats alone, with a loading count of 1 for that single
        // request.
        if (overviewDialog == null) {
            overviewDialog = DialogHelper.createPopupRecyclerSimple(getContext(), BaseActivity.getStringRes(R.string.Overview_of_mass_mailing), filterTypes, true,
                    new Callbacks.IndexCallback() {
                        @Override
                        public void accept(int more) {
                            showLoadingDialogWithCount(1);
                            refreshStats(MailCentreActivity.this);
                        }
                    });
        } else if (!overviewDialog.isShowing()) {
            overviewDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Created on every click but used only by the branches that pass it on.
        LastActivityBean activityBean = new LastActivityBean();
        switch (v.getId()) {
            case R.id.ll_send_mail: //发邮件
                ActivityNavigator.startActivitySimple(getContext(), MailSendActivity.class);
                break;
            case R.id.ll_EmailTemplateSelectListFragment://邮件模板
                ActivityNavigator.openActivityWithIdForResult(getContext(), MailTemplateSelectActivity.class, 1, 1);
                break;
            case R.id.ll_mail_send_record://邮件发送记录
                ActivityNavigator.startActivitySimple(getContext(), MailSendTaskRecordActivity.class);
                break;
            case R.id.ll_goMailListActivity://EMAIL列表
                // Flags the screen so onPendingRestart reloads it after the list screen returns.
                setPendingRestart(true);
                // The email list opens with type -1 and index 0. The delivered and viewed tabs
                // pass index 1 or 2, and the sent tab opens with no bean.
                activityBean.setType(-1);
                activityBean.setI(0);
                ActivityNavigator.startActivityWithBean(getContext(), MailListActivity.class, activityBean);
                break;
            case R.id.ll_goMailListTabActivity://已发送
                setPendingRestart(true);
                ActivityNavigator.startActivitySimple(getContext(), MailListTabActivity.class);
                break;
            case R.id.ll_goMailListTabActivity1://已送达
                setPendingRestart(true);
                activityBean.setI(1);
                ActivityNavigator.startActivityWithBean(getContext(), MailListTabActivity.class, activityBean);
                break;
            case R.id.ll_goMailListTabActivity2://已查看
                setPendingRestart(true);
                activityBean.setI(2);
                ActivityNavigator.startActivityWithBean(getContext(), MailListTabActivity.class, activityBean);
                break;
            case R.id.tv_date_select: // 时间下拉选择框
                showDateMenu(dateSelectView);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, pairing with registerEventBus in initView.
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBus bus) {
        // Only mail-send events reload the data, and only the stats; the trend and latest-send
        // views are left as they are.
        if (bus.isSendMail) {
            showLoadingDialogWithCount(1);
            loadStats();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus bus) {
        // Re-reads the valid count from MyApp's user info whenever a user event arrives.
        updateValidNumb();
    }

    /**
     * Static helpers forward to the instance methods; the anonymous callbacks call them with
     * MailCentreActivity.this.
     */
    public static void refreshStats(MailCentreActivity activity) {
        activity.loadStats();
    }

    public static void refreshStatsView(MailCentreActivity activity) {
        activity.showStats();
    }

    public static void refreshLatestSend(MailCentreActivity activity, MailSendListDetailsBean bean) {
        activity.showLatestSend(bean);
    }

    // 下列为时间段的相关方法
    private void onDateSelectClick(View view) {
        showOverviewDialog();
    }

    /**
     * A null type returns false. Matching goes by label text against the string resource, not by
     * index or code.
     */
    public final boolean isMonthType(MyTypeBean type) {
        if (type == null) {
            return false;
        }
        return BaseActivity.getStringRes(R.string.nearly_a_month).equals(type.getText());
    }

    public final boolean isYearType(MyTypeBean type) {
        return BaseActivity.getStringRes(R.string.nearly_a_year).equals(type.getText());
    }

    public final boolean isWeekType(MyTypeBean type) {
        return BaseActivity.getStringRes(R.string.nearly_a_week).equals(type.getText());
    }

    /**
     * Cleared and refilled in showTrend; shared with trendAdapter and both chart callbacks.
     */
    public List<MyTypeBean> legendItems = new ArrayList<>();


    private void onDateTypeSelected(TextView anchor, int position) {
        // Picks the range by popup position in dateTypes, shows its label on the anchor, reloads
        // only the trend, then closes the popup.
        MyTypeBean bean = dateTypes.get(position);
        selectedDateType = bean;
        anchor.setText(bean.getText());
        showLoadingDialogWithCount(1);
        loadTrend();
        datePopup.dismiss();
    }

    public final void showDateMenu(TextView anchor) {
        // Built once. The click lambda captures the anchor from this first call.
        if (datePopup == null) {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setList(dateTypes);
            datePopup = DialogHelper.createPopupRecycler(getContext(), dialogBean.setSelectClick(position -> onDateTypeSelected(anchor, position)));
        }
        // Shown below the anchor, shifted 16 dp to the left.
        datePopup.showAsDropDown(anchor, -ViewUtils.dpToPx(16), 0);
    }


    public final void loadTrend() {
        String url = ApiUrls.mailListStatis;
        // Without a selected range no request is sent.
        if (selectedDateType == null) {
            return;
        }
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.put(selectedDateType.getText2(), 1);
        // Trend end bound is parseDateOffset(1) itself, without the 1000 ms subtraction loadStats
        // uses.
        endTime = DateUtils.parseDateOffset(1);
        dailyStats.clear();
        // Week: seven buckets oldest first, from offset -6 at i=0 up to offset 0 at i=6.
        if (isWeekType(selectedDateType)) {
            startTime = DateUtils.parseDateOffset(-6);
            for (int i = 0; i < 7; i++) {
                String day = DateUtils.formatWithPattern(DateUtils.parseDateOffset(i - 6), "yyyy-MM-dd");
                dailyStats.add(new MailListStatBean().setDate(day));
            }
        } else if (isMonthType(selectedDateType)) {
            // Month: 30 buckets from offset -29 up to offset 0, built the same way as the week.
            startTime = DateUtils.parseDateOffset(-29);
            // 30 天，包含今天
            for (int i = 0; i < 30; i++) {
                String day = DateUtils.formatWithPattern(DateUtils.parseDateOffset(i - 29), "yyyy-MM-dd");
                dailyStats.add(new MailListStatBean().setDate(day));
            }
        } else if (isYearType(selectedDateType)) {
            // Year: 12 month buckets, walking back from endTime's month and inserting each at the
            // front so the list ends oldest first. Starting at month 3, the walk visits months 3,
            // 2 and 1, then wraps to 12 of the prior year and runs down to 4. The final order
            // therefore runs from month 4 of the prior year through month 3.
            startTime = DateUtils.parseDateOffset(-364);
            int year = Integer.parseInt(DateUtils.formatWithPattern(endTime, "yyyy"));
            int month = Integer.parseInt(DateUtils.formatWithPattern(endTime, "MM"));
            for (int i = 0; i < 12; i++) {
                dailyStats.add(0, new MailListStatBean().setDate(DateUtils.formatYearMonth(year, month)));
                month--;
                if (month <= 0) {
                    month = 12;
                    year--;
                }
            }
        }
        // Bounds are sent in seconds.
        httpBean.putHttpSETime(startTime / 1000, endTime / 1000);
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        httpBean.setTypeBean(new TypeToken<List<MailListStatBean>>() { // 泛型
        }.getType());
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                List<MailListStatBean> list = null;
                if (bean.isDataOk()) {
                    list = bean.getList(MailListStatBean.class);
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // Runs even on failure; a null list leaves every bucket at its empty values, so
                // the chart is still drawn.
                showTrend(list);
                onRequestDone();
            }
        }));
    }
}
