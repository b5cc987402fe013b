/*
 * Shows the organization's member list, with search, per-row swipe actions and the flows for
 * adding members. loadData and prepareParams feed the list request from ApiUrls.orgUserList,
 * filtered by searchKeyword. convertItem decides each row's badge and swipe buttons from the
 * member type and status. The swipe buttons end in updateMemberStatus, whose success path reloads
 * the list through refresh. The bottom buttons and the quota label lead into the add-member flows.
 * Those flows compare the user's member quota, login state and right 16, then either fetch and
 * cache inviteUrl for the share dialogs or send the user to create or expand the organization.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.OrgUserBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.event.LiveDataBus;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.my.org.CreateOrgActivity;
import com.xs.cross.telsato.ui.activity.my.org.FirmNameActivity;
import com.xs.cross.telsato.ui.activity.my.org.MyGroupActivity;
import com.xs.cross.telsato.ui.activity.my.org.StaffApplyListActivity;
import com.xs.cross.telsato.ui.activity.my.org.UpdateFirmManageActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 组织页面
 */
public class MyGroupFragment extends ListFragment<OrgUserBean> implements View.OnClickListener {

    public TextView bottomButton1, bottomButton2, orgNumText, payOrgNumText, hintTopText;
    public EditText searchInput;
    public InputDialog firmNameDialog;
    public ShareDialog shareDialog;
    public OrgUserBean selectedMember;
    /**
     * searchKeyword becomes the list request's name filter; inviteUrl caches the server invite
     * link once it has been fetched.
     */
    public String searchKeyword, inviteUrl;

    private void onUpdateClick(View view) {
        openActivity(UpdateFirmManageActivity.class);
        notifyAdapter();
    }

    /**
     * Status 0 asks for confirmation before the request to status 1 is sent. Any other status is
     * sent straight back to 0 with no dialog.
     */
    private void onDisableClick(OrgUserBean data, View view) {
        if (data.getStatus() == 0) {
            showDisableOrRemoveDialog(data, true);
        } else {
            updateMemberStatus(data.getId(), 0, "恢复成功");
        }
        notifyAdapter();
    }

    private void onRemoveClick(OrgUserBean data, View view) {
        showDisableOrRemoveDialog(data, false);
        notifyAdapter();
    }

    /**
     * The quota passes only while the maximum is strictly above the current count. With max 5 and
     * 5 members, the manage page opens instead of the invite options.
     */
    private void addMemberOrCreateOrg() {
        UserInfoBean userInfo = MyApp.getUserInfo();
        boolean orgNumbOk = userInfo.getOrgMaxNumb() > userInfo.getOrgUserNumb();
        if (orgNumbOk) {
            loadInviteUrl();
        } else {
            openOrgManagePage();
        }
    }

