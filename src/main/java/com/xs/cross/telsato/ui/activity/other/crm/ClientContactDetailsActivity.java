/*
 * Shows one CRM contact. It reads the contact id from the launching intent and builds a two-tab
 * pager for detail info and follow records, whose fragments each receive that id with type 2. It
 * then posts the id to the contact-detail endpoint. The parsed ClientContactBean is pushed into
 * the info fragment and bound to the header, flag, tag, field, contact-action and social views. A
 * bottom ClientSendView turns the contact's phones or emails into an address-book save or a
 * mail/SMS screen. onNewIntent repeats both setup and load, and any CrmBus event repeats the load.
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
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.event.CrmBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionTypes;
import unnamed.ApiUrls;
import unnamed.ClientContactInfoFragment;
import unnamed.ClientFollowFragment;
import unnamed.ClientSendView;
import unnamed.ActivityNavigator;
import unnamed.CommonUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.TabGridAdapter;
import unnamed.CrmClientUtils;
import unnamed.SelectOptionUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.WaitSendUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的客户-联系人-详情
 */
public class ClientContactDetailsActivity extends BaseActivity {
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
    public ClientContactBean contactBean;
    /**
     * 联系人ID
     */
    public String contactId;
    /**
     * 标签切换
     */
    public ViewPager viewPager;
    /**
     * 发送消息控件
     */
    public ClientSendView sendDialog;
    /**
     * 信息碎片
     */
    public ClientContactInfoFragment infoFragment;
    /**
     * 跟进碎片
     */
    public ClientFollowFragment followFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_client_details;
    }

    @Override
    public void initView() {
        // The setup lives in its own method so that onNewIntent can run it again with the new
        // intent.
        setupFromIntent(getIntent());
    }

    @Override
    public void loadData() {
        loadContact();
    }

    /**
     * 加载详情
     */
    public final void loadContact() {
        // Posts the id to the contact-detail endpoint with a progress dialog and no automatic
        // message, so failures are toasted in handleDetailResult instead. The callback replaces
        // contactBean, which the send view and the edit button then use.
        HttpGetBean settingGet = new HttpGetBean(ApiUrls.crmContactDetail);
        settingGet.put("id", contactId);
        settingGet.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), settingGet.setOnFinish(this::handleDetailResult));
    }

    /**
     * On success the bean goes to the info fragment before the activity's own views are rebound;
     * the null check covers the case where the pager has not yet created the fragment. On failure
     * the previous contactBean and views are left unchanged.
     */
    private void handleDetailResult(HttpReturnBean result) {
        if (result.isDataOk()) {
            contactBean = result.getBean(ClientContactBean.class);
            if (infoFragment != null) {
                infoFragment.setContact(contactBean);
            }
            bindContact(contactBean);
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    //=====================================init===============================================

    public final void setupFromIntent(Intent intent) {
        // Registration pairs with unregisterEventBus in onDestroy. The id must be read before
        // setupViewPager, because each fragment's argument bean is built from contactId. If the
        // intent carries no LastActivityBean, contactId keeps its previous value, which is null on
        // first launch.
        registerEventBus();
        setTitleRes(R.string.title_contact_detail);
        readLastActivityBean(intent);
        if (lastActivityBean != null) {
            contactId = lastActivityBean.getId();
        }
        setupViewPager();
        setupSendDialog();
        setRightIcon(R.mipmap.ic_mailbox_edit, this::openEditContact);
    }

    public final void setupViewPager() {
        viewPager = findViewById(R.id.view_page);
        //初始化数据
        int[] strIds = new int[]{
                R.string.gv_type_detail_info,//详情信息
                R.string.tab_follow_record,//跟进记录
        };
        List<MyTypeBean> types = new ArrayList<>();
        for (int id : strIds) {
            types.add(new MyTypeBean(getStringRes(id)));
        }
        // Negative values and values above the tab count reset to 0; with the default of 0, the
        // detail-info tab starts selected.
        if (selectedTab < 0 || selectedTab > types.size()) {
            selectedTab = 0;
        }
        types.get(selectedTab).setSelect(true);

        TabGridAdapter tabAdapter = new TabGridAdapter(getContext(), types, this::onTabSelected);
        tabAdapter.selectColor = themeColor;
        tabAdapter.textColor = R.color.textColor_e0000000;
        tabAdapter.indicatorColor = themeColor;
        GridView gridView = findViewById(R.id.gv_tab);
        gridView.setNumColumns(2);
        gridView.setAdapter(tabAdapter);

        // Clearing first lets onNewIntent rebuild the list without duplicate pages, and
        // infoFragment and followFragment are pointed at the fresh instances.
        fragments.clear();
        infoFragment = new ClientContactInfoFragment();
        followFragment = new ClientFollowFragment();
        fragments.add(infoFragment);
        fragments.add(followFragment);
        //设置对象
        for (int index = 0; index < fragments.size(); index++) {
            // Each fragment gets its own LastActivityBean carrying the contact id and type 2,
            // whereas the company screen passes type 1 to the same ClientFollowFragment class.
            LastActivityBean bean = new LastActivityBean();
            bean.setId(contactId).setType(2);
            Fragment itemFragment = fragments.get(index);
            CommonUtils.setSerializableArgument(itemFragment, bean);
        }
        FragmentTabPagerAdapter pageAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // A limit of 10 exceeds the two pages here, so both fragments stay alive and infoFragment
        // can receive setContact even while the follow tab is showing.
        viewPager.setOffscreenPageLimit(10);//预加载全部页面
        viewPager.setCurrentItem(selectedTab);
    }

    public final void setupSendDialog() {
        // The anonymous subclass decides what each bottom action does with this contact. For
        // example, a mail action makes isMail true, so contactSends gets false for its phone flag,
        // and an empty result shows NO_mail. An SMS action passes true, and an empty result shows
        // No_phone. The book action skips the empty check and stores the list in the dialog as
        // MyTypeBean options.
        sendDialog = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isSelect, String typeKey) {
                boolean isBook = ActionTypes.isBook(typeKey);
                boolean isWa = ActionTypes.isWa(typeKey);
                boolean isMail = ActionTypes.isMail(typeKey);
                List<PutSendBean> sendBeans = CrmClientUtils.contactSends(contactBean, !isMail, false);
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
                    // !isMail flag that chose phone entries is passed on together with isWa.
                    ActivityNavigator.openMailOrSms(getContext(), lastBean, !isMail, isWa);
                }
            }
        };
        sendDialog.setPermissionCode(retryCount);
        // Three actions are offered: address book, SMS and mail. isWaVisible is set to false
        // before bindViews builds the view, so the layout is built with that setting.
        sendDialog.setTypes(sendDialog.createBookType(false), sendDialog.createSmsType(), sendDialog.createMailType());
        sendDialog.isWaVisible = false;
        sendDialog.bindViews();
    }

    //===============================相关数据展示===================================

    public final void bindContact(ClientContactBean contact) {
        // A null bean is replaced by an empty one, so every view below is still reset rather than
        // left showing the previous contact's values.
        if (contact == null) {
            contact = new ClientContactBean();
        }
        RadiusLinearLayout rll_head_name = findViewById(R.id.rll_head_name);
        TextView tv_head_name = findViewById(R.id.tv_head_name);
        HeadNameBean.setHeadName(rll_head_name, tv_head_name, contact.getContactName());

        //国旗显示
        ImageView img_country_flag = findViewById(R.id.img_country_flag);
        TextView tv_country_flag = findViewById(R.id.tv_country_flag);
        TextViewHelper.bindCountryFlag(SelectOptionUtils.findCountryByNameOrCode(contact.getCountryCode(), false),
                img_country_flag, tv_country_flag);

        RecyclerView rv_tag = findViewById(R.id.rv_tag);
        CrmClientUtils.showTagList(getContext(), rv_tag, contact.getTagInfoList());

        setTextOrDashById(R.id.tv_user_name, contact.getContactName());
        TextView tv_company_name = findViewById(R.id.tv_company_name);
        String myCompanyId = contact.getCompanyId();
        // The company name becomes a link to the company detail screen only when the contact has a
        // valid company id; otherwise the field is set from an empty string.
        if (SelectOptionUtils.isValidValue(myCompanyId)) {
            setTextOrDashById(R.id.tv_company_name, contact.getCompanyName());
            tv_company_name.setOnClickListener(view -> openCompanyDetail(myCompanyId, view));
        } else {
            setTextOrDashById(R.id.tv_company_name, "");
        }
        setTextOrDashById(R.id.tv_jobTitle, contact.getJobTitle());
        setTextOrDashById(R.id.tv_stageName, contact.getStageName());
        // The source label is derived from the platform type, not read as text from the bean.
        String sourceName = WaitSendUtils.getSourceTitle(contact.getMyPlatformType());
        setTextOrDashById(R.id.tv_source, sourceName);

        setTextOrDashById(R.id.tv_address, contact.getAddress());
        // Type 1 fills the phone action list and type 2 fills the email list; both use the shared
        // view returned by getWaitSendView(false).
        bindWaitTextLayout(contact, 1, R.id.ll_wait_text_phone);
        bindWaitTextLayout(contact, 2, R.id.ll_wait_text_email);
        RecyclerView rv_social = findViewById(R.id.rv_social);
        CrmClientUtils.showSocialIcons(getContext(), rv_social, contact.getSocials());
    }

    //===========================================================================//
    //====================================打开界面================================//
    //===========================================================================//

    /**
     * 打开编辑客户联系人信息
     */
    private void openEditContact(View view) {
        // Passes the current contactBean to the edit screen as a serializable extra.
        startActivityWithSerializable(AddClientContactActivity.class, contactBean);
    }

    /**
     * 打开联系人关联的公司详情
     */
    private void openCompanyDetail(String myCompanyId, View view) {
        // Only the id is set, because the company screen reads its firmId from
        // LastActivityBean.getId() in its own setupFromIntent.
        LastActivityBean lastBean = new LastActivityBean();
        lastBean.setId(myCompanyId);
        startActivityWithLastBean(ClientFirmDetailsActivity.class, lastBean);
    }

    //===========================================================================//
    //==============================公共方法=====================================//
    //===========================================================================//

    /**
     * 显示联系方式列表
     */
    public final void bindWaitTextLayout(ClientContactBean contactBean, int type, int parentViewId) {
        LinearLayout parentLayout = findViewById(parentViewId);
        CrmClientUtils.showContactActions(getContext(), contactBean, type, parentLayout, getWaitSendView(false));
    }

    /**
     * 选项标签点击
     */
    public final void onTabSelected(int index) {
        // Switching tabs also hides the send view's select controls. Both tab indices here, 0 and
        // 1, satisfy index < 2, so the bottom send layout stays visible on either tab.
        viewPager.setCurrentItem(index);
        sendDialog.setSelectVisible(false);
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
        // setIntent makes later getIntent calls return the new intent. The pager and send view are
        // then rebuilt, and the detail is reloaded for the id that intent carries.
        setIntent(intent);
        setupFromIntent(intent);
        loadData();
    }

    //===========================================================================//
    //==============================消息事件====================================//
    //===========================================================================//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmBus crmBus) {
        // Any CrmBus post, whatever its content, reloads the contact detail on the main thread.
        loadContact();
    }
}
