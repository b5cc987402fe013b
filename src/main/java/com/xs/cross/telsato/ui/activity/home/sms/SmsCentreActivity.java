/*
 * Shows an SMS dashboard with two independent reports. The first is a set of summary counters,
 * loaded by loadSendStats for whatever options are selected in filterTypes and shown by
 * showSendStats. The second is a trend chart, loaded by loadStats for the range held in
 * selectedType and drawn by showTrend. Before each trend request, dailyStats is refilled with one
 * empty bucket per day or month, and server rows are merged into those buckets by date, so the
 * chart always gets a fixed number of points. Every request is announced to
 * showLoadingDialogWithCount, and each response callback calls onRequestDone once, whether the
 * request succeeded or failed.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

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
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailListStatBean;
import com.xs.cross.telsato.bean.home.sms.SmsSendStatisBean;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.DateUtils;
import unnamed.ViewUtils;
import unnamed.DialogHelper;
import unnamed.DropDownPopup;
import unnamed.FilterTypeAdapter;
import unnamed.SelectOptionUtils;
import unnamed.SmsDraftListFragment;
import unnamed.SmsSendRecordListFragment;
import unnamed.ToastUtils;

public class SmsCentreActivity extends BaseActivity implements View.OnClickListener {
    public List<MyTypeBean> filterTypes = new ArrayList<>();
    public TextView dateSelectView;
    public CurvesView curvesView;
    public TextView countView, sendCountView, successCountView, failCountView, successCount2View;
    public FilterTypeAdapter typeAdapter;
    public Dialog filterDialog;
    public DropDownPopup dropDownPopup;
    public MyTypeBean selectedType;
    public long startTime, endTime;
    /**
     * The order week, month, year sets each option's id in initFilters, and index 0 (week) is the
     * option selected at start.
     */
    public String[] rangeLabels = {getStringRes(R.string.nearly_a_week), getStringRes(R.string.nearly_a_month), getStringRes(R.string.nearly_a_year)};
    public List<MyTypeBean> trendTypes = new ArrayList<>();
    public List<MyTypeBean> dropDownTypes = new ArrayList<>();
    public List<MailListStatBean> dailyStats = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sms_centre;
    }

    @Override
    public void initView() {
        requireLogin = true;
        // This is paired with unregisterEventBus in onDestroy, and it is what lets onEvent receive
        // SendBus posts.
        registerEventBus();
        setTitleAndRefresh("");
        setTransparentTitleBar(false);
        // The title-bar date icon opens the dialog that filters the summary counters; it does not
        // affect the trend range.
        setRightIcon(R.mipmap.ic_mail_centre_date_w, v -> SmsCentreActivity.openFilterDialog(SmsCentreActivity.this));
        findViewById(R.id.tv_look_all).setOnClickListener(this);
        findViewById(R.id.ll_goSmsDraftListActivity).setOnClickListener(this);
        findViewById(R.id.ll_EmailTemplateSelectListFragment).setOnClickListener(this);
        findViewById(R.id.ll_send_mail).setOnClickListener(this);

        // Clearing before adding keeps the options from being doubled if initView runs again on
        // the same instance.
        filterTypes.clear();
        filterTypes.addAll(SelectOptionUtils.buildAllTimeFilterOptions());

        countView = findViewById(R.id.tv_count);
        sendCountView = findViewById(R.id.tv_numbSend);
        successCountView = findViewById(R.id.tv_numbSuccess);
        failCountView = findViewById(R.id.tv_numbFail);
        successCount2View = findViewById(R.id.tv_numbSuccess2);
        // loadStats makes no request while selectedType is null, and initFilters is the place that
        // sets selectedType.
        initFilters();
    }

    @Override
    public void loadData() {
        // The count 2 matches the two requests below, and each of their callbacks calls
        // onRequestDone exactly once.
        showLoadingDialogWithCount(2);
        loadSendStats();
        loadStats();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * The range is matched on the option's display text, compared with the same string resources
     * used to build rangeLabels, not on its id.
     */
    public final boolean isWeekRange(MyTypeBean type) {
        return getStringRes(R.string.nearly_a_week).equals(type.getText());
    }

    public final boolean isMonthRange(MyTypeBean type) {
        if (type == null) return false;
        return getStringRes(R.string.nearly_a_month).equals(type.getText());
    }

    public final boolean isYearRange(MyTypeBean type) {
        return getStringRes(R.string.nearly_a_year).equals(type.getText());
    }

    public final void initFilters() {
        dateSelectView = findViewById(R.id.tv_date_select);
        dateSelectView.setOnClickListener(this);
        curvesView = findViewById(R.id.curves);
        // dropdown options
        String[] stringRangeKeys = {"filterToday", "filterToday", "filterMonth"};
        // Each label becomes an option whose text2 is the request key that loadStats sends with
        // the value 1; only index 0 starts out selected.
        for (int i = 0; i < rangeLabels.length; i++) {
            dropDownTypes.add(new MyTypeBean(i, rangeLabels[i], stringRangeKeys[i])
                    .setSelect(i == 0)
            );
        }
        // find selected
        for (MyTypeBean type : dropDownTypes) {
            // The first selected option wins, so selectedType begins as the week option.
            if (type.isSelect()) {
                selectedType = type;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date_select:
                showDropDown(dateSelectView);
                break;
            case R.id.tv_look_all:
                // The title string doubles as the key that SmsFragmentActivity switches on, so it
                // must equal SEND_TASK_TITLE exactly.
                ActivityNavigator.startActivityWithBean(getContext(), SmsFragmentActivity.class,
                        new LastActivityBean().setTitle("短信发送任务").setcName(SmsSendRecordListFragment.class));
                break;
            case R.id.ll_goSmsDraftListActivity:
                // This title must equal SmsFragmentActivity.DRAFT_TITLE, or that screen shows its
                // unhandled-title toast instead of the draft list.
                ActivityNavigator.startActivityWithBean(getContext(), SmsFragmentActivity.class,
                        new LastActivityBean().setTitle("短信草稿箱").setcName(SmsDraftListFragment.class));
                break;
            case R.id.ll_EmailTemplateSelectListFragment:
                ActivityNavigator.openActivityWithIdForResult(getContext(), SmsTemplateSelectActivity.class, 1L, 0);
                break;
            case R.id.ll_send_mail:
                ActivityNavigator.startActivitySimple(getContext(), SmsSendActivity.class);
                break;
        }
    }

    // 加载统计数据
    public final void loadStats() {
        final String url = ApiUrls.smsListStatis;
        // Without a selected range, no request is made and dailyStats is left as it was.
        if (selectedType == null) return;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put(selectedType.getText2(), 1);
        // Both bounds come from parseDateOffset as millisecond values and are divided by 1000 only
        // when they are put into the request.
        endTime = DateUtils.parseDateOffset(1);
        // The buckets are rebuilt on every request, so a range switch replaces the old points
        // rather than appending to them.
        dailyStats.clear();
        if (isWeekRange(selectedType)) {
            startTime = DateUtils.parseDateOffset(-6);
            // time series for a week
            for (int day = 0; day < 7; day++) {
                // The offset day - 6 runs from -6 at day 0 up to 0 at day 6, so the buckets are
                // ordered from oldest to newest.
                String dateKey = DateUtils.formatWithPattern(DateUtils.parseDateOffset(day - 6), "yyyy-MM-dd");
                dailyStats.add(new MailListStatBean().setDate(dateKey));
            }
        } else if (isMonthRange(selectedType)) {
            startTime = DateUtils.parseDateOffset(-29);
            // time series for a month
            for (int day = 0; day < 30; day++) {
                // There are thirty buckets, with offsets -29 through 0, oldest first and keyed
                // yyyy-MM-dd like the week buckets.
                String dateKey = DateUtils.formatWithPattern(DateUtils.parseDateOffset(day - 29), "yyyy-MM-dd");
                dailyStats.add(new MailListStatBean().setDate(dateKey));
            }
        } else if (isYearRange(selectedType)) {
            startTime = DateUtils.parseDateOffset(-364);
            // time series for a year by month
            int currentYear = Integer.parseInt(DateUtils.formatWithPattern(endTime, "yyyy"));
            // The twelve month buckets are built backwards from endTime's month and inserted at
            // index 0, so the list ends up oldest first. For example, starting at month 3 yields
            // 3, 2, 1, then wraps to month 12 of the previous year, and finishes at month 4 of the
            // previous year.
            int currentMonth = Integer.parseInt(DateUtils.formatWithPattern(endTime, "MM"));
            for (int i = 0; i < 12; i++) {
                dailyStats.add(0, new MailListStatBean().setDate(DateUtils.formatYearMonth(currentYear, currentMonth)));
                currentMonth--;
                // Stepping below January wraps to December of the previous year.
                if (currentMonth <= 0) {
                    currentYear--;
                    currentMonth = 12;
                }
            }
        }
        httpGetBean.putHttpSETime(startTime / 1000, endTime / 1000);
        httpGetBean.setShowDialog(false).setShowMsg(false)
                .setPost();
        // The anonymous TypeToken subclass keeps the generic List<MailListStatBean> type, so the
        // response can be parsed as a list.
        Type listType = new TypeToken<List<MailListStatBean>>() {
        }.getType();
        httpGetBean.setTypeBean(listType);
        HttpUtils.request(getContext(), httpGetBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpReturnBean) {
                        // On failure data stays null, and showTrend still runs, so the chart is
                        // redrawn from the empty buckets.
                        List<MailListStatBean> data = null;
                        if (httpReturnBean.isDataOk()) {
                            data = httpReturnBean.getList(MailListStatBean.class);
                        } else {
                            ToastUtils.showHttpError(httpReturnBean);
                        }
                        showTrend(data);
                        // onRequestDone is called on both branches, which keeps the loading count
                        // balanced.
                        onRequestDone();
                    }
                })
        );
    }

    public final void loadSendStats() {
        final String url = ApiUrls.smsSendStatis;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // Every selected filter option contributes a parameter. The "all" option sends an explicit
        // start of 0 and an end 1000 below parseDateOffset(1); any other option sends its text2
        // key with the value "1".
        for (MyTypeBean type : filterTypes) {
            if (type.isSelect()) {
                if (SelectOptionUtils.isAllType(type)) {
                    httpGetBean.putHttpSETime(0, DateUtils.parseDateOffset(1) - 1L * 1000);
                } else {
                    httpGetBean.put(type.getText2(), "1");
                }
            }
        }
        httpGetBean.setShowDialog(false).setShowMsg(false)
                .setPost();
        httpGetBean.setTypeBean(SmsSendStatisBean.class);
        HttpUtils.request(getContext(), httpGetBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpReturnBean) {
                        if (httpReturnBean.isDataOk()) {
                            // The cast relies on setTypeBean(SmsSendStatisBean.class) above. On
                            // failure the counters keep their previous text.
                            SmsSendStatisBean statisBean = (SmsSendStatisBean) httpReturnBean.getObjectBean();
                            showSendStats(statisBean);
                        } else {
                            ToastUtils.showHttpError(httpReturnBean);
                        }
                        SmsCentreActivity.this.onRequestDone();
                    }
                })
        );
    }

    /**
     * Copies server rows into the prebuilt dailyStats buckets, then turns the buckets into two
     * series (sent and successful) plus x-axis labels, and rebuilds the legend that toggles the
     * series and shows per-point values.
     */
    public void showTrend(List<MailListStatBean> dataList) {
        List<List<Double>> lineDataList = new ArrayList<>();
        List<BarItem> chartPointBeans = new ArrayList<>();
        List<String> dateList = new ArrayList<>();

        // merge with actual data
        List<Double> lineData1 = new ArrayList<>();
        List<Double> lineData2 = new ArrayList<>();
        // A row is copied into every bucket whose date equals its own date, either as written or
        // with the bucket's dashes removed, so a dashless server date still matches a yyyy-MM-dd
        // bucket. Rows with an empty date, or with no matching bucket, are dropped.
        if (dataList != null) {
            for (int j = 0; j < dataList.size(); j++) {
                MailListStatBean stat = dataList.get(j);
                String date = stat.getDate();
                if (!TextUtils.isEmpty(date)) {
                    for (MailListStatBean target : dailyStats) {
                        if (date.equals(target.getDate()) || date.equals(target.getDate().replace("-", ""))) {
                            target.count = stat.count;
                            target.numbSend = stat.numbSend;
                            target.numbSuccess = stat.numbSuccess;
                            target.numbFail = stat.numbFail;
                            target.numbOpen = stat.numbOpen;
                            target.numbClick = stat.numbClick;
                            target.time = stat.time;
                        }
                    }
                }
            }
        }
        // There is one value per bucket for each series, so both series have exactly as many
        // points as dailyStats has entries: 7, 30 or 12.
        for (int k = 0; k < dailyStats.size(); k++) {
            MailListStatBean alignedBean = dailyStats.get(k);
            double numbSend = CommonUtils.toDouble(alignedBean.getNumbSend());
            double numbSuccess = CommonUtils.toDouble(alignedBean.getNumbSuccess());
            lineData1.add(numbSend);
            lineData2.add(numbSuccess);
            String dateText = alignedBean.getDate();
            // 年的时候只显示月，月的时候显示日期
            if (isYearRange(selectedType)) {
                // Taking the last two characters keeps the month part of the month-bucket key. In
                // the else branch, the last five characters of a yyyy-MM-dd key give MM-dd.
                if (dateText != null && dateText.length() >= 2) {
                    dateText = dateText.substring(dateText.length() - 2);
                }
            } else {
                if (dateText != null && dateText.length() >= 5) {
                    dateText = dateText.substring(dateText.length() - 5);
                }
            }
            dateList.add(dateText);
        }
        // Series order matters: index 0 is sent and index 1 is successful, matching the index
        // order of chartPointBeans and trendTypes.
        lineDataList.add(lineData1);
        lineDataList.add(lineData2);
        // point color settings
        chartPointBeans.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color), CommonUtils.getColor2(R.color.my_theme_color), CommonUtils.getColor2(R.color.white)).setFilled(true));
        chartPointBeans.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color), CommonUtils.getColor2(R.color.my_theme_color), CommonUtils.getColor2(R.color.white)));
        CurvesView chart = findViewById(R.id.curves);
        if (!lineDataList.isEmpty()) {
            // legend / filter types
            trendTypes.clear();
            // Legend entry i controls series i. The first entry starts selected and the second
            // starts unselected; setTime stores each entry's index.
            trendTypes.add(new MyTypeBean(R.color.my_theme_color, "", getStringRes(R.string.all_2)).setSelect(true).setTime(0));
            trendTypes.add(new MyTypeBean(R.color.my_theme_color, "", CommonUtils.getStringRes(R.string.state_have_arrived)).setSelect(false).setTime(1));
            typeAdapter = new FilterTypeAdapter(getContext(), trendTypes);
            typeAdapter.isMultiSelect = true;
            typeAdapter.showCheckIcon = false;
            typeAdapter.showColorMark = true;
            typeAdapter.showDivider = false;
            typeAdapter.onItemClickListener = new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object o) {
                    // sync selection state to chart
                    List<BarItem> list = chart.getColorList();
                    // Each legend entry's selection is copied onto the visible flag of the color
                    // entry at the same index, and the index guard skips legend entries that have
                    // no series.
                    for (int i = 0; i < trendTypes.size(); i++) {
                        if (i < list.size()) {
                            list.get(i).visible = trendTypes.get(i).isSelect();
                        }
                    }
                    chart.invalidate();
                }
            };
            chart.selectionListener = new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    // The chart's point index is used directly as an index into dailyStats, which
                    // holds because each series was built one point per bucket. The legend texts
                    // then show that bucket's sent and success counts.
                    MailListStatBean item = dailyStats.get(index);
                    trendTypes.get(0).setText(item.getNumbSend() + "");
                    trendTypes.get(1).setText(item.getNumbSuccess() + "");
                    typeAdapter.refresh();
                }
            };
            RecyclerView rv_trend = findViewById(R.id.rv_trend);
            rv_trend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv_trend.setAdapter(typeAdapter);
            chart.setLeftTextCenter(true);
            // Setting the visible count to the label count fits every bucket on screen at once.
            chart.maxVisibleCount = dateList.size();
            // Only the 30-day range sets an interval of 7; the week and year ranges set it to 0.
            if (isMonthRange(selectedType)) {
                chart.labelInterval = 7;
            } else {
                chart.labelInterval = 0;
            }
            chart.setChartData(lineDataList, chartPointBeans, dateList);
        }
    }

    public final void showDropDown(TextView anchor) {
        // The popup is built once over dropDownTypes and reused on later taps.
        if (dropDownPopup == null) {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setList(dropDownTypes);
            dialogBean.setSelectClick(index -> onDropDownSelected(anchor, index));
            dropDownPopup = DialogHelper.createPopupRecycler(getContext(), dialogBean);
        }
        dropDownPopup.showAsDropDown(anchor, -ViewUtils.dpToPx(16), 0);
    }

    private void onDropDownSelected(TextView anchor, int position) {
        // Only the trend is reloaded, with a loading count of 1 for that single request; the
        // summary counters are not touched.
        selectedType = dropDownTypes.get(position);
        anchor.setText(selectedType.getText());
        showLoadingDialogWithCount(1);
        loadStats();
        dropDownPopup.dismiss();
    }

    public final void showSendStats(SmsSendStatisBean bean) {
        // A null bean leaves every counter showing its previous text.
        if (bean != null) {
            setTextOrEmpty(countView, "" + bean.getCount());
            setTextOrEmpty(sendCountView, "" + bean.getNumbSend());
            setTextOrEmpty(successCountView, "" + bean.getNumbSuccess());
            setTextOrEmpty(failCountView, "" + bean.getNumbFail());
            // The success rate is taken over delivered outcomes only, so 45 successes and 5
            // failures give percent(45, 50); the total count is not part of it.
            double successPR = CountFormatter.percent(bean.getNumbSuccess(), bean.getNumbSuccess() + bean.getNumbFail());
            setTextOrEmpty(successCount2View, CountFormatter.format(successPR) + "%");
        }
    }

    public final void showFilterDialog() {
        // The dialog is created on the first call and reshown on later calls. Any choice in it
        // reloads only the summary counters, with a loading count of 1.
        if (filterDialog == null) {
            filterDialog = DialogHelper.createPopupRecyclerSimple(getContext(), getStringRes(R.string.sms_group_send_time_filtrate),
                    filterTypes, true, i -> {
                        showLoadingDialogWithCount(1);
                        SmsCentreActivity.reloadSendStats(SmsCentreActivity.this);
                    });
        } else {
            if (!filterDialog.isShowing()) {
                filterDialog.show();
            }
        }
    }

    /**
     * This runs on the main thread, and after an SMS is sent it reloads both reports, just as
     * loadData does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBus bus) {
        if (bus.isSendSms) {
            showLoadingDialogWithCount(2);
            loadSendStats();
            loadStats();
        }
    }

    /**
     * These static helpers simply forward to instance methods; openFilterDialog and
     * reloadSendStats are what the icon and dialog callbacks call.
     */
    public static void openFilterDialog(SmsCentreActivity activity) {
        activity.showFilterDialog();
    }

    public static void reloadSendStats(SmsCentreActivity activity) {
        activity.loadSendStats();
    }

    public static void applySendStats(SmsCentreActivity activity, SmsSendStatisBean bean) {
        activity.showSendStats(bean);
    }
}
