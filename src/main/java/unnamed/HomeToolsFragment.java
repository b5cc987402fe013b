/*
 * Drives a home tools screen: a grid of tool shortcuts, a clock for a chosen time zone redrawn
 * every 500 ms, an exchange-rate card, an AI entry and a short list of recommended articles.
 * initView finds the views, wires the clicks, starts the timer and loads the articles. loadData
 * fills the time-zone list from AppSettings or the network and requests exchange rates. Each
 * network load refills a list field in place and redraws from it, and the two selection dialogs
 * are built once and reused. Login events refresh the AI entry and the rates, user events only the
 * AI entry, and onDestroy unregisters and stops the timer.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.TimezoneBean;
import com.xs.cross.telsato.bean.home.other.ExchangeRateBean;
import com.xs.cross.telsato.bean.home.other.TradeInfoBean;
import com.xs.cross.telsato.bean.home.sundry.WordsBean;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchFacebookActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchFirmsActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchWhatsAppActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.NewBieActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.ai.AiMainActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.data.BoardActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.data.BoardVipActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection.MailboxDetectionMainActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.search.SearchPhoneMailMainActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeToolsFragment extends BaseFragment {
    /**
     * Reference distance of 1 dp in pixels, passed with scrollY to CommonUtils.calcRatio in
     * initScrollTitle.
     */
    public int scrollThreshold = ViewUtils.dpToPx(1);
    /**
     * Latest calcRatio result; the title bar is white once this reaches 1 and transparent below
     * that.
     */
    public float scrollFraction = 0f;
    public GridView gridViewTools;
    /**
     * Fixed tool entries from initTools, each holding an icon resource, a resolved title and the
     * Activity class to open; grid positions index straight into this list.
     */
    public List<MyTypeBean> toolItems = new ArrayList<>();
    public HomeToolsAdapter toolsAdapter;

    //授时
    public TextView tvZoneCity, tvZoneCityTime, tvWeek;
    /**
     * Zone whose time the clock shows; updateTimeDisplay shifts the time only when its object is a
     * TimezoneBean.
     */
    public MyTypeBean selectTimeZone;
    public Dialog zoneCityDialog;
    /**
     * Zone entries given to the zone dialog, whose click position is used as an index into this
     * list.
     */
    public List<MyTypeBean> timeZones = new ArrayList<>();
    /**
     * Timestamp last shown, in milliseconds.
     */
    public long currentTime;
    /**
     * Calls updateTimeDisplay every 500 ms from initTime until onDestroy stops it.
     */
    public AutoRefreshTimer timeTimer;

    //汇率
    public TextView tvFromMoneyCode, tvToMoneyCode, tvExRate;
    public ImageView imgFromMoneMIcon, imgToMoneyMIIcon;
    public Dialog moneyDialog;
    /**
     * Currency entries labelled name(code) with their ExchangeRateBean attached, refilled on each
     * successful rate load and indexed by the rate dialog's click position.
     */
    public List<MyTypeBean> moneyList = new ArrayList<>();

    //新手教程
    public View llTutorials;
    public RecyclerView rvTutorials;
    public List<WordsBean.DataBean> tutorialList = new ArrayList<>();
    public TutorialVideoAdapter tutorialAdapter;

    //AI智
    public View llAi;

    //行业资讯
    public static final String zixunUrl = "https://portal.example/knowledge/zixun/";
    public View llTradeInfo;
    public RecyclerView rvTradeInfo;
    public List<TradeInfoBean> tradeInfoList = new ArrayList<>();
    /**
     * loadTradeInfo keeps at most this many entries from the returned list.
     */
    public int tradeInfoLimit = 6;
    public TradeInfoAdapter tradeInfoAdapter;

    /**
     * Full address used for the article list when AppSettings.isDefaultApiHost() is false;
     * otherwise the relative path is sent.
     */
    public static final String blogListUrl = "https://api.portal.example/client/blog/list";
    /**
     * Set first thing in initView; initTradeInfo returns early with a toast while it is false.
     */
    public boolean isViewCreated;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_tools;
    }

    /**
     * Cached zones from AppSettings are used as they are, and the first is selected so the clock
     * switches at once; only an empty cache starts a network load. Exchange rates are requested in
     * both cases.
     */
    @Override
    public void loadData() {
        //时区
        List<MyTypeBean> tempTimeZoneList = AppSettings.getTimezones(false);
        timeZones.addAll(tempTimeZoneList);
        if (!timeZones.isEmpty()) {
            selectTimeZone = timeZones.get(0).setSelect(true);
            updateTimeDisplay();
        } else {
            loadTimeZones();
        }

        loadExchangeRates();
    }

    /**
     * Silent POST: no progress dialog, no message, and JSON logging off. On success the list is
     * rebuilt from TimezoneBean entries labelled zone：city and carrying getDif(); a null data list
     * leaves timeZones empty. On failure the old entries stay and an HTTP error toast is shown.
     */
    public final void loadTimeZones() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.commonTimeList);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(rtBean -> {
            if (rtBean.isDataOk()) {
                List<TimezoneBean> timezoneList = rtBean.getList(TimezoneBean.class);
                timeZones.clear();
                toast("时区：" + rtBean.getText());
                if (timezoneList != null) {
                    for (int i = 0; i < timezoneList.size(); i++) {
                        TimezoneBean bean = timezoneList.get(i);
                        String str = bean.getZone() + "：" + bean.getCity();
                        timeZones.add(new MyTypeBean(bean.getDif(), str).setObject(bean));

                        // The first entry is selected inside the loop, so the clock switches as
                        // soon as that entry exists.
                        if (i == 0) {
                            selectTimeZone = timeZones.get(0).setSelect(true);
                            refreshTime(HomeToolsFragment.this);
                        }
                    }
                }
            } else {
                ToastUtils.showHttpError(rtBean);
            }
        }));
    }

    @Override
    public void initView() {
        // Must come before initTradeInfo, which refuses to run until this flag is set.
        isViewCreated = true;

        // Registered here so that both onEvent handlers receive login and user events; onDestroy
        // unregisters.
        registerEventBus();
        applyStatusBar();

        initTools();    //初始化下方工具集
        initScrollTitle();    //初始化滚动标题栏

        //时钟
        initTime();
        //汇率
        initMoneyRate();

        initAiEntry();
        initTradeInfo();


        // Runs last because it uses llAi and the clock views, which initAiEntry and initTime find
        // above.
        refreshAiVisibility();

        // Tapping the test title requests the exchange rates again.
        findView(R.id.tv_title_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleTestClick(HomeToolsFragment.this);
            }
        });
    }

    public final void initAiEntry() {
        llAi = findView(R.id.ll_ai);
        llAi.setOnClickListener(v -> openActivity(AiMainActivity.class));
    }

    public final void initMoneyRate() {
        //init view
        tvFromMoneyCode = (TextView) findView(R.id.tv_from_money_code);
        tvToMoneyCode = (TextView) findView(R.id.tv_to_money_code);
        imgFromMoneMIcon = (ImageView) findView(R.id.img_from_money_m_icon);
        imgToMoneyMIIcon = (ImageView) findView(R.id.img_to_money_m_icon);
        tvExRate = (TextView) findView(R.id.tv_ex_rate);

        //set click
        findView(R.id.ll_money_rate).setOnClickListener(v -> showMoneyRateDialog());
    }

    public final void loadExchangeRates() {
        // No token means no request; the LoginBus handler calls this again after a login.
        if (!MyApp.hasToken()) {
            return;
        }

        HttpGetBean getBean = new HttpGetBean(ApiUrls.extraReqExchangeRateList);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(rtBean -> onExchangeRatesLoaded(rtBean)));
    }

    public void initTradeInfo() {
        if (!isViewCreated) {
            toast("未初始化");
            return;
        }

        llTradeInfo = findView(R.id.ll_trade_info);
        rvTradeInfo = (RecyclerView) findView(R.id.rv_trade_info);
        rvTradeInfo.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is given tradeInfoList and zixunUrl; loadTradeInfo refills that list and
        // then calls refresh().
        tradeInfoAdapter = new TradeInfoAdapter(getContext(), tradeInfoList, zixunUrl);
        rvTradeInfo.setAdapter(tradeInfoAdapter);

        loadTradeInfo();

        findView(R.id.view_all_trade_info).setOnClickListener(v -> {
            ActivityNavigator.openLinkByType(getContext(), getStringById(R.string.tools_trade_info), zixunUrl, 0);
        });
    }

    /**
     * Silent POST with type 2, platformType 1 and showType 2. The list is cleared before the
     * result is checked, so a failed request also empties the section.
     */
    public final void loadTutorials() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.commonStarted);
        getBean.put("type", 2);
        getBean.put("platformType", 1);
        getBean.put("showType", 2);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(rtBean -> {
            tutorialList.clear();
            if (rtBean.isDataOk()) {
                List<WordsBean.DataBean> dataList = rtBean.getList(WordsBean.DataBean.class);
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        // Keeps only indices 0 and 1: five returned tutorials leave two, one per
                        // column of the grid.
                        if (i >= 2) {
                            break;
                        }
                        WordsBean.DataBean bean = dataList.get(i);
                        tutorialList.add(bean);
                    }
                }
            } else {
                ToastUtils.showHttpError(rtBean);
            }
            if (tutorialAdapter != null) {
                tutorialAdapter.refresh();
            }

            // The section shows only when there is at least one tutorial and no user is logged in.
            boolean showLayout = !tutorialList.isEmpty() && !LoginUtils.isLoggedIn();
            TextViewHelper.setVisibleOrGone(llTutorials, showLayout);
        }));
    }

    public final void loadTradeInfo() {
        // The test host setting serves the list under its own root, as ApiUrls.resolveBaseUrl does.
        HttpGetBean postBean = new HttpGetBean(AppSettings.isDefaultApiHost() ? "/blog/list" : blogListUrl);
        postBean.put("postType", 0);
        postBean.put("postStatus", 1);
        postBean.put("isRecommend", 1);
        postBean.put("isTop", 1);
        postBean.putPage(100);
        postBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), postBean.setOnFinish(rtBean -> {
            // Clears, then copies at most tradeInfoLimit entries: ten returned articles keep the
            // first six, and an empty result hides the section.
            tradeInfoList.clear();
            List<TradeInfoBean> dataList = rtBean.getList(TradeInfoBean.class);
            for (int i = 0; i < dataList.size(); i++) {
                if (i >= tradeInfoLimit) {
                    break;
                }
                TradeInfoBean infoBean = dataList.get(i);
                tradeInfoList.add(infoBean);
            }

            boolean showLayout = !tradeInfoList.isEmpty();
            TextViewHelper.setVisibleOrGone(llTradeInfo, showLayout);

            tradeInfoAdapter.refresh();
        }));
    }

    public final void initTutorials() {
        llTutorials = findView(R.id.ll_tutorials);
        rvTutorials = (RecyclerView) findView(R.id.rv_tutorials);

        //init list
        tutorialAdapter = new TutorialVideoAdapter(getContext(), tutorialList);

        //适配器宽度
        int w = (MyApp.getScreenHeight() - ViewUtils.dpToPx(74)) / 2;
        tutorialAdapter.setItemWidth(w);

        //显示
        rvTutorials.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvTutorials.setAdapter(tutorialAdapter);

        //添加间距
        RecyclerView.ItemDecoration dc = new DividerBuilder(getContext())
                .setSize(10).setOffset(10).setColor(Color.TRANSPARENT).setShowLast(true).build();
        RecyclerUtil.addDecoration(rvTutorials, dc);

        // Runs only after llTutorials and tutorialAdapter exist, because the callback refreshes
        // the adapter and toggles llTutorials.
        loadTutorials();

        findView(R.id.view_all_tutorials).setOnClickListener(v -> {
            openActivity(NewBieActivity.class);
        });
    }

    public final void initTime() {
        //find ui
        tvZoneCity = (TextView) findView(R.id.tv_zone_city);
        tvZoneCityTime = (TextView) findView(R.id.tv_zone_city_time);
        tvWeek = (TextView) findView(R.id.tv_week);

        //设置计时器
        timeTimer = new AutoRefreshTimer(500, () -> {
            updateTimeDisplay();
        });
        timeTimer.start(true);

        // Tapping the clock opens the zone chooser.
        findView(R.id.ll_time).setOnClickListener(v -> {
            showTimeZoneDialog();
        });
    }

    /**
     * Recomputes the selected zone's time on every tick. Without a selected TimezoneBean, the
     * device clock is shown.
     */
    public final void updateTimeDisplay() {
        if (selectTimeZone != null && selectTimeZone.getObject() instanceof TimezoneBean) {
            tvZoneCity.setText(selectTimeZone.getText());
            // getDif() of the chosen zone goes to DateUtils.hoursAgoMillis, and the result
            // replaces the device time.
            int offset = ((TimezoneBean) selectTimeZone.getObject()).getDif();
            long offsetTime = DateUtils.hoursAgoMillis(offset);
            currentTime = offsetTime;
        } else {
            // In this branch tvZoneCity is left as it is, keeping the last zone label.
            currentTime = System.currentTimeMillis();
        }

        // The top line shows HH:mm:ss, and tvWeek gets MM-dd and the weekday name on two lines,
        // both taken from the same currentTime.
        tvZoneCityTime.setText(DateUtils.formatWithPattern(Long.valueOf(currentTime), "HH:mm:ss"));
        String monthDay = DateUtils.formatWithPattern(currentTime, "MM-dd");
        String weekTxt = DateUtils.getWeekdayName(currentTime);
        setTextOrEmpty(tvWeek, monthDay + "\n" + weekTxt);
    }

    /**
     * Shows the raw response text as a toast first. Only a successful, non-null list replaces
     * moneyList; otherwise the previous entries and the shown rate stay. A name of US Dollar with
     * code USD gives the label US Dollar(USD), and the first entry is marked selected and
     * displayed.
     */
    private void onExchangeRatesLoaded(HttpReturnBean rtBean) {
        toast("汇率列表:" + rtBean.getText());
        if (rtBean.isDataOk()) {
            List<ExchangeRateBean> dataList = rtBean.getList(ExchangeRateBean.class);
            if (dataList != null) {
                moneyList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    ExchangeRateBean rateItem = dataList.get(i);
                    String name = rateItem.getFrom_money_name() + "(" + rateItem.getFrom_money_code() + ")";
                    MyTypeBean type = new MyTypeBean(name).setObject(rateItem);
                    moneyList.add(type);
                    if (i == 0) {
                        moneyList.get(0).setSelect(true);
                        showExchangeRate(rateItem);
                    }
                }
            }
        }
    }

    private void onTimeZoneSelected(int position) {
        // position comes from the zone dialog built over this list, so it indexes timeZones
        // directly.
        selectTimeZone = timeZones.get(position);
        updateTimeDisplay();
    }

    public void initTools() {
        gridViewTools = (GridView) findView(R.id.gridView_tools3);

        // Cleared first so that a second call does not append another set of five.
        toolItems.clear();
        //邮箱探测
        toolItems.add(createToolItem(R.mipmap.ic_tools_item_mailbox_detection, R.string.title_mailbox_detection, MailboxDetectionMainActivity.class));
        //在线搜索
        toolItems.add(createToolItem(R.mipmap.ic_tools_item_online_search, R.string.search_firm, SearchFirmsActivity.class));
        //智搜邮
        toolItems.add(createToolItem(R.mipmap.ic_tools_item_search_pm, R.string.title_intelligent_mail_search, SearchPhoneMailMainActivity.class));
        //智搜 FB
        toolItems.add(createToolItem(R.mipmap.ic_tools_item_facebook, R.string.title_facebook2, SearchFacebookActivity.class));
        //智搜 WhatsApp
        toolItems.add(createToolItem(R.mipmap.ic_tools_item_whtas_app, R.string.whatsapp_search2, SearchWhatsAppActivity.class));

        //listener
        gridViewTools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes toolItems, so the order of the entries above sets the
                // grid order.
                onToolItemClick(HomeToolsFragment.this, toolItems.get(position));
            }
        });

        //显示
        toolsAdapter = new HomeToolsAdapter(getContext(), toolItems, R.layout.item_home_tools);
        gridViewTools.setAdapter(toolsAdapter);
    }

    public final MyTypeBean createToolItem(int iconResId, int titleResId, Class<?> cls) {
        // The title is resolved from its resource now, and the Activity class is carried as the
        // item's object.
        return new MyTypeBean(iconResId, getStringById(titleResId)).setObject(cls);
    }

    public static void onToolItemClick(HomeToolsFragment fragment, MyTypeBean toolBean) {
        fragment.onToolClicked(toolBean);
    }

    /**
     * Checks in this order: a non-blank id is shown as a short toast; a Class object opens that
     * activity with the title; a data-board title opens BoardActivity for free users and
     * BoardVipActivity otherwise; an empty title does nothing; anything else gets a coming-soon
     * toast. Items from createToolItem carry a Class, so they take the second path unless their id
     * is set.
     */
    public final void onToolClicked(MyTypeBean type) {
        if (!StringUtils.isBlank(type.getId())) {
            ToastUtils.showShort(type.getId());
            return;
        }

        String title = type.getText();
        if (type.getObject() != null && type.getObject() instanceof Class) {
            ActivityNavigator.openActivityWithString(getContext(), (Class<?>) type.getObject(), title);
            return;
        } else {
            String typeText = type.getText();
            if (getStringById(R.string.data_board).equals(typeText)) {
                if (MyApp.getUserInfo().isFreeType()) {
                    ActivityNavigator.openActivityWithString(getContext(), BoardActivity.class, title);
                } else {
                    ActivityNavigator.openActivityWithString(getContext(), BoardVipActivity.class, title);
                }
                return;
            }
        }

        if (TextUtils.isEmpty(title)) {
            return;
        }

        ToastUtils.showShort("即将上线");
    }

    public final void initScrollTitle() {
        View llTitleF = findView(R.id.ll_title_f);
        NestedScrollView scrollView = (NestedScrollView) findView(R.id.scroll_view);
        View viewMy = findView(R.id.view_my_top);

        //set view
        ViewUtils.setSize(viewMy, -1, MyApp.getTitleBarHeight() + ViewUtils.dpToPx(10));


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The background switches between white and transparent with no fade, and is white
                // once the fraction reaches 1.
                scrollFraction = CommonUtils.calcRatio(scrollY, scrollThreshold);
                boolean isWhite = scrollFraction >= 1.0f;
                llTitleF.setBackgroundColor(CommonUtils.getColor2(isWhite ? R.color.white : R.color.transparent));
            }
        });
    }

    public final void showExchangeRate(ExchangeRateBean rateItem) {
        if (rateItem == null) {
            return;
        }
        setTextOrEmpty(tvFromMoneyCode, rateItem.getFrom_money_code());
        setTextOrEmpty(tvToMoneyCode, rateItem.getTo_money_code());
        ImageLoader.loadImage(getContext(), rateItem.getFrom_money_m_icon(), imgFromMoneMIcon, R.mipmap.ic_national2);
        ImageLoader.loadImage(getContext(), rateItem.getTo_money_m_icon(), imgToMoneyMIIcon, R.mipmap.ic_national2);

        // Scales the rate to 100 units and trims one trailing 00: a rate that converts to
        // BigDecimal 7.1234 gives 712.3400, shown as 712.34.
        String exRate = StringUtils.removeSuffix(new BigDecimal(rateItem.getEx_rate()).multiply(new BigDecimal("100")).toString(), "00");

        String rateTxt = "100" + " = " + exRate;
        tvExRate.setText(rateTxt);

        int len = rateTxt.length();
        if (len <= 10) {
            tvExRate.setTextSize(20);
        } else if (len <= 12) {
            tvExRate.setTextSize(18);
        } else if (len <= 15) {
            tvExRate.setTextSize(14);
        } else if (len <= 20) {
            tvExRate.setTextSize(10);
        } else {
            tvExRate.setTextSize(6);
        }
    }

    public final void refreshAiVisibility() {
        // Also redraws the clock, so login and user events update it without waiting for a tick.
        updateTimeDisplay();
        boolean showAi = !LoginUtils.isAiRestricted();
        // The AI entry is hidden while LoginUtils reports AI as restricted.
        TextViewHelper.setVisibleOrGone(llAi, showAi);
    }

    public static void refreshTime(HomeToolsFragment fragment) {
        fragment.updateTimeDisplay();
    }

    public final void showMoneyRateDialog() {
        // Built once over moneyList on the first tap; later taps show the same dialog again.
        if (moneyDialog == null) {
            LDialogBean dlgBean = new LDialogBean();
            dlgBean.setTitle(getStringById(R.string.money_rate));
            dlgBean.setH(0);
            dlgBean.setList(moneyList);
            moneyDialog = DialogHelper.createListDialogWithOk(getContext(), dlgBean.setSelectClick(position -> {
                MyTypeBean bean = moneyList.get(position);
                ExchangeRateBean rateItem = (ExchangeRateBean) bean.getObject();
                // A picked entry with no ExchangeRateBean attached is ignored; otherwise its rate
                // is shown.
                if (rateItem == null) {
                    return;
                }
                showExchangeRate(rateItem);
            }));
        } else {
            moneyDialog.show();
        }
    }

    public final void showTimeZoneDialog() {
        // Built once and reused in the same way as the rate dialog, but over timeZones.
        if (zoneCityDialog == null) {
            LDialogBean dlgBean = new LDialogBean();
            dlgBean.setTitle(getStringById(R.string.time_zone));
            dlgBean.setH(0);
            dlgBean.setList(timeZones);
            zoneCityDialog = DialogHelper.createListDialogWithOk(getContext(), dlgBean.setSelectClick(position -> {
                onTimeZoneSelected(position);
            }));
        } else {
            zoneCityDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and stopping the timer keep events and ticks from reaching this fragment's
        // views after destruction.
        unregisterEventBus();
        timeTimer.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBus bus) {
        // Only a login or logout reloads; the rate request returns early when no token remains.
        if (bus.isLoginOrLogout) {
            refreshAiVisibility();
            //汇率
            loadExchangeRates();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus bean) {
        // Any user event re-checks AI visibility and redraws the clock.
        refreshAiVisibility();
    }

    public static void onTitleTestClick(HomeToolsFragment fragment) {
        fragment.loadExchangeRates();
    }
}
