/*
 * Shows a company's detail page: the company's name, logo, address, industry, contact rows,
 * social-media links and photo strip. initView works out which company to show from the intent,
 * either a full CompanySearchBean extra or only an id, and falls back to the previous screen's
 * bean. loadData then either fetches the company by id and comes back to itself, or binds the bean
 * it already has and asks for its social links. A scroll listener fades in the title bar as the
 * page scrolls and keeps a four-tab strip in step with the section in view; tapping a tab scrolls
 * to its section. The favourite icon and the contact-send dialog send their own requests, and both
 * read the firm, firmKey, sourceType and rightsType fields set at start-up.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SocialBean;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCollectFirmBean;
import com.xs.cross.telsato.bean.other.put.PutFavorDataBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.ActivityNavigator;
import unnamed.ClientSendView;
import unnamed.CommonUtils;
import unnamed.ContactActionsView;
import unnamed.CrmClientUtils;
import unnamed.FirmImageAdapter;
import unnamed.ImageLoader;
import unnamed.RecyclerUtil;
import unnamed.SocialIconAdapter2;
import unnamed.StringUtils;
import unnamed.TabGridAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.WaitSendUtils;
import unnamed.SelectOptionUtils;

/**
 * <pre>
 *     desc   :公司-详情页
 * </pre>
 */
public class FirmDetailsActivity extends BaseActivity implements View.OnClickListener {
    protected View titleLayout;
    protected NestedScrollView scrollView;

    protected int scrollThreshold;//标题栏切换的滑动阈值

    protected ImageView backButton;
    protected ImageView rightIcon2;
    protected ImageView rightIcon4;
    private GridView tabGrid;
    protected View tab1View, tab2View, tab3View, tab4View;
    protected TextView titleText;
    protected View industryView;
    private View[] tabViews;//标签对应的View
    private TabGridAdapter tabAdapter;
    List<MyTypeBean> socialItems = new ArrayList<>();//社媒信息
    private RecyclerView socialRecycler;//社媒信息列表
    private SocialIconAdapter2 socialAdapter;

    List<MyTypeBean> imageItems = new ArrayList<>();//公司照片信息
    private FirmImageAdapter firmImageAdapter;
    private RecyclerView firmImageRecycler;//公司照片列表
    private View noDataView;//没有数据时的提示View

    /**
     * Set only from the previous screen's bean in initView; the other paths set only firmKey.
     */
    String firmId;
    /**
     * Identifier sent in the favourite requests and used as the key of the favourite-state reply;
     * computeFirmKey derives it from the bean when a bean is known.
     */
    String firmKey;//公司ID
    CompanySearchBean firm;//当前公司
    /**
     * A value of 2 switches the favourite requests to the customs endpoints; any other value uses
     * the sprider ones.
     */
    private int sourceType;//来源
    /**
     * Raised before the code moves the page or the tab selection itself, so that the next scroll
     * event does not recompute the tab selection.
     */
    private boolean tabScrolling;//标签切换时的滑动状态

    @Override
    public int getLayoutResId() {
        return R.layout.activity_firm_details;
    }

