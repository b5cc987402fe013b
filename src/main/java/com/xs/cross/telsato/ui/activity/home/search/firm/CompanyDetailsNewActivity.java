/*
 * Shows one company's details in a scrolling list under a transparent title bar that fades in as
 * the list scrolls. The company pid comes from the launching bean in initView, and loadData then
 * posts a detail request. A successful response fills companyDetail, appends the tab row,
 * refreshes the favor icons and may start a statistics query and a browse record. The adapter's
 * header and tab rows, the action panel, the favor toggle and the unlock event handler all read
 * the shared companyDetail field, which stays null until that response arrives. initView must run
 * before the response is handled, because the handler uses companyPid, tabItems and adapter.
 */
package com.xs.cross.telsato.ui.activity.home.search.firm;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.ralrevex.view.UnfoldTextView;
import com.ralrevex.view.rv.StickyTopicItemLayoutManager;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyDetailsBean2;
import com.xs.cross.telsato.bean.home.search.firm2.CompanySearchBean2;
import com.xs.cross.telsato.bean.home.search.firm2.ContactDataDetailsBean;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutFavorBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseDetailAdapter;
import unnamed.ClientSendView;
import unnamed.CommonUtils;
import unnamed.ContactActionDialog;
import unnamed.CrmClientUtils;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.FirmInfoFragment;
import unnamed.ImageLoader;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.SocialIconAdapter2;
import unnamed.SocialMediaHelper;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import unnamed.WaitSendUtils;
import androidx.annotation.NonNull;

