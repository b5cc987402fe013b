/*
 * Runs the app's home screen: a server-fed message list, two image carousels, three rows of tool
 * shortcuts, a short tutorial strip and a membership prompt. initView finds and wires the views,
 * and loadData sets up the paged message request while also starting the banner, membership and
 * login-dependent refreshes. Taps from the grids, carousels and debug dialog converge on
 * onMenuItemClick and onCarouselClick, which either open a screen directly or first check sender
 * status through requestWhatsAppSender. Fresh data arrives from onResume, from AutoRefreshTimer
 * ticks and from EventBus login and user events. The timer and the EventBus registration made in
 * initView are both released in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ralrevex.android.emooji2.EmojiActivity;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.CarouselBean;
import com.xs.cross.telsato.bean.home.other.MsgAllBean;
import com.xs.cross.telsato.bean.home.sundry.WordsBean;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.event.SenderBus;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.home.mailbox.MailMainActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchFacebookActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchFirmsActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchWhatsAppActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.CustomsActivity;
import com.xs.cross.telsato.ui.activity.home.search.fair.CantonFairTimeActivity;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanySearchActivity;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinSearchHintActivity;
import com.xs.cross.telsato.ui.activity.home.search.map.MapTabActivity;
import com.xs.cross.telsato.ui.activity.home.sms.SmsCentreActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.NewBieActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.ai.AiMainActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.data.BoardActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.data.BoardVipActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection.MailboxDetectionMainActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.search.SearchPhoneMailMainActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;
import com.xs.cross.telsato.ui.activity.my.AboutActivity;
import com.xs.cross.telsato.ui.activity.tools.MyScanActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.gyf.immersionbar.OnKeyboardListener;

public class HomePageFragment extends ListFragment<MsgAllBean> implements View.OnClickListener{


    /**
     * Background strip behind the header. Its alpha follows scrolling from 0 to 1 over
     * topBackHeight pixels (54dp), so it is fully opaque once the page has scrolled that far.
     */
    public View topBackView;
    public int topBackHeight;
    /**
     * homeCcLayout1 and homeCcLayout2 each hold their own inflated copy of the same layout. The
     * second copy is shown only after the scroll passes scrollThreshold, so it stands in for the
     * first as a pinned copy.
     */
    public NestedScrollView scrollView;
    public LinearLayout homeCcLayout1,homeCcLayout2;
    public View homeSearchAllView;
    public View homeSearchView,homeSearchView2;
    public View topLogoView;


    /**
     * Each adapter wraps the list declared next to it. initToolsGrids clears and refills those
     * same list instances, so an adapter never needs to be given a new list.
     */
    public GridView toolsGridView,toolsGridView2;
    public HomeToolsAdapter toolsAdapter;
    public HomeToolsAdapter toolsAdapter2;
    public List<MyTypeBean> toolItems = new ArrayList<>();
    public List<MyTypeBean> toolItems2 = new ArrayList<>();
    public GridView toolsGridView3;
    public HomeToolsAdapter toolsAdapter3;
    public List<MyTypeBean> toolItems3 = new ArrayList<>();


    /**
     * Both banners share one click callback, and both take their items from lists that the load
     * methods clear and refill in place.
     */
    public Banner topBanner, middleBanner;
    public CarouselBannerAdapter topBannerAdapter, middleBannerAdapter;
    public List<MyTypeBean> topBannerItems = new ArrayList<>();
    public List<MyTypeBean> middleBannerItems = new ArrayList<>();


    public View cantonFairView,waView;

    /**
     * Epoch seconds, captured only when the first page is requested and then sent as firstGetTime
     * with every later page.
     */
    public long startTimeSeconds;
    /**
     * A value of 0 means not measured yet. It is computed on the first scroll event because the
     * header height is only known after layout.
     */
    public int scrollThreshold = 0;

    public AutoRefreshTimer autoRefresher;

    public View vipView;
    public ImageView vipTypeImage;
    public TextView vipText,goVipText;
    public View tutorialsView;
    public RecyclerView tutorialsRecyclerView;
    public TutorialVideoAdapter tutorialsAdapter;
    public List<WordsBean.DataBean> tutorialsList = new ArrayList<>();

    /**
     * Request code for MyScanActivity, matched again in onActivityResult.
     */
    public final int scanReqCode = 0x600;//扫描二维码

    public int lastPosition = -1;


    public ImageView scanImage;

    public View allToolsView;
    /**
     * Builds an IWXAPI on the application context and registers the app id on it; a new instance
     * is made on every call. requestWechatLogin uses it.
     */
    public static IWXAPI createWechatApi() {
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(MyApp.getAppContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        return wxApi;
    }

    @Override
    public void initView() {
        // Sets up the status bar with keyboard handling turned on. The keyboard listener is empty,
        // so keyboard changes trigger nothing here.
        com.gyf.immersionbar.ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(immersive).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isFirst, int level) {
            }
        }).init();

        // Registers with EventBus here; onDestroy unregisters, which keeps the two onEvent
        // handlers paired with this fragment's lifetime.
        registerEventBus();
        // These flags are assigned before super.initView, so anything the base setup reads from
        // them already sees these values.
        logJson = true;
        enableLoadMore = false;
        super.initView();

        inflateNoData(R.layout.lv_no_data_home);
        inflateNoData(R.layout.layout_load_bar);
        setDividerColor(10);
        applyStatusBar();
        applyStatusBarPadding(findView(R.id.status_bar_fragment2));
        applyStatusBarPadding(findView(R.id.status_bar_fragment3));
        initHomeLayout();
        vipView = findView(R.id.ll_vip);
        vipTypeImage = (ImageView) findView(R.id.img_vip_type);
        vipText = (TextView) findView(R.id.tv_vip0_text);
        goVipText = (TextView) findView(R.id.go_vip);
        homeSearchView = findView(R.id.ll_home_search);
        scanImage = (ImageView) findView(R.id.img_scan);
        scanImage.setOnClickListener(this);
        initToolsGrids();

        cantonFairView = findView(R.id.img_go_canton_fair);
        waView = findView(R.id.img_go_wa);
        cantonFairView.setOnClickListener(this::onCantonFairClick);
        waView.setOnClickListener(this::onWaClick);


        topBanner = (Banner) findView(R.id.banner_home0);
        ViewUtils.setWidthFromScreen(topBanner,32,343,85);
        topBanner.setIndicator(new CircleIndicator(getContext()));
        topBannerAdapter = new CarouselBannerAdapter(getContext(), topBannerItems);
        topBanner.setAdapter(topBannerAdapter);
        topBannerAdapter.clickCallback = getCarouselClickListener();
        // Stays hidden until loadTopBanners finds at least one item and member functions are not
        // closed.
        topBanner.setVisibility(View.GONE);


        middleBanner = (Banner) findView(R.id.banner_home);
        // The size is half the screen height less 62dp. For example, a 2000px screen at 3x density
        // gives (2000 - 186) / 2 = 907px.
        ViewUtils.setSize(middleBanner,(MyApp.getScreenHeight() - ViewUtils.dpToPx(62.0f))/2, -1);
        middleBanner.setIndicator(new CircleIndicator(getContext()));
        middleBannerAdapter = new CarouselBannerAdapter(getContext(), middleBannerItems);
        middleBanner.setAdapter(middleBannerAdapter);
        middleBannerAdapter.clickCallback = getCarouselClickListener();



        homeSearchView.setOnClickListener(this);
        findView(R.id.view_logo_home_top).setOnClickListener(this);
        findView(R.id.ll_home_search_all2).setOnClickListener(this);
        findView(R.id.ll_home_search).setOnClickListener(this);
        findView(R.id.img_home_msg).setOnClickListener(this);

        // Each tick calls autoRefresh, which only reloads when the window is visible and a token
        // exists. onDestroy stops the timer.
        autoRefresher = new AutoRefreshTimer(235, MyApp.getTimeout(), this::autoRefresh);

        initTutorials();


        goVipText.setOnClickListener(this::onVipClick);
        // Goes through the static showJoinGroup, which creates the QR dialog on the first tap and
        // shows it again on later taps.
        findView(R.id.view_join_group).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showJoinGroup(HomePageFragment.this);
            }
        });
    }

    /**
     * Closes the swipe menu first so the row does not stay open. A message with template type 4
     * and show type 1 goes through the sender check instead of the detail page.
     */
    private void onMessageItemClick(SwipeMenuLayout swipeMenuLayout, MsgAllBean msgAllBean, View view){
        swipeMenuLayout.smoothCloseMenu();
        if (msgAllBean.getTemplateType() == 4&& msgAllBean.getShowType() == 1){
            requestWhatsAppSender();
        }else{
            ActivityNavigator.openMessageDetail(getContext(), msgAllBean, 1);
        }
    }

    /**
     * Created lazily, once, and shared by both carousel adapters, so both banners dispatch through
     * onCarouselClick.
     */
    public final Callbacks.ObjectCallback getCarouselClickListener() {
        if (carouselClickListener == null){
            carouselClickListener = object -> onCarouselClick(object);
        }
        return carouselClickListener;
    }

    public Callbacks.ObjectCallback carouselClickListener;
    /**
     * Dispatches on the banner type, and an empty url does nothing. Type 1 routes with the url
     * itself. Type 2 treats the url as JSON and routes with its "android" value; for example
     * {"android":"p"} routes with "p", and parse errors are only printed. Type 3 names an in-app
     * target: "ai" or "AI" selects that tab in MainActivity, "WhatsApp" runs the sender check, and
     * "MonitorProduct" opens CustomsActivity at index 1. Type 4 plays the url as a video. Any
     * other type is ignored.
     */
    private void onCarouselClick(Object object) {
        if (object instanceof MyTypeBean){
            MyTypeBean myTypeBean = (MyTypeBean) object;
            CarouselBean bean = (CarouselBean) myTypeBean.getObject();
            int type = bean.getType();
            String url = bean.getUrl();
            String title = bean.getTitle();
            toast("type:"+type);
            toast("url:"+url);
            if (!TextUtils.isEmpty(url)){
                if (type == 1){
                    ActivityNavigator.routeToPathNoBean(getContext(), url, type, title,bean.getTo());
                }else if (type == 2){
                    try {
                        JSONObject jsonObject = new JSONObject(url);
                        url = jsonObject.getString("android");
                        if (!TextUtils.isEmpty(url)){
                            ActivityNavigator.routeToPathNoBean(getContext(), url, type, title,bean.getTo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 3){
                    if ("ai".equals(url)||"AI".equals(url)){
                        if (getActivity() instanceof MainActivity){
                            MainActivity activity = (MainActivity) getActivity();
                            activity.selectTabByName(url);
                        }
                    }else if (StringUtils.equalsExact(url,"WhatsApp")){
                        requestWhatsAppSender();
                    }else if (StringUtils.equalsExact(url,"MonitorProduct")){
                        openActivity(CustomsActivity.class,new LastActivityBean().setIndex(1));
                    }
                } else if (type == 4){
                    ActivityNavigator.openVideoDetailsAutoOrient(getContext(), title, url,"");
                }
            }
        }
    }

    /**
     * Shows the loading dialog before the asynchronous status check; onSenderBusResult dismisses
     * it whatever the outcome.
     */
    public final void requestWhatsAppSender() {
        showDialog();
        ApiRequests.checkSenderStatus(new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object object) {
                onSenderBusResult(object);
            }
        });
    }

    /**
     * Opens WhatsAppMainActivity when sending is allowed, or when a sender exists and the account
     * is an enterprise account. Any other SenderBus result is passed to openWhatsAppPage. A result
     * that is not a SenderBus gives a retry toast.
     */
    private void onSenderBusResult( Object object){
        dismissDialog();
        if (object instanceof SenderBus){
            SenderBus senderBus = (SenderBus) object;
            if (senderBus.isCanSend() || (senderBus.isHasSender() && AccountUtils.isEnterpriseAccount())){
                ActivityNavigator.openActivityWithString(getContext(), WhatsAppMainActivity.class, BaseFragment.getStringById(R.string.home_item2_wa));
            }else{
                ApiRequests.openWhatsAppPage(getContext(), senderBus);
            }
        }else{
            ToastUtils.showResId(R.string.err_data_retry);
        }
    }

    /**
     * Builds the three shortcut lists and binds them to their grids. Each grid's click handler
     * looks up the tapped item by position in its own list and hands it to onMenuItemClick.
     */
    public void initToolsGrids(){

        toolItems.clear();
        toolItems.add(createToolItem(R.mipmap.ic_home_item_customs_serach, R.string.tab_customs_data, CustomsActivity.class));
        toolItems.add(createToolItem(R.mipmap.ic_home_item_lin, R.string.search_type_linkedin, LinSearchHintActivity.class));
        toolItems.add(createToolItem(R.mipmap.ic_home_item_map_search, R.string.map_search, MapTabActivity.class));
        toolItems.add(createToolItem(R.mipmap.ic_home_item_search_firms, R.string.search_type_firm, CompanySearchActivity.class));

        toolItems2.clear();
        // This item has no target class, so onMenuItemClick matches its send_type_wa title and
        // runs the sender check instead of opening a screen.
        if (!LoginUtils.isMemberFunctionClosed()) {
            toolItems2.add(createToolItem(R.mipmap.ic_home_item2_wa, R.string.send_type_wa, null));
        }
        toolItems2.add(createToolItem(R.mipmap.ic_home_item2_mail_center, R.string.mail_centre, MailMainActivity.class));
        if (!LoginUtils.isSmsHidden()) {
            toolItems2.add(createToolItem(R.mipmap.ic_home_item2_sms_center, R.string.sms_centre, SmsCentreActivity.class));
        }
        toolItems2.add(createToolItem(R.mipmap.ic_home_item2_online_search, R.string.search_firm, SearchFirmsActivity.class));
        toolItems2.add(createToolItem(R.mipmap.ic_home_item2_mailbox_detection, R.string.title_mailbox_detection, MailboxDetectionMainActivity.class));



        toolsGridView = (GridView) findView(R.id.gridView_tools);
        toolsGridView2 = (GridView) findView(R.id.gridView_tools2);
        toolsAdapter = new HomeToolsAdapter(getContext(),toolItems);
        toolsAdapter2 = new HomeToolsAdapter(getContext(),toolItems2);
        toolsGridView.setAdapter(toolsAdapter);
        toolsGridView2.setAdapter(toolsAdapter2);
        // The column count equals the item count, so each of these grids is a single row. For
        // example, with member functions closed and SMS hidden, toolItems2 holds 3 items in 3
        // columns; otherwise it holds 5.
        toolsGridView.setNumColumns(toolItems.size());
        toolsGridView2.setNumColumns(toolItems2.size());

        toolsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onMenuItemClick(toolItems.get(i));
            }
        });
        toolsGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onMenuItemClick(toolItems2.get(i));
            }
        });

        toolsGridView3 = (GridView) findView(R.id.gridView_tools3);
        toolItems3.clear();
        toolItems3.add(createToolItem(R.mipmap.ic_tools_item_search_pm, R.string.title_intelligent_mail_search, SearchPhoneMailMainActivity.class));
        toolItems3.add(createToolItem(R.mipmap.ic_tools_item_mailbox_detection, R.string.title_mailbox_detection, MailboxDetectionMainActivity.class));
        toolItems3.add(createToolItem(R.mipmap.ic_tools_item_facebook, R.string.title_facebook2, SearchFacebookActivity.class));
        toolItems3.add(createToolItem(R.mipmap.ic_tools_item_whtas_app, R.string.whatsapp_search2, SearchWhatsAppActivity.class));
        toolsGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onMenuItemClick(toolItems3.get(i));
            }
        });
        // This grid passes item_home_tools explicitly, while the first two grids use the adapter's
        // default layout.
        toolsAdapter3 = new HomeToolsAdapter(getContext(),toolItems3,R.layout.item_home_tools);
        toolsGridView3.setAdapter(toolsAdapter3);

        allToolsView = findView(R.id.view_all_tools);
        allToolsView.setOnClickListener(this::onAllToolsClick);
    }





    /**
     * The target class is stored as the item's object; onMenuItemClick opens it directly whenever
     * it is a Class.
     */
    public final MyTypeBean createToolItem(int imageRes, int titleRes, Class<?> targetClass) {
        return new MyTypeBean(imageRes, BaseFragment.getStringById(titleRes))
                .setObject(targetClass);
    }

    /**
     * Clears both containers before adding the inflated copies, so calling this again does not
     * stack duplicates. It also sizes the header background and installs the scroll listener that
     * drives the header effects.
     */
    public final void initHomeLayout() {
        homeCcLayout1 = (LinearLayout) findView(R.id.ll_home_page_cc1);
        homeCcLayout2 = (LinearLayout) findView(R.id.ll_home_page_cc2);

        homeCcLayout1.removeAllViews();
        homeCcLayout2.removeAllViews();

        View view1 = CommonUtils.inflateView(getContext(), R.layout.layout_home_page_cc);
        View view2 = CommonUtils.inflateView(getContext(), R.layout.layout_home_page_cc);
        homeCcLayout1.addView(view1);
        homeCcLayout2.addView(view2);
        homeCcLayout1.setOnClickListener(this);
        homeCcLayout2.setOnClickListener(this);

        int statusBarHeight = MyApp.getStatusBarHeight();
        topBackView = findView(R.id.view_ll_home_page_top_back);
        homeSearchAllView = findView(R.id.ll_home_search_all2);
        homeSearchView2 = findView(R.id.ll_home_search2);
        topLogoView = findView(R.id.view_logo_home_top);
        View homeServiceView1 = findView(R.id.view_home_service1);
        View homeServiceView2 = findView(R.id.view_home_service2);
        homeServiceView1.setOnClickListener(this);
        homeServiceView2.setOnClickListener(this);
        // Both service entry points to AiMainActivity are hidden together when AI is hidden.
        TextViewHelper.setViewsVisible(!LoginUtils.isAiHidden(), homeServiceView1,homeServiceView2);
        topBackHeight = dpToPixels(54);
        // The height is the status bar plus two 54dp blocks. For example, a 72px status bar at 3x
        // density gives 72 + 162 + 162 = 396px.
        ViewUtils.setSize(topBackView,-1,statusBarHeight + topBackHeight + dpToPixels(54));
        // Starts fully transparent; the scroll listener raises the alpha as the page scrolls.
        topBackView.setAlpha(0.0f);

        scrollView = (NestedScrollView) findView(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is the top section's height less 74dp. Only a result above zero
                // enables the pinned-copy toggle below.
                if (scrollThreshold == 0){
                    scrollThreshold = findView(R.id.ll_home_page_top).getHeight() - dpToPixels(74);
                }

                if (scrollThreshold > 0){
                    // The ratio is scrollY capped at the threshold, divided by the threshold, so
                    // it reaches 1 only once scrollY is at least the threshold. With a threshold
                    // of 600, scrollY 300 gives 0.5 and the copy stays gone; scrollY 650 gives 1
                    // and it shows.
                    float prog2 = (float) Math.min(Math.min(scrollThreshold,scrollY),scrollThreshold) * 1.0f / (float) scrollThreshold;
                    homeCcLayout2.setVisibility( prog2 >= 1.0f ? View.VISIBLE : View.GONE );
                }

                if (topBackHeight > 0){
                    // The ratio runs over 54dp (162px at 3x). At scrollY 81 it is 0.5: the
                    // background is half opaque, the logo is half faded, and the search bars sit
                    // midway in width. The compact search row appears only at 162px or more.
                    float prog1 = (float) Math.min(Math.min(topBackHeight,scrollY),topBackHeight) * 1.0f / (float) topBackHeight;
                    homeSearchAllView.setVisibility( prog1 >= 1.0f ? View.VISIBLE : View.GONE );
                    topBackView.setAlpha(prog1);
                    updateTopLogo(1.0f - prog1);
                    updateSearchBar(1.0f - prog1);
                }

            }
        });
    }
    /**
     * prog is 1 at the top of the page and 0 once fully scrolled. Only the logo alpha follows it
     * here.
     */
    public void updateTopLogo(float prog){
        if (topLogoView == null){
            return;
        }
        int maxTopMargin = dpToPixels(44);
        int minTopMargin = dpToPixels(1);
        topLogoView.setAlpha(prog);
    }

    /**
     * Interpolates the width of both search bars from the screen height less 32dp (at prog 1) down
     * by 36dp (at prog 0). With a 2000px screen height at 3x density, that is 1904px, then 1796px,
     * and 1850px at prog 0.5.
     */
    public void updateSearchBar(float prog) {
        if (homeSearchView == null){
            return;
        }
        int maxWidth = MyApp.getScreenHeight() - dpToPixels(32);
        int minWidth = maxWidth - dpToPixels(36);
        int currentWidth = (int) (minWidth + (maxWidth - minWidth) * prog);
        ViewUtils.setSize(homeSearchView,currentWidth,-1);
        ViewUtils.setSize(homeSearchView2,currentWidth,-1);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        if (isFirstPage()) {
            startTimeSeconds = System.currentTimeMillis() / 1000;
        }
        putParamIfNotNull("firstGetTime", startTimeSeconds);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_msg_home;
    }

    @Override
    public void convertItem(ViewHolder2 holder, MsgAllBean msgAllBean, int position) {
        ImageLoader.load(getContext(),msgAllBean.getPicture(), (ImageView) holder.getView(R.id.img_head));
        holder.setText(R.id.rtv_name,msgAllBean.getPictureText());
        holder.setText(R.id.tv_title,msgAllBean.getTitle());
        holder.setText(R.id.tv_content,msgAllBean.getContent());
        holder.setText(R.id.tv_time,DateUtils.formatChatTime(msgAllBean.getReceiveTime()));

        boolean visible = msgAllBean.getIndexAllowDel() == 1 ;
        SwipeMenuLayout menuLayout = (SwipeMenuLayout) holder.getView(R.id.swipe_menu);
        menuLayout.setSwipeEnable(visible);
        menuLayout.smoothCloseMenu();
        View upTopView = holder.getView(R.id.ll_up_top);
        View deleteView = holder.getView(R.id.ll_delete);
        upTopView.setVisibility(View.GONE);
        deleteView.setVisibility(visible ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.content_view,(view)-> onMessageItemClick(menuLayout,msgAllBean,view));
        holder.setOnClickListener(deleteView,(view)-> onDeleteClick(msgAllBean, view));
    }

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        super.onDataLoaded(returnBean);//需要回调父类
        if (LoginUtils.isMemberFunctionClosed()){
            boolean dataChanged = false;
            for (int i = 0;i < dataList.size();i++){
                MsgAllBean msgAllBean = dataList.get(i);
                if (LoginUtils.isMessageHidden(msgAllBean.getTitle(), msgAllBean.getContent())){
                    dataList.remove(i);
                    dataChanged = true;
                    i--;
                }
            }
            if (dataChanged){
                // The adapter is told only when something was actually removed.
                notifyAdapter();
            }
        }
        setShowDialogLoading(false);
    }

    @Override
    public void loadData() {
        hasTag = false;
        pageSize = 100;
        url = ApiUrls.msgIndexList;
        dataType = new TypeToken<List<MsgAllBean>>() {
        }.getType();
        logJson = true;
        loadTopBanners();
        loadMiddleBanners();
        refreshVipState();
        updateLoginViews();
    }

    /**
     * Posts quietly, with no dialog and no message, and reads the list under "data". The item list
     * is cleared before the result is checked, so a failed request leaves the banner empty. When
     * AI is hidden, items whose url is "ai" or "Ai" are skipped. The adapter is notified in every
     * case.
     */
    public final void loadMiddleBanners(){
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.commonCarouselV2);
        httpGetBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        httpGetBean.listKey = "data";
        httpGetBean.isLogJson = false;
        httpGetBean.setTypeBean(new TypeToken<List<CarouselBean>>() {}.getType());
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                middleBannerItems.clear();
                if (bean.isDataOk()){
                    List<CarouselBean> list = bean.getList(CarouselBean.class);
                    if (list != null){
                        for (CarouselBean carouselBean : list){
                            if(LoginUtils.isAiHidden()&&("ai".equals(carouselBean.getUrl())||
                                    "Ai".equals(carouselBean.getUrl()))){

                            }else {
                                middleBannerItems.add(new MyTypeBean(
                                        carouselBean.getType(),
                                        carouselBean.getImg(),
                                        carouselBean.getUrl()
                                        ).setObject(carouselBean)
                                );
                            }
                        }
                    }
                }else{
                    ToastUtils.showHttpError(bean);
                }
                middleBannerAdapter.notifyDataSetChanged();
            }
        }));
    }
    /**
     * Follows the same quiet POST and clear-first pattern as the middle banner, but keeps every
     * item. The banner is shown only when it has items and member functions are open.
     */
    public final void loadTopBanners(){
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.commonBanner);
        httpGetBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        httpGetBean.listKey = "data";
        httpGetBean.isLogJson = false;
        httpGetBean.setTypeBean(new TypeToken<List<CarouselBean>>() {}.getType());
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                topBannerItems.clear();
                if (bean.isDataOk()){
                    List<CarouselBean> list = bean.getList(CarouselBean.class);
                    if (list != null){
                        for (CarouselBean carouselBean : list){
                            topBannerItems.add(new MyTypeBean(
                                    carouselBean.getType(),
                                    carouselBean.getImg(),
                                    carouselBean.getUrl()
                                    )
                                    .setObject(carouselBean)
                            );
                        }
                    }
                }else{
                    ToastUtils.showHttpError(bean);
                }
                TextViewHelper.setVisibleOrGone(topBanner,!topBannerItems.isEmpty() && !LoginUtils.isMemberFunctionClosed());
                topBannerAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Requests tutorial entries with fixed type, platform and show-type filters, keeping at most
     * the first two. If the server returns 5, only indexes 0 and 1 are kept, which fills the
     * 2-column grid once.
     */
    public final void loadTutorials(){
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.commonStarted);
        httpGetBean.put("type",2);
        httpGetBean.put("platformType",1);
        httpGetBean.put("showType",2);
        httpGetBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                tutorialsList.clear();
                toast("获取新手教程:"+bean.getText());
                if (bean.isDataOk()){
                    List<WordsBean.DataBean> list = bean.getList(WordsBean.DataBean.class);
                    if (list != null){
                        for (int i = 0;i < list.size() && i < 2;i++){
                            tutorialsList.add(list.get(i));
                        }
                    }
                }else{
                    ToastUtils.showHttpError(bean);
                }
                // Guards against a response that arrives before initTutorials has created the
                // adapter.
                if (tutorialsAdapter != null){
                    tutorialsAdapter.refresh();
                }
                TextViewHelper.setVisibleOrGone(tutorialsView,!tutorialsList.isEmpty() && !LoginUtils.isMemberFunctionClosed());
            }
        }));
    }

    /**
     * Reloads the message list every time the fragment resumes, not only on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }


    /**
     * Sets up a two-column grid with 10-unit spacing in both directions, a divider color of 0 and
     * edges shown. Tutorials are loaded once here; later visibility changes come from
     * refreshVipState.
     */
    public final void initTutorials() {
        tutorialsView = findView(R.id.ll_tutorials);
        tutorialsRecyclerView = (RecyclerView) findView(R.id.rv_tutorials);
        tutorialsAdapter = new TutorialVideoAdapter(getContext(), tutorialsList);
        tutorialsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        tutorialsRecyclerView.setAdapter(tutorialsAdapter);
        RecyclerView.ItemDecoration recyclerDivider = (new DividerDecorationBuilder(getContext()))
                .setHorizontalSize(10.0f)
                .setVerticalSize(10.0f)
                .setColor(0)
                .setShowEdge(true)
                .build();
        RecyclerUtil.setItemDecoration(tutorialsRecyclerView, recyclerDivider);

        loadTutorials();
        findView(R.id.view_all_tutorials).setOnClickListener(this::onTutorialsClick);
    }

    public List<MyTypeBean> dialogItems = new ArrayList<>();
    /**
     * The list and dialog are built only on the first call, which passes them to
     * createListGoDialog; each later call just shows the existing dialog. The first two items have
     * no target class, so onMenuItemClick runs their ok actions. The third opens EmojiActivity.
     */
    public final void showMoreDialog(){
        if (optionsDialog == null){
            dialogItems.clear();
            dialogItems.add(createTextItem(AboutActivity.getBuildTime(),null).setOk(() -> { showInstallTimeToast(); }));
            dialogItems.add(new MyTypeBean("测试").setOk(()->{ showTestToast(); }));
            dialogItems.add(createTextItem("表情",EmojiActivity.class));
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setList(dialogItems);
            optionsDialog = DialogHelper.createListGoDialog(getContext(), dialogBean.setSelectPosition((Object o, int position) -> { onDialogItemSelected(o,position); }));
        }else{
            optionsDialog.show();
        }
    }

    public Dialog optionsDialog;

    public final MyTypeBean createTextItem(String text, Class<?> targetClass){
        return new MyTypeBean(text)
                .setObject(targetClass);
    }

    public static void showInstallTimeToast(){
        ToastUtils.showShort("这是安装包时间");
    }
    public final void showTestToast(){
        ToastUtils.showShort(ShareUtils.isWeChatInstalled() ? "有" : "没有");
    }

    public QrCodeDialog confirmDialog;
    /**
     * The QR dialog is created on the first call and shown on later calls. Its ok action saves the
     * QR code once storage permission is granted.
     */
    public final void showJoinGroupDialog(){
        if (confirmDialog == null){
            confirmDialog = new QrCodeDialog(getContext(),new LDialogBean().setOk(()->{refreshConfirmDialog();}));
        }else{
            confirmDialog.showDialog();
        }
    }

    /**
     * Does nothing unless hosted by MainActivity, since the permission request lives there.
     */
    private void refreshConfirmDialog(){
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.requestSavePermission(()->{
                confirmDialog.saveQrCode();
            });
        }
    }

    /**
     * Read once when the fragment object is created.
     */
    public boolean debugMode = MyApp.isTest();
    /**
     * The logo opens the debug options dialog only in test builds or for special users; for
     * everyone else the tap does nothing.
     */
    public final void onLogoClick(){
        if (debugMode || MyApp.isSpecialUser()){
            showMoreDialog();
        }
    }

    public static void showJoinGroup(HomePageFragment fragment) {
        fragment.showJoinGroupDialog();
    }

    /**
     * Creates and registers a fresh API instance on every call, then asks it to open the mini
     * program's release build at the given path.
     */
    public final void launchMiniProgram() {
        final IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "pages/invoice_apply/invoice_apply?user_auth_type=ONLY_AUTHORIZE&ti=YOUR_TICKET&source=4";              // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

        api.sendReq(req);
    }

    /**
     * Sends an authorization request for the user-info scope. The state string is echoed back in
     * the response and can be matched against this request.
     */
    public final void requestWechatLogin(){
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        final IWXAPI wxApi = createWechatApi();
        wxApi.sendReq(req);
    }

    private void onTutorialsClick(View view){
        openActivity(NewBieActivity.class);
    }

    /**
     * Switches MainActivity to the tab whose name equals the localized tools title; under any
     * other host it does nothing.
     */
    private void onAllToolsClick(View view) {
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.selectTabByName(BaseFragment.getStringById(R.string.title_tools));
        }
    }

    private void onCantonFairClick(View view){
        openActivity(CantonFairTimeActivity.class);
    }

    private void onWaClick(View view){
        requestWhatsAppSender();
    }

    private void onVipClick(View view){
        ActivityNavigator.openMemberPage(getContext(), null);
    }


    /**
     * Also re-evaluates tutorial visibility, since the member-function flag may have changed.
     * Without a token, the membership prompt is hidden and no rights are fetched.
     */
    public final void refreshVipState() {
        TextViewHelper.setVisibleOrGone( tutorialsView,  !tutorialsList.isEmpty() && !LoginUtils.isMemberFunctionClosed());
        if (MyApp.hasToken()){
            AccountUtils.fetchRightsWithCallback( -1, getContext(), (bean) -> { applyUserRights(bean); });
        }else{
            goVipText.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the search limit in a static field on AccountUtils, where other screens can read it.
     * The go-VIP prompt is shown only for free accounts.
     */
    private void applyUserRights(UserRightsBean bean){
        AccountUtils.limitSearchTotal = bean.limitSearchTotal;
        TextViewHelper.setVisibleOrGone(goVipText,  MyApp.getUserInfo().isFreeType() );
    }

    private void onDeleteClick(MsgAllBean msgAllBean, View view) {
        deleteMessage(msgAllBean);
    }

    /**
     * The position indexes dialogItems in the order showMoreDialog added them; the dialog is
     * closed after the action runs.
     */
    private void onDialogItemSelected(Object o,int position) {
        onMenuItemClick(dialogItems.get(position));
        optionsDialog.dismiss();
    }

    /**
     * Checks run in order. A non-blank id only shows that id as a toast. A Class object opens that
     * screen with the item's title. Otherwise the title is matched: the data board opens
     * BoardActivity for free users and BoardVipActivity for others; either WhatsApp title runs the
     * sender check. Any remaining item runs its ok action, or shows a coming-soon toast when there
     * is none. An item with an empty title does nothing.
     */
    public final void onMenuItemClick(MyTypeBean dataBean){
        if (!StringUtils.isBlank(dataBean.getId())){
            ToastUtils.showShort(dataBean.getId());
            return;
        }
        String title = dataBean.getText();
        if (dataBean.getObject() != null && dataBean.getObject() instanceof Class){
            ActivityNavigator.openActivityWithString(getContext(), (Class<?>) dataBean.getObject(), title);
        }else{
            String text = dataBean.getText();
            if (TextUtils.isEmpty(text)){
                return;
            }
            if (BaseFragment.getStringById(R.string.data_board).equals(text)){
                if(MyApp.getUserInfo().isFreeType()){
                    ActivityNavigator.openActivityWithString(getContext(), BoardActivity.class, title);
                }else{
                    ActivityNavigator.openActivityWithString(getContext(), BoardVipActivity.class, title);
                }
            }else if (BaseFragment.getStringById(R.string.home_item2_wa).equals(text) || BaseFragment.getStringById(R.string.send_type_wa).equals(text)){
                requestWhatsAppSender();
            }else{
                if (dataBean.getOk() != null){
                    dataBean.getOk().accept();
                }else{
                    ToastUtils.showShort("即将上线");
                }
            }
        }
    }

    /**
     * Skips the reload when the fragment is detached, when the window's decor view is not visible,
     * or when there is no token.
     */
    public final void autoRefresh(){
        if (getActivity() != null){
            boolean visible = getActivity().getWindow().getDecorView().getVisibility() == View.VISIBLE;
            if (visible && MyApp.hasToken()){
                refresh();
            }
        }
    }

    /**
     * Hides the message on the server using its id and template id, with a blocking dialog. On
     * success the whole list is reloaded rather than the row being removed locally.
     */
    public final void deleteMessage(MsgAllBean bean){
        HttpGetBean httpGetBean = new HttpGetBean (ApiUrls.msgIndexHide);
        httpGetBean.put("msgId",bean.getId());
        httpGetBean.put("templateUniqueId",bean.getTemplateUniqueId());
        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()){
                    refresh();
                }else{
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (data != null){
                switch (requestCode){
                    case scanReqCode:
                        toast("扫描结果：" + data.getStringExtra("keyString"));
                        break;
                    case 101:
                        Uri fileUri = data.getData();
                        if (fileUri != null) {
                            // Converting the Uri to a file runs on a worker thread, and the
                            // Handler posts the follow-up back to the main looper, where the
                            // toasts have to run.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    File file = FileManager.uriToFile(fileUri, getContext());
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (file.exists()) {
                                                Cursor cursor = MyApp.getInstance()
                                                        .getContentResolver()
                                                        .query(fileUri, null, null, null, null);
                                                if (cursor != null){
                                                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                                    // The display name is read from the first row of the
                                                    // query result.
                                                    cursor.moveToFirst();
                                                    String selectFileName = cursor.getString(nameIndex);
                                                    cursor.close();
                                                    toast("selectFileName:" + selectFileName);
                                                }
                                            } else {
                                                ToastUtils.showResId(R.string.file_acquisition_failure);
                                            }
                                        }
                                    });
                                }
                            });
                            thread.start();
                        } else {
                            ToastUtils.showShort(BaseFragment.getStringById(R.string.file_acquisition_failure) + "2");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_home_search_all2:
            case R.id.ll_home_search:
            case R.id.ll_home_search2:
                openActivity(CustomsActivity.class,new LastActivityBean().putB("isShowProductEd"));
                break;
            case R.id.view_logo_home_top:
                onLogoClick();
                break;
            case R.id.view_home_service1:
            case R.id.view_home_service2:
                openActivity(AiMainActivity.class);
                break;
            case R.id.img_scan:
                ActivityNavigator.openActivityWithStringForResult(getContext(), MyScanActivity.class, null,scanReqCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoRefresher != null){
            autoRefresher.stop();
        }
        unregisterEventBus();
    }

    /**
     * Banners reload on every login event. The message list changes only when the event is a real
     * login or logout: a login reloads the list, while a logout clears it and notifies the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBus loginBus){
        loadTopBanners();
        loadMiddleBanners();
        if (loginBus.isLoginOrLogout){
            if (loginBus.isLogin()){
                refresh();
            }else{
                dataList.clear();
                notifyAdapter();
            }
        }
        updateLoginViews();
    }
    /**
     * When member functions are closed, the middle banner and the shortcut that runs the sender
     * check are both hidden.
     */
    public final void updateLoginViews(){
        boolean closeFunctionOfMember = LoginUtils.isMemberFunctionClosed();
        TextViewHelper.setVisibleOrGone(middleBanner,!closeFunctionOfMember);
        TextViewHelper.setVisibleOrGone(waView,!closeFunctionOfMember);
    }
    /**
     * A user change re-runs the rights fetch, so the go-VIP prompt and the search limit follow the
     * current account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus loginBus){
        refreshVipState();
    }

    /**
     * Converts dp to pixels through ViewUtils; the header offsets above all go through this
     * method.
     */
    public final int dpToPixels(int dp) {
        return ViewUtils.dpToPx(dp);
    }

}
