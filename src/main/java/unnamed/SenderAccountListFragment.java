/*
 * Shows a list of sender account applications from the apply-list endpoint, filtered by status,
 * sender status and auto-pay values carried in the launching bean. On the all and
 * under-consideration tabs, a reload first asks for the user's latest application and, if its
 * status is 0, places it as the first row ahead of the fetched data. Rows with status 2 show
 * sender details, renewal state and action buttons, while other rows show the application time and
 * a link to progress or customer service. An allocation flow loads organization members once,
 * lists them with the sender's current owner preselected, and posts the chosen member to the
 * distribute endpoint. Event bus messages also trigger refreshes.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.xs.cross.telsato.ui.activity.home.whats.SetChatActivity;
import com.xs.cross.telsato.ui.activity.home.whats.SetSenderInfoActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppAccountManageActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SenderAccountListFragment extends ListFragment<SenderApplyBean> {
    /**
     * Replaced by a newly built dialog on each showAllocationDialog call that has members loaded.
     */
    public Dialog allocationDialog;
    /**
     * Kept so the asynchronous member load can reopen the allocation dialog for the same sender.
     */
    public SenderApplyBean allocationSender;

    /**
     * Built once and reused; its single action reads settingsSender when clicked, so it acts on
     * the most recently tapped row.
     */
    public SettingsPopup settingsDialog;
    public SenderApplyBean settingsSender;

    /**
     * Null until loadOrgUsers succeeds; showAllocationDialog treats null as the signal to fetch
     * first.
     */
    public List<OrgUserBean> orgUsers;
    public boolean allowAllocation;
    /**
     * The user's latest application when its status is 0, otherwise null; appendData places it at
     * the top of an empty list.
     */
    public SenderApplyBean latelyApplySender;
    /**
     * All three filters start at -1, are overwritten from the launching bean in initView and reach
     * the request through putIntParamIfNotDefault.
     */
    public int statusFilter = -1;
    public int senderStatusFilter = -1;
    public int autoPayFilter = -1;
    /**
     * String resource id of the tab label, compared by isSpecialTab.
     */
    public int tabTextId = -1;
    public static SenderAccountListFragment newInstance(LastActivityBean bean) {
        SenderAccountListFragment fragment = new SenderAccountListFragment();
        CommonUtils.setSerializableArgument(fragment, bean);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list;
    }
    public boolean isSpecialTab(){
        return R.string.all_2 == tabTextId || R.string.under_consideration == tabTextId;
    }
    @Override
    public int getItemLayoutId() {
        return R.layout.item_wa_account;
    }

    @Override
    public void loadData() {
        url = ApiUrls.wsaApplyList;
        // The anonymous TypeToken subclass keeps the generic List<SenderApplyBean> type so the
        // response can be parsed into typed beans.
        dataType = new TypeToken<List<SenderApplyBean>>() {}.getType();
        refresh();
    }

    @Override
    public void initView() {
        // Paired with unregisterEventBus in onDestroy, so the onEvent handlers stop with the
        // fragment.
        registerEventBus();
        allowAllocation = AccountUtils.isEnterpriseAccount();
        enableLoadMore = false;
        // Filters are read before super.initView() runs; without a launching bean they stay at -1.
        if(activityBean != null){
            statusFilter = activityBean.getMapInt("status");
            senderStatusFilter = activityBean.getMapInt("senderStatus");
            autoPayFilter = activityBean.getMapInt("isAutoPay");
            tabTextId = activityBean.getMapInt("tabTextId");
        }
        super.initView();
        setContainerColor(R.color.color_f9f9f9);
    }

    @Override
    public void prepareParams() {
        // Clearing first drops any keys from the previous request before base, filter and
        // isPersonal values are added.
        params.clear();
        super.prepareParams();
        putIntParamIfNotDefault("status", statusFilter);
        putIntParamIfNotDefault("senderStatus", senderStatusFilter);
        putIntParamIfNotDefault("isAutoPay", autoPayFilter);
        params.put("isPersonal", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void appendData(Collection<? extends SenderApplyBean> collection) {
        // Adding only into an empty list puts the pinned application at index 0 and keeps later
        // appends from adding it again.
        if(dataList.isEmpty() && latelyApplySender != null) {
            dataList.add(latelyApplySender);
        }
        super.appendData(collection);
    }

    @Override
    public void reload() {
        // Special tabs make an extra request first; handleLatelyApply then runs the base reload
        // from its callback.
        if(isSpecialTab()){
            requestSenders(returnBean -> handleLatelyApply(returnBean));
        }else {
            super.reload();
        }
    }
    private void handleLatelyApply(HttpReturnBean httpReturnBean) {
        // On a failed response latelyApplySender keeps its previous value, and the base reload
        // still runs.
        if(httpReturnBean.isDataOk()){
            latelyApplySender = httpReturnBean.getBean(SenderApplyBean.class);
            // Only a status 0 application is pinned and flagged; anything else clears the field so
            // no stale row is inserted.
            if(latelyApplySender != null && latelyApplySender.getStatus() == 0){
                latelyApplySender.setLatelyApply(true);
            }else{
                latelyApplySender = null;
            }
        }
        super.reload();
    }
    public void requestSenders(Callbacks.HttpCallback callBack){
        String url = ApiUrls.wsaSelfLatest;
        HttpGetBean httpBean = new HttpGetBean(url);
        // POST without a progress dialog or message.
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(callBack));
    }
    @Override
    public void convertItem(ViewHolder2 viewHolder2, SenderApplyBean bean, int position) {
        updateBottomDivider(viewHolder2, position);
        boolean isSenderOk = bean.getStatus() == 2;
        boolean isSenderExpired = bean.getSenderStatus() == 1;
        boolean isLatelyApply = bean.isLatelyApply();
        ImageView view = viewHolder2.getView(R.id.img_wa_head);
        RadiusTextView rtv = viewHolder2.getView(R.id.rtv_wa_head_name);
        // Falls back through company name, name and sender name, then the account label plus a
        // count from the bottom; with 5 rows, position 1 gets the label followed by 4.
        String name = StringUtils.firstNonEmptyOf(bean.getCompanyName(), bean.getName(), bean.getSenderName(),
                ResUtils.getStringById(R.string.account) + (dataList.size() - position));
        // Status 2 rows load the sender avatar; others bind the meta or sender avatar, with
        // initials from name when needed.
        if(isSenderOk){
            TextViewHelper.loadSenderAvatar(getContext(), bean, view, rtv);
        }else {
            TextViewHelper.bindAvatarOrInitials(getContext(), bean.getMetaAvatar(), bean.getSenderAvatar(), name, view,rtv);
        }
        viewHolder2.setText(R.id.tv_name, name);
        RadiusTextView rtv_status = viewHolder2.getView(R.id.rtv_status);
        TextViewHelper.setViewsVisible(isSenderOk, viewHolder2.getView(R.id.ll_constraint_r));
        //账号服务/续费业务的按钮
        TextView tv_rxu = viewHolder2.getView(R.id.tv_lock);
        // OR-ing keeps the existing paint flags while adding the underline.
        tv_rxu.setPaintFlags(tv_rxu.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        View rtv_more = viewHolder2.getView(R.id.view_more);
        View rtv_chat = viewHolder2.getView(R.id.rtv_allocation);
        View chat_qr = viewHolder2.getView(R.id.view_wa_qr_code);

        // Listeners are set on every bind so each captures this row's bean rather than one bound
        // earlier.
        rtv_more.setOnClickListener(v -> onSettingsClick(bean, v));
        rtv_chat.setOnClickListener(v -> onChatClick(bean, v));
        chat_qr.setOnClickListener(v -> onQrCodeClick(bean, v));

        // Shown for enterprise accounts, but an expired sender hides it again further down.
        TextViewHelper.setViewsVisible(allowAllocation, rtv_chat);
        TextViewHelper.setViewsVisible(isSenderOk, rtv_more, viewHolder2.getView(R.id.ll_account));
        TextView tv_time_text = viewHolder2.getView(R.id.tv_time_text);
        TextView tv_time = viewHolder2.getView(R.id.tv_time);
        if (isSenderOk) {
            //无论是否被锁定，都显示有效时间。
            viewHolder2.setText(tv_time, DateUtils.formatWithPattern(bean.getSenderValidTime(), "yyyy-MM-dd HH:mm"));
            TextView tv_senderName = viewHolder2.getView(R.id.tv_senderName);
            TextView tv_userName = viewHolder2.getView(R.id.tv_userName);
            TextView tv_msgLimit = viewHolder2.getView(R.id.tv_msgLimit);

            viewHolder2.setText(tv_senderName, bean.getSenderName());
            viewHolder2.setText(tv_userName, bean.getShowUserName());
            viewHolder2.setText(tv_msgLimit, "" +bean.getMsgLimit());
            // Sender status 1 greys the four detail texts; otherwise they use the darker colour.
            tv_senderName.setTextColor(CommonUtils.getColor2(isSenderExpired ? R.color.textColor_999999 : R.color.textColor_333333));
            tv_userName.setTextColor(CommonUtils.getColor2(isSenderExpired ? R.color.textColor_999999 : R.color.textColor_333333));
            tv_msgLimit.setTextColor(CommonUtils.getColor2(isSenderExpired ? R.color.textColor_999999 : R.color.textColor_333333));
            tv_time.setTextColor(CommonUtils.getColor2(isSenderExpired ? R.color.textColor_999999 : R.color.textColor_333333));

            TextViewHelper.setQualityBadge(rtv_status, bean.getStatus(), bean.getIsLimit(), bean.getQuality());

            tv_rxu.setOnClickListener(v -> onDetailsClick(bean, v));
            // Expiry takes precedence over auto-pay: red expiry text first, then auto-renew when
            // isAutoPay is 1, else plain renew; all three open the details screen.
            if(isSenderExpired){
                TextViewHelper.setViewsVisible(false, rtv_chat);
                tv_rxu.setText("账号到期");
                tv_rxu.setTextColor(CommonUtils.getColor2(R.color.color_FF0000));
            }else if(bean.getIsAutoPay() == 1){
                tv_rxu.setText("自动续费");
                tv_rxu.setTextColor(CommonUtils.getColor2(R.color.my_theme_color_customs));
            }else{
                tv_rxu.setText("续费");
                tv_rxu.setTextColor(CommonUtils.getColor2(R.color.my_theme_color_blue));
            }

        } else {
            // Non-status-2 rows show the creation time labelled as application time and a fixed
            // under-consideration badge.
            viewHolder2.setText(tv_time, DateUtils.formatDateTime(bean.getCreateTime()));
            rtv_status.setText(ResUtils.getStringById(R.string.under_consideration));
            rtv_status.setColorsAndTextColor(R.color.color_EAF4FF,R.color.color_EAF4FF,R.color.my_theme_color_blue);
            tv_rxu.setTextColor(CommonUtils.getColor2(R.color.black));
            tv_time_text.setText("申请时间");
            // Only the pinned latest application links to its progress screen; other pending rows
            // link to customer service.
            if(isLatelyApply){
                tv_rxu.setText("查看进度");
                tv_rxu.setOnClickListener(v -> onOpenOneselfClick(v));
            }else {
                tv_rxu.setText("联系客服");
                tv_rxu.setOnClickListener(v -> onServiceClick(v));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SenderBean senderBean) {
        // Any SenderBean event refreshes the list and shows a toast.
        toast("收到通知，开始刷新");
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshBBus itemBean) {
        if(itemBean != null){
            // Only the matching key refreshes; other ListRefreshBBus events are ignored.
            if("key_WA_send_list".equals(itemBean.getKey())){
                refresh();
            }
        }
    }
    //账号服务
    private void onSettingsClick(SenderApplyBean senderBean, View v){
        showSettingsDialog(senderBean);
    }
    private void onChatClick(SenderApplyBean senderBean, View v){
        openActivity(SetChatActivity.class, new LastActivityBean().setBean(senderBean));
    }
    private void onQrCodeClick(SenderApplyBean senderBean, View v){
        ActivityNavigator.startActivityWithBean(getContext(), SenderQRCodeActivity.class,new LastActivityBean().setId(senderBean.getSenderId()));
    }
    //账号续费业务
    private void onDetailsClick(SenderApplyBean senderBean, View v){
        openActivity(SenderDetailsActivity.class, new LastActivityBean().setId(senderBean.getSenderId()));
    }
    //查看申请进度
    private void onOpenOneselfClick(View v){
        openActivity(SenderOpenOneselfActivity.class, new LastActivityBean().setType(1));
    }
    private void onServiceClick(View v){
        ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
    }
    public final void notifyActivityStatus(String senderId) {
        // Does nothing when hosted by any other activity.
        if(getActivity() instanceof WhatsAppAccountManageActivity){
            ((WhatsAppAccountManageActivity) getActivity()).setSenderId(senderId);
        }
    }
    public void showSettingsDialog(SenderApplyBean senderBean){
        settingsSender = senderBean;
        // Created on first use only; later calls just update settingsSender and show it.
        if(settingsDialog == null) {
            MyTypeBean typeBean = new MyTypeBean("设置资料").setOk(new Callbacks.ActionCallback() {
                @Override
                public void accept() {
                    settingsDialog.dismiss();
                    openActivity(SetSenderInfoActivity.class, new LastActivityBean().setId(settingsSender.getSenderId()));
                }
            });
            List<MyTypeBean> dialogBeans = new ArrayList<>();
            dialogBeans.add(typeBean);
            settingsDialog = new SettingsPopup(getContext(),new LDialogBean().setTitle(null).setcId(R.color.textColor_333333).setList(dialogBeans));
        }
        settingsDialog.show();
    }
    public final void showAllocationDialog(SenderApplyBean senderBean){
        allocationSender = senderBean;
        // Without members the method starts the load and returns; the load callback calls it again
        // through callShowAllocation with allocationSender.
        if(orgUsers == null){
            loadOrgUsers();
            return;
        }
        String senderUserId = senderBean.getUserId();
        List<MyTypeBean> list = new ArrayList<>();
        for (int i = 0; i < orgUsers.size(); i++) {
            OrgUserBean item = orgUsers.get(i);
            MyTypeBean bean = new MyTypeBean(item.getShowName()).setId(item.getId() + "");
            // Preselects the member whose id string equals the sender's userId.
            if(StringUtils.equalsExact(senderUserId, item.getId() + "")){
                bean.setSelect(true);
            }
            list.add(bean);
        }
        LDialogBean dialogBean = new LDialogBean();
        dialogBean.setTitle(senderBean.getSenderName());
        dialogBean.setList(list);
        // The selected index maps straight into orgUsers because list was built in the same order.
        allocationDialog = DialogHelper.createListDialogWithOk(getContext(), dialogBean.setSelectClick(new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                OrgUserBean userBean = orgUsers.get(index);
                callDistribute(SenderAccountListFragment.this,senderBean.getSenderId(), userBean.getId() + "");
            }
        }));
    }
    public final void loadOrgUsers(){
        String url = ApiUrls.orgUserList;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.putPage(2000L);
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        httpBean.setTypeBean(new TypeToken<List<OrgUserBean>>(){}.getType());
        httpBean.setType(2);
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback(){ @Override
        public void accept(HttpReturnBean httpReturnBean) {
            toast("组织成员:" + httpReturnBean.getText());
            if(httpReturnBean.isDataOk()){
                // On failure orgUsers stays null, so the next showAllocationDialog call fetches
                // again.
                orgUsers = httpReturnBean.getList(OrgUserBean.class);
                toast("组织成员:" + orgUsers.size());
                callShowAllocation(SenderAccountListFragment.this, allocationSender);
            }else {
                ToastUtils.showHttpError(httpReturnBean);
            }
        }}));
    }
    public final void distributeSender(String id, String userId){
        String url = ApiUrls.wsaSenderDistribute;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.put("senderId", id);
        httpBean.put( "userId", userId);
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback(){ @Override
        public void accept(HttpReturnBean httpReturnBean) {
            if(httpReturnBean.isDataOk()){
                ToastUtils.showResId(R.string.distribution_success);
                // Flags the host activity for refresh before this list refreshes itself.
                if(getActivity() instanceof WhatsAppAccountManageActivity){
                    ((WhatsAppAccountManageActivity) getActivity()).needRefresh = true;
                }
                SenderAccountListFragment.this.refresh();
            }else{
                ToastUtils.showHttpError(httpReturnBean);
            }
        }}));
    }
    /**
     * Static forwarders used by the anonymous callbacks to call back into the fragment.
     */
    public static void callShowAllocation(SenderAccountListFragment fragment, SenderApplyBean senderBean){
        fragment.showAllocationDialog(senderBean);
    }
    public static void callDistribute(SenderAccountListFragment fragment, String id, String userId){
        fragment.distributeSender(id, userId);
    }

}