    @Override
    public void initView() {
        requireLogin = true;
        firmKey = getIntentId();
        sourceType = getIntent().getIntExtra("type", 1);
        // rightsType comes from the intent's "type" extra (default 1) and is not recomputed when
        // sourceType is later replaced by the bean's or the previous screen's source.
        rightsType = AccountUtils.mapRightsTypeToId(sourceType);
        Serializable tempBean = getBeanExtra();
        // When a full bean is passed, its platform or place id replaces the intent id and its own
        // source replaces the intent type.
        if (tempBean instanceof CompanySearchBean) {
            firm = (CompanySearchBean) tempBean;
            computeFirmKey();
            sourceType = firm.getSource();
        }
        // The previous screen's bean is used only while no key is known yet, so an id in the
        // intent takes priority over it.
        if (lastActivityBean != null && firmKey == null) {
            firmId = firmKey = lastActivityBean.getId();
            sourceType = lastActivityBean.getMapInt("source");
        }

        setTitleAndRefresh("");
        getWaitSendView(true);
        backButton = findViewById(R.id.img_firms_back);
        rightIcon4 = findViewById(R.id.iv_right_icon);
        rightIcon2 = findViewById(R.id.iv_right_icon2);
        // The two right-hand title icons start hidden; iv_right_icon2 is also the favourite toggle
        // wired in initTabs.
        CrmClientUtils.hideViews(rightIcon4, rightIcon2);
        titleText = findViewById(R.id.tv_title2);
        industryView = findViewById(R.id.view_rv_industry_d);

        socialAdapter = new SocialIconAdapter2(getContext(), socialItems, rightsType);
        socialRecycler = findViewById(R.id.rv_social);
        socialRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        socialRecycler.setAdapter(socialAdapter);
        RecyclerUtil.addSpacing(socialRecycler, 12, R.color.transparent, 0, 0);

        firmImageAdapter = new FirmImageAdapter(getContext(), imageItems);
        firmImageRecycler = findViewById(R.id.rv_firm_img);
        firmImageRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        firmImageRecycler.setAdapter(firmImageAdapter);
        RecyclerUtil.addSpacing(firmImageRecycler, 10, R.color.transparent, 0, 0);
        noDataView = findViewById(R.id.ll_no_data_firm_img);

        // Scroll distance at which the title bar becomes fully opaque: 160 dp minus the title bar
        // height. For example, 480 px for 160 dp with a 150 px title bar gives a threshold of 330
        // px.
        scrollThreshold = ViewUtils.dpToPx(160.0F) - MyApp.getTitleBarHeight();
        initTabs();
        initContactDialog();
    }

    @Override
    public void loadData() {
        // Without a bean, loadFirm fetches one and calls loadData again; by then firm is set, so
        // the second call takes the bind branch.
        if (firm == null) loadFirm();
        else {
            bindFirm(firm);
            loadSocialMedia();
        }
    }

