/*
 * Shows one CRM company. The company id from the launching intent feeds a three-tab pager for
 * company info, staff and follow records, whose fragments each receive the id with type 1, and it
 * is also posted to the company-detail endpoint. The parsed ClientFirmBean is handed to the info
 * and staff fragments and bound to the header, stage, last-contact time, flag, contact-action,
 * social and tag views. Stage labels are resolved against stageTypes, which is filled during
 * setup. On the first tab the bottom ClientSendView acts on the company's own phones or emails,
 * and on the staff tab it switches the staff fragment into select mode.
 */
package com.xs.cross.telsato.ui.activity.other.crm;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.b.HeadNameBean;
import com.xs.cross.telsato.bean.other.crm.ClientFirmBean;
import com.xs.cross.telsato.bean.other.event.CrmBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DateUtils;
import unnamed.CrmClientUtils;
import unnamed.CommonUtils;
import unnamed.SelectOptionUtils;
import unnamed.ToastUtils;
import unnamed.TextViewHelper;
import unnamed.TabGridAdapter;
import unnamed.WaitSendUtils;
import unnamed.ClientFollowFragment;
import unnamed.ClientSendView;
import unnamed.ActivityNavigator;
import unnamed.ClientFirmInfoFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.ClientFirmStaffFragment;
import unnamed.ApiUrls;
import unnamed.ActionTypes;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的客户-公司-详情
 */
