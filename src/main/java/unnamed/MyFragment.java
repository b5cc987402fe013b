/*
 * Shows the account page: profile, membership banner, counters, shortcuts to other screens, and a
 * title bar that changes style as the page scrolls. initView binds every view, wires taps into the
 * single onClick switch or a few lambdas, and then calls refreshUserInfo. refreshUserInfo redraws
 * the page from cached user info, and it runs again on each UserBus or OrgInfoBean event. The
 * network loaders (loadAccountData and the count and org-list loaders) write their results into
 * fields and views from their callbacks. A CrmBus event only sets needRefresh, which
 * refreshIfNeeded later uses to reload the client total. Sharing runs shareApp, then
 * showShareDialog, then showSharePoster, then the storage-permission request, then saving the
 * poster.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.home.other.VipShowBean;
import com.xs.cross.telsato.bean.home.search.SearchHistoryKeyBean;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.org.OrgBean;
import com.xs.cross.telsato.bean.other.crm.ClientNumBean;
import com.xs.cross.telsato.bean.other.event.CrmBus;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchRecordActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.ArticleActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.NewBieActivity;
import com.xs.cross.telsato.ui.activity.my.AboutActivity;
import com.xs.cross.telsato.ui.activity.my.AccountSetActivity;
import com.xs.cross.telsato.ui.activity.my.FeedbackActivity;
import com.xs.cross.telsato.ui.activity.my.LoginActivity;
import com.xs.cross.telsato.ui.activity.my.MyAccountActivity;
import com.xs.cross.telsato.ui.activity.my.ShareKolUrlActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;
import com.xs.cross.telsato.ui.activity.my.collect.MyCollectActivity;
import com.xs.cross.telsato.ui.activity.my.export.ExportRecordTabActivity;
import com.xs.cross.telsato.ui.activity.my.money.AccountEarningsActivity;
import com.xs.cross.telsato.ui.activity.my.money.CouponTabActivity;
import com.xs.cross.telsato.ui.activity.my.money.MyInvitationMoneyActivity;
import com.xs.cross.telsato.ui.activity.my.org.MyGroupActivity;
import com.xs.cross.telsato.ui.activity.my.set.SysSetActivity;
import com.xs.cross.telsato.ui.activity.my.web.ShareWebActivity;
import com.xs.cross.telsato.ui.activity.other.crm.ClientTabActivity;
import com.xs.cross.telsato.ui.activity.tools.EmptyContactsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    public View myGroupLayout;
    public View userInfoLayout;
    public View balanceLayout;
    public View searchRecordLayout;
    public View myCollectionLayout;
    public View sysSetLayout;
    public View userTypeLayout;
    public View firmNameLayout;
    public View shareLayout;
    public View shareKolLayout;
    public View memberBannerLayout;
    public View manageLayout;
    public View accountEarningsLayout;
    public View goPcLayout;
    public View myCollectLayout;
    public View couponLayout;
    public View myInvitationLayout;
    public View myAccountLayout;
    public View memberCenterLayout;
    public View vipLayout;
    public View exportRecordLayout;
    public View titleLayout;

    public ImageView headImage;
    public ImageView vipTypeImage;
    public ImageView firmGoIcon;
    public ImageView switchFirmIcon;
    public ImageView sysSetIcon;

    public RadiusTextView vipOpenView;
    public RadiusTextView vipNameView;

    public TextView balanceText;
    public TextView nameText;
    public TextView userTypeText;
    public TextView userTimeText;
    public TextView vip0Text;
    public TextView firmNameText;
    public TextView vipContentText;
    public TextView vipTitleText;
    public TextView testEnvText;
    public TextView companyHistorySizeText;
    public TextView companyMySizeText;
    public TextView goPcText;
    public TextView titleText;
    public LinearLayout nameLayout;

    /**
     * Threshold passed with scrollY to CommonUtils.calcRatio; the title bar switches once the
     * resulting ratio reaches 1.
     */
    public int scrollThreshold = ViewUtils.dpToPx(1.0f);
    /**
     * Latest scroll ratio. updateTitleStyle reads it, and a value of 1 or more means the dark,
     * opaque title style.
     */
    public float scrollRatio = 0f;

    /**
     * Created lazily in loadAccountData and reused for the user-info and org-info loads.
     */
    public ApiRequests requestHelper;
    /**
     * Created on the first tap of the switch icon and then reused; loadOrgList refreshes its
     * adapter when it exists.
     */
    public OrgSwitchDialog orgSwitchDialog;
    /**
     * Organisations of the user, filled by loadOrgList. The switch icon is shown only when it
     * holds more than one entry.
     */
    public List<OrgBean> orgList = new ArrayList<>();
    /**
     * Total from the company-history request. Shown in companyHistorySizeText and set to 0 when
     * logged out.
     */
    public long companyHistoryCount;
    public long companyMyCount;
    /**
     * Poster dialog, built on first use by showSharePoster so that the permission callback can
     * later save its image.
     */
    public ExportDialog sharePosterDialog;
    /**
     * Set by a CrmBus event and cleared when the client-total response arrives. refreshIfNeeded
     * reloads the total only while this is true.
     */
    public boolean needRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        // Registers before any view is bound, so the @Subscribe handlers can fire early;
        // refreshUserInfo returns at once while firmNameText is still null. The matching
        // unregister is in onDestroy.
        registerEventBus();
        applyStatusBar();
        titleLayout = findView(R.id.ll_title_f);
        testEnvText = (TextView) findView(R.id.tv_title_test);
        titleText = (TextView) findView(R.id.tv_title_f);
        switchFirmIcon = (ImageView) findView(R.id.img_switch_firm);
        sysSetIcon = (ImageView) findView(R.id.img_goSysSetActivity);
        balanceLayout = findView(R.id.ll_balance);
        searchRecordLayout = findView(R.id.ll_goSearchRecordActivity);
        myCollectionLayout = findView(R.id.ll_my_collection);
        balanceText = (TextView) findView(R.id.tv_balance);
        userInfoLayout = findView(R.id.ll_user_info);
        headImage = (ImageView) findView(R.id.img_head);
        nameLayout = (LinearLayout) findView(R.id.ll_name);
        nameText = (TextView) findView(R.id.tv_name);
        vipTypeImage = (ImageView) findView(R.id.img_vip_type);
        userTypeLayout = findView(R.id.ll_user_type);
        firmNameLayout = findView(R.id.ll_go_firm_name);
        userTypeText = (TextView) findView(R.id.tv_user_type0);
        userTimeText = (TextView) findView(R.id.tv_user_time);
        firmNameText = (TextView) findView(R.id.tv_firm_name);
        firmGoIcon = (ImageView) findView(R.id.img_firm_go);
        // The VIP icon shares the member-centre case in onClick with the banner and the open
        // button.
        vipTypeImage.setOnClickListener(this);
        firmNameLayout.setOnClickListener(this);
        manageLayout = findView(R.id.ll_manage);
        shareLayout = findView(R.id.view_share);
        shareKolLayout = findView(R.id.view_shareKolUrl);
        vipTitleText = (TextView) findView(R.id.tv_vip_title);
        vipContentText = (TextView) findView(R.id.tv_vip_content);
        vip0Text = (TextView) findView(R.id.tv_vip0_text);
        vipOpenView = (RadiusTextView) findView(R.id.rtv_vip_open);
        vipNameView = (RadiusTextView) findView(R.id.rtv_vip_name);
        vipLayout = findView(R.id.ll_vip);
        accountEarningsLayout = findView(R.id.goAccountEarningsActivity);
        memberBannerLayout = findView(R.id.ll_goMemberCenterActivity);
        myInvitationLayout = findView(R.id.goMyInvitationActivity);
        myAccountLayout = findView(R.id.goMyAccountActivity);
        memberCenterLayout = findView(R.id.goMemberCenterActivity);
        myGroupLayout = findView(R.id.goMyGroupActivity);
        myCollectLayout = findView(R.id.goMyCollectActivity);
        couponLayout = findView(R.id.goCouponTabActivity);
        accountEarningsLayout.setOnClickListener(this);
        myInvitationLayout.setOnClickListener(this);
        myAccountLayout.setOnClickListener(this);
        memberCenterLayout.setOnClickListener(this);
        // Coupons, customer service and export records use lambdas instead of onClick, so their
        // ids have no case in the switch.
        couponLayout.setOnClickListener(v -> onCouponClick(v));

        findView(R.id.ll_user).setOnClickListener(this);
        findView(R.id.goSysSetActivity).setOnClickListener(this);
        sysSetIcon.setOnClickListener(this);
        switchFirmIcon.setOnClickListener(this);
        myGroupLayout.setOnClickListener(this);
        myCollectLayout.setOnClickListener(this);
        findView(R.id.goFeedbackActivity).setOnClickListener(this);
        findView(R.id.goAboutActivity).setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        shareKolLayout.setOnClickListener(this);
        findView(R.id.view_checkUpdate).setOnClickListener(this);
        findView(R.id.go_my_contacts).setOnClickListener(this);
        findView(R.id.go_tutorial).setOnClickListener(this);
        vipOpenView.setOnClickListener(this);
        findView(R.id.goArticle).setOnClickListener(this);

        balanceLayout.setOnClickListener(this);
        searchRecordLayout.setOnClickListener(this);
        myCollectionLayout.setOnClickListener(this);
        memberBannerLayout.setOnClickListener(this);
        companyHistorySizeText = (TextView) findView(R.id.tv_company_history_size);
        companyMySizeText = (TextView) findView(R.id.tv_company_my_size);
        goPcLayout = findView(R.id.ll_go_pc);
        goPcText = (TextView) findView(R.id.tv_go_pc);
        exportRecordLayout = findView(R.id.goExportRecord);
        findView(R.id.go_service).setOnClickListener(v -> onServiceClick(v));
        exportRecordLayout.setOnClickListener(v -> onExportClick(v));
        // The PC row appears only when a web login URL is configured. Its text has two parts, and
        // only the URL part is clickable; tapping it opens openPcWebDialog with that URL.
        String webLoginUrl = AppSettings.getWebLoginUrl();
        if (StringUtils.isBlank(webLoginUrl)) {
            goPcLayout.setVisibility(View.GONE);
        } else {
            goPcLayout.setVisibility(View.VISIBLE);
            TextColorBean colorBean1 = new TextColorBean("跳转至PC端解锁更多功能：");
            TextColorBean colorBean2 = new TextColorBean(webLoginUrl, R.color.my_theme_color)
                    .setOk(() -> openPcWebDialog(webLoginUrl));
            TextViewHelper.setClickableBeans(goPcText, colorBean1, colorBean2);
        }
        // Runs after all views are bound because refreshUserInfo touches nearly every field
        // assigned above. The scroll listener is attached last.
        refreshUserInfo();
        initScrollListener();
    }

    private void onCouponClick(View view) {
        openActivity(CouponTabActivity.class);
    }

    private void onServiceClick(View view) {
        ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
    }

    private void onExportClick(View view) {
        ActivityNavigator.startActivitySimple(getContext(), ExportRecordTabActivity.class);
    }

    private void openPcWebDialog(String webLoginUrl) {
        // The dialog carries the web login URL with rights type 0.
        LDialogBean dialogBean = new LDialogBean().setUrl(webLoginUrl).setRightsType(0);
        DialogHelper.openRightsUrl(getContext(), dialogBean);
    }

    public final void initScrollListener() {
        NestedScrollView scrollView = (NestedScrollView) findView(R.id.scroll_view);
        // Makes the top spacer as tall as the title bar plus 10 dp, so the content starts below
        // the overlaid title bar.
        ViewUtils.setSize(findView(R.id.view_my_top), -1, MyApp.getTitleBarHeight() + ViewUtils.dpToPx(10.0f));
        // Hidden to match the transparent style at scroll position 0, before any scroll event
        // arrives.
        titleText.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 1. 计算滚动百分比
                scrollRatio = CommonUtils.calcRatio(scrollY, scrollThreshold);
                // 2. 更新标题栏样式
                updateTitleStyle();
            }
        });
    }

    //图标：白色->黑色
    //文字：隐藏->显示
    //背景：透明->白色
    //状态栏样式随之切换
    public void updateTitleStyle() {
        // Each step picks between two states from one flag: near-black icons, a dark status bar, a
        // visible title and a white background, or white icons, a hidden title and a transparent
        // background. Any exception, including a failed cast when the host is not a BaseActivity,
        // is shown as a toast instead of crashing the scroll callback.
        try {
            boolean isDark = scrollRatio >= 1;
            TextViewHelper.setTintColor(switchFirmIcon, isDark ? R.color.textColor_e0000000 : R.color.white);
            // Same choice as the line above, written with the condition negated.
            TextViewHelper.setTintColor(sysSetIcon, !isDark ? R.color.white : R.color.textColor_e0000000);
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).setStatusBarDark(isDark);
            }
            titleText.setVisibility(isDark ? View.VISIBLE : View.GONE);
            titleLayout.setBackgroundColor(isDark ? CommonUtils.getColor2(R.color.white) : CommonUtils.getColor2(R.color.transparent));
        } catch (Exception e) {
            toast("报错:" + e);
        }
    }

    @Override
    public void loadData() {

    }

    public void refreshUserInfo() {
        // firmNameText is null until initView has run, so event-driven calls that arrive before
        // the views exist do nothing.
        if (firmNameText == null) {
            return;
        }
        // Resets the views that depend on login state to their hidden or zero state first. Each
        // call then rebuilds the page from scratch, and a user who just logged out keeps no stale
        // rows.
        userInfoLayout.setVisibility(View.GONE);
        balanceText.setText("0");
        // Labels the title with a test-environment hint only when the default API host is in use;
        // otherwise the text is emptied.
        String testHint = AppSettings.isDefaultApiHost() ? "测试环境" : "";
        setTextOrEmpty(testEnvText, testHint);
        userTypeText.setVisibility(View.GONE);
        userTimeText.setVisibility(View.GONE);
        manageLayout.setVisibility(View.GONE);
        myGroupLayout.setVisibility(View.GONE);
        UserInfoBean userInfoBean = MyApp.getUserInfo();
        // Login state here comes from the cached user info, not from MyApp.hasToken as in onClick
        // and loadAccountData.
        boolean hasToken = !userInfoBean.isNull();
        // Share, VIP icon, PC link, export, collect and coupon entries follow the login state in
        // one call.
        TextViewHelper.setViewsVisible(hasToken, shareLayout, vipTypeImage, goPcLayout, exportRecordLayout, myCollectLayout, couponLayout);

        vipNameView.setVisibility(View.GONE);
        // The creator share entry depends only on a non-empty share URL in the user info, not on
        // the login check above.
        boolean hasKotUrl = !TextUtils.isEmpty(MyApp.getUserInfo().getShareKolUrl());
        TextViewHelper.setViewsVisible(hasKotUrl, shareKolLayout);

        if (hasToken) {
            userInfoLayout.setVisibility(View.VISIBLE);
            myInvitationLayout.setVisibility(View.VISIBLE);
            userTypeLayout.setVisibility(View.VISIBLE);
            ImageLoader.display(getContext(), userInfoBean.getAvatar(), headImage);
            String name = userInfoBean.getShowName();
            setTextOrEmpty(titleText, name);
            VipShowBean vipShowBean = VipShowBean.getInstance();
            vipTitleText.setText(vipShowBean.getVipTitle());
            vipTitleText.setTextColor(CommonUtils.parseColorString(vipShowBean.getVipTitleColor()));
            vipOpenView.setText(vipShowBean.getVipOpen());
            vipOpenView.setColorId(vipShowBean.getVipOpenCid());
            vipOpenView.setTextColor(CommonUtils.parseColorString(vipShowBean.getVipOpenColor()));
            // Free users see only the VIP short name; other users also see the expiry time
            // formatted from getCurrentVipTo.
            String contentString = userInfoBean.isFreeType0() ? vipShowBean.getVipShortName()
                    : vipShowBean.getVipShortName() + "到期时间:" + DateUtils.formatDate(Long.valueOf(userInfoBean.getCurrentVipTo()));
            vipContentText.setText(contentString);
            // Experience users get a fixed promotional line that overwrites the content text set
            // just above.
            if (userInfoBean.isExperienceType()) {
                vipContentText.setText("开通会员即可享受全功能免费");
            }
            vipContentText.setTextColor(CommonUtils.parseColorString(vipShowBean.getVipContentColor()));

            memberBannerLayout.setBackgroundResource(vipShowBean.getVipImgBackId());
            // General-style users get a compact VIP name badge instead of the full VIP banner; all
            // other users get the banner with the VIP image.
            if (userInfoBean.isGeneralStyleType()) {
                TextViewHelper.setViewsVisible(false, vipLayout);
                TextViewHelper.setViewsVisible(true, vipNameView);
                TextViewHelper.setTextOrHide(vipNameView, vipShowBean.getVipShortName());
                TextViewHelper.applyVipFont(vipNameView);
            } else {
                TextViewHelper.setViewsVisible(true, vipLayout);
                TextViewHelper.setViewsVisible(false, vipNameView);
                ImageLoader.displayRes(getContext(), vipShowBean.getVipImgId(), vipTypeImage);
            }
            // The group entry was hidden in the reset above and comes back only for enterprise
            // accounts.
            if (AccountUtils.isEnterpriseAccount()) {
                findView(R.id.goMyGroupActivity).setVisibility(View.VISIBLE);
            }
            TextViewHelper.bindOrgName(getContext(), firmNameText, firmGoIcon);
            setTextOrEmpty(nameText, name);
            // The balance comes from the OrgInfoBean saved in preferences, not from the event
            // object. If nothing is saved, it stays at the "0" set during the reset.
            OrgInfoBean orgInfoBean = PrefsUtils.getObject(OrgInfoBean.class);
            if (orgInfoBean != null) {
                setTextOrEmpty(balanceText, CountFormatter.formatBalance(orgInfoBean.getBalance()));
            }
            vip0Text.setText("");
        } else {
            // Logged-out state: default avatar, a sign-in prompt, and no org switch, invitation or
            // user-type row.
            TextViewHelper.hideView(switchFirmIcon);
            vip0Text.setText("");
            myInvitationLayout.setVisibility(View.GONE);
            ImageLoader.display(getContext(), R.mipmap.img_my_head, headImage);
            nameText.setText(R.string.Please_sign_in);
            userTypeLayout.setVisibility(View.GONE);
        }
        // Runs after both branches, so hiding the balance also hides the invitation entry for
        // logged-in users.
        if (LoginUtils.shouldHideBalance()) {
            myInvitationLayout.setVisibility(View.GONE);
            balanceLayout.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. Several ids share one destination: four member-centre
        // ids, two system-settings ids, and two account ids.
        switch (v.getId()) {
            case R.id.go_my_contacts:
                ActivityNavigator.startActivitySimple(getContext(), EmptyContactsActivity.class);
                break;
            case R.id.goMemberCenterActivity:
            case R.id.ll_goMemberCenterActivity:
            case R.id.rtv_vip_open:
            case R.id.img_vip_type:
                ActivityNavigator.openMemberPage(getContext(), null);
                break;
            case R.id.goMyInvitationActivity:
                ActivityNavigator.startActivitySimple(getContext(), MyInvitationMoneyActivity.class);
                break;
            case R.id.ll_user:
                // Logged-in users go to account settings; everyone else goes to login.
                if (MyApp.hasToken()) {
                    ActivityNavigator.startActivitySimple(getContext(), AccountSetActivity.class);
                    break;
                }
                ActivityNavigator.startActivitySimple(getContext(), LoginActivity.class);
                break;
            case R.id.goMyGroupActivity:
                ActivityNavigator.startActivitySimple(getContext(), MyGroupActivity.class);
                break;
            case R.id.goMyCollectActivity:
                openActivity(MyCollectActivity.class);
                break;
            case R.id.img_switch_firm:
                showOrgSwitchDialog();
                break;
            case R.id.goSysSetActivity:
            case R.id.img_goSysSetActivity:
                ActivityNavigator.startActivitySimple(getContext(), SysSetActivity.class);
                break;
            case R.id.goFeedbackActivity:
                ActivityNavigator.startActivitySimple(getContext(), FeedbackActivity.class);
                break;
            case R.id.view_share:
                // Builds the share URL by appending the user's code as the yqm query parameter.
                // Nothing opens if the app info or its share URL is missing.
                AppInfoBean appinfoBean = AppSettings.getAppInfo();
                if (appinfoBean != null) {
                    String shareUrl = appinfoBean.getWebShareUrl();
                    if (!TextUtils.isEmpty(shareUrl)) {
                        ActivityNavigator.openWebViewWithClass(getContext(), ShareWebActivity.class, "分享", shareUrl + "?yqm=" + MyApp.getUserInfo().getCode());
                    }
                }
                break;
            case R.id.view_shareKolUrl:
                String kotUrl = MyApp.getUserInfo().getShareKolUrl();
                if (!TextUtils.isEmpty(kotUrl)) {
                    ActivityNavigator.openWebViewWithClass(getContext(), ShareKolUrlActivity.class, "跨境魔方达人专属链接", kotUrl);
                }
                break;
            case R.id.ll_goSearchRecordActivity:
                ActivityNavigator.startActivitySimple(getContext(), SearchRecordActivity.class);
                break;
            case R.id.ll_my_collection:
                openActivity(ClientTabActivity.class);
                break;
            case R.id.goMyAccountActivity:
            case R.id.ll_balance:
                // Opens the account screen with a LastActivityBean whose flag is false.
                ActivityNavigator.startActivityWithBean(getContext(), MyAccountActivity.class, new LastActivityBean().setB(false));
                break;
            case R.id.goAccountEarningsActivity:
                ActivityNavigator.startActivitySimple(getContext(), AccountEarningsActivity.class);
                break;
            case R.id.goAboutActivity:
                ActivityNavigator.startActivitySimple(getContext(), AboutActivity.class);
                break;
            case R.id.go_tutorial:
                ActivityNavigator.startActivitySimple(getContext(), NewBieActivity.class);
                break;
            case R.id.goArticle:
                ActivityNavigator.startActivitySimple(getContext(), ArticleActivity.class);
                break;
            case R.id.view_checkUpdate:
                // The update check lives in MainActivity, so the tap does nothing under any other
                // host activity.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).fetchAppInfo();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters to balance the registration in initView; the subscribers would otherwise
        // outlive the fragment.
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus bus) {
        // Any user change redraws the whole page from the cached user info.
        refreshUserInfo();
    }

    public OrgSwitchDialog showOrgSwitchDialog() {
        // The dialog is built once; each tap shows it again with the current orgList.
        if (orgSwitchDialog == null) {
            orgSwitchDialog = new OrgSwitchDialog(getContext());
        }
        orgSwitchDialog.showOrgDialog(orgList);
        return orgSwitchDialog;
    }

    public void loadAccountData() {
        // The request helper is created on the first call and reused after that.
        if (requestHelper == null) {
            requestHelper = new ApiRequests();
        }
        // Without a token nothing is requested. With a token, the user info, org info, both
        // counters and the org list are all loaded.
        if (MyApp.hasToken()) {
            requestHelper.loadUserInfoDefault();
            requestHelper.loadOrgInfo();
            loadCompanyHistoryCount();
            loadCompanyMyCount();
            loadOrgList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrgInfoBean bean) {
        // The event only triggers a redraw; refreshUserInfo reads the saved OrgInfoBean from
        // preferences, not this object.
        if (bean != null) {
            refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmBus bean) {
        // Does not reload here; it only marks the client total as stale for refreshIfNeeded.
        needRefresh = true;
    }

    public void loadOrgList() {
        String url = ApiUrls.userOrgList;
        HttpGetBean getBean = new HttpGetBean(url);
        // Requests one page of up to 2000 organisations, filtered to statuses 0, 1 and 3.
        getBean.putPage(2000L);
        getBean.put("statusList", new int[]{0, 1, 3});
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Clears the list before checking the result, so a failed request leaves it empty
                // and hides the switch icon.
                orgList.clear();
                if (bean.isDataOk()) {
                    List<OrgBean> orgBeanList = bean.getList(OrgBean.class);
                    orgList.addAll(orgBeanList);
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // Updates an already-open switch dialog so that it shows the reloaded list.
                if (orgSwitchDialog != null) {
                    orgSwitchDialog.refreshAdapter();
                }
                if (switchFirmIcon != null) {
                    // One organisation hides the switch icon and two or more show it; for example,
                    // a size of 1 gives GONE and a size of 2 gives VISIBLE.
                    switchFirmIcon.setVisibility(orgList.size() > 1 ? View.VISIBLE : View.GONE);
                }
            }
        }));
    }

    public final void loadCompanyHistoryCount() {
        // Logged-out users see 0 without a request being made.
        if (!MyApp.hasToken()) {
            companyHistoryCount = 0;
            setTextOrEmpty(companyHistorySizeText, "" + companyHistoryCount);
            return;
        }
        String url = ApiUrls.companyHistory;
        HttpGetBean bean = new HttpGetBean(url);
        long start = 0;
        // The query window starts at 0 and ends at the value from DateUtils.parseDateOffset(1).
        long end = DateUtils.parseDateOffset(1);
        bean.putHttpSETime(start, end);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<SearchHistoryKeyBean>>() {
        }.getType());
        // Only the total is used from the response, and JSON logging is turned off for this
        // request.
        bean.setType(2);
        bean.isLogJson = false;
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Uses bean.total without checking isDataOk, so a failed response writes whatever
                // total it carries.
                companyHistoryCount = bean.total;
                setTextOrEmpty(companyHistorySizeText, "" + companyHistoryCount);
            }
        }));
    }

    @Deprecated
    public final void loadFavorCount() {
        // Same logged-out handling as the history count: the field and the view are both set to 0.
        if (!MyApp.hasToken()) {
            companyMyCount = 0;
            setTextOrEmpty(companyMySizeText, "" + companyMyCount);
            return;
        }
        String url = ApiUrls.favorData;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(FavorNumBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // On success, shows the combined collect count; a null parsed object leaves the
                // view unchanged.
                if (bean.isDataOk()) {
                    FavorNumBean bean1 = (FavorNumBean) bean.getObjectBean();
                    if (bean1 != null) {
                        companyMyCount = bean1.getAllCollectCount();
                        setTextOrEmpty(companyMySizeText, "" + companyMyCount);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    // 客户总数
    public final void loadCompanyMyCount() {
        // Writes 0 to the view only; the companyMyCount field keeps its previous value.
        if (!MyApp.hasToken()) {
            setTextOrEmpty(companyMySizeText, "" + 0);
            return;
        }
        String url = ApiUrls.crmCommonStatisticsTotal;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Cleared before the result is checked, so a failed load is not retried until
                // another CrmBus event arrives.
                needRefresh = false;
                // Shows the raw response text as a toast on every reply.
                toast("公共-统计总数：" + bean.getText());
                if (bean.isDataOk()) {
                    ClientNumBean bean1 = bean.getBean(ClientNumBean.class);
                    if (bean1 != null) {
                        // Shows the total client count; a null parsed bean leaves the previous
                        // number on screen.
                        companyMyCount = bean1.getAllCount();
                        setTextOrEmpty(companyMySizeText, "" + companyMyCount);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public void refreshIfNeeded() {
        // Reloads the client total only after a CrmBus event has marked it stale.
        if (needRefresh) {
            loadCompanyMyCount();
        }
    }

    public final void shareApp() {
        String shareUrl = AppSettings.getInviteUrl();
        // An empty invite URL ends with an error toast. Otherwise the URL is toasted and the share
        // dialog opens.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showResId(R.string.error);
            return;
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            toast("shareUrl:" + shareUrl);
            showShareDialog(shareUrl);
        } else {
            ToastUtils.showResId(R.string.error);
        }
    }

    public final void showShareDialog(String shareUrl) {
        // Options in index order: 0 share poster, 1 share a registration web page, 2 copy the
        // link. The callback below relies on this order.
        List<MyTypeBean> dataList = new ArrayList<>();
        dataList.add(new MyTypeBean(R.mipmap.ic_share_app_img, CommonUtils.getStringRes(R.string.share_exclusive_posters)));
        dataList.add(new MyTypeBean(R.mipmap.ic_share_app_url, CommonUtils.getStringRes(R.string.share_registration_link)));
        dataList.add(new MyTypeBean(R.mipmap.ic_share_app_copy, CommonUtils.getStringRes(R.string.share_copy_link)));
        DialogHelper.createBottomGridDialog(getContext(), R.layout.dialog_share_app_type, dataList, new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                if (index == 0) {
                    showSharePosterFor(MyFragment.this, shareUrl);
                } else if (index == 1) {
                    String text2 = CommonUtils.getStringRes(R.string.share_app_text);
                    // Shares the link as a web page titled with the app name, using the share text
                    // and a 256 logo thumbnail, with 0 as the final argument.
                    ShareUtils.shareWebpageWithBitmap(shareUrl, getStringById(com.lihang.R.string.app_name), text2, ShareUtils.getLogo256Thumb(getContext()), 0);
                } else if (index == 2) {
                    CommonUtils.copyWithToast(getContext(), shareUrl, "已成功复制注册链接");
                }
            }
        });
    }

    public final void showSharePoster(String shareUrl) {
        if (sharePosterDialog == null) {
            // Built once and then reused. Callback index 2 saves the poster, which first needs the
            // storage permission; any other index shares the poster bitmap with that index.
            sharePosterDialog = new ExportDialog(getContext(), new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    if (index == 2) {
                        requestPermissionFor(MyFragment.this);
                    } else {
                        ShareUtils.shareBitmap(sharePosterDialog.getBitmap(), index);
                    }
                }
            });
        }
        // Passes the current URL on every call, so a reused dialog always shows the latest link.
        sharePosterDialog.show(shareUrl);
    }

    public final void requestStoragePermission() {
        // Shows the save-permission title and message, then passes the user's choice to
        // onSharePosterChoice.
        PermissionUtils.requestPermissionsWithTip(this,
                R.string.permission_save_t,
                R.string.permission_save_c,
                this::onSharePosterChoice,
                PermissionUtils.getStoragePermissions());
    }

    private void onSharePosterChoice(int index) {
        // Only choice 1 saves the poster image; any other choice does nothing.
        if (index == 1) {
            sharePosterDialog.saveImage();
        }
    }

    /**
     * Static forwarder, called from the share-dialog callback with MyFragment.this.
     */
    public static void showSharePosterFor(MyFragment fragment, String shareUrl) {
        fragment.showSharePoster(shareUrl);
    }

    /**
     * Static forwarder, called from the poster-dialog callback to start the storage-permission
     * request.
     */
    public static void requestPermissionFor(MyFragment fragment) {
        fragment.requestStoragePermission();
    }
}