//企业详情
public class CompanyDetailsNewActivity extends BasePayActivity {
    /**
     * View-type keys shared by the tabItems entries, layoutMap and the switch in bindItem; the
     * list starts with only a header entry and gains a tab entry once the detail loads.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TAB = 1;
    public RecyclerView recyclerView;
    public FirmDetailsAdapter adapter;
    public StickyTopicItemLayoutManager layoutManager;
    public View titleLayout;
    public ImageView collectIcon, collectIconSmall;
    public String companyPid;
    public FirmInfoFragment contactFragment;
    public View tabLayout, contactInfoView;
    public GridView tabGrid, tabItemGrid;
    public List<MyTypeBean> tabItems = new ArrayList<>();
    /**
     * Pairs each view type with its row layout and is handed to BaseDetailAdapter in the adapter
     * constructor, so a new row type needs an entry here and a case in bindItem.
     */
    public int[][] layoutMap = {
            {TYPE_HEADER, R.layout.item_firm2_head},
            {TYPE_TAB, R.layout.item_firm2_tab},
    };
    /**
     * Set in initView to the title bar height plus 10dp; it is used as the header spacer height,
     * the sticky offset and the fade threshold.
     */
    public int topOffset;//顶部可见距离
    /**
     * Running sum of every dy passed to onScrolled; the title fade is computed from this sum, not
     * from the layout manager's position.
     */
    public int scrolledDistance;//当前滑动的距离
    public int scrollThreshold;//透明度最大值距离
    public ClientSendView actionPanel;
    /**
     * Null until loadCompanyDetail succeeds, so every action that reads it checks for null first
     * or runs only after the tab row exists.
     */
    public CompanyDetailsBean2 companyDetail;//企业详情
    /**
     * Either the caller's search bean or, when none was passed, a copy made from companyDetail
     * through a Gson round trip.
     */
    public CompanySearchBean2 searchBean;
    /**
     * Filled by the statistics callback and shown as "(n)" by refreshContactCount; a value of 0
     * hides the contact-info block.
     */
    public long browseTime;
    public boolean isPhoneContact;
    public TextView contactCountView;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_firm_details_new;
    }

    /**
     * Binds the two row types from the activity's fields rather than from the MyTypeBean items,
     * which only carry the type.
     */
    public class FirmDetailsAdapter extends BaseDetailAdapter {

        public FirmDetailsAdapter(Context context, List<MyTypeBean> data) {
            super(context, data, layoutMap);
            themeColor = R.color.my_theme_color_customs;
        }

        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean data, int type, int position) {
            switch (type) {
                case TYPE_HEADER:
                    bindHeaderItem(holder, data, position);
                    break;
                case TYPE_TAB:
                    bindTabItem(holder, data, position);
                    break;
                default:
                    break;
            }
        }

        /**
         * The spacer is sized to topOffset so the header content starts below the transparent
         * title bar; if companyDetail is still null, only the spacer is set.
         */
        public final void bindHeaderItem(ViewHolder2 holder, MyTypeBean data, int position) {// 企业视图
            ViewUtils.setSize(holder.getView(R.id.view_divider_title), -1, topOffset);
            CompanyDetailsBean2 firmBean = companyDetail;
            if (firmBean != null) {
                RecyclerView rv = holder.getView(R.id.rv_industry);
                CommonUtils.setupAdapterList(getContext(), rv, firmBean.getIndustryList(), null);

                holder.setText(R.id.company_name, StringUtils.capitalizeWordStarts(firmBean.company_name));
                holder.setText(R.id.incorp_date, DateUtils.nullIfZero(DateUtils.formatDate(firmBean.incorp_date)));
                holder.setText(R.id.employee, firmBean.employee);
                holder.setText(R.id.revenue_usd, firmBean.revenue_usd);
                TextViewHelper.bindCountryHolderForType(holder, data, firmBean.getCountry_iso_code(), false);
                // All three contact entries are first styled with true, and they are restyled with
                // the negated availability flag only when contact data exists, so without contact
                // data all three keep the true style.
                TextViewHelper.applySelectedStyle(true, holder.getView(R.id.rll_website), holder.getView(R.id.img_website), holder.getView(R.id.tv_website));
                TextViewHelper.applySelectedStyle(true, holder.getView(R.id.rll_phone), holder.getView(R.id.img_phone), holder.getView(R.id.tv_phone));
                TextViewHelper.applySelectedStyle(true, holder.getView(R.id.rll_email), holder.getView(R.id.img_email), holder.getView(R.id.tv_email));
                //联系方式
                ContactDataDetailsBean contact = companyDetail.getContact_data();
                RecyclerView rvSocial = holder.getView(R.id.rv_social);
                if (contact != null) {
                    // The flags are captured by the click lambdas below, so the handlers use the
                    // values from the time of binding.
                    boolean hasWebsite = contact.isHas(3);
                    boolean hasPhone = contact.isHas(1);
                    boolean hasEmail = contact.isHas(2);
                    TextViewHelper.applySelectedStyle(!hasWebsite, holder.getView(R.id.rll_website), holder.getView(R.id.img_website), holder.getView(R.id.tv_website));
                    TextViewHelper.applySelectedStyle(!hasPhone, holder.getView(R.id.rll_phone), holder.getView(R.id.img_phone), holder.getView(R.id.tv_phone));
                    TextViewHelper.applySelectedStyle(!hasEmail, holder.getView(R.id.rll_email), holder.getView(R.id.img_email), holder.getView(R.id.tv_email));
                    // The website entry always opens its dialog, while the phone and email entries
                    // open a popup only when their flag is true.
                    holder.getView(R.id.rll_website).setOnClickListener(v -> copyWebsite(contact, v));
                    holder.setOnClickListener(R.id.rll_phone, v -> showPhoneContact(hasPhone, firmBean, contact, v));
                    holder.setOnClickListener(R.id.rll_email, v -> showEmailContact(hasEmail, firmBean, contact, v));
                    rvSocial.setVisibility(View.VISIBLE);
                    // Passes retryCount, which initView sets to 44, in the same argument position
                    // where the action panel receives its permission code.
                    SocialIconAdapter2 socialIcon = new SocialIconAdapter2(getContext(), SocialMediaHelper.getTypeBeans(contact.getSocial()), retryCount);
                    rvSocial.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    rvSocial.setAdapter(socialIcon);
                    RecyclerUtil.addSpaceDecoration(rvSocial, 12, R.color.transparent, 0, 0);
                } else {
                    rvSocial.setVisibility(View.GONE);
                }
                // Lets the bean fill the head-name row and label itself.
                firmBean.setHeadName(holder.getView(R.id.rll_head_name), holder.getView(R.id.tv_head_name));
                //详情
                UnfoldTextView companyAddressView = holder.getView(R.id.tv_address_detail);
                UnfoldTextView descriptionView = holder.getView(R.id.tv_describe);
                // An empty address is shown as "--".
                companyAddressView.setUnfoldText(StringUtils.firstNonEmptyOf(firmBean.getAddress(), "--"));
                // The same prefixed string is shown in the list and used as the dialog content, so
                // the dialog also shows the prefix.
                String description = "\u7b80\u4ecb\uff1a" + StringUtils.firstNonEmptyOf(firmBean.getOverview(), "--");
                descriptionView.setUnfoldText(description);
                // Tapping the description opens a profile dialog titled with the company name.
                descriptionView.setSelect(o -> showOverviewDialog(firmBean, description, o));
            }
        }

        /**
         * Opens a list dialog built from the contact entries selected with type 3, the same type
         * that sets hasWebsite.
         */
        private void copyWebsite(ContactDataDetailsBean contact, View v) {
            DialogHelper.createWebsiteListDialog(getActivity(), WaitSendUtils.selectCheckBeansOf(contact, 3));
        }

        /**
         * Builds the dialog bean from the company name and the already prefixed description; the
         * click argument is ignored.
         */
        private void showOverviewDialog(CompanyDetailsBean2 firmBean, String description, Object o) {
            LDialogBean dialogBean = new LDialogBean().setTitle(firmBean.company_name).setContent(description);
            DialogHelper.createCompanyProfileDialog(getContext(), dialogBean);
        }

        /**
         * Opens the contact popup with select type 1 only when the phone flag computed at bind
         * time was true.
         */
        private void showPhoneContact(boolean hasPermission, CompanyDetailsBean2 firmBean, ContactDataDetailsBean contact, View v) {
            if (hasPermission) {
                createContactPopup(firmBean, contact, 1);
            }
        }

        /**
         * Same as the phone case, but with select type 2 for email.
         */
        private void showEmailContact(boolean hasPermission, CompanyDetailsBean2 firmBean, ContactDataDetailsBean contact, View v) {
            if (hasPermission) {
                createContactPopup(firmBean, contact, 2);
            }
        }

        /**
         * A new FirmInfoFragment is created and added into frame_content each time this row binds;
         * it receives the pid, index 0 and the loaded detail. companyDetail is non-null here
         * because the tab row is only added after a successful load.
         */
        public final void bindTabItem(ViewHolder2 holder, MyTypeBean data, int position) {// tab分类
            contactFragment = new FirmInfoFragment();
            CommonUtils.setSerializableArgument(contactFragment, new LastActivityBean().setLazy(false).setId(companyPid).setIndex(0).setBean(companyDetail));
            getSupportFragmentManager().beginTransaction().add(R.id.frame_content, contactFragment).commit();
            boolean likes = companyDetail.getContactWayType() == 2;
            // Shows the contact-info block when the contact way type is 2, but refreshContactCount
            // sets the same view's visibility again from browseTime, so browseTime decides the
            // final state.
            holder.getView(R.id.ll_firm_contact_info_all).setVisibility(likes ? View.VISIBLE : View.GONE);
            contactInfoView = holder.getView(R.id.ll_firm_contact_info_all);
            contactCountView = holder.getView(R.id.tv_way_type_num);
            refreshContactCount();
            holder.getView(R.id.rll_firm_contact_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//联系方式信息
                    // Opens StaffTabActivity with the pid and the full detail bean.
                    ActivityNavigator.startActivityWithBean(getContext(), StaffTabActivity.class, new LastActivityBean().setId(companyPid).setBean(companyDetail));//传递数据
                }
            });
        }
    }

    @Override
    public void loadData() {
        // Counts one pending load on the loading dialog; the detail response handler calls
        // onRequestDone first, on both success and failure.
        super.loadData();
        showLoadingDialogWithCount(1);
        loadCompanyDetail();
    }

    @Override
    public void initView() {
        super.initView();
        // retryCount is reused as the permission code for the action panel and as the social icon
        // adapter argument.
        retryCount = 44;
        setTitleRes(R.string.title_firm_details);
        setTransparentTitleBar(true);
        getWaitSendView(true);

        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());
        // Must be computed before initRecycler, which copies it into the sticky offset and the
        // fade threshold.
        topOffset = MyApp.getTitleBarHeight() + ViewUtils.dpToPx(10.0F);//顶部可见距离

        collectIcon = findViewById(R.id.iv_right_icon);
        collectIconSmall = findViewById(R.id.iv_right_icon2);
        // Both favor icons are hidden here, and only the small one gets a click listener.
        CrmClientUtils.hideViews(collectIcon, collectIconSmall);
        collectIconSmall.setOnClickListener(this::onFavorIconClick);
        // The pid comes from the bean id, and a CompanySearchBean2 payload overrides it with its
        // own pid; with no bean, companyPid stays null.
        if (lastActivityBean != null) {
            companyPid = lastActivityBean.getId();
            if (lastActivityBean.getBean() instanceof CompanySearchBean2) {
                searchBean = (CompanySearchBean2) lastActivityBean.getBean();
                companyPid = searchBean.getPid();
            }
        }
        initRecycler();
        (actionPanel = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isMail, String type) {
                if (companyDetail == null) {
                    ToastUtils.showResId(R.string.get_data_ing);
                    return;
                }
                if (isPhoneNumber(type)) {//创建客户
                    ActivityNavigator.openAddClientFirmByPlatform(getContext(), companyDetail.getPid(), 4);
                    return;
                }
                boolean isBook = isBookValue(type);//Book
                boolean type_mail = isMailValue(type);//邮件
                boolean type_wa = isWaValue(type);//wa
                // Passing !type_mail makes the builder collect phone entries for every non-mail
                // type and email entries for mail.
                List<PutSendBean> sBeanList = WaitSendUtils.buildCompanyDetailSendBeans(companyDetail, !type_mail);
                if (isBook) {//保存
                    List<MyTypeBean> myTypeBeans = CrmClientUtils.toTypeBeans(sBeanList);
                    actionPanel.saveContacts(myTypeBeans);
                } else {
                    // With no matching entries, the toast names the missing kind, email or phone,
                    // based on type_mail.
                    if (sBeanList.isEmpty()) {//没有邮箱或者电话
                        ToastUtils.showResId(type_mail ? R.string.NO_mail : R.string.No_phone);
                        return;
                    }
                    LastActivityBean lastActionBean = new LastActivityBean().setJsonTextO(sBeanList);
                    ActivityNavigator.openMailOrSms(getContext(), lastActionBean, !type_mail, type_wa);
                }
            }
        }).setPermissionCode(retryCount);//权限
        // The types are reset and the views bound only after the permission code has been set on
        // the panel.
        actionPanel.resetTypesWithUnfold();
        actionPanel.bindViews();
    }

    /**
     * Does nothing until both icons are found. A null companyDetail, or a has_favor value that is
     * not one, shows the empty-star pair.
     */
    public final void refreshFavorIcons() {//跟进状态:0:未收藏，1:收藏
        if (collectIcon != null && collectIconSmall != null) {
            boolean no_follow = companyDetail != null ? !SelectOptionUtils.isOne(companyDetail.getHas_favor()) : true;
            if (no_follow) {//未收藏
                ImageLoader.load(getContext(), R.mipmap.firm_details_collect_small0_white, collectIconSmall);
                ImageLoader.load(getContext(), R.mipmap.ic_firm_collect0, collectIcon);
            } else {
                ImageLoader.load(getContext(), R.mipmap.firm_details_collect_small1, collectIconSmall);
                ImageLoader.load(getContext(), R.mipmap.ic_firm_collect1, collectIcon);
            }
        }
    }

    /**
     * Called from bindTabItem and from the statistics callback; whichever runs later sees both
     * views and the final browseTime. For example, browseTime 3 shows "(3)" with the block
     * visible, and 0 hides it.
     */
    public final void refreshContactCount() {
        if (contactInfoView != null && contactCountView != null) {
            contactInfoView.setVisibility(browseTime > 0 ? View.VISIBLE : View.GONE);
            setTextOrEmpty(contactCountView, "(" + browseTime + ")");
        }
    }

    public final void initRecycler() {
        tabLayout = findViewById(R.id.ll_tab);
        tabGrid = findViewById(R.id.gv_tab2);
        tabItemGrid = findViewById(R.id.gv_tab_item2);
        // Clearing the list before adding the header keeps the header the only row until a load
        // succeeds.
        tabItems.clear();
        tabItems.add(new MyTypeBean(TYPE_HEADER));
        adapter = new FirmDetailsAdapter(getContext(), tabItems);

        ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
        titleLayout = findViewById(R.id.ll_all_title);
        // The title starts fully transparent and is faded in by the scroll listener.
        titleLayout.setAlpha(0.0F);//标题
        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());

        recyclerView = findViewById(R.id.rv);
        layoutManager = new StickyTopicItemLayoutManager(getContext());
        // The sticky layout manager pins items at topOffset so they sit below the title bar.
        layoutManager.setOffset(topOffset);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 设置透明度变化的阈值
        scrollThreshold = topOffset;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
                // 计算透明度
                float alpha = CommonUtils.calcRatio(scrolledDistance, scrollThreshold);
                // 应用透明度
                titleLayout.setAlpha(alpha);

                // Once the title is at least half opaque, the status bar switches to dark font
                // with a 0.2 parameter; below that it goes back to light font.
                boolean titleWhite = alpha >= 0.5F;
                if (titleWhite) {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, .2F).init();
                } else {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
                }
                View firstView = CompanyDetailsNewActivity.this.recyclerView.getChildAt(0);
                // With no child views there is nothing to measure, so the tab bar visibility is
                // left as it is.
                if (firstView == null) return;
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // topOffset minus 10dp equals the title bar height. If the first child's bottom
                // has reached it, the test becomes position+1 >= 1, which is true at position 0.
                // For example, with a 56px title bar and a header bottom at 50px, the tab shows
                // while the header is still first; otherwise the header must have scrolled fully
                // past.
                boolean showTab = (firstView.getBottom() <= topOffset - ViewUtils.dpToPx(10.0F))//偏移量
                        ? firstPosition + 1 >= 1
                        : firstPosition >= 1;
                tabLayout.setVisibility(showTab ? View.VISIBLE : View.GONE);//是否显示tab栏
            }
        });
    }

    /**
     * Builds a contact dialog from the company details with the given select type and a fixed 10,
     * attaches the wait-send view without recreating it, tags it with the industry, then shows and
     * returns it.
     */
    public final ContactActionDialog createContactPopup(CompanyDetailsBean2 firmBean, Contact_Data contact, int selectType) {
        ContactActionDialog dialog = new ContactActionDialog(getContext(), WaitSendUtils.fromCompanyDetails(firmBean), selectType, 10);
        dialog.rightsType = 44;
        dialog.baseView = getWaitSendView(false);
        dialog.industry = firmBean.getIndustry();//标签【行业】
        dialog.setContactData(contact);
        dialog.show();//显示
        return dialog;
    }

    private void onFavorIconClick(View view) {//切换收藏
        toggleFavor();
    }

    public final void toggleFavor() {//切换收藏
        // Targets 1 when the detail is loaded and not yet favored, and 0 otherwise; when the
        // detail is null, runWhenDataReady stops with a toast before the value is used.
        int targetValue = companyDetail != null && !SelectOptionUtils.isOne(companyDetail.getHas_favor()) ? 1 : 0;
        runWhenDataReady(companyDetail, () -> requestFavor(targetValue));
    }

    /**
     * A null data argument only shows the "loading" toast; otherwise the callback runs through the
     * rights check with code 44.
     */
    public final void runWhenDataReady(CompanyDetailsBean2 data, Callbacks.ActionCallback callback) {
        if (data == null) {
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }
        AccountUtils.runIfHasRight(44, getContext(), callback);
    }

    private void requestFavor(int targetValue) {//切换跟进状态:0:未收藏，1:收藏
        HttpGetBean getBean = new HttpGetBean(ApiUrls.depthFavor);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        // Sends this single pid as a one-element array with the target state.
        getBean.setFormBodyArr(new PutFavorBean(targetValue, new String[]{companyPid}));
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> onFavorResult(targetValue, result)));
    }

    /**
     * Reached only after toggleFavor's null check, so companyDetail is set. On success the local
     * flag is written as "1" or "0", the icons are redrawn and a refresh event is posted for favor
     * counts.
     */
    private void onFavorResult(int targetValue, HttpReturnBean result) {
        if (result.isDataOk()) {
            ToastUtils.showResId(targetValue == 1 ? R.string.Collection_success : R.string.Unbookmark);
            companyDetail.setHas_favor("" + targetValue);
            refreshFavorIcons();
            CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    public final void loadCompanyDetail() {//获取企业信息
        HttpGetBean getBean = new HttpGetBean(ApiUrls.depthReqCompanyInfo);
        getBean.put("pid", companyPid);
        // No dialog of its own, because loadData already opened the counted loading dialog.
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(CompanyDetailsBean2.class);
        HttpUtils.request(getContext(), getBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    // Results that are not MyTypeBean are ignored, so browseTime keeps its
                    // previous value.
                    private void onStatisticsLoaded(Object statisticsBean) {
                        if (statisticsBean instanceof MyTypeBean) {
                            MyTypeBean bean = (MyTypeBean) statisticsBean;
                            browseTime = bean.getTime();
                            refreshContactCount();
                        }
                    }

                    @Override
                    public void accept(HttpReturnBean returnBean) {
                        onRequestDone();
                        if (returnBean.isDataOk()) {
                            companyDetail = (CompanyDetailsBean2) returnBean.getObjectBean();
                            // The round trip copies fields with matching JSON names into a
                            // CompanySearchBean2; on failure the error is only logged and
                            // searchBean stays null.
                            if (searchBean == null) {
                                Gson gson = new Gson();
                                try {
                                    searchBean = gson.fromJson(gson.toJson(companyDetail), CompanySearchBean2.class);
                                } catch (Exception e) {
                                    Base0Activity.logMessage("get_depth_req_company_info:" + e);
                                }
                            }
                            // Only contact-way type 1 queries the statistics. Its callback onStatisticsLoaded
                            // stores the returned time in browseTime and refreshes the count
                            // label.
                            isPhoneContact = companyDetail.getContactWayType() == 1;
                            if (isPhoneContact) {
                                // The three person-type keys are sent together under "ptypes", so
                                // the callback receives one combined total.
                                String[] personTypes = {"personPhone", "personEmail", "personSocial"};
                                SendStatisticsHolder.queryQuantityTotal(companyPid, "ptypes", personTypes, this::onStatisticsLoaded);
                            }
                            // Adding the tab row only after companyDetail is set is what lets
                            // bindTabItem read the detail without a null check.
                            tabItems.add(new MyTypeBean(TYPE_TAB));
                            adapter.notifyDataSetChanged();
                            refreshFavorIcons();
                            // A browse is recorded only when the company is not already favored.
                            if (!SelectOptionUtils.isOne(companyDetail.getHas_favor())) {
                                recordBrowse();//记录浏览
                            }
                        } else {
                            ToastUtils.showHttpError(returnBean);
                        }
                    }
                }));
    }

    /**
     * On success, posts a list-refresh event keyed by a fixed string and carrying a minimal bean
     * with this pid and has_view "1", so lists can mark the row as viewed.
     */
    public final void recordBrowse() {//记录浏览
        HttpGetBean getBean = new HttpGetBean(ApiUrls.depthView);
        getBean.put("pid", companyPid);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {

            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    CompanySearchBean2 searchBean2 = new CompanySearchBean2();
                    searchBean2.setPid(companyPid);
                    searchBean2.setHas_view("1");
                    CommonUtils.postEvent(new ListRefreshBBus("key_\u8fd1\u671f\u6d4f\u89c8\u8fc7", searchBean2));//列表数据刷新
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }
    /**
     * Runs on the main thread. It acts only when both beans exist, the pids match exactly and the
     * event reports an unlock; it then copies has_unlock without rebinding any view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompanyDetailsBean2 refreshBus){
        if(refreshBus!=null&&companyDetail!=null&& StringUtils.equalsExact(refreshBus.pid,companyDetail.pid)){
            if(refreshBus.isUnlock()){
                companyDetail.setHas_unlock(refreshBus.getHas_unlock());
            }
        }
    }
}
