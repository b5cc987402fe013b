/*
 * Screen for managing sender accounts: it shows the user's avatar and name, account statistics and
 * a list of senders, and opens related screens from its entries and add menu. initView binds
 * views, registers for EventBus and calls refreshUserInfo, which reloads the sender list; loadData
 * fetches senders and account statistics. The senders list is shared with the adapter and refilled
 * in place by each sender request. User, organization and sender events all route through
 * refreshUserInfo, so each one also triggers a sender reload.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppInfoBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppsCenterDataBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.home.whats.SenderOpenActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WaBindingPersonAccountActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppAccountManageActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppBillListActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppBookActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppChatHistoryListActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppCostServiceActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class WhatsAppManageFragment extends BaseFragment implements View.OnClickListener {
    public ImageView addImageView;
    public TextView  nameText, senderNumText;
    public View costView, tutorialView, accountView;
    public RecyclerView senderRecycler;
    public SenderQualityAdapter senderAdapter;
    /**
     * Passed to the adapter in initView and refilled in place by fetchSenders before each adapter
     * refresh.
     */
    public List<WhatsAppSenderBean> senders = new ArrayList<>();
    /**
     * isManager is read again in initView; isUnassignedMode is copied there from the main
     * activity's static trial flag.
     */
    public boolean isManager = AccountUtils.isEnterpriseAccount(), isUnassignedMode=false;
    public WhatsAppMainActivity mainActivity;
    /**
     * Wall-clock milliseconds when the latest sender request was sent.
     */
    public long lastRefreshTime;

    public View numberLayout;
    public TextView applyNumberText;
    public TextView costText;
    public TextView balanceText;
    public TextView waBalanceText;
    public TextView validNumberText;
    public View addressBookView;
    public View billView;
    public View chatHistoryView;

    @Override
    public void loadData() {
        fetchSenders();
        fetchAccountInfo();
    }

    /**
     * A null bean leaves all four texts as they were; counts go through formatCount and money
     * amounts through formatAmount.
     */
    public final void updateAccountInfoOf(WhatsAppInfoBean bean) {
        if (bean != null) {
            setTextOrEmpty(validNumberText, CountFormatter.formatCount(bean.getWsaValidNumb()));
            setTextOrEmpty(costText, CountFormatter.formatAmount(bean.getCostTotal()));
            setTextOrEmpty(balanceText, CountFormatter.formatAmount(bean.getOrgBalance()));
            setTextOrEmpty(waBalanceText, CountFormatter.formatAmount(bean.getWsaValidAmount()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_whats_app_manage;
    }

    @Override
    public void initView() {
        // The host must be the main activity or this cast throws ClassCastException; later calls
        // to ensureSendHelper and checkTrialPermission rely on it.
        mainActivity =(WhatsAppMainActivity)getActivity();
        // Copied once here, so a later change to the static trial flag does not reach the sender
        // count text, though fetchSenders reads the flag itself on each call.
        isUnassignedMode= WhatsAppMainActivity.trialMode;
        isManager = AccountUtils.isEnterpriseAccount();
        applyStatusBar();
        // Paired with unregisterEventBus in onDestroy, so the subscriber methods receive events
        // between view setup and destruction.
        registerEventBus();
        bindBackButton();
        addImageView = (ImageView) findView(R.id.img_add);
        addImageView.setOnClickListener(this);

        numberLayout = findView(R.id.ll_num);
        applyNumberText = (TextView) findView(R.id.tv_applyNumb1);
        validNumberText = (TextView) findView(R.id.tv_wsaValidNumb);
        costText = (TextView) findView(R.id.tv_wsaCost);
        balanceText = (TextView) findView(R.id.tv_balance);
        waBalanceText = (TextView) findView(R.id.tv_wa_balance);

        addressBookView = findView(R.id.ll_address_book);
        billView = findView(R.id.ll_go_bill);
        costView = findView(R.id.ll_go_cost);
        tutorialView = findView(R.id.ll_go_tutorial);
        accountView = findView(R.id.ll_go_account);
        chatHistoryView = findView(R.id.ll_go_ChatHistory);

        addressBookView.setOnClickListener(this);
        billView.setOnClickListener(this);
        costView.setOnClickListener(this);
        tutorialView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        chatHistoryView.setOnClickListener(this);

        nameText = (TextView) findView(R.id.tv_name);
        senderNumText = (TextView) findView(R.id.tv_sender_num);
        // Runs after nameText and senderNumText are bound, because it writes the name and its
        // sender request writes the count.
        refreshUserInfo();

        // The chat history entry is shown only for enterprise accounts.
        TextViewHelper.setViewsVisible(isManager, chatHistoryView);

        senderAdapter = new SenderQualityAdapter(getContext(), senders);
        // Any change reported by the adapter reloads the full sender list from the server.
        senderAdapter.onChangeListener = o -> {
            onSenderChanged(o);
        };

        senderRecycler = (RecyclerView) findView(R.id.rv_wa_sender);
        senderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        senderRecycler.setAdapter(senderAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add:
                // The popup is built lazily on the first tap and reused; both of its callbacks
                // dismiss it before acting.
                if (addMenu == null) {
                    addMenu = new AddMenuPopup(getContext(),
                    this::onAddAccountClick,this::onAddSenderClick);
                }
                addMenu.show();
                break;
            case R.id.ll_go_bill:
                ActivityNavigator.startActivitySimple(getContext(),WhatsAppBillListActivity.class);
                break;
            case R.id.ll_go_cost:
                ActivityNavigator.startActivitySimple(getContext(), WhatsAppCostServiceActivity.class);
                break;
            case R.id.ll_go_tutorial:
                // The video title comes from a string resource and the URL from AppSettings.
                ActivityNavigator.openVideoDetailsAutoOrient(
                        getContext(),
                        BaseFragment.getStringById(R.string.tutorial),
                        AppSettings.getHelpVideoUrl(),
                        ""
                );
                break;
            case R.id.ll_go_account:
                openActivity(WhatsAppAccountManageActivity.class);
                break;
            case R.id.ll_go_ChatHistory:
                openActivity(WhatsAppChatHistoryListActivity.class);
                break;
            case R.id.ll_address_book:
                ActivityNavigator.startActivitySimple(getContext(),WhatsAppBookActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WhatsAppSenderBean bean){
        refreshUserInfo();
    }

    /**
     * Only for enterprise accounts. Posts with a loading dialog and asks for the reply as the
     * center-data bean; on success it only toasts the raw reply text, and on failure it also shows
     * the HTTP error.
     */
    public final void fetchCenterData(){
        if (!isManager) {
            return;
        }
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaCenterData);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setTypeBean(WhatsAppsCenterDataBean.class);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                toast("管理-数据:"+bean.getText());
                if (bean.isDataOk()) {
                    WhatsAppsCenterDataBean objectBean = (WhatsAppsCenterDataBean)bean.getObjectBean();
                    toast("管理-数据:"+bean.getText());
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * Posts for account statistics, parses the reply into the info bean and hands it to
     * updateAccountInfoOf; the raw text is toasted first either way.
     */
    public final void fetchAccountInfo(){
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaInfo);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(),bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                toast("账号信息:"+bean.getText());
                if (bean.isDataOk()) {
                    WhatsAppInfoBean infoBean = bean.getBean(WhatsAppInfoBean.class);
                    updateAccountInfoOf(infoBean);
                    toast("管理-数据:"+bean.getText());
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * Asks for the latest self-service application and reports through callback only when its id
     * is positive: state 0 calls ensureSendHelper and then accept(false), any other state
     * accept(true). For example {"id":12,"state":0} gives false, {"id":12,"state":1} gives true,
     * and {"id":0} leaves callback uncalled.
     */
    public final void fetchRecentApply(final Callbacks.BooleanCallback callback) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaSelfLatest);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                toast("自助申请-最近申请"+bean.getText());
                if (bean.isDataOk()) {
                    long id= JsonUtils2.getLong(bean.getData(),"id");
                    if (id>0) {
                        boolean isHistory = JsonUtils2.getLong(bean.getData(),"state")==0;
                        if (isHistory) {
                            mainActivity.ensureSendHelper();
                            callback.accept(false);
                        }else{
                            callback.accept(true);
                        }
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public void fetchSenders() {
        // Skipped without a login token or while the static trial flag is on; no dialog is shown
        // and the list is ordered by is_show_index.
        if (!MyApp.hasToken()) {
            return;
        }
        if(WhatsAppMainActivity.trialMode){
            return;
        }
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaSenderList);
        bean.put("orderBy","is_show_index");
        bean.setShowDialog(false).setShowMsg(false).setPost();
        lastRefreshTime=System.currentTimeMillis();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Cleared before the status check, so a failed request leaves the list empty
                // rather than stale.
                senders.clear();
                if (bean.isDataOk()) {
                    senders.addAll(bean.getList(WhatsAppSenderBean.class));
                }else{
                    ToastUtils.showHttpError(bean);
                }
                senderAdapter.refresh();
                // The unassigned text shows when the list is empty or the mode captured in
                // initView is on; otherwise the size plus a fixed label, e.g. 3 senders give "3"
                // followed by that label.
                boolean isUnassigned= senders.isEmpty()|| isUnassignedMode;
                if (isUnassigned) {
                    senderNumText.setText(R.string.unassigned_account);
                } else {
                    senderNumText.setText(senders.size() + "个WhatsApp账号");
                }
            }
        }));
    }

    public void refreshUserInfo() {
        UserInfoBean bean = MyApp.getUserInfo();
        // Avatar and name are set only when the stored user info is not flagged null; the account
        // label below is set either way.
        if (!bean.isNull()) {
            ImageLoader.load(getContext(), bean.getAvatar(), (ImageView) findView(R.id.img_head));
            String showName = bean.getShowName();
            setTextOrEmpty(nameText, showName);
        }
        // Managers see the manage label, others the info label, on the same text view.
        if(isManager) {
            setTextById(R.id.tv_account_manage,getStringById(R.string.account_manage));
        }else{
            setTextById(R.id.tv_account_manage,getStringById(R.string.account_info));
        }
        // 更新账户列表
        fetchSenders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus bus){
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrgInfoBean bean){
        if(bean!=null)
            refreshUserInfo();
    }

    public AddMenuPopup addMenu;

    /**
     * The changed item is ignored; the whole list is fetched again.
     */
    private void onSenderChanged(Object o) {
        fetchSenders();

    }

    private void onAddAccountClick(View v) {
        addMenu.dismiss();
        WaBindingPersonAccountActivity.checkAndStartBinding(getContext());
    }

    private void onAddSenderClick(View v) {
        addMenu.dismiss();
        // A true result from the trial permission check stops here without opening the sender
        // screen.
        if (mainActivity.checkTrialPermission(2100))
            return;
        ActivityNavigator.startActivitySimple(getContext(),SenderOpenActivity.class);
    }
}
