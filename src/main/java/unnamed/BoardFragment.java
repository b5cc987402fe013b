/*
 * Dashboard screen that fetches profile, summary, search-keyword and ranking data once a login
 * token exists, and binds each result into text views, bar charts and lists. initView finds the
 * views and wires the click handlers. updateVisibility then picks which layout shows from the
 * token, isBoardTab and the cached isVip flag. loadData opens a progress dialog whose count equals
 * the number of requests it fires, and each request callback binds its result (null on failure)
 * and decrements that count once. The time range (lastLoadTime, createTime) goes with every
 * request and userId with the summary request; the time dialog, the member picker and login events
 * change them and reload.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.data.BarDistributionView;
import com.ralrevex.view.data.CircularCustomsAnalyseView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sundry.data.ProfileBean;
import com.xs.cross.telsato.bean.home.sundry.data.SearchKeyWordBean;
import com.xs.cross.telsato.bean.home.sundry.data.SummaryBean;
import com.xs.cross.telsato.bean.home.sundry.data.TopBean;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.Nullable;

public class BoardFragment extends BaseFragment implements View.OnClickListener {
    public TextView signInText;//please_sign_in
    public View boardLayout;//board
    public View boardVipLayout;//board_vip
    /**
     * Cached copy of LoginUtils.isVip(), refreshed only by updateVisibility while a token exists;
     * onEvent(UserBus) compares against it to detect a change.
     */
    public boolean isVip;
    public ImageView selectMemberIcon;//select_member
    public ImageView selectDataIcon;//select_data
    public TextView titleText;

    //1.客户来源
    public View firmBarLayout;//ll_source
    public View noDataImage;//img_no_data_analyse
    public CircularCustomsAnalyseView sourceChart;//circular_analyse_source
    public RecyclerView sourceRecycler;//rv_source
    public TextView sourceSizeText;//source_size
    public SourceAdapter sourceAdapter;
    /**
     * Filled from the chart's own computed list in bindSource, not directly from the response; the
     * adapter holds this same list instance, so it is cleared and refilled rather than reassigned.
     */
    public List<BarItem> sourceItems = new ArrayList<>();
    //2.发出邮件统计
    public TextView mailSendCountText;
    public TextView smsSendCountText;
    public RecyclerView sendRecycler;//rv_send
    public DataBoardAdapter sendStatAdapter;
    /**
     * Rows hold a count pair (startTime over endTime) per statistic; the adapter wraps this
     * instance, so bindSendStats mutates it in place.
     */
    public List<MyTypeBean> sendStatItems = new ArrayList<>();
    //3.热搜关键词
    public RecyclerView searchRecycler;//rv_search
    public SearchKeywordAdapter searchAdapter;
    public List<SearchKeyWordBean> searchItems = new ArrayList<>();

    public TextView favorCompanyText;//favorCompany
    public TextView favorContactText;//favorContact
    public TextView smsSendCountVipText;//smsSendCountVip
    public TextView mailSendCountVipText;//mailSendCountVip
    public RecyclerView sendMailRecycler;//rv_send_mail
    public SendCountAdapter sendMailAdapter;
    /**
     * Mail rows for the board-tab layout, rebuilt in place by bindFavorStats.
     */
    public List<MyTypeBean> sendMailItems = new ArrayList<>();
    public RecyclerView sendSmsRecycler;//rv_send_sms
    public SendCountAdapter sendSmsAdapter;
    /**
     * SMS rows for the board-tab layout, rebuilt in place by bindFavorStats.
     */
    public List<MyTypeBean> sendSmsItems = new ArrayList<>();

    public View consumeRankingLayout;//ll_consume_ranking
    public RecyclerView costRankingView;//rv_cost_ranking
    public CostRankAdapter costRankAdapter;
    /**
     * Replaced wholesale on every cost-ranking response, and left empty on failure.
     */
    public List<TopBean> costRankItems = new ArrayList<>();

    public View memberRankingLayout;//ll_member_ranking
    public View firmBarLayout2;//ll_bar_firm
    public BarDistributionView firmBarChart;//bar_firm
    public List<BarItem> firmBarItems = new ArrayList<>();
    public BarDistributionView contactsBarChart;//bar_contacts
    public List<BarItem> contactBarItems = new ArrayList<>();
    public RecyclerView memberRankingView;//rv_member_ranking
    public MemberRankAdapter memberRankAdapter;
    public List<TopBean> memberRankItems = new ArrayList<>();

    /**
     * Only ever true in this class, so loadData always takes the board-tab branch here; it also
     * decides whether the boolean passed to loadProfile and loadSummary selects the VIP binders.
     */
    public boolean isBoardTab=true;

    //成员Select
    public String userId;
    //截止时间Select
    public String[] timeOptionLabels = {
            getStringById(R.string.today2)
            , getStringById(R.string.last_7_days)
            , CommonUtils.getStringRes(R.string.all_2)};
    /**
     * Built lazily from timeOptionLabels the first time showTimeDialog runs, with the last entry
     * marked selected.
     */
    public List<MyTypeBean> timeOptions = new ArrayList<>();
    /**
     * Created once and reused; the login handler sets it to null so the next open rebuilds it with
     * the default selection.
     */
    public Dialog timeDialog;

    /**************************客户来源***************************/
    public String[] sourceColors = {
            "#FFFF9A00",
            "#FFFFA926",
            "#FFFFB84C",
            "#FFFFC874",
            "#FFFFE0B2",
    };
    /**
     * Index-aligned with the values array in bindSource: company, map and customs counts. Only the
     * first three of the five source colors are read, because the loop runs over three values.
     */
    public int[] sourceTitleIds = {
            R.string.Firm_search
            , R.string.search_map
            , R.string.customs_data};

    /**
     * Read by bindFirmBar with the same indices as sourceColors; only the first three entries are
     * used.
     */
    public String[] contactColors = {
            "#FFFF9A00",
            "#FFFFA926",
            "#FFFFB84C",
            "#FFFFC874",
            "#FFFFE0B2",
    };
    /**
     * Labels for bindFirmBar, in the same company, map, customs order as its values.
     */
    public int[] contactTitleIds = {
            R.string.Firm_search
            , R.string.search_map
            , R.string.customs_data};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_board;
    }

    @Override
    public void onClick(View view) {
        // Clicks on the picker icons and the sign-in text are handled by the lambdas set in
        // initView, not by this method.
        view.getId();
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; both subscribers run on the main thread,
        // so they can touch views directly.
        registerEventBus();
        applyStatusBar();
        signInText = (TextView) findView(R.id.tv_please_sign_in);
        boardLayout = findView(R.id.ll_board);
        boardVipLayout = findView(R.id.ll_board_vip);
        selectMemberIcon = (ImageView) findView(R.id.img_select_member);
        selectDataIcon = (ImageView) findView(R.id.img_select_data);

        // Method-reference lambdas, so these listeners bypass onClick.
        selectMemberIcon.setOnClickListener(v->openMemberPicker(v));
        selectDataIcon.setOnClickListener(v->openDataPicker(v));
        {
            // A start of 0 matches the "all" option that showTimeDialog preselects. lastLoadTime
            // and createTime are inherited fields shared by every load method.
            lastLoadTime = 0;
            createTime = DateUtils.parseDateOffset(1);
        }
        //please_sign_in
        signInText.setOnClickListener(v->openSignIn(v));
        // Order matters: updateVisibility reads consumeRankingLayout, firmBarLayout2 and
        // memberRankingLayout, which only initRankingViews assigns, so calling it earlier would
        // throw a NullPointerException.
        initSourceViews();
        initRankingViews();
        updateVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 199 is the request code openMemberPicker passes when it launches the member selector.
        if (requestCode == 199) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                userId = data.getStringExtra("keyString");
                // The picker returns "-1" for all members. Mapping it to null makes loadSummary
                // skip the userId parameter.
                if ("-1".equals(userId)) {//全选
                    userId = null;
                }
                // Goes through refresh, so the reload is refused while a previous batch still has
                // its dialog showing.
                refresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBus bus) {
        // Reacts only to a login, not a logout. It resets the range to
        // parseDateOffset(0)..parseDateOffset(1), unlike initView, which starts at 0. It also
        // drops the cached dialog and clears the member filter.
        if (bus.isLoginOrLogout && bus.isLogin()) {
            lastLoadTime = DateUtils.parseDateOffset(0);
            createTime = DateUtils.parseDateOffset(1);
            timeDialog = null;
            userId = null;
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus bus) {
        // Reloads only when VIP status differs from the value cached at the last updateVisibility;
        // loadData calls updateVisibility again, so isVip catches up.
        if (isVip != LoginUtils.isVip()) {
            loadData();
        }
    }

    /***********************************Create view*****************************************/
    public final void initSourceViews() {
        // Besides the source chart, this wires the send-statistics and search-keyword lists used
        // by the non-board layout. Each adapter wraps a field list that the bind methods later
        // mutate.
        firmBarLayout = findView(R.id.ll_source);
        noDataImage = findView(R.id.img_no_data_analyse);
        sourceChart = (CircularCustomsAnalyseView) findView(R.id.circular_analyse_source);
        sourceAdapter = new SourceAdapter(getContext(), sourceItems);
        sourceRecycler = (RecyclerView) findView(R.id.rv_source);
        sourceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        sourceRecycler.setAdapter(sourceAdapter);

        sourceSizeText = (TextView) findView(R.id.tv_source_size);
        {
            smsSendCountText = (TextView) findView(R.id.tv_smsSendCount);
            mailSendCountText = (TextView) findView(R.id.tv_mailSendCount);
            // Font applied once here; later setText calls keep it.
            TextViewHelper.applyDefaultFont(smsSendCountText);
            TextViewHelper.applyDefaultFont(mailSendCountText);
            TextViewHelper.applyDefaultFont(sourceSizeText);
        }

        sendStatAdapter = new DataBoardAdapter(getContext(), sendStatItems);
        sendRecycler = (RecyclerView) findView(R.id.rv_send);
        sendRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        sendRecycler.setAdapter(sendStatAdapter);

        searchAdapter = new SearchKeywordAdapter(getContext(), searchItems);
        searchRecycler = (RecyclerView) findView(R.id.rv_search);
        searchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        searchRecycler.setAdapter(searchAdapter);
    }

    public final void initRankingViews() {

        favorCompanyText = (TextView) findView(R.id.tv_favorCompany);
        favorContactText = (TextView) findView(R.id.tv_favorContact);
        smsSendCountVipText = (TextView) findView(R.id.tv_smsSendCountVip);
        mailSendCountVipText = (TextView) findView(R.id.tv_mailSendCountVip);
        // Read by updateVisibility, so this must be assigned before initView's final
        // updateVisibility call.
        consumeRankingLayout = findView(R.id.ll_consume_ranking);
        {
            TextViewHelper.applyDefaultFont(favorCompanyText);
            TextViewHelper.applyDefaultFont(favorContactText);
            TextViewHelper.applyDefaultFont(smsSendCountVipText);
            TextViewHelper.applyDefaultFont(mailSendCountVipText);
        }

        sendMailAdapter = new SendCountAdapter(getContext(), sendMailItems);
        sendMailRecycler = (RecyclerView) findView(R.id.rv_send_mail);
        sendMailRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        sendMailRecycler.setAdapter(sendMailAdapter);

        sendSmsAdapter = new SendCountAdapter(getContext(), sendSmsItems);
        sendSmsRecycler = (RecyclerView) findView(R.id.rv_send_sms);
        sendSmsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        sendSmsRecycler.setAdapter(sendSmsAdapter);
        /***********************************************************************/
        memberRankingLayout = findView(R.id.ll_member_ranking);
        firmBarLayout2 = findView(R.id.ll_bar_firm);
        firmBarChart = (BarDistributionView) findView(R.id.bar_firm);
        contactsBarChart = (BarDistributionView) findView(R.id.bar_contacts);

        memberRankAdapter = new MemberRankAdapter(getContext(), memberRankItems);
        memberRankingView = (RecyclerView) findView(R.id.rv_member_ranking);
        memberRankingView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 1-unit divider in the given color between ranking rows, also used by the cost list
        // below.
        RecyclerUtil.addDivider(memberRankingView, 1, R.color.color_0A000000);
        memberRankingView.setAdapter(memberRankAdapter);

        costRankAdapter = new CostRankAdapter(getContext(), costRankItems);
        costRankingView = (RecyclerView) findView(R.id.rv_cost_ranking);
        costRankingView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(costRankingView, 1, R.color.color_0A000000);
        costRankingView.setAdapter(costRankAdapter);
    }

    /***********************************Load data*****************************************/
    public void refresh() {
        // A null signInText means initView has not run yet, and loadData would dereference unset
        // views.
        if (signInText == null) {
            toast("未初始化");
            return;
        }
        // A showing dialog means an earlier batch has callbacks still to decrement it. Starting
        // another batch would overlap the two counts.
        if (getDialog() != null && getDialog().isShowing()) {
            toast("上一个刷新未完成");
            return;
        }
        toast("tab点击刷新");
        loadData();
    }

    @Override
    public void loadData() {
        // Runs first so isVip is current before it chooses the branch, and so logged-out users see
        // only the sign-in prompt. Without a token no request is sent.
        updateVisibility();
        if (MyApp.hasToken()) {
            if (isBoardTab) {
                if (isVip) {
                    // Each count must equal the number of requests started in its branch, because
                    // every callback calls decrementDialog exactly once, on failure as well. Board
                    // plus VIP loads favor stats, member ranking and cost ranking. Board without
                    // VIP loads favor stats and the firm bar. The other tab loads source, send
                    // stats and keywords.
                    showDialogWithCount(3);
                    loadSummary(isBoardTab);
                    loadMemberRanking();
                    loadCostRanking();
                } else {
                    showDialogWithCount(2);
                    loadSummary(isBoardTab);
                    loadProfile(isBoardTab);
                }
            } else {
                showDialogWithCount(3);
                loadProfile(isBoardTab);
                loadSummary(isBoardTab);
                loadSearchKeywords();
            }
        }
    }

    /**
     * Despite its name, the boolean here receives isBoardTab from loadData: true binds the firm
     * bar chart and false binds the source chart. On failure the bean stays null, so the binder
     * resets its view to empty.
     */
    public final void loadProfile(boolean isVip) {
        String url = ApiUrls.dataProfile;
        HttpGetBean getBean = new HttpGetBean(url);
        // Sends the shared range; every load method does the same, so one dialog selection filters
        // all panels.
        getBean.putHttpSETime(lastLoadTime, createTime);
        // The library's own dialog and message are off. Progress comes from the counted dialog,
        // and errors come from ToastUtils in the callback.
        getBean.setShowDialog(false).setShowMsg(false)
                .setPost();
        getBean.setTypeBean(ProfileBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                ProfileBean bean = null;
                if (returnBean.isDataOk()) {
                    bean = (ProfileBean) returnBean.getObjectBean();
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
                if (isVip) {
                    applyVipProfile(BoardFragment.this, bean);
                } else {
                    applyProfile(BoardFragment.this, bean);
                }
                decrementDialog();
            }
        }));
    }

    /**
     * Same shape as loadProfile: true binds bindFavorStats and false binds bindSendStats. Only
     * this request adds the member filter, and only when userId is non-blank, so null or "" means
     * all members.
     */
    public final void loadSummary(boolean isVip) {
        String url = ApiUrls.dataSummary;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.putHttpSETime(lastLoadTime, createTime);
        if (!StringUtils.isBlank(userId)) {
            getBean.put("userId", userId);
        }
        getBean.setShowDialog(false).setShowMsg(false)
                .setPost();
        getBean.setTypeBean(SummaryBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                SummaryBean bean = null;
                if (returnBean.isDataOk()) {
                    bean = (SummaryBean) returnBean.getObjectBean();
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
                if (isVip) {
                    applyVipSummary(BoardFragment.this, bean);
                } else {
                    applySummary(BoardFragment.this, bean);
                }
                decrementDialog();
            }
        }));
    }

    public final void loadSearchKeywords() {
        String url = ApiUrls.dataSearchKeyword;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.putHttpSETime(lastLoadTime, createTime);
        getBean.setShowDialog(false).setShowMsg(false)
                .setPost();
        // A TypeToken is used because this endpoint returns a JSON array rather than a single
        // object.
        getBean.setTypeBean(new TypeToken<List<SearchKeyWordBean>>() {}.getType());
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                List<SearchKeyWordBean> items = null;
                if (bean.isDataOk()) {
                    items = bean.getList(SearchKeyWordBean.class);
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // A null list on failure makes bindSearchKeywords leave the list empty.
                applySearchKeywords(BoardFragment.this, items);
                decrementDialog();
            }
        }));
    }

    public final void loadCostRanking() {
        String url = ApiUrls.dataCost;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.putHttpSETime(lastLoadTime, createTime);
        getBean.setShowDialog(false).setShowMsg(false)
                .setPost();
        getBean.setTypeBean(new TypeToken<List<TopBean>>() {}.getType());
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Cleared before the result is checked, so a failed request empties the ranking
                // instead of keeping stale rows.
                costRankItems.clear();
                if (bean.isDataOk()) {
                    List<TopBean> items = bean.getList(TopBean.class);
                    if (items != null) {
                        costRankItems.addAll(items);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
                costRankAdapter.refreshData();
                decrementDialog();
            }
        }));
    }

    public final void loadMemberRanking() {
        String url = ApiUrls.dataTop;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.putHttpSETime(lastLoadTime, createTime);
        // Only this request sets isLogJson to false.
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false)
                .setPost();
        getBean.setTypeBean(new TypeToken<List<TopBean>>() {}.getType());
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Same clear-then-fill pattern as the cost ranking: failure or a null list leaves
                // it empty.
                memberRankItems.clear();
                if (bean.isDataOk()) {
                    List<TopBean> items = bean.getList(TopBean.class);
                    if (items != null) {
                        memberRankItems.addAll(items);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
                memberRankAdapter.refreshData();
                decrementDialog();
            }
        }));
    }

    public final void bindSource(ProfileBean bean) {
        // 重置数据
        sourceItems.clear();
        List<BarItem> barItems = new ArrayList<>();
        if (bean != null) {
            ProfileBean.SourceBean item = bean.getSource();
            if (item != null) {
                // Company, map and customs counts, in the index order used by sourceColors and
                // sourceTitleIds.
                double[] values = {item.getCompanyCount(), item.getMapCount(), item.getCustomsCount()};
                for (int i = 0; i < values.length; i++) {
                    // Each bar gets its value, 14 dp converted to pixels, and the matching color
                    // parsed from its hex string.
                    BarItem barItem = new BarItem(
                            values[i],
                            ViewUtils.dpToPx(14),
                            CommonUtils.parseColorString(sourceColors[i]));
                    barItem.label = getStringById(sourceTitleIds[i]);
                    barItems.add(barItem);
                }
            }
        }
        sourceChart.setData(barItems);
        // Copies the chart's computed items after setData, so the legend list matches what the
        // chart drew.
        sourceItems.addAll(sourceChart.sourceItems);
        // Truncated to int, so a total of 12.9 would show as 12. A size of 0 hides the chart
        // layout and shows the no-data image.
        int size = (int) sourceChart.totalValue;
        {
            firmBarLayout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            noDataImage.setVisibility(size != 0 ? View.GONE : View.VISIBLE);
            sourceSizeText.setText("" + size);
            sourceAdapter.refreshData();
        }
    }

    /**
     * Builds the same three source bars as bindSource but feeds firmBarChart, the chart shown to
     * non-VIP users on the board tab; it updates no text or list.
     */
    public final void bindFirmBar(ProfileBean bean) {
        // 重置数据
        firmBarItems.clear();
        List<BarItem> barItems = new ArrayList<>();
        if (bean != null) {
            ProfileBean.SourceBean customs = bean.getSource();
            if (customs != null) {
                double[] values = {customs.getCompanyCount(), customs.getMapCount(), customs.getCustomsCount()};
                for (int i = 0; i < values.length; i++) {
                    BarItem barItem = new BarItem(
                            values[i],
                            ViewUtils.dpToPx(14),
                            CommonUtils.parseColorString(contactColors[i]));
                    barItem.label = getStringById(contactTitleIds[i]);
                    barItems.add(barItem);
                }
            }
        }
        firmBarChart.setData(barItems);
    }

    public final void bindSendStats(SummaryBean bean) {
        // Zeros are written first, so a failed response (null bean) shows 0 and an empty list
        // instead of old values.
        smsSendCountText.setText("" + "0");
        mailSendCountText.setText("" + "0");
        sendStatItems.clear();
        if (bean != null) {
            {
                smsSendCountText.setText("" + bean.getSmsSendCount());
                mailSendCountText.setText("" + bean.getMailSendCount());
            }
            {
                //                startTime 成功送达数量
                //                endTime 发送数量
                sendStatItems.add(new MyTypeBean(getStringById(R.string.mail_arrival_rate)//今日邮件送达率
                        , getStringById(R.string.today_mail_arrival_rate))
                        .setStartTime(bean.getMailSuccessCount())
                        .setEndTime(bean.getMailSendCount())
                        .setType(1));
                sendStatItems.add(new MyTypeBean(getStringById(R.string.mail_opening_rate)//今日邮件打开率
                        , getStringById(R.string.today_mail_open_rate))
                        .setStartTime(bean.getMailOpenCount())
                        .setEndTime(bean.getMailSendCount())
                        .setType(1));
                sendStatItems.add(new MyTypeBean(getStringById(R.string.sms_arrival_rate)//今日短信送达率
                        , getStringById(R.string.today_sms_arrival_rate))
                        .setStartTime(bean.getSmsSuccessCount())
                        .setEndTime(bean.getSmsSendCount())
                        .setType(2));

            }
        }
        // This adapter is refreshed with refresh(), while the others use refreshData().
        sendStatAdapter.refresh();
    }

    public final void bindFavorStats(SummaryBean bean) {
        // All four counters and both lists are reset first, so a null bean leaves zeros and empty
        // lists.
        favorCompanyText.setText("" + "0");//favorCompany公司
        favorContactText.setText("" + "0");//favorContact客户
        smsSendCountVipText.setText("" + "0");//smsSendCountVip发短信
        mailSendCountVipText.setText("" + "0");//mailSendCountVip发邮件
        sendMailItems.clear();
        sendSmsItems.clear();
        if (bean != null) {
            {
                favorCompanyText.setText("" + bean.getFavorCompany());//favorCompany公司
                favorContactText.setText("" + bean.getFavorContact());//favorContact客户
                smsSendCountVipText.setText("" + bean.getSmsSendCount());//smsSendCountVip发短信
                mailSendCountVipText.setText("" + bean.getMailSendCount());//mailSendCountVip发邮件
            }
            {
                // The plain-count row has startTime equal to endTime (both sent) and select false.
                // The success and open rows below pair their count with the sent count and set
                // select true. Mail rows here use type 2 and SMS rows type 1, the reverse of
                // bindSendStats.
                sendMailItems.add(new MyTypeBean(getStringById(R.string.send_mail_num_unit))//发邮件/封
                        .setStartTime(bean.getMailSendCount())
                        .setEndTime(bean.getMailSendCount())
                        .setType(2)
                        .setSelect(false));
                sendMailItems.add(new MyTypeBean(getStringById(R.string.send_mail_succeed_num_unit))//送达邮件/封
                        .setStartTime(bean.getMailSuccessCount())
                        .setEndTime(bean.getMailSendCount())
                        .setType(2)
                        .setSelect(true));//送达率
                sendMailItems.add(new MyTypeBean(getStringById(R.string.send_mail_click_num_unit))//邮件点击/封
                        .setStartTime(bean.getMailOpenCount())
                        .setEndTime(bean.getMailSendCount())
                        .setType(2)
                        .setSelect(true));//点击率
            }

            {
                // Same layout for SMS: a sent-count row, then a delivered/sent row marked select
                // true.
                sendSmsItems.add(new MyTypeBean(getStringById(R.string.send_sms_num_unit))//发短信/条
                        .setStartTime(bean.getSmsSendCount())
                        .setEndTime(bean.getSmsSendCount())
                        .setType(1)
                        .setSelect(false));
                sendSmsItems.add(new MyTypeBean(getStringById(R.string.send_sms_succeed_num_unit))//送达短信/条
                        .setStartTime(bean.getSmsSuccessCount())
                        .setEndTime(bean.getSmsSendCount())
                        .setType(1)
                        .setSelect(true));//送达率
            }
        }
        sendMailAdapter.refreshData();
        sendSmsAdapter.refreshData();
    }

    public final void bindSearchKeywords(List<SearchKeyWordBean> items) {
        searchItems.clear();
        // A null list from a failed request leaves the list cleared.
        if (items != null) {
            searchItems.addAll(items);
        }
        searchAdapter.refreshData();
    }

    public final void updateVisibility() {
        if (MyApp.hasToken()) {
            // isVip is refreshed only on this token branch, which is what onEvent(UserBus)
            // compares against.
            signInText.setVisibility(View.GONE);
            isVip = LoginUtils.isVip();
            // The board tab shows boardVipLayout whatever the VIP status. VIP then only decides
            // the member picker and the ranking sections, while non-VIP gets the firm bar instead.
            boardLayout.setVisibility(isBoardTab ? View.GONE : View.VISIBLE);
            boardVipLayout.setVisibility(isBoardTab ? View.VISIBLE : View.GONE);
            selectMemberIcon.setVisibility(isVip ? View.VISIBLE : View.GONE);
            consumeRankingLayout.setVisibility(isVip ? View.VISIBLE : View.GONE);
            firmBarLayout2.setVisibility(!isVip ? View.VISIBLE : View.GONE);
            memberRankingLayout.setVisibility(!isVip ? View.GONE : View.VISIBLE);
        } else {
            // Without a token only the prompt shows; the VIP-dependent views keep whatever
            // visibility they had.
            signInText.setVisibility(View.VISIBLE);
            boardLayout.setVisibility(View.GONE);
            boardVipLayout.setVisibility(View.GONE);
        }
    }

    private void openSignIn(View v) {
        ActivityNavigator.openLogin(getContext());
    }

    private void openDataPicker(View v) {
        showTimeDialog();
    }

    private void openMemberPicker(View v) {
        // Launches the member selector with the current userId and request code 199; the choice
        // comes back through onActivityResult.
        ActivityNavigator.openFragmentActivityWithBean(getContext(),
                getStringById(R.string.select_members),
                new MyTypeBean(userId),
                199,
                MemberSelectFragment.class);
    }

    public final void showTimeDialog() {
        // Built only once per dialog instance, so option selection state persists between openings
        // until the login handler discards the dialog.
        if (timeDialog == null) {
            timeOptions.clear();
            for (int i = 0; i < timeOptionLabels.length; i++) {
                // Marks only the last label ("all") as selected, matching the start of 0 set in
                // initView.
                timeOptions.add(new MyTypeBean(timeOptionLabels[i])
                        .setSelect(i == timeOptionLabels.length - 1));
            }
            timeDialog = DialogHelper.createPopupRecyclerSimple(getActivity(),
                    getStringById(R.string.time_quantum),
                    timeOptions,
                    true,
                    new Callbacks.IndexCallback() {
                        @Override
                        public void accept(int index) {
                            // Index 0 starts at parseDateOffset(0). Index 1 starts at
                            // parseDateOffset(-6), so offsets 0 through -6 give seven days. Index
                            // 2 starts at 0 for all time. Each choice ends at the current time.
                            if (index == 0) {
                                lastLoadTime = DateUtils.parseDateOffset(0);
                                createTime = System.currentTimeMillis();
                            } else if (index == 1) {
                                lastLoadTime = DateUtils.parseDateOffset(-6);
                                createTime = System.currentTimeMillis();
                            } else if (index == 2) {
                                lastLoadTime = 0;
                                createTime = System.currentTimeMillis();
                            }
                            // Reloads with the new range before closing; an index outside 0 to 2
                            // keeps the old range but still reloads.
                            loadData();
                            timeDialog.dismiss();
                        }
                    });
        }
        // Avoids calling show on a dialog already on screen.
        if (!timeDialog.isShowing()) {
            timeDialog.show();
        }
    }

    // Static entry points used by the request callbacks
    public static void applyVipProfile(BoardFragment fragment, ProfileBean bean) {
        // Board-tab profile data goes to the firm bar chart.
        fragment.bindFirmBar(bean);
    }

    public static void applyProfile(BoardFragment fragment, ProfileBean bean) {
        // Non-board profile data goes to the source chart and its legend list.
        fragment.bindSource(bean);
    }

    public static void applyVipSummary(BoardFragment fragment, SummaryBean bean) {
        // Board-tab summary data fills the favor counters and the mail and SMS rows.
        fragment.bindFavorStats(bean);
    }

    public static void applySummary(BoardFragment fragment, SummaryBean bean) {
        // Non-board summary data fills the send counters and the rate rows.
        fragment.bindSendStats(bean);
    }

    public static void applySearchKeywords(BoardFragment fragment, List<SearchKeyWordBean> items) {
        // Forwards keywords (possibly null) to the list binder.
        fragment.bindSearchKeywords(items);
    }
}
