/*
 * Shows a list of sender application records, choosing each row's visible fields, status badge and
 * action button from the record's audit state and sender state. Row actions open detail, settings,
 * renewal, QR-code or service screens, or assign the sender to an organization member. Assigning
 * fetches the member list on first use and caches it in orgUsers, keeps the row in pendingBean,
 * and shows a selection dialog whose choice is posted to the server before the list reloads.
 * Event-bus messages also reload the list; registration happens in initView and is undone in
 * onDestroy.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.main.my.OrgUserBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.whats.SenderDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.whats.SenderOpenOneselfActivity;
import com.xs.cross.telsato.ui.activity.home.whats.SenderQRCodeActivity;
import com.xs.cross.telsato.ui.activity.home.whats.SenderRenewActivity;
import com.xs.cross.telsato.ui.activity.home.whats.SetSenderInfoActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppAccountManageActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhatsAppSenderFragment extends ListFragment<SenderApplyBean> {
    /**
     * Null until loadOrgUsers succeeds; showUserDialog treats null as the signal to fetch members
     * first.
     */
    public List<OrgUserBean> orgUsers;
    /**
     * The row waiting for assignment, kept so the load callback can reopen the dialog for it once
     * members arrive.
     */
    public SenderApplyBean pendingBean;
    /**
     * Holds the most recent assignment dialog built by showUserDialog.
     */
    public Dialog userDialog;
    /**
     * Set from the account type in initView; when false, convertItem hides the renew and assign
     * buttons on every row.
     */
    public boolean canManage;

    /**
     * A row flagged as not renewable goes to the customer-service screen instead; otherwise the
     * renewal screen receives the sender id.
     */
    private void openRenew(SenderApplyBean bean, View view) {
        if (bean.isNoRenew()) {
            ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
        } else {
            ActivityNavigator.startActivityWithBean(getContext(), SenderRenewActivity.class, new LastActivityBean().setId(bean.getSenderId()));
        }
    }

    /**
     * Hands the id to the host only when the host is the account-manage activity; under any other
     * host the call has no effect.
     */
    public final void forwardToAccountManage(String senderId) {
        if (getActivity() instanceof WhatsAppAccountManageActivity) {
            ((WhatsAppAccountManageActivity) getActivity()).setSenderId(senderId);
        }
    }

    /**
     * 列表绑定数据处理
     */
    @Override
    public void convertItem(ViewHolder2 viewHolder, SenderApplyBean sendBean, int position) {
        // Status 2 is treated as passed, sender status 1 as invalid and -1 as awaiting activation;
        // the pending-audit flag is checked before all of them.
        boolean isPass = sendBean.getStatus() == 2;
        boolean isInvalid = sendBean.getSenderStatus() == 1;
        boolean isWaitActivate = sendBean.getSenderStatus() == -1;
        boolean waitAudit = sendBean.isLatelyApply();//等审核

        updateBottomDivider(viewHolder, position);
        View ll_apply_time = viewHolder.getView(R.id.ll_apply_time);//申请时间
        View ll_account = viewHolder.getView(R.id.ll_account);//WA账号
        View ll_user = viewHolder.getView(R.id.ll_user);//使用者
        View ll_quality = viewHolder.getView(R.id.ll_quality);//质量
        View ll_msgLimit = viewHolder.getView(R.id.ll_msgLimit);//限制
        View ll_time = viewHolder.getView(R.id.ll_time);//过期时间
        View view_wa_qr_code = viewHolder.getView(R.id.view_wa_qr_code);
        RadiusTextView rtv_status = viewHolder.getView(R.id.rtv_status);//状态
        RadiusTextView rtv_allocation = viewHolder.getView(R.id.rtv_allocation);//分配
        RadiusTextView rtv_renewal = viewHolder.getView(R.id.rtv_renewal);//续费
        RadiusTextView rtv_set_data = viewHolder.getView(R.id.rtv_set_data);//操作按钮
        View tv_isAutoPay = viewHolder.getView(R.id.tv_isAutoPay);

        // Every optional section and button is hidden first, because item views may be reused and
        // could still show an earlier record's state; each branch then reveals only what applies.
        TextViewHelper.setViewsVisible(false, ll_apply_time, ll_account, ll_user, ll_quality, ll_msgLimit, ll_time);
        TextViewHelper.setViewsVisible(false, rtv_renewal, rtv_set_data, rtv_allocation, tv_isAutoPay, view_wa_qr_code, rtv_status);
        // Cleared so that the badge-visibility check after the branches sees only text set for
        // this record.
        rtv_status.setText("");

        if (waitAudit) {//等审核
            // If the company name is empty, a numbered label counts down from the list size, e.g.
            // with 5 rows, position 0 gets 5 and position 4 gets 1.
            viewHolder.setTextOrEmpty(R.id.tv_text1, StringUtils.firstNonEmptyOf(sendBean.getCompanyName(), ResUtils.getStringById(R.string.account) + (dataList.size() - position)));
            rtv_status.setText(ResUtils.getStringById(R.string.under_consideration));
            rtv_status.setColorsAndTextColor(R.color.color_EAF4FF, R.color.color_EAF4FF, R.color.my_theme_color_blue);

            rtv_set_data.setText("查看进度");
            rtv_set_data.setVisibility(View.VISIBLE);
            rtv_set_data.setOnClickListener(v -> openOneselfActivity(v));

        } else {//其他
            // Awaiting activation is tested before the audit status, so a sender at -1 always
            // shows the activate button whatever its status.
            if (!isWaitActivate) {
                if (isPass) {//申请已通过
                    viewHolder.setText(R.id.tv_text1, sendBean.getName());
                    viewHolder.setText(R.id.tv_account, sendBean.getSenderName());
                    viewHolder.setText(R.id.tv_UserName, sendBean.getShowUserName());
                    viewHolder.setText(R.id.tv_msgLimit, "" + sendBean.getMsgLimit());
                    // Expiry is shown to the minute, e.g. 2024-01-31 18:05.
                    viewHolder.setText(R.id.tv_senderValidTime, DateUtils.formatWithPattern(sendBean.getSenderValidTime(), "yyyy-MM-dd HH:mm"));

                    // An active passed sender is the only case that reveals the QR view, quality
                    // row, assign button and renewal-details button.
                    if (!isInvalid) {//默认
                        view_wa_qr_code.setVisibility(View.VISIBLE);
                        TextViewHelper.setViewsVisible(true, ll_account, ll_user, ll_quality, ll_msgLimit, ll_time);
                        rtv_set_data.setText(R.string.set_info);
                        rtv_set_data.setVisibility(View.VISIBLE);
                        rtv_set_data.setOnClickListener(v -> openSenderInfo(sendBean, v));
                        rtv_status.setText(ResUtils.getStringById(R.string.active_ing));
                        rtv_status.setColorsAndTextColor(R.color.color_E9FAF5, R.color.color_E9FAF5, R.color.color_23C993);

                        rtv_allocation.setVisibility(View.VISIBLE);
                        rtv_allocation.setOnClickListener(v -> allocateSender(sendBean, v));

                        TextViewHelper.setViewsVisible(true, rtv_renewal);
                        rtv_renewal.setOnClickListener(v -> openSenderDetails(sendBean, v));

                        RadiusTextView rtv_quality = viewHolder.getView(R.id.rtv_quality);
                        // The badge is derived from status, limit flag and quality together.
                        TextViewHelper.setQualityBadge(rtv_quality, sendBean.getStatus(), sendBean.getIsLimit(), sendBean.getQuality());

                        // Only the value 1 counts as auto-pay; any other value hides the label.
                        boolean isAutoPay = sendBean.getIsAutoPay() == 1;//是否自动充值
                        TextViewHelper.setViewsVisible(isAutoPay, tv_isAutoPay);
                    } else {//无效
                        rtv_status.setText(ResUtils.getStringById(R.string.lost_efficacy));
                        TextViewHelper.setViewsVisible(true, ll_account, ll_user, ll_msgLimit, ll_time);
                        rtv_status.setColorsAndTextColor(R.color.color_FFEDED, R.color.color_FFEDED, R.color.my_theme_color);
                        view_wa_qr_code.setOnClickListener(v -> showExpiredDialog(sendBean, v));
                        // The button text follows the same flag that openRenew uses to pick its
                        // target screen.
                        rtv_set_data.setText(sendBean.isNoRenew() ? R.string.customer_service : R.string.go_to_renew);
                        rtv_set_data.setVisibility(View.VISIBLE);
                        rtv_set_data.setOnClickListener(v -> openRenew(sendBean, v));
                    }
                } else {//未通过
                    // Uses the same countdown fallback name as the pending-audit branch.
                    viewHolder.setTextOrEmpty(R.id.tv_text1, StringUtils.firstNonEmptyOf(sendBean.getCompanyName(), ResUtils.getStringById(R.string.account) + (dataList.size() - position)));
                    rtv_status.setText(ResUtils.getStringById(R.string.under_consideration));
                    rtv_status.setColorsAndTextColor(R.color.color_EAF4FF, R.color.color_EAF4FF, R.color.my_theme_color_blue);
                    viewHolder.setText(R.id.tv_time, DateUtils.formatDateTime(sendBean.getCreateTime()));

                    rtv_set_data.setText(R.string.customer_service);
                    rtv_set_data.setVisibility(View.VISIBLE);
                    rtv_set_data.setOnClickListener(v -> openCustomerService(v));

                    ll_apply_time.setVisibility(View.VISIBLE);
                }
            } else {//等激活
                viewHolder.setText(R.id.tv_text1, sendBean.getName());
                rtv_status.setText(ResUtils.getStringById(R.string.status_wait_activate));
                rtv_status.setColorsAndTextColor(R.color.color_FFF4E1, R.color.color_FFF4E1, R.color.my_theme_color_map);
                ll_apply_time.setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.tv_time, DateUtils.formatDateTime(sendBean.getCreateTime()));

                // Activation does not open a screen; activateSender passes the id to the host
                // activity.
                rtv_set_data.setText("立即激活");
                rtv_set_data.setVisibility(View.VISIBLE);
                rtv_set_data.setOnClickListener(v -> activateSender(sendBean, v));
            }
        }

        // The badge is shown only when a branch above gave it non-empty text.
        TextViewHelper.setViewsVisible(!TextUtils.isEmpty(rtv_status.getText().toString()), rtv_status);
        // This is set on every row, but the QR view is made visible only in the active-sender
        // branch, so only there can it be tapped.
        view_wa_qr_code.setOnClickListener(v -> openQrCode(sendBean, v));

        //无管理权限时隐藏续费与分配
        if (!canManage) {
            // This runs after all branches so that it overrides the visibility the active branch
            // gave these buttons.
            rtv_renewal.setVisibility(View.GONE);
            rtv_allocation.setVisibility(View.GONE);
        }
    }

    /**
     * 加载组织用户列表
     */
    public final void loadOrgUsers() {
        String url = ApiUrls.orgUserList;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.putPage(2000L);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        // The response data is parsed as a list of OrgUserBean.
        getBean.setTypeBean(new TypeToken<List<OrgUserBean>>() {
        }.getType());
        getBean.setType(2);

        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                toast("组织成员:" + bean.getText());
                if (bean.isDataOk()) {
                    // Caches the members and reopens the dialog for the row that triggered the
                    // load. On failure orgUsers stays null, so the next tap retries the request.
                    orgUsers = bean.getList(OrgUserBean.class);
                    toast("组织成员:" + orgUsers.size());
                    showUserDialog(pendingBean);
                } else ToastUtils.showHttpError(bean);
            }
        }));
    }

    /**
     * 分配发送器
     */
    public final void distributeSender(String senderId, String userId) {
        // Posts the sender id and the chosen user id; on success both the host and this list are
        // refreshed.
        String url = ApiUrls.wsaSenderDistribute;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("senderId", senderId);
        getBean.put("userId", userId);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    ToastUtils.showResId(R.string.distribution_success);
                    // Flags the account-manage host so it knows data changed; other hosts are not
                    // told.
                    if (getActivity() instanceof WhatsAppAccountManageActivity) {
                        ((WhatsAppAccountManageActivity) getActivity()).needRefresh = true;
                    }
                    // Reloads this list so the row shows its new assignee.
                    refresh();
                } else ToastUtils.showHttpError(bean);
            }
        }));
    }

    ///组织用户
    public final void showUserDialog(SenderApplyBean bean) {
        // Stored before the null check so a deferred load can resume with this row.
        pendingBean = bean;
        if (orgUsers == null) {
            loadOrgUsers();
            return;
        }

        // The current assignee is used to preselect the matching entry.
        String oldId = bean.getUserId();

        List<MyTypeBean> sources = new ArrayList<>();
        for (int i = 0; i < orgUsers.size(); i++) {
            OrgUserBean userBean = orgUsers.get(i);
            // Ids are compared as strings, e.g. member id 7 becomes "7" and is selected only if
            // oldId is exactly "7".
            MyTypeBean myTypeBean = new MyTypeBean(userBean.getShowName()).setId("" + userBean.getId());
            if (StringUtils.equalsExact(oldId, "" + userBean.getId())) myTypeBean.setSelect(true);
            sources.add(myTypeBean);
        }
        LDialogBean dialogBean = new LDialogBean();
        dialogBean.setTitle(bean.getSenderName());
        dialogBean.setList(sources);
        // The tapped index is used directly on orgUsers, which works because sources is built in
        // the same order with one entry per member.
        userDialog = DialogHelper.createListDialogWithOk(getContext(), dialogBean.setSelectClick(new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                OrgUserBean cc = orgUsers.get(index);
                distributeSender(bean.getSenderId(), "" + cc.getId());
            }
        }));
    }

    @Override
    public void loadData() {
        // Sets the endpoint and the row type before the first refresh, which relies on both.
        url = ApiUrls.wsaSenderList;
        dataType = new TypeToken<List<SenderApplyBean>>() {
        }.getType();
        refresh();
    }


    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole lifetime.
        registerEventBus();
        // Both flags are set before super.initView runs.
        canManage = AccountUtils.isEnterpriseAccount();
        enableLoadMore = false;
        super.initView();
        setDividerColor(10);
        setContainerColor(R.color.color_f9f9f9);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_wa_account;
    }

    @Override
    public void prepareParams() {
        // Params are emptied before the base class adds its own, so keys from an earlier request
        // do not carry over. Then isPersonal is fixed at 0 and status is added through
        // putIntParamIfNotDefault with default 0.
        params.clear();
        super.prepareParams();
        params.put("isPersonal", 0);//是否私人
        putIntParamIfNotDefault("status", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterEventBus();
    }

    /**
     * Any SenderBean event reloads the list on the main thread, whatever the event's content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SenderBean bean) {
        toast("收到通知，开始刷新");
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshBBus bean) {
        // Null events and events with any other key are ignored.
        if (bean != null && "key_WA_send_list".equals(bean.getKey())) {
            refresh();
        }
    }

    private void openOneselfActivity(View view) {
        // Opens the application-progress screen with type 1.
        openActivity(SenderOpenOneselfActivity.class, new LastActivityBean().setType(1));
    }

    private void activateSender(SenderApplyBean bean, View view) {
        // Nothing happens unless the host is the account-manage activity.
        forwardToAccountManage(bean.getSenderId());
    }

    private void openSenderInfo(SenderApplyBean bean, View view) {
        openActivity(SetSenderInfoActivity.class, new LastActivityBean().setId(bean.getSenderId()));
    }

    private void allocateSender(SenderApplyBean bean, View view) {
        showUserDialog(bean);
    }

    private void openSenderDetails(SenderApplyBean bean, View view) {
        openActivity(SenderDetailsActivity.class, new LastActivityBean().setId(bean.getSenderId()));
    }

    private void showExpiredDialog(SenderApplyBean bean, View view) {
        // Passes the not-renewable flag so the dialog can match the row's renew or service choice.
        ObjectUtils.showExpiredDialog(getContext(), bean.getSenderId(), bean.isNoRenew());
    }

    private void openCustomerService(View view) {
        ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
    }

    private void openQrCode(SenderApplyBean bean, View view) {
        // The QR screen receives only the sender id.
        openActivity(SenderQRCodeActivity.class, new LastActivityBean().setId(bean.getSenderId()));
    }
}