    /**
     * 拉数据
     */
    private void loadFirm() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.companySprider);
        bean.put("id", firmKey);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setTypeBean(CompanySearchBean.class);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    firm = (CompanySearchBean) returnBean.getObjectBean();
                    // A successful reply with no bean leaves the page unbound and skips the
                    // social-links request.
                    if (firm == null) return;
                    CompanySearchBean bean = firm;
                    // A returned source of 0 is replaced by the source from the intent, so the
                    // favourite endpoints match how the page was opened. For example, type 2 keeps
                    // the customs endpoints.
                    if (bean.source == 0) bean.source = sourceType;
                    computeFirmKey();
                    loadData();
                } else ToastUtils.showHttpError(returnBean);
            }
        }));
    }

    private void emptyAction() {
    }

    void computeFirmKey() {
        // firm must be non-null here; the key is the platform id, or the place id when
        // StringUtils.firstNonEmptyOf passes over the platform id.
        firmKey = StringUtils.firstNonEmptyOf(firm.getPlatformId(), firm.getPlaceId());
    }

    /**
     * 获取社媒信息
     */
    private void loadSocialMedia() {
        // The lookup is keyed on the place id, name and website rather than on firmKey.
        HttpGetBean bean = new HttpGetBean(ApiUrls.spriderSocial);
        bean.put("placeId", firm.getPlaceId());
        bean.put("name", firm.getName());
        bean.put("website", firm.getWebsite());
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(SocialBean.class);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                // The loading bar is hidden on success and on failure alike; a failed reply passes
                // null and shows no error message.
                findViewById(R.id.load_bar).setVisibility(View.GONE);
                SocialBean socialBean = null;
                if (returnBean.isDataOk())
                    socialBean = (SocialBean) returnBean.getObjectBean();
                showSocialLinks(socialBean);
            }
        }));
    }

    void showSocialLinks(SocialBean socialBean) {
        // A missing bean is replaced by an empty one, so the list always holds the same five
        // platform entries in the same order, whatever the reply held.
        if (socialBean == null) socialBean = new SocialBean();
        socialItems.clear();
        socialItems.add(SocialIconAdapter2.createItem("fbUrl", socialBean.getFbUrl()));
        socialItems.add(SocialIconAdapter2.createItem("ttUrl", socialBean.getTtUrl()));
        socialItems.add(SocialIconAdapter2.createItem("liUrl", socialBean.getLiUrl()));
        socialItems.add(SocialIconAdapter2.createItem("isUrl", socialBean.getIsUrl()));
        socialItems.add(SocialIconAdapter2.createItem("ytUrl", socialBean.getYtUrl()));
        socialAdapter.refresh();
    }

    /**
     * 打开邮件或短信发送页
     */
    void revealContact(CompanySearchBean bean, boolean isPhone, boolean isOpenMail) {
        // Null means the company has not loaded yet, so the user is told data is still being
        // fetched.
        if (bean == null) {
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }
        // Builds the phone or e-mail send entries for this company; an empty list means the
        // company has no contact of that kind.
        List<PutSendBean> sends = WaitSendUtils.buildCompanySendBeans(bean, bean.getSearchId(), isPhone);
        if (sends.isEmpty())
            ToastUtils.showShort(getStringRes(isPhone ? R.string.No_phone : R.string.NO_mail));
        else {
            // The entries travel to the mail or SMS screen as JSON text inside a LastActivityBean.
            String jsonText = new Gson().toJson(sends);
            LastActivityBean actBean = new LastActivityBean().setJsonText(jsonText);
            ActivityNavigator.openMailOrSms(getContext(), actBean, isPhone, isOpenMail);
        }
    }

    private void bindFirm(CompanySearchBean bean) {
        if (bean == null) return;

        setTitleAndRefresh(bean.getName());
        ImageLoader.loadRound(getContext(), bean.getLogo(), findViewById(R.id.img_firms_logo), 5, R.mipmap.ic_search_firm_firm);
        // Only the first element of the measured result is used, as the name's width.
        int titleWidth = TextViewHelper.measureText(bean.getName(), titleText.getPaint())[0];
        setTextOrEmpty(titleText, bean.getName());
        setTextOrEmpty(findViewById(R.id.tv_title3), bean.getName());

        // The industry row is hidden when the name's measured width exceeds the
        // MyApp.getScreenHeight() value minus 112 dp.
        boolean isTitleLong = titleWidth > MyApp.getScreenHeight() - ViewUtils.dpToPx(112.0F);
        industryView.setVisibility(isTitleLong ? View.GONE : View.VISIBLE);
        // Both address views use the address and address detail joined by
        // StringUtils.concatNonBlank; the first view is prefixed with the address label, and the
        // second shows a dash when the text is empty.
        setTextOrEmptyById(R.id.tv_address_detail,
                getStringRes(R.string.address2) + StringUtils.concatNonBlank(bean.getAddress(), bean.getAddressDetail()));
        setTextOrDashById(R.id.tv_address_detail2, StringUtils.concatNonBlank(bean.getAddress(), bean.getAddressDetail()));
        RecyclerView rvIndustry = findViewById(R.id.rv_industry);
        CommonUtils.setupTypeList(getContext(), rvIndustry, bean.getIndustry(), bean.getRegisterState(), 1, null);
        updateFavorState(bean.getIsFavor());
        setTextOrDashById(R.id.tv_industry, bean.getIndustry());

        setTextOrDashById(R.id.tv_postcode, bean.getPostcode());
        setTextOrDashById(R.id.tv_introduce, bean.getIntroduce());

        // Types 1, 2 and 3 drive the phone, e-mail and website rows, each bound to its own layout.
        bindContactRow(bean, 1, R.id.ll_wait_text_phone);
        bindContactRow(bean, 2, R.id.ll_wait_text_email);
        bindContactRow(bean, 3, R.id.ll_wait_text_website);

        imageItems.clear();
        // getImgs holds a JSON string array of image URLs; each URL becomes one item of the photo
        // strip.
        List<String> list = SelectOptionUtils.parseJsonStringList(bean.getImgs());
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            imageItems.add(new MyTypeBean(url));
        }
        firmImageAdapter.refresh();
        // The first photo doubles as the header image in backButton; with no photos, the
        // empty-state view and a bundled header image are shown instead.
        if (!imageItems.isEmpty()) {
            noDataView.setVisibility(View.GONE);
            ImageLoader.load(getContext(), imageItems.get(0).getText(), backButton);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), R.mipmap.ic_firms_details_top, backButton);
        }
    }

    private void bindContactRow(CompanySearchBean bean, int type, int layoutId) {
        // Each call wraps the given layout in a new ContactActionsView and configures it before
        // show() is called.
        ContactActionsView contactView = new ContactActionsView(getContext(), findViewById(layoutId));
        contactView.setData(WaitSendUtils.fromCompanySearch(bean, bean.getSearchId()),
                type, 3, bean.getContact_data());
        contactView.rightsType = rightsType;
        contactView.industry = bean.getIndustry();
        contactView.waitSendView = getWaitSendView(false);
        contactView.show();
    }

    /**
     * 初始化标签
     */
    private void initTabs() {
        rightIcon4 = findViewById(R.id.iv_right_icon);
        rightIcon2 = findViewById(R.id.iv_right_icon2);
        rightIcon2.setOnClickListener(this);
        tab1View = findViewById(R.id.ll_tab1);
        tab2View = findViewById(R.id.ll_tab2);
        tab3View = findViewById(R.id.ll_tab3);
        tab4View = findViewById(R.id.ll_tab4);
        // The order here must match toolStrings, because a tab's index selects its section in both
        // the tap and the scroll handlers.
        tabViews = new View[]{tab1View, tab2View, tab3View, tab4View};
        int[] toolStrings = {R.string.corporate_information,
                R.string.contact_way,
                R.string.social_media_information,
                R.string.enterprise_picture};
        List<MyTypeBean> tabs = new ArrayList<>();
        for (int resId : toolStrings) tabs.add(new MyTypeBean(getStringRes(resId)));
        // The first tab starts selected, matching a page that has not been scrolled.
        tabs.get(0).setSelect(true);
        // The tap sets tabScrolling first, so the scroll it causes does not reselect a tab. The
        // target lines the section's top up under the tab strip: with a section top of 800, a
        // threshold of 330 and a grid 120 high, the scroll goes to 1010. That gives an offset of
        // 680 in the listener, below 800, which would otherwise select the previous tab.
        tabAdapter = new TabGridAdapter(getContext(), tabs, index -> {
            tabScrolling = true;
            scrollView.scrollTo(0, tabViews[index].getTop() + scrollThreshold - tabGrid.getHeight());
        });
        tabAdapter.textColor = R.color.textColor_e0000000;
        tabAdapter.textColor = R.color.textColor_999999;
        tabAdapter.selectColor = R.color.my_theme_color;
        tabGrid = findViewById(R.id.gv_tab);
        tabGrid.setNumColumns(4);
        tabGrid.setAdapter(tabAdapter);

        ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
        scrollView = findViewById(R.id.scroll_view);
        findViewById(R.id.title_bg);
        titleLayout = findViewById(R.id.ll_all_title);
        // The title bar starts fully transparent and is faded in by the scroll listener.
        titleLayout.setAlpha(0f);
        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            final int whiteColor = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Turns the scroll position into a ratio against scrollThreshold; the ratio sets
                // the title bar's alpha, the status bar font and whether the tab strip shows.
                float ratio = CommonUtils.calcRatio(scrollY, scrollThreshold);
                // 更新透明度
                titleLayout.setAlpha(ratio);

                // 当滑动超过一定程度时切换状态栏为深色模式
                if (ratio > .5f) {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, 0.2f).init();
                } else {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
                }
                // The tab strip appears only once the ratio reaches 1, that is, once the title bar
                // is fully opaque.
                tabGrid.setVisibility(ratio >= 1 ? View.VISIBLE : View.GONE);

                int offsetScroll = scrollY - scrollThreshold;
                // A raised flag is consumed by exactly one scroll event. Since selectTab raises it
                // again, each automatic selection also skips the next event's recomputation.
                if (tabScrolling) tabScrolling = false;
                else {
                    // Picks the last section whose top lies at or above the offset scroll
                    // position, falling back to the first tab before any section is reached. For
                    // example, with section tops 0, 600 and 1200 and an offset of 700, tab 1 is
                    // picked.
                    int index = 0;
                    for (int i = 0; i < tabViews.length; i++)
                        if (offsetScroll >= tabViews[i].getTop()) index = i;
                    selectTab(index);
                }
            }
        });
    }

    private void selectTab(int index) {
        tabScrolling = true;
        tabAdapter.selectItem(index);
    }

    private void updateFavorState(int favorValue) {
    }

    /**
     * 收藏企业
     */
    private void toggleFavor() {
        // Any state other than 1 counts as not favourited, so the request asks for 1; only a
        // current 1 asks for 0.
        int favorValue = firm.getIsFavor() == 1 ? 0 : 1;
        final String finalPath = sourceType == 2 ?
                ApiUrls.customsFavor : ApiUrls.spriderFavor;
        // The request runs through AccountUtils.runIfHasRight with the page's rightsType; firm
        // must already be loaded.
        AccountUtils.runIfHasRight(rightsType,
                getContext(), new FavorRequestTask(this,
                        finalPath, favorValue));
    }

    /**
     * 收藏请求任务类
     */
    private static class FavorRequestTask implements Callbacks.ActionCallback {

        /**
         * The task keeps the activity so that the request body and its reply handler can read and
         * update the current firm.
         */
        final FirmDetailsActivity activity;
        final String path;
        final int favorValue;

        FavorRequestTask(FirmDetailsActivity activity, String path, int favorValue) {
            this.activity = activity;
            this.path = path;
            this.favorValue = favorValue;
        }

        @Override
        public void accept() {
            HttpGetBean bean = new HttpGetBean(path);
            bean.setShowDialog(true).setShowMsg(false).setPost();

            // Removal sends only an identifier, while adding sends the whole firm with the new
            // value.
            if (favorValue == 0) {
                // 取消收藏
                PutCollectFirmBean putCollectFirmBean = new PutCollectFirmBean();
                // Source 2 sends firmKey as the id; sources of 1 or less, and source 3, send it as
                // the place id. Any other source above 1 sends an empty PutCollectFirmBean.
                if (activity.sourceType > 1 && activity.sourceType != 3) {
                    if (activity.sourceType == 2) putCollectFirmBean.setId(activity.firmKey);
                } else putCollectFirmBean.setPlaceId(activity.firmKey);
                bean.setFormBodyArr(new PutFavorDataBean(0, putCollectFirmBean));
            } else {
                // 添加收藏
                bean.setFormBodyArr(new PutFavorDataBean(favorValue, activity.firm));
            }
            HttpUtils.request(activity.getContext(), bean.setOnFinish(new FavorResultCallback(this)));
        }

        /**
         * Applies a successful toggle in order: the local flag first, so the UI update and the
         * event receivers both see the new value.
         */
        static class FavorResultCallback implements Callbacks.HttpCallback {
            private final FavorRequestTask requestTask;

            FavorResultCallback(FavorRequestTask requestTask) {
                this.requestTask = requestTask;
            }

            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    // 1. 更新本地数据
                    requestTask.activity.firm.setIsFavor(requestTask.favorValue);

                    // 2. 更新UI状态
                    requestTask.activity.updateFavorState(requestTask.activity.firm.getIsFavor());

                    // 3. Toast提示
                    ToastUtils.showResId(requestTask.favorValue == 1
                            ? R.string.Collection_success
                            : R.string.Unbookmark);

                    // 4. 发送事件总线
                    CommonUtils.postEvent(requestTask.activity.firm);
                } else {
                    // On failure the firm's favourite flag is left unchanged.
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }
    }

    /**
     * 查询收藏状态
     */
    private void fetchFavorState() {
        // Uses the same source rule as toggleFavor: source 2 uses the customs endpoint, everything
        // else the sprider one.
        String finalPath = sourceType == 2 ?
                ApiUrls.customsIsfavor : ApiUrls.spriderIsfavor;
        HttpGetBean bean = new HttpGetBean(finalPath);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        // The ids are sent as an array holding only firmKey.
        bean.setFormBodyArr(new PutIdsBean(new String[]{firmKey}));
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    try {
                        // The reply data is a JSON object mapping each id to 0 or 1, for example
                        // {"<firmKey>": 1}; the value under firmKey becomes the firm's favourite
                        // flag.
                        JSONObject jsonObject = new JSONObject(returnBean.getData());
                        int isfavor = jsonObject.getInt(firmKey);
                        firm.setIsFavor(isfavor);
                        updateFavorState(isfavor);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Base0Activity.logMessage("sprider_isfavor:" + returnBean.getText());
                } else ToastUtils.showHttpError(returnBean);
            }
        }));
    }

    /**
     * 联系方式发送选择弹窗
     */
    private void initContactDialog() {
        // The dialog's send handler works on the current firm, so until it loads every choice only
        // shows the still-fetching message.
        ClientSendView sendView = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean showToast, String text) {
                if (firm == null) {
                    ToastUtils.showResId(R.string.get_data_ing);
                    return;
                }
                // A phone-number choice adds the firm to the CRM client list instead of opening a
                // send screen.
                if (isPhoneNumber(text))
                    CrmClientUtils.addSingleFirmOnline(getBaseActivity(), firm);
                else {
                    // Any choice that is not mail is treated as phone or SMS when the send entries
                    // are built.
                    boolean isPhone = isNotMail(text);
                    List<PutSendBean> sends = WaitSendUtils.buildCompanySendBeans(firm, firm.getSearchId(), isPhone);
                    if (sends.isEmpty())
                        ToastUtils.showResId(isPhone ? R.string.No_phone : R.string.NO_mail);

                    // A book choice saves the entries as contacts; otherwise they open the mail or
                    // SMS screen, with isWaValue passed as the last flag.
                    if (isBookValue(text)) saveContacts(CrmClientUtils.toTypeBeans(sends));
                    else {
                        LastActivityBean actBean = new LastActivityBean()
                                .setJsonText(new Gson().toJson(sends));
                        ActivityNavigator.openMailOrSms(getBaseActivity(), actBean, isPhone, isWaValue(text));
                    }
                }
            }
        };
        // The permission code must be set before the types are reset and the views bound.
        sendView.setPermissionCode(rightsType);
        sendView.resetTypesWithUnfold();
        sendView.bindViews();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the favourite icon is registered with this listener in the shown code.
        if (id == R.id.iv_right_icon2) {
            toggleFavor();
        }
    }

    /**
     * The tab grid's bottom edge plus 30 dp, in pixels.
     */
    public int getGridBottomOffset() {
        return tabGrid.getBottom() + ViewUtils.dpToPx(30.0F);
    }

    /**
     * Reply handler that ignores the result and does nothing.
     */
    static class FinishNoopCallback implements Callbacks.HttpCallback {

        private final FirmDetailsActivity activity;

        FinishNoopCallback(FirmDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(HttpReturnBean returnBean) {
        }
    }
}
