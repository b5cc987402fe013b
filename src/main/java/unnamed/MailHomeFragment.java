/*
 * Drives the mail home screen. On load it fetches a send summary, the newest checked-mail record
 * and per-period statistics, then fills the counters, a notice line and a trend chart. A date
 * filter popup picks week, month or year. The choice in selectedFilter decides how
 * requestMailStats prebuilds empty buckets in dailyStats, and showTrendChart merges server rows
 * into those buckets before drawing three series. Each request's callback calls decrementDialog to
 * release the loading dialog opened by showDialogWithCount, and EventBus events refresh the
 * summary after a send and the mail quota after a user update.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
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
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.home.email.MailListActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailListTabActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailSendActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailSendTaskRecordActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailTemplateSelectActivity;
import com.xs.cross.telsato.ui.activity.my.MyAccountActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MailHomeFragment extends BaseFragment implements View.OnClickListener {
    public TextView checkedTotalText;
    /**
     * Count of checked mails, taken from the latest-send response's total and shown highlighted in
     * the notice line.
     */
    public long checkedTotal;
    /**
     * Newest record from the latest-send request; it keeps its previous value when a later
     * response is empty or fails.
     */
    public MailSendListDetailsBean latestSend;

    public View validNumbLayout;
    public TextView validNumbText;

    public TextView dateSelectText;
    public CurvesView curvesView;

    /**
     * Bounds of the chart request, in the units parseDateOffset returns; requestMailStats divides
     * both by 1000 before sending them.
     */
    public long startTime;
    public long endTime;

    /**
     * Read only by requestStatSummary, where each selected entry adds either a time range or a
     * flag parameter to the summary request.
     */
    public List<MyTypeBean> filterTypes = new ArrayList<>();
    /**
     * Titles in index order week, month, year. The index becomes each option's id, and
     * isWeekFilter, isMonthFilter and isYearFilter compare against these same strings.
     */
    public String[] filterTitles = new String[]{
            getStringById(R.string.nearly_a_week),
            getStringById(R.string.nearly_a_month),
            getStringById(R.string.nearly_a_year)
    };
    /**
     * Option that drives the chart request. It is null until initDateFilter runs, and
     * requestMailStats does nothing while it is null.
     */
    public MyTypeBean selectedFilter;

    /**
     * Three legend entries under the chart, one per series in bar order, so legend i maps to entry
     * i of the chart's color list.
     */
    public List<MyTypeBean> trendLegends = new ArrayList<>();
    public FilterTypeAdapter trendAdapter;

    public List<MyTypeBean> filterOptions = new ArrayList<>();
    public DropDownPopup dropDownPopup;
    public Dialog dropDialog;

    public MailListStatBean mailStat;
    /**
     * Chart buckets, one per day or month, oldest first. They are rebuilt on each chart request
     * and filled in place by showTrendChart.
     */
    public List<MailListStatBean> dailyStats = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mail;
    }

    @Override
    public void loadData() {
        MyApp.startSdkManager();
        showDialogWithCount(2);
        requestStatSummary();
        requestLatestSend();
        requestMailStats();
    }

    @Override
    public void initView() {
        registerEventBus();
        validNumbLayout = findView(R.id.ll_mailValidNumb);
        validNumbText = (TextView) findView(R.id.tv_mailValidNumb);
        checkedTotalText = (TextView) findView(R.id.tv_mail_checkedTotal0);
        checkedTotalText.setOnClickListener(this);
        initDateFilter();
        findView(R.id.ll_goMailListActivity).setOnClickListener(this);
        findView(R.id.ll_mail_send_record).setOnClickListener(this);
        findView(R.id.ll_goMailListTabActivity).setOnClickListener(this);
        findView(R.id.ll_goMailListTabActivity1).setOnClickListener(this);
        findView(R.id.ll_goMailListTabActivity2).setOnClickListener(this);
        findView(R.id.ll_EmailTemplateSelectListFragment).setOnClickListener(this);
        findView(R.id.ll_send_mail).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        LastActivityBean lastActivityBean = new LastActivityBean();
        switch (view.getId()) {
            case R.id.ll_goMailListActivity:
            case R.id.tv_mail_checkedTotal0:
                lastActivityBean.setType(-1);
                lastActivityBean.setI(0);
                ActivityNavigator.startActivityWithBean(getContext(), MailListActivity.class, lastActivityBean);
                break;
            case R.id.ll_goMailListTabActivity:
                ActivityNavigator.startActivitySimple(getContext(), MailListTabActivity.class);
                break;
            case R.id.ll_goMailListTabActivity1:
                lastActivityBean.setI(1);
                ActivityNavigator.startActivityWithBean(getContext(), MailListTabActivity.class, lastActivityBean);
                break;
            case R.id.ll_goMailListTabActivity2:
                lastActivityBean.setI(2);
                ActivityNavigator.startActivityWithBean(getContext(), MailListTabActivity.class, lastActivityBean);
                break;
            case R.id.ll_EmailTemplateSelectListFragment:
                ActivityNavigator.openActivityWithIdForResult(getContext(), MailTemplateSelectActivity.class, 1L, 1);
                break;
            case R.id.ll_send_mail:
                ActivityNavigator.startActivitySimple(getContext(), MailSendActivity.class);
                break;
            case R.id.ll_mail_send_record:
                ActivityNavigator.startActivitySimple(getContext(), MailSendTaskRecordActivity.class);
                break;
            // The date filter label, wired in initDateFilter, opens the filter popup anchored
            // under itself.
            case R.id.tv_date_select:
                showFilterPopup(dateSelectText);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with registerEventBus in initView, so bus events stop reaching
        // this fragment's views after destruction.
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * 发送邮件完成后刷新当前页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBus m) {
        // Only the summary counters are reloaded, so the dialog is opened for the single request
        // whose callback will decrement it.
        if (m.isSendMail) {
            showDialogWithCount(1);
            requestStatSummary();
        }
    }

    public final void initDateFilter() {
        dateSelectText = (TextView) findView(R.id.tv_date_select);
        dateSelectText.setOnClickListener(this);
        curvesView = (CurvesView) findView(R.id.curves);
        String[] keys = new String[]{"filterToday", "filterToday", "filterMonth"};
        // Builds one option per title with its index as id and marks only index 0. The week option
        // therefore starts selected, and the loop below picks it as selectedFilter.
        for (int i = 0; i < filterTitles.length; i++) {
            filterOptions.add(new MyTypeBean(i, filterTitles[i], keys[i]).setSelect(i == 0));
        }
        for (MyTypeBean t : filterOptions) {
            if (t.isSelect()) {
                selectedFilter = t;
                break;
            }
        }
    }

    public final void showFilterPopup(TextView anchor) {
        // The popup is built once and reused; its click handler keeps the anchor passed on the
        // first call.
        if (dropDownPopup == null) {
            LDialogBean bean = new LDialogBean();
            bean.setList(filterOptions);
            dropDownPopup = DialogHelper.createPopupRecycler(getContext(),
                    bean.setSelectClick(index -> selectFilter(anchor, index)));
        }
        dropDownPopup.showAsDropDown(anchor, -ViewUtils.dpToPx(16.0F), 0);

    }

    /**
     * Handles a popup pick by index into filterOptions. It updates the label, opens the dialog for
     * one pending request, and reloads the chart before closing the popup.
     */
    private void selectFilter(TextView tv1, int integer) {
        selectedFilter = filterOptions.get(integer);
        tv1.setText(selectedFilter.getText());
        showDialogWithCount(1);
        requestMailStats();
        dropDownPopup.dismiss();
    }

    /**
     * Matching compares the option's display text against the same string resources that built
     * filterTitles, so titles and checks must stay in sync. A null option counts as not monthly.
     */
    public final boolean isMonthFilter(MyTypeBean typeBean) {
        if (typeBean == null) {
            return false;
        }
        return getStringById(R.string.nearly_a_month).equals(typeBean.getText());
    }

    public final boolean isWeekFilter(MyTypeBean typeBean) {
        return getStringById(R.string.nearly_a_week).equals(typeBean.getText());
    }

    public final boolean isYearFilter(MyTypeBean typeBean) {
        return getStringById(R.string.nearly_a_year).equals(typeBean.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus u) {
        refreshValidNumb();
    }

    public final void refreshValidNumb() {
        // A quota of 0 hides the whole notice. Any other value shows it with the number and a buy
        // link that opens the account screen with the isOpenBuyMail flag.
        long mailValidNumb = MyApp.getUserInfo().getMailValidNumb();
        if (mailValidNumb == 0L) {
            validNumbLayout.setVisibility(View.GONE);
        } else {
            validNumbLayout.setVisibility(View.VISIBLE);
            TextViewHelper.setClickableBeans(validNumbText,
                    new TextColorBean("当前邮件包剩余 "),
                    new TextColorBean("" + mailValidNumb, R.color.my_theme_color),
                    new TextColorBean(" " +
                            getStringById(R.string.unit_seal) +
                            getStringById(R.string.symbol_comma)),
                    new TextColorBean("立即购买>", R.color.my_theme_color)
                            .setOk(this::openBuyMail));
        }
    }

    private void openBuyMail() {
        LastActivityBean b = new LastActivityBean()
                .putB("isOpenBuyMail");
        openActivity(MyAccountActivity.class, b);
    }

    public final void requestLatestSend() {
        String url = ApiUrls.mailSendDetail;
        HttpGetBean getBean = new HttpGetBean(url);
        // Requests the first page of records filtered with checked set to 0; only the first item
        // of the list is used.
        getBean.put("checked", 0);
        getBean.putPage(1L);
        getBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        getBean.setTypeBean(new TypeToken<List<MailSendListDetailsBean>>() {
        }.getType());
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(b -> {
            List<MailSendListDetailsBean> list;
            // This is read before the success check, so a failed response still overwrites
            // checkedTotal with the total it carries.
            checkedTotal = b.total;
            if (b.isDataOk()) {
                list = b.getList(MailSendListDetailsBean.class);
            } else {
                list = null;
            }
            // An empty or failed result leaves latestSend unchanged. The notice then keeps showing
            // the previous record, or the send prompt if none was ever loaded.
            if (list != null) {
                if (!list.isEmpty()) {
                    latestSend = list.get(0);
                }
            }
            refreshLatestSend(latestSend);
            decrementDialog();
        }));
    }

    public final void refreshLatestSend(MailSendListDetailsBean d) {
        if (d != null) {
            // Names the sender by platform name, falling back to the email when that is empty,
            // then appends the fixed phrase; the count and the details link follow in theme color.
            String str = StringUtils.firstNonEmptyOf(d.getPlatformName(), d.getEmail());
            str = StringUtils.concatNonBlank(str, getStringById(R.string.checked_your_email), "，当前新增 ");
            TextViewHelper.setClickableBeans(checkedTotalText,
                    new TextColorBean(str),
                    new TextColorBean(checkedTotal + "", R.color.my_theme_color),
                    new TextColorBean(" 封邮件被查看"),
                    new TextColorBean(" 详情", R.color.my_theme_color),
                    new TextColorBean(">", themeColor)
                            .setImgId(R.mipmap.ic_go_red_42x42));
        } else {
            checkedTotalText.setText(getStringById(R.string.go_ahead_and_send_him_an_e_mail));
        }
    }

    public final void requestStatSummary() {
        String url = ApiUrls.mailSendStatis;
        HttpGetBean getBean = new HttpGetBean(url);
        // A selected entry of the all type adds a time range from 0 to 1000 below the offset-1
        // date. Any other selected entry adds its text2 key with value 1.
        for (MyTypeBean filterType : filterTypes) {
            if (filterType.isSelect()) {
                if (SelectOptionUtils.isAllType(filterType)) {
                    long time1 = DateUtils.parseDateOffset(1) - 1000;
                    getBean.putHttpSETime(0, time1);
                } else {
                    getBean.put(filterType.getText2(), "1");
                }
            }
        }
        getBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        getBean.setTypeBean(MailListStatBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(b -> {
            // The dialog is released before parsing, so a failure still frees it. A failed
            // response leaves mailStat as it was, and refreshStats redraws the old numbers.
            decrementDialog();
            if (b.isDataOk()) {
                mailStat = (MailListStatBean) b.getObjectBean();
            } else {
                ToastUtils.showHttpError(b);
            }
            refreshStats();
        }));
    }

    public final void refreshStats() {
        // While no summary has ever arrived, the counter views are left untouched.
        if (mailStat != null) {
            setTextById(R.id.count, mailStat.getCount() + "");
            setTextById(R.id.numbSend, mailStat.getNumbSend() + "");
            setTextById(R.id.numbSuccess, mailStat.getNumbSuccess() + "");
            setTextById(R.id.numbOpen, mailStat.getNumbOpen() + "");
            // Both the success rate and the open rate are taken against the sent count, then
            // formatted as percentages for the two percentage views.
            double v1 = CountFormatter.calcRate(mailStat.getNumbSuccess(), mailStat.getNumbSend());
            double v2 = CountFormatter.calcRate(mailStat.getNumbOpen(), mailStat.getNumbSend());
            CommonUtils.setPercentText((TextView) findView(R.id.numbSuccess_percentage),
                    CountFormatter.formatPercent(v1),
                    16);
            CommonUtils.setPercentText((TextView) findView(R.id.numbOpen_percentage),
                    CountFormatter.formatPercent(v2),
                    16);
        }
    }

    public final void requestMailStats() {
        String url = ApiUrls.mailListStatis;
        if (selectedFilter == null) {
            return;
        }
        HttpGetBean getBean = new HttpGetBean(url);
        // The option's text2 key is sent with value 1 alongside an explicit time range.
        getBean.put(selectedFilter.getText2(), 1);
        endTime = DateUtils.parseDateOffset(1);
        // Buckets are rebuilt from scratch, so days or months from a previous filter never mix
        // into the new chart.
        dailyStats.clear();
        // 近一年,近一月,近一周
        if (isWeekFilter(selectedFilter)) {
            // Week: offsets -6 through 0 give seven day buckets formatted yyyy-MM-dd, oldest
            // first, and startTime is the first of them.
            startTime = DateUtils.parseDateOffset(-6);
            for (int i = 0; i < 7; i++) {
                long time1 = DateUtils.parseDateOffset(i - 6);
                String date = DateUtils.formatWithPattern(time1, "yyyy-MM-dd");
                dailyStats.add(new MailListStatBean().setDate(date));
            }
        } else if (isMonthFilter(selectedFilter)) {
            // Month: the same scheme over 30 days, offsets -29 through 0.
            startTime = DateUtils.parseDateOffset(-29);
            for (int i = 0; i < 30; i++) {
                long time1 = DateUtils.parseDateOffset(i - 29);
                String date = DateUtils.formatWithPattern(time1, "yyyy-MM-dd");
                dailyStats.add(new MailListStatBean().setDate(date));
            }
        } else if (isYearFilter(selectedFilter)) {
            // Year: twelve month buckets counted back from the month of endTime, each inserted at
            // the front so the list ends oldest first. With startMonth 2, the loop adds month 2,
            // then month 1, then wraps to month 12 of the previous year, and so on.
            startTime = DateUtils.parseDateOffset(-364);
            int startYear = Integer.parseInt(DateUtils.formatWithPattern(endTime, "yyyy"));
            int startMonth = Integer.parseInt(DateUtils.formatWithPattern(endTime, "MM"));
            for (int i = 0; i < 12; i++) {
                dailyStats.add(0, new MailListStatBean().setDate(DateUtils.formatYearMonth(startYear, startMonth)));
                startMonth--;
                if (startMonth <= 0) {
                    startYear--;
                    startMonth = 12;
                }
            }
        }
        getBean.putHttpSETime(startTime / 1000, endTime / 1000);
        getBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        getBean.setTypeBean(new TypeToken<List<MailListStatBean>>() {
        }.getType());
        HttpUtils.request(getContext(), getBean.setOnFinish(b -> {
            List<MailListStatBean> list = null;
            if (b.isDataOk()) {
                list = b.getList(MailListStatBean.class);
            } else {
                ToastUtils.showHttpError(b);
            }
            // On failure list stays null, and the chart is drawn from the fresh buckets with no
            // server values merged in.
            showTrendChart(list);
            decrementDialog();
        }));
    }

    public void showTrendChart(List<MailListStatBean> data) {
        List<List<Double>> listData = new ArrayList<>();
        List<BarItem> barItems = new ArrayList<>();
        List<String> xAxis2Values = new ArrayList<>();
        List<Double> values1 = new ArrayList<>();
        List<Double> values2 = new ArrayList<>();
        List<Double> values3 = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                MailListStatBean stat = data.get(i);
                String date = stat.getDate();
                if (!TextUtils.isEmpty(date)) {
                    // Each server row is copied into every bucket with an equal date, compared as
                    // is or with the bucket's hyphens removed. A server date in yyyyMMdd form
                    // therefore still matches a yyyy-MM-dd bucket, and rows that match no bucket
                    // are ignored.
                    for (MailListStatBean base : dailyStats) {
                        if (date.equals(base.getDate()) ||
                                date.equals(base.getDate().replace("-", ""))) {
                            base.count = stat.count;
                            base.numbSend = stat.numbSend;
                            base.numbSuccess = stat.numbSuccess;
                            base.numbFail = stat.numbFail;
                            base.numbOpen = stat.numbOpen;
                            base.numbClick = stat.numbClick;
                            base.time = stat.time;
                        }
                    }
                }
            }
        }
        // Produces three parallel series (sent, delivered, opened) plus one x label per bucket,
        // all in bucket order.
        for (int i = 0; i < dailyStats.size(); i++) {
            MailListStatBean bean = dailyStats.get(i);
            double numbSend = CommonUtils.toDouble(bean.getNumbSend());
            double numbSuccess = CommonUtils.toDouble(bean.getNumbSuccess());
            double numbOpen = CommonUtils.toDouble(bean.getNumbOpen());
            values1.add(numbSend);
            values2.add(numbSuccess);
            values3.add(numbOpen);
            String date = bean.getDate();
            // Year buckets are labeled by their last two characters and other buckets by their
            // last five, so yyyy-MM-dd becomes MM-dd.
            if (isYearFilter(selectedFilter)) {
                if (date != null && date.length() >= 2) {
                    date = date.substring(date.length() - 2);
                }
            } else {
                if (date != null && date.length() >= 5) {
                    date = date.substring(date.length() - 5);
                }
            }
            xAxis2Values.add(date);
        }
        listData.add(values1);
        listData.add(values2);
        listData.add(values3);
        // One style per series in listData order. The first style is the only one with
        // setHighlight(true), matching the first legend being the only one preselected.
        barItems.add(new BarItem(
                CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.white)).setHighlight(true));
        barItems.add(new BarItem(
                CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.white)));
        barItems.add(new BarItem(
                CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.white)));
        CurvesView curves = (CurvesView) findView(R.id.curves);
        if (!listData.isEmpty()) {
            // Legends and their adapter are rebuilt each time chart data arrives.
            trendLegends.clear();
            trendLegends.add(new MyTypeBean(R.color.my_theme_color,
                    "",
                    CommonUtils.getStringRes(R.string.all_2))
                    .setSelect(true)
                    .setTime(0));
            trendLegends.add(new MyTypeBean(R.color.my_theme_color,
                    "",
                    getStringById(R.string.state_mail_delivery))
                    .setSelect(false)
                    .setTime(1));
            trendLegends.add(new MyTypeBean(R.color.my_theme_color,
                    "",
                    getStringById(R.string.state_mail_read))
                    .setSelect(false)
                    .setTime(2));
            trendAdapter = new FilterTypeAdapter(getContext(), trendLegends);
            trendAdapter.isMultiSelect = true;
            trendAdapter.showCheckIcon = false;
            trendAdapter.showColorMark = true;
            trendAdapter.showDivider = false;
            // Legend clicks copy each entry's selected state onto the bar style at the same index,
            // skipping indexes past the style list, then redraw the chart.
            trendAdapter.onItemClickListener = o -> {
                List<BarItem> colorList = curves.getColorList();
                for (int i = 0; i < trendLegends.size(); i++) {
                    if (i < colorList.size()) {
                        colorList.get(i).selected = trendLegends.get(i).isSelect();
                    }
                }
                curves.invalidate();
            };
            // Touching a point shows that bucket's three values in the legends. The index goes
            // straight into dailyStats, which lines up because the x labels were built from
            // dailyStats in the same order.
            curves.selectionListener = index->{
                MailListStatBean bean = dailyStats.get(index);
                trendLegends.get(0).setText("" + bean.getNumbSend());
                trendLegends.get(1).setText("" + bean.getNumbSuccess());
                trendLegends.get(2).setText("" + bean.getNumbOpen());
                trendAdapter.refresh();
            };
            RecyclerView rvTrend = (RecyclerView) findView(R.id.rv_trend);
            rvTrend.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            rvTrend.setAdapter(trendAdapter);
            curves.setLeftTextCenter(true);
            // Every bucket fits on screen at once. The month view sets labelInterval to 7 for its
            // 30 points, and the other views set 0.
            curves.maxVisibleCount = xAxis2Values.size();
            if (isMonthFilter(selectedFilter)) {
                curves.labelInterval = 7;
            } else {
                curves.labelInterval = 0;
            }
            curves.setChartData(listData, barItems, xAxis2Values);
        }
    }
}