public class ClientFirmDetailsActivity extends BaseActivity {
    public String fallbackId = "GB27CFC8940";
    //阶段数据
    public List<MyTypeBean> stageTypes = new ArrayList<>();
    /**
     * Filled with tag options in setupFromIntent.
     */
    public List<MyTypeBean> platformTypes = new ArrayList<>();
    /**
     * 标签的碎片
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * 选择了标签index
     */
    public int selectedTab = 0;
    /**
     * 详情数据
     */
    public ClientFirmBean firmBean;
    /**
     * 公司ID
     */
    public String firmId;
    /**
     * 标签切换
     */
    public ViewPager viewPager;
    /**
     * 发送消息控件
     */
    public ClientSendView sendDialog;
    /**
     * 公司信息
     */
    public ClientFirmInfoFragment firmInfoFragment;
    /**
     * 公司员工碎片
     */
    public ClientFirmStaffFragment staffFragment;
    /**
     * 跟进碎片
     */
    public ClientFollowFragment followFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_client_firm_details;
    }

    @Override
    public void initView() {
        setupFromIntent(getIntent());
    }

    @Override
    public void loadData() {
        loadFirm();
    }

    /**
     * 加载详情
     */
    public final void loadFirm() {
        // Posts firmId to the company-detail endpoint with a progress dialog and without the
        // automatic message, so handleDetailResult toasts failures itself.
        HttpGetBean settingGet = new HttpGetBean(ApiUrls.crmCompanyDetail);
        settingGet.put("id", firmId);
        settingGet.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), settingGet.setOnFinish(this::handleDetailResult));
    }

    private void handleDetailResult(HttpReturnBean result) {
        // Logs the raw response text before any parsing.
        Base0Activity.logMessage("公司-详情：" + result.getText());
        if (result.isDataOk()) {
            firmBean = result.getBean(ClientFirmBean.class);
            if (firmInfoFragment != null) {
                // The info fragment receives the bean plus a stage label from getTextOrType, which
                // looks the stage type up in stageTypes, and the staff fragment receives the same
                // bean. Both null checks cover a response that arrives before setupViewPager has
                // created the fragments.
                firmInfoFragment.setStageInfo(firmBean, SelectOptionUtils.getTextOrType(firmBean.getStageName(), firmBean.getStageType(), stageTypes));
            }
            if (staffFragment != null) {
                staffFragment.setClientFirm(firmBean);
            }

            bindFirm(firmBean);
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    //=====================================init===============================================

    public final void setupFromIntent(Intent intent) {
        // Registration pairs with unregisterEventBus in onDestroy. firmId must be set before
        // setupViewPager, which copies it into each fragment's argument bean.
        registerEventBus();
        setTitleRes(R.string.title_lin_firm_details);
        readLastActivityBean(intent);
        if (lastActivityBean != null) {
            firmId = lastActivityBean.getId();
        }
        //初始化标签选项
        CrmClientUtils.loadStageOptions(stageTypes, null);
        CrmClientUtils.loadTagOptions(platformTypes, null);
        stageTypes.add(0, SelectOptionUtils.buildAllOption());

        // setupViewPager must run before setupSendDialog, because the send view is bound to
        // staffFragment and its callback reads viewPager and fragments.
        setupViewPager();
        setupSendDialog();
        setRightIcon(R.mipmap.ic_mailbox_edit, this::openEditFirm);
    }

    public final void setupViewPager() {
        viewPager = findViewById(R.id.view_page);
        //初始化数据
        int[] strIds = new int[]{
                R.string.tab_firm_details_firm_info,//公司信息
                R.string.tab_firm_staff,//公司员工
                R.string.tab_follow_record,//跟进记录
        };
        List<MyTypeBean> types = new ArrayList<>();
        for (int id : strIds) {
            types.add(new MyTypeBean(getStringRes(id)));
        }
        // Negative values and values above the tab count reset to 0; with the default of 0, the
        // company-info tab starts selected.
        if (selectedTab < 0 || selectedTab > types.size()) {
            selectedTab = 0;
        }
        types.get(selectedTab).setSelect(true);

        TabGridAdapter tabAdapter = new TabGridAdapter(getContext(), types, this::onTabSelected);
        tabAdapter.selectColor = themeColor;
        tabAdapter.textColor = R.color.textColor_e0000000;
        tabAdapter.indicatorColor = themeColor;
        GridView gridView = findViewById(R.id.gv_tab);
        gridView.setNumColumns(3);
        gridView.setAdapter(tabAdapter);

        // Clearing first lets onNewIntent rebuild the three pages without duplicates, and the
        // three fragment fields are pointed at the new instances.
        fragments.clear();
        firmInfoFragment = new ClientFirmInfoFragment();
        staffFragment = new ClientFirmStaffFragment();
        followFragment = new ClientFollowFragment();
        fragments.add(firmInfoFragment);
        fragments.add(staffFragment);
        fragments.add(followFragment);
        //设置对象
        for (int index = 0; index < fragments.size(); index++) {
            // Every fragment gets its own bean with firmId and type 1, whereas the contact screen
            // passes type 2.
            LastActivityBean bean = new LastActivityBean();
            bean.setId(firmId).setType(1);
            Fragment itemFragment = fragments.get(index);
            CommonUtils.setSerializableArgument(itemFragment, bean);
        }
        FragmentTabPagerAdapter pageAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // A limit of 10 exceeds the three pages, so all of them stay alive and handleDetailResult
        // can push data to the info and staff fragments whichever tab is shown.
        viewPager.setOffscreenPageLimit(10);//预加载全部页面
        viewPager.setCurrentItem(selectedTab);
    }

    public final void setupSendDialog() {
        sendDialog = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isSelect, String typeKey) {
                // setSaveOptions records the choice first, then the code branches on the visible
                // page. On page 0, a mail action makes isMail true, so firmSends is asked for
                // non-phone entries and an empty list shows NO_mail; the book action stores the
                // list in the dialog instead. On page 1, the staff tab, the key is stored on
                // staffFragment, and both select mode and the dialog's select controls follow
                // isSelect. On page 2, the follow tab, neither branch matches and nothing further
                // happens.
                setSaveOptions(isSelect, typeKey);
                boolean isBook = ActionTypes.isBook(typeKey);
                boolean isWa = ActionTypes.isWa(typeKey);
                boolean isMail = ActionTypes.isMail(typeKey);
                //判断当前选择哪项
                int pageIndex = viewPager.getCurrentItem();
                if (pageIndex == 0) {
                    List<PutSendBean> sendBeans = CrmClientUtils.firmSends(firmBean, !isMail, false);
                    if (isBook) {
                        List<MyTypeBean> myTypes = CrmClientUtils.toTypeBeans(sendBeans);
                        sendDialog.saveContacts(myTypes);
                    } else {
                        if (sendBeans.isEmpty()) {
                            ToastUtils.showResId(isMail ? R.string.NO_mail : R.string.No_phone);
                            return;
                        }
                        LastActivityBean lastBean = new LastActivityBean().setJsonTextO(sendBeans);
                        // The send list travels as JSON inside a LastActivityBean, and the same
                        // !isMail flag and isWa are passed on.
                        ActivityNavigator.openMailOrSms(getContext(), lastBean, !isMail, isWa);
                    }
                } else {
                    Fragment currentFragment = fragments.get(pageIndex);
                    if (currentFragment == staffFragment) {
                        staffFragment.currentType = typeKey;
                        //向界面显示全选和搜索按钮
                        sendDialog.setSelectVisible(isSelect);
                        // currentType is read back by onTabSelected when it switches select mode
                        // off.
                        staffFragment.setSelectMode(isSelect, staffFragment.currentType);
                    }
                }
            }
        };
        sendDialog.setPermissionCode(retryCount);
        // Address book, SMS and mail actions are offered. isWaVisible is set before bindViews
        // builds the view.
        sendDialog.setTypes(sendDialog.createBookType(false), sendDialog.createSmsType(), sendDialog.createMailType());
        sendDialog.isWaVisible = false;
        sendDialog.bindViews();
        // Gives the staff fragment the send view once that view has been bound.
        staffFragment.bindHolder(sendDialog);
    }

    //===============================相关数据展示===================================

    public final void bindFirm(ClientFirmBean firmBean) {
        // A null bean is swapped for an empty one, so every field is reset instead of keeping the
        // previous company's values.
        if (firmBean == null) {
            firmBean = new ClientFirmBean();
        }
        RadiusLinearLayout rll_head_name = findViewById(R.id.rll_head_name);
        TextView tv_head_name = findViewById(R.id.tv_head_name);
        HeadNameBean.setHeadName(rll_head_name, tv_head_name, firmBean.getCompanyName());

        setTextOrDashById(R.id.tv_user_name, firmBean.getCompanyName());
        setTextOrDashById(R.id.tv_industry, firmBean.getIndustry());
        setTextOrDashById(R.id.tv_address, firmBean.getAddress());
        // Uses the same stage resolution as the info fragment, so it depends on stageTypes having
        // been filled in setupFromIntent.
        String stageName = SelectOptionUtils.getTextOrType(firmBean.getStageName(), firmBean.getStageType(), stageTypes);
        setTextOrDashById(R.id.tv_stageName, stageName);
        // Only a positive timestamp is formatted; 0 or a negative value is shown as the empty
        // value.
        if (firmBean.getLastContactTime() > 0) {
            setTextOrDashById(R.id.tv_lastContactTime, DateUtils.formatDateTime(firmBean.getLastContactTime()));
        } else {
            setTextOrDashById(R.id.tv_lastContactTime, "");
        }
        String sourceName = WaitSendUtils.getSourceTitle(firmBean.getMyPlatformType());
        setTextOrDashById(R.id.tv_source, sourceName);

        //国旗显示
        ImageView img_country_flag = findViewById(R.id.img_country_flag);
        TextView tv_country_flag = findViewById(R.id.tv_country_flag);
        TextViewHelper.bindCountryFlag(SelectOptionUtils.findCountryByNameOrCode(firmBean.getCountryCode(), false),
                img_country_flag, tv_country_flag);

        // Types 1, 2 and 3 fill the phone, email and website action lists, each using the shared
        // view from getWaitSendView(false).
        bindWaitTextLayout(firmBean, 1, R.id.ll_wait_text_phone);
        bindWaitTextLayout(firmBean, 2, R.id.ll_wait_text_email);
        bindWaitTextLayout(firmBean, 3, R.id.ll_wait_text_website);
        RecyclerView rv_social = findViewById(R.id.rv_social);
        CrmClientUtils.showSocialIcons(getContext(), rv_social, firmBean.getSocials());
        RecyclerView rv_tag = findViewById(R.id.rv_tag);
        CrmClientUtils.showTagList(getContext(), rv_tag, firmBean.getTagInfoList());
    }

    //===========================================================================//
    //====================================打开界面================================//
    //===========================================================================//

    /**
     * 打开编辑公司信息
     */
    private void openEditFirm(View view) {
        // Unlike the contact screen, which passes its bean as a serializable extra, this wraps the
        // company bean in a LastActivityBean via setBean for the edit screen.
        LastActivityBean lastBean = new LastActivityBean().setBean(firmBean);
        startActivityWithLastBean(AddClientFirmActivity.class, lastBean);
    }

    //===========================================================================//
    //==============================公共方法=====================================//
    //===========================================================================//

    /**
     * 显示公司联系方式列表
     */
    public final void bindWaitTextLayout(ClientFirmBean firmBean, int type, int parentViewId) {
        LinearLayout parentLayout = findViewById(parentViewId);
        CrmClientUtils.showFirmActions(getContext(), firmBean, type, parentLayout, getWaitSendView(false));
    }

    /**
     * 选项标签点击
     */
    public final void onTabSelected(int index) {
        // Leaving a tab cancels any staff selection: the send view's select controls are hidden
        // and select mode is switched off with the last action key. Indices 0 and 1 show the
        // bottom send layout, while index 2, follow records, hides it.
        viewPager.setCurrentItem(index);
        sendDialog.setSelectVisible(false);
        staffFragment.setSelectMode(false, staffFragment.currentType);

        TextViewHelper.setViewsVisible(index < 2, sendDialog.bottomAllLayout);
    }

    //===========================================================================//
    //==========================Activity复用注意事项=============================//
    //===========================================================================//

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in setupFromIntent.
        unregisterEventBus();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. The options, pager and send view are
        // then rebuilt, and the company is reloaded for the new id.
        setIntent(intent);
        setupFromIntent(intent);
        loadData();
    }

    //===========================================================================//
    //==============================消息事件====================================//
    //===========================================================================//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmBus crmBus) {
        // Any CrmBus post reloads the company detail on the main thread, whatever the event holds.
        loadFirm();
    }
}