    @Override
    public void convertItem(ViewHolder2 holder, OrgUserBean data, int position) {
        ImageLoader.display(getContext(), data.getAvatar(), (ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.tv_ranking, String.valueOf(position + 1));
        holder.setText(R.id.tv_name, data.getShowName());
        holder.setText(R.id.tv_phone, data.getPhone());
        holder.setText(R.id.createTime, DateUtils.formatWithPattern(data.getCreateTime(), "yyyy-MM-dd"));
        // Type 2 marks the organization master. For that row the status value is ignored when
        // choosing the badge and the buttons.
        boolean isMaster = data.getType() == 2;
        int status = data.getStatus();
        RadiusTextView statusTextView = (RadiusTextView) holder.getView(R.id.rtv_status);
        setStatusColors(statusTextView, status, isMaster);
        statusTextView.setText(getStatusText(status, isMaster));
        SwipeMenuLayout swipeMenu = (SwipeMenuLayout) holder.getView(R.id.swipe_menu);
        // Closes any swipe menu left open before the row is filled with this member's data.
        swipeMenu.smoothCloseMenu();
        if (isMaster) {
            // A master row can only swipe while the list has another member. With a single entry
            // (the master alone), swiping is off.
            swipeMenu.setSwipeEnable(dataList.size() > 1);
        } else {
            // Non-master rows with status 2 or 6 get no swipe actions at all.
            swipeMenu.setSwipeEnable(status != 2 && status != 6);
        }
        View updateView = holder.getView(R.id.ll_update);
        View disableView = holder.getView(R.id.ll_disable);
        View recoverView = holder.getView(R.id.ll_recover);
        View removeView = holder.getView(R.id.ll_remove);
        // Example: a non-master with status 3 shows a red badge and both the recover and remove
        // buttons. Status 0 shows disable and remove. Status 5 shows only recover.
        boolean performSpecialClick = !isMaster && (status == 1 || status == 3 || status == 5);
        boolean changeTextOrSelect = !isMaster && (status == 0 || status == 1 || status == 3);
        updateView.setVisibility(isMaster ? View.VISIBLE : View.GONE);
        disableView.setVisibility(!isMaster && status == 0 ? View.VISIBLE : View.GONE);
        recoverView.setVisibility(performSpecialClick ? View.VISIBLE : View.GONE);
        removeView.setVisibility(changeTextOrSelect ? View.VISIBLE : View.GONE);
        updateView.setOnClickListener(view -> onUpdateClick(view));
        disableView.setOnClickListener(view -> onDisableClick(data, view));
        recoverView.setOnClickListener(view -> onRecoverClick(data, view));
        removeView.setOnClickListener(view -> onRemoveClick(data, view));
    }

    //恢复
    private void onRecoverClick(OrgUserBean data, View view) {
        updateMemberStatus(data.getId(), 0, "恢复成功");
    }

    @Override
    public void loadData() {
        this.url = ApiUrls.orgUserList;
        // The anonymous TypeToken subclass keeps the generic List<OrgUserBean> type, so the
        // response is parsed into beans rather than raw maps.
        Type type = new TypeToken<List<OrgUserBean>>() {
        }.getType();
        fetchData(type);
        // Each call to loadData also registers a list-refresh listener; onListRefresh filters the
        // events by key.
        LiveDataBus.get(this, ListRefreshBBus.class, bus -> onListRefresh(bus));
    }

    @Override
    public void initView() {
        MyApp.startSdkManager();
        registerEventBus();
        // These display flags are set before super.initView(), so base setup that reads them sees
        // this page's values.
        themeColor = R.color.my_theme_color_blue;
        immersive = false;
        refreshAllowed = false;
        super.initView();
        setDividerColor(10);
        setShowDialogLoading(true);
        hintTopText = (TextView) findView(R.id.tv_hint_top);
        bottomButton1 = (TextView) findView(R.id.ll_bottom_tools_but1);
        bottomButton2 = (TextView) findView(R.id.ll_bottom_tools_but2);
        bottomButton1.setOnClickListener(this);
        bottomButton2.setOnClickListener(this);
        searchInput = (EditText) findView(R.id.et_search_input);
        watchEditTexts(searchInput);
        View clearButton = findView(R.id.img_delete);
        TextViewHelper.bindSearchAction(searchInput, clearButton, null, null);
        // Submitting a search stores the keyword, hides the keyboard and reloads the list;
        // prepareParams then sends the keyword as the name filter.
        TextViewHelper.bindSearchAction(searchInput, null, keyword -> {
            searchKeyword = keyword;
            KeyboardUtils.hideKeyboard(searchInput);
            refresh();
        }, null);
        orgNumText = (TextView) findView(R.id.tv_org_num);
        payOrgNumText = (TextView) findView(R.id.tv_pay_org_num);
        payOrgNumText.setOnClickListener(this);
        // Fills the quota label, the add-button counter and the hint once at startup. onEvent
        // repeats this whenever a UserBus event arrives.
        refreshOrgInfo();
    }

    //企业认证检查
    public final void checkEnterpriseAuth() {
        // Level 1 goes on to the right-16 check and then the quota branch. Level 2 only shows a
        // toast. Any other level shows a prompt whose text differs for level 3. Confirming that
        // prompt opens FirmNameActivity.
        int auditStatus = AccountUtils.getCertStateLevel();
        if (auditStatus == 1) {
            AccountUtils.runIfHasRight(16, getContext(), () -> addMemberOrCreateOrg());
        } else if (auditStatus == 2) {
            ToastUtils.showShort("企业认证审核中，请稍后重试");
        } else {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setTextArr(new String[]{ResUtils.getStringById(R.string.Prompt_info), "系统检测到您未进行企业认证请先认证企业再进行添加子账号"});
            dialogBean.setChangeColor(true);
            dialogBean.setChangeColorText(new String[]{"系统检测到您未进行", "企业认证", "\n请先认证企业再进行添加子账号"});
            if (auditStatus == 3) {
                dialogBean.setTextArr(new String[]{ResUtils.getStringById(R.string.Prompt_info), "企业认证失败\n请重要新认证后再进行添加子账号"});
            }
            dialogBean.setcId(R.color.my_theme_color_blue);
            dialogBean.setChangeColorId(R.color.my_theme_color_blue);
            DialogHelper.createCircularHintDialog(getContext(), dialogBean.setSelectText(
                    new Callbacks.StringCallback() {
                        @Override
                        public void accept(String value) {
                            // The dialog reports the pressed button's text. Only a match with the
                            // but_confirm string counts as confirmation.
                            boolean rightClick = ResUtils.getStringById(R.string.but_confirm).equals(value);
                            if (rightClick) {
                                ActivityNavigator.startActivitySimple(getContext(), FirmNameActivity.class);
                            }
                        }
                    }));
        }
    }

    private void onFirmNameConfirmed(String name) {
        changeOrgName(name);
        // The dialog is dismissed right after the request starts, without waiting for its result.
        firmNameDialog.dismissDialog();
    }

    private void onShareOptionSelected(int position) {
        // Image options share the dialog's bitmap using the same position index. The save option
        // first needs storage permission.
        if (shareDialog.isImageOption(position)) {
            ShareUtils.shareBitmap(this.shareDialog.getShareBitmap(), position);
        } else if (shareDialog.isSaveOption(position)) {
            requestSavePermission();
        }
    }

    public final void requestSavePermission() {
        PermissionUtils.requestPermissionsWithTip(
                this,
                R.string.permission_save_t,
                R.string.permission_save_c, result -> onPermissionResult(result),
                PermissionUtils.getStoragePermissions());
    }

    private void onPermissionResult(int status) {
        // Only result 1 saves the QR code. Any other result does nothing.
        if (status == 1) {
            shareDialog.saveQrCode();
        }
    }

    public void setStatusColors(RadiusTextView target, int status, boolean isMaster) {
        int backgroundColor;
        int textColor;
        // The master check comes first, so a master row always gets the theme colors. Statuses 1
        // and 3 are red, 2, 4 and 5 are grey, and 6 has its own pale pair. Status 0 and any
        // unknown value fall back to the theme colors.
        if (isMaster) {
            backgroundColor = R.color.my_theme_color_customs;
            textColor = R.color.white;
        } else if (status == 1 || status == 3) {
            backgroundColor = R.color.red;
            textColor = R.color.white;
        } else if (status == 2 || status == 4 || status == 5) {
            backgroundColor = R.color.color_F4F4F4;
            textColor = R.color.textColor_999999;
        } else if (status == 6) {
            backgroundColor = R.color.color_FFF9EF;
            textColor = R.color.my_theme_color_map;
        } else {
            backgroundColor = R.color.my_theme_color_customs;
            textColor = R.color.white;
        }
        target.setColorsAndTextColor(backgroundColor, backgroundColor, textColor);
        target.setColorsAndTextColor(backgroundColor, backgroundColor, textColor);
    }

    public static String getStatusText(int status, boolean isMaster) {
        // As with the colors, isMaster wins over status. A status outside 1–6, including 0, maps
        // to status_org_normal.
        String targetStatus = isMaster ? ResUtils.getStringById(R.string.status_org_manager) : status == 1 ? ResUtils.getStringById(R.string.status_org_eabled) :
                status == 2 ? ResUtils.getStringById(R.string.status_org_cancelled) :
                        status == 3 ? ResUtils.getStringById(R.string.status_org_freezeed) :
                                status == 4 ? ResUtils.getStringById(R.string.status_org_exited) :
                                        status == 5 ? ResUtils.getStringById(R.string.status_org_rmoved) :
                                                status == 6 ? ResUtils.getStringById(R.string.status_org_set_system_disable) :
                                                        ResUtils.getStringById(R.string.status_org_normal);
        return targetStatus;
    }

    public final void refreshOrgInfo() {
        UserInfoBean userInfo = MyApp.getUserInfo();
        int maxNum = userInfo.getOrgMaxNumb();
        int num = userInfo.getOrgUserNumb();
        orgNumText.setText(ResUtils.formatString(R.string.maximum_add_n_members, maxNum));
        String confirm = ResUtils.getStringById(R.string.add_team_members);
        // Example: 3 members of a quota of 10 gives the add_team_members text followed by
        // "(3/10)".
        setTextOrEmpty(bottomButton2, confirm + "(" + num + "/" + maxNum + ")");
        // An org VIP open status of 2 switches the hint to the overdue message; any other value
        // shows the swipe hint.
        boolean overDue = userInfo.getOrgVipOpenStatus() == 2;
        String message = ResUtils.getStringById(overDue ? R.string.vip_firm_overdue_go_member_center : R.string.slide_can_forbidden_or_logout);
        setTextById(R.id.tv_hint_top, message);
    }

    @Override
    public void refresh() {
        MyApp.startSdkManager();
        // Takes the live input text even when search was never submitted, so the reloaded list
        // matches what is typed.
        this.searchKeyword = searchInput.getText().toString();
        super.refresh();
    }

    public final void showCreateOrgDialog() {
        LDialogBean dialogBean = new LDialogBean().setContent(ResUtils.getStringById(R.string.no_org_please_create)).setcId(themeColor);
        DialogHelper.createCircularHintDialog(getContext(), dialogBean.setButTextArr(new String[]{dialogBean.but_cancel, getString(R.string.create_org)}).setOk(() -> openCreateOrgPageFromDialog()));
    }

    public final void changeOrgName(String name) {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.orgInfoSave);
        httpBean.put("name", name);
        // The request is a POST with a loading dialog and automatic messages off. This callback
        // then shows its own success or error toast.
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(
                new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean bean) {
                        toast("组织-修改:" + bean.getText());
                        if (bean.isDataOk()) {
                            ToastUtils.showShort("组织-修改成功");
                            MyApp.startSdkManager();
                        } else {
                            ToastUtils.showHttpError(bean);
                        }
                    }
                }
        ));
    }

    private void onListRefresh(ListRefreshBBus event) {
        if ("key_MyGroupListFragment".equals(event.getKey())) {
            refresh();
        }
    }

    //加载邀请URL
    public final void loadInviteUrl() {
        // A cached URL is reused with no request. An empty URL returned by the server is stored as
        // is, so the next call fetches again.
        if (!TextUtils.isEmpty(inviteUrl)) {
            showInviteOptions(inviteUrl);
            return;
        }
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.orgInviteData);
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(
                new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean bean) {
                        if (bean.isDataOk()) {
                            inviteUrl = bean.getString("url");
                            if (!TextUtils.isEmpty(inviteUrl)) {
                                MyGroupFragment.this.showInviteOptions(inviteUrl);
                            } else {
                                ToastUtils.showResId(R.string.err_data_retry);
                            }
                        } else {
                            ToastUtils.showHttpError(bean);
                        }
                    }
                }
        ));
    }

    //禁用或移除
    public final void showDisableOrRemoveDialog(OrgUserBean data, boolean isDisable) {
        // Stores the row being acted on. The request itself uses data's id from the closure, not
        // this field.
        selectedMember = data;
        String confirmText = ResUtils.getStringById(R.string.definite_disable);
        String dialogText = ResUtils.getStringById(R.string.hint_disable_member_account);
        LDialogBean dialogBean = new LDialogBean();
        // Disable text is the default. Removal swaps in the confirm_remove button and the logout
        // hint.
        if (!isDisable) {
            confirmText = ResUtils.getStringById(R.string.confirm_remove);
            dialogText = ResUtils.getStringById(R.string.hint_logout_member_account);
        }
        dialogBean.setcId(themeColor);
        dialogBean.setTextArr(new String[]{ResUtils.getStringById(R.string.Prompt_info), dialogText});
        dialogBean.setButTextArr(new String[]{dialogBean.but_cancel, confirmText});
        DialogHelper.createCircularHintDialog(getContext(), dialogBean.setOnClickRight(confirmed -> {
            // Confirmation maps disable to status 1 and removal to status 5. Cancelling sends
            // nothing.
            if (confirmed) {
                if (isDisable) {
                    MyGroupFragment.this.updateMemberStatus(data.getId(), 1, "禁用成功");
                } else {
                    MyGroupFragment.this.updateMemberStatus(data.getId(), 5, "移除成功");
                }
            }
        }));
    }

    /**
     * Checks login before the quota, unlike onAddMemberClick, which checks the quota first. A
     * logged-out user gets the create-organization prompt whatever the quota.
     */
    private void checkAndAddMember() {
        if (LoginUtils.isLoggedIn()) {
            UserInfoBean userInfo = MyApp.getUserInfo();
            boolean orgNumbOk = userInfo.getOrgMaxNumb() > userInfo.getOrgUserNumb();
            if (orgNumbOk) {
                loadInviteUrl();
            } else {
                openOrgManagePage();
            }
        } else {
            LDialogBean dialogBean = new LDialogBean().setContent(ResUtils.getStringById(R.string.no_org_please_create)).setcId(themeColor);
            DialogHelper.createCircularHintDialog(getContext(), dialogBean.setButTextArr(new String[]{dialogBean.but_cancel, getString(R.string.create_org)}).setOk(() -> openCreateOrgPage()));
        }
    }

    public final void checkAccountAndAddMember() {
        AccountUtils.runIfHasRight(16, getContext(), () -> checkAndAddMember());
    }

    public final void updateMemberStatus(long memberId, int newStatus, String successMessage) {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.orgUserStatus);
        httpBean.put("id", memberId);
        httpBean.put("status", newStatus);
        // Sends the member id and target status as a POST. On success the list is reloaded through
        // refresh, which also re-reads the search box.
        httpBean.setShowDialog(true).setDelayed(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(
                new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean bean) {
                        if (bean.isDataOk()) {
                            MyGroupFragment.this.refresh();
                            MyApp.startSdkManager();
                            ToastUtils.showShort(successMessage);
                        } else {
                            ToastUtils.showHttpError(bean);
                        }
                    }
                }
        ));
    }

    public final void showInviteOptions(String inviteUrl) {
        // The list order fixes the indexes checked below: 0 opens the QR code, 1 shares the link,
        // 2 copies it.
        List<MyTypeBean> dataList = new ArrayList<>();
        dataList.add(new MyTypeBean(R.mipmap.ic_share_app_qr_code, CommonUtils.getStringRes(R.string.share_qr_code)));
        dataList.add(new MyTypeBean(R.mipmap.ic_share_app_url, CommonUtils.getStringRes(R.string.share_invite_url)));
        dataList.add(new MyTypeBean(R.mipmap.ic_share_app_copy, CommonUtils.getStringRes(R.string.copy_invite_url)));
        DialogHelper.createBottomGridDialog(getContext(), R.layout.dialog_share_app_type, dataList, new Callbacks.IndexCallback() {
            @Override
            public void accept(int value) {
                if (value == 0) {
                    MyGroupFragment.this.showInviteQrDialog();
                } else if (value == 1) {
                    // The share title is filled with the current user's show name and code.
                    String title = CommonUtils.getFormattedString(R.string.invite_your_join_team2, MyApp.getUserInfo().getShowName(), MyApp.getUserInfo().getCode());
                    ShareUtils.shareWebpageWithBitmap(inviteUrl,
                            ResUtils.getStringById(com.lihang.R.string.app_name), title, ShareUtils.getLogo256Thumb(getContext()), 0);
                } else if (value == 2) {
                    CommonUtils.copyText(getContext(), inviteUrl);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_my_group_rank;
    }

    /**
     * Delivered on the main thread, so the label and button updates in refreshOrgInfo can touch
     * views directly. Registration happens in initView and ends in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus userBus) {
        refreshOrgInfo();
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        // A null keyword becomes "", so the name parameter is always sent; the empty string means
        // no filter.
        if (searchKeyword == null) {
            searchKeyword = "";
        }
        this.params.put("name", searchKeyword);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_group;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    //显示企业名称对话框
    public final void showFirmNameDialog() {
        // Built once and reused; each show clears the input and sets the hint again.
        if (firmNameDialog == null) {
            firmNameDialog = new InputDialog(getContext(), new LDialogBean()
                    .setTitle(ResUtils.getStringById(R.string.org_firm_name)).setcId(themeColor)
                    .setSelectText(name -> onFirmNameConfirmed(name)));
        }
        firmNameDialog.show("", "请输入公司名字");
    }

    //显示二维码对话框
    public void showInviteQrDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getContext(),
                    new LDialogBean().setSelectClick(position -> onShareOptionSelected(position)));
        }
        // Shows the cached inviteUrl. The only caller here runs after showInviteOptions received a
        // non-empty URL.
        shareDialog.show(inviteUrl);
    }

    public final void onAddMemberClick() {
        UserInfoBean userInfo = MyApp.getUserInfo();
        boolean orgNumbOk = userInfo.getOrgMaxNumb() > userInfo.getOrgUserNumb();
        boolean loginOk = LoginUtils.isLoggedIn();
        // With the quota free, a logged-in user gets the invite options and a logged-out user the
        // create prompt. A full quota goes through the right-16 check to the manage page.
        if (orgNumbOk) {
            if (loginOk) {
                loadInviteUrl();
            } else {
                showCreateOrgDialog();
            }
        } else {
            AccountUtils.runIfHasRight(16, getContext(), () -> openOrgManagePage());
        }
    }

    private void openCreateOrgPageFromDialog() {
        openActivity(CreateOrgActivity.class);
    }

    //打开企业账号创建页面
    private void openCreateOrgPage() {
        openActivity(CreateOrgActivity.class);
    }

    public final void openOrgManagePage() {
        // Does nothing unless the host activity is MyGroupActivity, which then handles the account
        // purchase.
        if (getActivity() instanceof MyGroupActivity) {
            ((MyGroupActivity) getActivity()).requestAccountPurchase();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom_tools_but1:
                openActivity(StaffApplyListActivity.class);
                break;
            case R.id.ll_bottom_tools_but2:
                onAddMemberClick();
                break;
            case R.id.tv_pay_org_num:
                AccountUtils.runIfHasRight(16, getContext(), () -> openOrgManagePage());
                break;
        }

    }
}
