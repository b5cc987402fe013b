/*
 * Shows one company record from the Facebook search. The record, or only its id, comes from the
 * launching screen's data. When only the id is known, the full detail is fetched first. The data
 * then fills the logo, country, texts, industry, social links, contact rows and photos. Favourite
 * state is fetched separately and toggled through FavorTask and FavorResultCallback, which write
 * back into detailBean and the header icons. A NestedScrollView fades in the title bar and drives
 * a four-column tab grid that both jumps to and follows four section views; isTabScrolling is
 * shared by the tab click, scrollToTab and the scroll listener.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.UnfoldTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SearchFacebookBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionTypes;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.ClientSendView;
import unnamed.CommonUtils;
import unnamed.ContactActionsView;
import unnamed.ContactSaver;
import unnamed.FirmImageAdapter;
import unnamed.ImageLoader;
import unnamed.PermissionUtils;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.SocialIconAdapter2;
import unnamed.StringUtils;
import unnamed.TabGridAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.WaitSendUtils;

//脸书公司详情
public class FacebookDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar container; its alpha starts at 0 and follows the scroll position.
     */
    public View titleAllView;
    public NestedScrollView scrollView;
    public View tabView1;
    public View tabView2;
    public View tabView3;
    public View tabView4;
    /**
     * Section views in the same order as the tab titles, so tab index i maps to tabViews[i].
     */
    public View[] tabViews;
    /**
     * Scroll distance in pixels over which the title bar fades in; it is also added to a section's
     * top when computing scroll targets.
     */
    public int topOffset;

    public GridView tabGrid;
    public ImageView rightIcon3;
    public ImageView rightIcon2;
    public TextView titleView2;

    /**
     * Sent as pid and used as the key read from the favour-state reply; stays null when there is
     * no launch data.
     */
    public String companyId;
    /**
     * Full record once it is known; null until it is passed in or fetched, which the send actions
     * check.
     */
    public SearchFacebookBean detailBean;
    /**
     * Set when a scroll or selection is started by code, so the next scroll callback skips section
     * detection and only clears the flag.
     */
    public boolean isTabScrolling = false;

    public TabGridAdapter tabAdapter;
    public SocialIconAdapter2 socialAdapter;
    public FirmImageAdapter firmImgAdapter;
    public RecyclerView socialRecycler;
    /**
     * Filled in place by setupSocialLinks and redrawn through socialAdapter.refresh().
     */
    public List<MyTypeBean> socialList = new ArrayList<>();

    public RecyclerView firmImgRecycler;
    /**
     * Rebuilt from the photo album on each bindDetail.
     */
    public List<MyTypeBean> firmImgList = new ArrayList<>();
    public View noFirmImgView;

    public ImageView phoneIcon;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_facebook_details;
    }


    @Override
    public void initView() {
        getWaitSendView(true);
        // Login flag, theme colour and rights code are set before the adapters and dialog below
        // read themeColor and retryCount.
        requireLogin = true;
        themeColor = R.color.my_theme_color_blue;
        retryCount = 40;
        // Launch data may carry a full SearchFacebookBean, which is used directly so loadData
        // skips the detail request, or only an id.
        LastActivityBean lastData = lastActivityBean;
        if (lastData != null) {
            if (lastData.getBean() instanceof SearchFacebookBean) {
                detailBean = (SearchFacebookBean) lastData.getBean();
                companyId = detailBean.getId();
            } else {
                companyId = lastData.getId();
            }
        }
        // Title stays empty until bindDetail sets the company name.
        setTitleAndRefresh("");

        rightIcon3 = findViewById(R.id.iv_right_icon);
        rightIcon2 = findViewById(R.id.iv_right_icon2);
        rightIcon2.setOnClickListener(this);
        titleView2 = findViewById(R.id.tv_title2);
        phoneIcon = findViewById(R.id.img_phone);
        socialAdapter = new SocialIconAdapter2(getContext(), socialList, retryCount);
        socialAdapter.themeColor = themeColor;
        socialRecycler = findViewById(R.id.rv_social);
        socialRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        socialRecycler.setAdapter(socialAdapter);
        RecyclerUtil.applyStyle(socialRecycler, 12, R.color.transparent, 0, 0);
        firmImgAdapter = new FirmImageAdapter(getContext(), firmImgList);
        firmImgRecycler = findViewById(R.id.rv_firm_img);
        firmImgRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        firmImgRecycler.setAdapter(firmImgAdapter);
        RecyclerUtil.applyStyle(firmImgRecycler, 10, R.color.transparent, 0, 0);
        noFirmImgView = findViewById(R.id.ll_no_data_firm_img);
        // For example, if dpToPx(150f) gives 450 and the title bar is 144 px tall, topOffset is
        // 306; it must be set before setupTabs, which sizes the top spacer with it.
        topOffset = ViewUtils.dpToPx(150f) - MyApp.getTitleBarHeight();
        setupTabs();
        setupActionDialog();

    }

    @Override
    public void loadData() {
        // fetchDetail calls loadData again once detailBean is filled, so that second pass takes
        // the else branch; a null bean from the server leaves the screen unbound.
        if (detailBean == null) {//请求接口获取详情
            fetchDetail();
        } else {//显示界面
            bindDetail(detailBean);
            fetchFavorState();
            // Reports the view only when no last-view time is recorded; markViewed then stores one
            // locally.
            if (detailBean.getLastViewTime() <= 0) {
                markViewed();
            }
        }
    }

    /**
     * Requests contact permissions with a tip; the contact is saved with the company name and
     * phone only when the callback reports index 1.
     */
    public void askContactPermission() {
        PermissionUtils.requestActivityPermissionsWithTip(
                this,
                R.string.permission_book_t,
                R.string.permission_book_c,
                new Callbacks.IndexCallback() {
                    @Override
                    public void accept(int index) {
                        if (index == 1) {
                            ContactSaver.save(detailBean.getCompanyName(), detailBean.getPhone(), true);
                        }
                    }
                },
                PermissionUtils.getContactsPermissions()
        );
    }

    /**
     * POSTs pid with a loading dialog; on failure an HTTP error toast is shown and detailBean
     * stays null.
     */
    public final void fetchDetail() {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.facebookDetail);
        httpBean.put("pid", companyId);
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    detailBean = httpReturnBean.getBean(SearchFacebookBean.class);
                    if (detailBean != null) {
                        loadData();
                    }
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    public final void fetchFavorState() {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.spriderIsfavor);
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        // The company id goes as a one-element id array.
        httpBean.setFormBodyArr(new PutIdsBean(new String[]{companyId}));
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    try {
                        // The reply data is a JSON object keyed by company id; a missing key or
                        // non-int value throws JSONException, which is printed and leaves the
                        // favour state unchanged.
                        JSONObject jsonObj = new JSONObject(httpReturnBean.getData());
                        int newState = jsonObj.getInt(companyId);
                        detailBean.setHas_favor(newState);
                        updateFavorIcon(newState);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    Base0Activity.logMessage("sprider_isfavor:" + httpReturnBean.getText());
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    /**
     * On success, stamps lastViewTime as Unix seconds and broadcasts the updated bean as a live
     * event; failures are ignored silently.
     */
    public final void markViewed() {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.facebookView);
        httpBean.put("pid", companyId);
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    detailBean.setLastViewTime(System.currentTimeMillis() / 1000L);
                    CommonUtils.sendLiveEvent(detailBean);
                }
            }
        }));
    }

    public final void toggleFavor() {
        // 1 becomes 0 and any other value becomes 1, so 0 or 2 both become 1. The request only
        // runs through AccountUtils.runIfHasRight with right 3; FavorResultCallback applies the
        // new value on success.
        int newFavor = detailBean.getHas_favor() == 1 ? 0 : 1;
        String url = ApiUrls.spriderFavor;
        AccountUtils.runIfHasRight(3, getContext(), new FavorTask(this, url, newFavor));
    }




    /**
     * A null client means the detail is still loading. An empty phone or email list gives a "no
     * phone" or "no mail" toast. Otherwise the list is serialized with Gson as jsonText, and
     * directSend is passed through to the mail or SMS screen.
     */
    public final void sendContactList(SearchFacebookBean client, boolean isPhone, boolean directSend) {
        if (client == null) {
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }

        List<PutSendBean> sendList = WaitSendUtils.buildFacebookSendBeans(client, isPhone);

        if (sendList.isEmpty()) {
            ToastUtils.showShort(getStringRes(isPhone ? R.string.No_phone : R.string.NO_mail));
            return;
        }

        LastActivityBean activityData = new LastActivityBean().setJsonText(new Gson().toJson(sendList));
        ActivityNavigator.openMailOrSms(getContext(), activityData, isPhone, directSend);
    }

    public final void setupTabs() {
        View topDistanceView = findViewById(R.id.view_top_distance);
        // Spacer of height topOffset, so the header area scrolls away before the sections reach
        // the top.
        ViewUtils.setSize(topDistanceView, -1, topOffset);
        rightIcon3 = findViewById(R.id.iv_right_icon);
        rightIcon2 = findViewById(R.id.iv_right_icon2);
        rightIcon2.setOnClickListener(this);
        // Both header icons are hidden here; updateFavorIcon only swaps their images.
        rightIcon3.setVisibility(View.GONE);
        rightIcon2.setVisibility(View.GONE);
        tabView1 = findViewById(R.id.ll_tab1);
        tabView2 = findViewById(R.id.ll_tab2);
        tabView3 = findViewById(R.id.ll_tab3);
        tabView4 = findViewById(R.id.ll_tab4);
        tabViews = new View[]{tabView1, tabView2, tabView3, tabView4};

        int[] tabTitles = {R.string.corporate_information, R.string.contact_way, R.string.social_media_information, R.string.enterprise_picture};
        List<MyTypeBean> tabItems = new ArrayList<>();
        // Fixed order: company info, contact, social media, pictures, matching tabViews; the first
        // tab starts selected.
        for (int titleRes : tabTitles) tabItems.add(new MyTypeBean(getStringRes(titleRes)));
        tabItems.get(0).setSelect(true);
        tabAdapter = new TabGridAdapter(getContext(), tabItems, new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                isTabScrolling = true;
                // Example: with section top 900, topOffset 300 and grid height 120, this scrolls
                // to 1080, so the section sits below the pinned grid. The flag is needed because
                // the listener would compute 1080 - 300 = 780 and select the previous section.
                scrollView.scrollTo(0, tabViews[index].getTop() + topOffset - tabGrid.getHeight());
            }
        });
        tabAdapter.selectedTextColor = R.color.textColor_e0000000;
        tabAdapter.textColor = R.color.textColor_999999;
        tabAdapter.indicatorColor = themeColor;
        tabGrid = findViewById(R.id.gv_tab);
        // One column per tab gives a single row of four.
        tabGrid.setNumColumns(tabItems.size());
        tabGrid.setAdapter(tabAdapter);

        com.gyf.immersionbar.ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, 0.2f).init();
        scrollView = findViewById(R.id.scroll_view);
        findViewById(R.id.title_bg);
        titleAllView = findViewById(R.id.ll_all_title);
        titleAllView.setAlpha(0);
        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 根据滑动距离计算标题栏透明度
                float alpha = CommonUtils.calcRatio(scrollY, topOffset);
                titleAllView.setAlpha(alpha);
                // The tab grid is shown only once the title bar is fully opaque.
                tabGrid.setVisibility(alpha >= 1.0f ? View.VISIBLE : View.GONE);
                int newReachedIndex = 0;
                // Shifts into section coordinates and keeps the last section whose top is at or
                // above that point. Example: topOffset 300, tops 0, 400, 900, 1500, scrollY 1300
                // gives 1000, which selects index 2.
                scrollY -= topOffset;
                if (!isTabScrolling) {
                    for (int i = 0; i < tabViews.length; i++) {
                        View childView = tabViews[i];
                        if (scrollY >= childView.getTop()) {
                            newReachedIndex = i;
                        }
                    }
                    // scrollToTab sets the flag again, so the following callback skips detection
                    // and clears it.
                    scrollToTab(newReachedIndex);
                } else {
                    isTabScrolling = false;
                }
            }
        });
    }

    public final void setupActionDialog() {
        // Routes each chosen action. Add-client opens the client form with the record id and 8. A
        // contact request on the phone side asks for contacts permission. Everything else sends
        // the contact list, with phone or email and auto-send decided from the item text.
        ClientSendView sendView = new ClientSendView(FacebookDetailsActivity.this, themeColor) {
            @Override
            public void sendByType(boolean isPhone, String itemText) {
                if (detailBean == null) {
                    ToastUtils.showResId(R.string.get_data_ing);
                    return;
                }
                if (ActionTypes.isAddClientType(itemText)) {
                    ActivityNavigator.openAddClientFirmByPlatform(getContext(), detailBean.getId(), 8);
                } else if (isPhone && ActionTypes.isContactRequest(itemText)) {
                    askContactPermission();
                } else {
                    sendContactList(detailBean, ActionTypes.isSendPhone(itemText), ActionTypes.isSendAuto(itemText));
                }
            }
        };
        // Same rights code that is passed to the social adapter and the contact rows.
        sendView.setPermissionCode(retryCount);
        sendView.resetTypesWithUnfold();
        sendView.bindViews();
    }

    /**
     * Only highlights the tab; it does not scroll, and it marks the next scroll callback to be
     * skipped.
     */
    public final void scrollToTab(int index) {
        isTabScrolling = true;
        tabAdapter.selectItem(index);
    }

    public final void updateFavorIcon(int favor) {
        // Only 0 shows the empty icons; any other value shows the filled ones.
        if (favor == 0) {
            ImageLoader.loadResId(getContext(), R.mipmap.firm_details_collect_small0, rightIcon3);
            ImageLoader.loadResId(getContext(), R.mipmap.ic_firm_collect0, rightIcon2);
        } else {
            ImageLoader.loadResId(getContext(), R.mipmap.firm_details_collect_small1, rightIcon3);
            ImageLoader.loadResId(getContext(), R.mipmap.ic_firm_collect1, rightIcon2);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the second right icon has this listener registered.
        if (v.getId() == R.id.iv_right_icon2) {
            toggleFavor();
        }
    }

    public void setupSocialLinks(SearchFacebookBean company) {
        // Null becomes an empty bean, so the list still gets six entries in fixed order; the
        // facebook entry uses the company URL field.
        if (company == null) {
            company = new SearchFacebookBean();
        }
        socialList.clear();
        socialList.add(SocialIconAdapter2.createItem("whatsapp", company.getWhatsapp()));
        socialList.add(SocialIconAdapter2.createItem("twitter", company.getTwitter()));
        socialList.add(SocialIconAdapter2.createItem("facebook", company.getCompanyUrl()));
        socialList.add(SocialIconAdapter2.createItem("linkedin", company.getLinkedin()));
        socialList.add(SocialIconAdapter2.createItem("instagram", company.getInstagram()));
        socialList.add(SocialIconAdapter2.createItem("youtube", company.getYoutube()));
        socialAdapter.refresh();
    }

    public final void bindDetail(SearchFacebookBean data) {
        // Null data leaves the view unchanged.
        if (data == null) {
            return;
        }
        setTitleAndRefresh(data.getCompanyName());
        ImageLoader.loadRounded(getContext(), data.getLogoUrl(), findViewById(R.id.img_firms_logo), 5, R.mipmap.ic_search_firm_firm);
        ImageView flagImageView = findViewById(R.id.img_country_flag);
        TextView countryNameTextView = findViewById(R.id.tv_country_flag);
        TextViewHelper.bindCountryForType(new MyTypeBean(), data.getCompanyCountry(), true, flagImageView, countryNameTextView);
        setTextOrEmpty(titleView, data.getCompanyName());
        setTextOrEmpty(titleView2, data.getCompanyName());
        UnfoldTextView overviewTextView = findViewById(R.id.utv_overview);
        overviewTextView.collapsedLineCount = 3;
        overviewTextView.collapsedColor = CommonUtils.getColor2(R.color.my_theme_color_blue);
        overviewTextView.setUnfoldText(data.getOverview());

        UnfoldTextView profileTextView = findViewById(R.id.utv_profile);
        profileTextView.collapsedLineCount = 3;
        profileTextView.collapsedColor = CommonUtils.getColor2(R.color.my_theme_color_blue);
        profileTextView.setUnfoldText(data.getProfile());


        // Address label followed by the address, or "--" when it is empty.
        setTextOrEmptyById(R.id.tv_address_detail, getStringRes(R.string.address2) + StringUtils.firstNonEmptyOf(data.getAddress(), "--"));
        RecyclerView industryRecyclerView = findViewById(R.id.rv_industry);
        CommonUtils.setupTypeList(getContext(), industryRecyclerView, data.getIndustry(), "", 1, null);
        updateFavorIcon(data.getHas_favor());
        setupSocialLinks(data);
        // WhatsApp-flag icon when isWs is 1, otherwise the phone icon.
        ImageLoader.loadResId(getContext(), data.getIsWs() == 1 ? R.mipmap.ic_flag_wa_gray : R.mipmap.ic_chat_user_phone, phoneIcon);
        // Row types 1, 2 and 3 fill the phone, email and website containers.
        setupContactRow(data, 1, R.id.ll_wait_text_phone);
        setupContactRow(data, 2, R.id.ll_wait_text_email);
        setupContactRow(data, 3, R.id.ll_wait_text_website);
        // Cleared first so rebinding does not duplicate photos; the no-data view shows only when
        // the parsed album is empty.
        firmImgList.clear();
        List<String> allFirmImgList = SelectOptionUtils.parseJsonStringList(data.getPhotoAlbum());
        for (int index = 0; index < allFirmImgList.size(); index++) {
            String s = allFirmImgList.get(index);
            firmImgList.add(new MyTypeBean(s));
        }

        firmImgAdapter.refresh();
        if (!firmImgList.isEmpty()) {
            noFirmImgView.setVisibility(View.GONE);
        } else {
            noFirmImgView.setVisibility(View.VISIBLE);
        }
    }

    public final void setupContactRow(SearchFacebookBean data, int type, int id) {
        LinearLayout container = findViewById(id);
        ContactActionsView actionRow = new ContactActionsView(this.getContext(), container);
        // Gives the row the converted record, its type, 9 and the contact data; rights code,
        // industry and wait-send view are set before show().
        actionRow.setData(WaitSendUtils.fromFacebookSearch(data), type, 9, data.getContact_data());
        actionRow.rightsType = retryCount;
        actionRow.industry = data.getIndustry();
        actionRow.waitSendView = getWaitSendView(false);
        actionRow.show();
    }

    /**
     * Pixel y of the tab grid's bottom plus a 30dp margin.
     */
    public int getTabBottom() {
        return tabGrid.getBottom() + ViewUtils.dpToPx(30f);
    }


}
