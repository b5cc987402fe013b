/*
 * Runs a keyword search for phone numbers and mailboxes gathered from websites, polls the server
 * until the task reports finished, and lets the user pick results to save, send, add as clients or
 * export. initView binds the host activity's search field and export button, creates a main-thread
 * handler for polling and fetches the invite count. refresh and prepareParams start a request, and
 * onDataLoaded splits each response into phoneList and mailList without duplicates, copies the
 * list for listType into dataList, and then stops or queues the next poll three seconds later. A
 * tool button or the export button enters select mode through performAction and applyAction, which
 * record the chosen action and its kind flags; exportSelected later reads those flags to decide
 * where the selected rows go.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionNumBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.online.PhoneMailboxAllBean;
import com.xs.cross.telsato.bean.home.search.online.PhoneMailboxBean;
import com.xs.cross.telsato.bean.home.search.online.PutPhoneMailboxAllBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.event.SenderBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection.ExportResultsActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.search.SearchPhoneMailMainActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

public class SearchPhoneFragment extends SearchHotWordFragment {
    public LinearLayout searchLayout;
    public int exportTextRes = R.string.export_data;
    public ExportDialog saveDialog;
    public String keyword3;
    public TextView listSizeText,searchingText;
    public CheckBox preciseSearchCheck;

    /**
     * Hold every result of the current search by kind: type 0 rows go to phoneList and type 1 rows
     * to mailList. clearData empties both, and switchList copies one of them into the displayed
     * dataList.
     */
    public List<MyTypeBean> phoneList = new ArrayList<>(), mailList = new ArrayList<>();
    /**
     * 0 shows phones and any other value shows mailboxes; it also picks which contact field the
     * export, the duplicate toasts and the size text use.
     */
    public int listType = 0;
    public SearchPhoneMailMainActivity activity;
    /**
     * Task status from the last response: 0 keeps the searching hint visible, 1 marks the search
     * done and stops polling, and any other value hides the hint but still keeps polling because
     * only 1 stops it.
     */
    public int state = 0;
    public NoDataViewBean noDataBean;

    /**
     * Appends item unless an entry with the same id and the same phone (when isPhone) or mail
     * already exists, and returns true when it was skipped. Example: with an entry of id a.com and
     * phone 123 present, another a.com/123 returns true and is dropped, while a.com/456 is added
     * and returns false. The scan is linear, so filling a list of n rows costs about n squared
     * comparisons.
     */
    public static boolean addIfNotDuplicate(List<MyTypeBean> list, MyTypeBean item, boolean isPhone) {
        for (MyTypeBean existing : list) {
            if (StringUtils.equalsExact(existing.getId(),item.getId())) {
                if (isPhone) {
                    if (StringUtils.equalsExact(existing.getPhone(), item.getPhone())) {
                        return true;
                    }
                } else {
                    if (StringUtils.equalsExact(existing.getMail(), item.getMail())) {
                        return true;
                    }
                }
            }
        }
        list.add(item);
        return false;
    }

    /**
     * Message code used only for the delayed poll, so removeMessages can cancel it without
     * touching other messages; polls run 3000 ms apart.
     */
    public final int msgRefresh=111;
    public final long refreshDelayMillis=3000;
    public Handler handler2;

    /**
     * Setting 0 shows the searching hint; setting 1 hides it and reloads the search history, and
     * any other value only hides the hint.
     */
    public final void state(int state) {
        this.state = state;
        searchingText.setVisibility(state==0 ? View.VISIBLE : View.GONE);
        if (state == 1){
            refreshHistory();
        }
    }

    public void scheduleRefresh() {
        // Removing the pending message before posting keeps at most one poll queued, so repeated
        // responses cannot stack up timers; nothing happens before initView has created the
        // handler.
        if (handler2 != null) {
            handler2.removeMessages(msgRefresh);
            handler2.sendEmptyMessageDelayed(msgRefresh, refreshDelayMillis);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_phone;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_phone;
    }

    @Override
    public View showSearchEmptyView(){
        updateNoDataView();
        return null;
    }

    /**
     * Three cases in priority order: over the free limit shows the share offer with inviteGiveNum,
     * a running search (state 0) hides the panel, and a finished search with no rows offers the
     * service contact. isOverLimit wins even while state is 0.
     */
    public final void updateNoDataView() {
        noDataBean.noDataView.setVisibility(View.VISIBLE);
        if (isOverLimit) {
            noDataBean.imgId=R.mipmap.ic_hint_list_no_data_search;
            noDataBean.text1=ResUtils.formatString(R.string.free_times_have_been_used_up_n,inviteGiveNum);
            noDataBean.text2=ResUtils.formatString(R.string.share_add_share_num,inviteGiveNum);
            noDataBean.tv_go.setText(R.string.share2);
            noDataBean.rll_go.setOnClickListener(this::onVipShareClick);
        } else if (state==0){
            noDataBean.noDataView.setVisibility(View.GONE);
        } else {
            noDataBean.imgId=R.mipmap.ic_hint_list_no_data_search;
            noDataBean.text1 = ResUtils.getString(R.string.no_data_text1);
            noDataBean.text2 = ResUtils.getString(R.string.no_data_text2);
            noDataBean.tv_go.setText(R.string.look_service_qr_code);
            noDataBean.rll_go.setOnClickListener(this::onServiceClick);
        }
        noDataBean.setView();
    }

    private void onVipShareClick(View view) {
        showShareOrVip();
    }

    private void onServiceClick(View view) {
        ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
    }

    @Override
    public void initView() {
        // Pull refresh and load-more are switched off before the base setup runs, and pull refresh
        // is turned back on through setRefreshAllow after it.
        refreshAllowed = false;
        enableLoadMore = false;
        showLoading();
        // Only when hosted by SearchPhoneMailMainActivity are the activity's search field and
        // export container bound; the keyboard search action then triggers search.
        if (getActivity() instanceof SearchPhoneMailMainActivity){
            activity= (SearchPhoneMailMainActivity) getActivity();
            searchEdit=activity.searchInput;
            searchLayout=activity.exportContainer;
            searchLayout.setOnClickListener(this::onSearchClick);
            TextViewHelper.bindImeSearch(searchEdit,null,this::search,null);
        }
        TextViewHelper.setVisibleOrGone(findView(R.id.view_search_hint_top_d),false);
        historyType=0;
        super.initView();
        setDividerColor(10);
        listSizeText = (TextView) findView(R.id.tv_list_size);
        searchingText = (TextView) findView(R.id.tv_searching);
        preciseSearchCheck=(CheckBox)findView(R.id.cb_precision_search);
        setRefreshAllow(true);
        bindViews();
        // Polling handler on the main thread: each msgRefresh message requests the next page of
        // the same task, and onDataLoaded decides whether to queue another.
        handler2 = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == msgRefresh) {
                    requestPage();
                }
            }
        };
        // The listener is attached after setup, so the initial box state triggers nothing; later
        // toggles restart the search with the new is_senior value.
        preciseSearchCheck.setOnCheckedChangeListener(this::onPreciseChecked);
        // The no-data panel uses the layout with a go button but hides that button's image;
        // updateNoDataView fills in its texts later.
        noDataBean=initBaseNoData(new NoDataViewBean());
        noDataBean.lId=R.layout.lv_no_data_base_go;
        noDataBean.imgId=R.mipmap.ic_hint_list_no_data_search;
        noDataBean.initGO();
        noDataBean.img_go.setVisibility(View.GONE);
        // Fetches the free-search allowance so the over-limit texts can show how many searches an
        // invite gives.
        requestData();
    }

    public final void requestData() {
        String url = ApiUrls.onlineSearchValid;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(),httpGetBean.setOnFinish(this::handleMailboxDetection));
    }

    /**
     * Only inviteGiveNum is taken from the response; a missing bean leaves it unchanged, and a
     * failed request shows the HTTP error toast.
     */
    private void handleMailboxDetection(HttpReturnBean o){
        if (o.isDataOk()) {
            MailboxDetectionNumBean detectionNumBean = o.getBean(MailboxDetectionNumBean.class);
            if (detectionNumBean!=null){
                inviteGiveNum=detectionNumBean.getInviteGiveNumb();
            }
        }else {
            ToastUtils.showHttpError(o);
        }
    }

    /**
     * Looks up the bottom bars and wires each tool button; the contact, SMS, mail, client and
     * WhatsApp buttons all end in performAction, while the select bar's own buttons confirm,
     * cancel or toggle all.
     */
    public void bindViews() {
        bottomAllLayout = findView(R.id.ll_bottom_all);
        bottomToolsLayout = findView(R.id.ll_bottom_tools);
        bottomTools1Layout = findView(R.id.ll_bottom_tools1);
        bottomTools2Layout = findView(R.id.ll_bottom_tools2);
        
        sendBookLayout = findView(R.id.ll_send_book);
        sendSmsLayout = findView(R.id.ll_send_sms);
        sendWaLayout = findView(R.id.ll_send_wa);
        sendMailLayout = findView(R.id.ll_send_mail);
        sendBookLayout.setOnClickListener(this::onSaveBookClick);
        sendSmsLayout.setOnClickListener(this::onSendSmsClick);
        sendMailLayout.setOnClickListener(this::onSendMailClick);
        findView(R.id.ll_add_client1).setOnClickListener(this::onAddClient1Click);
        findView(R.id.ll_add_client2).setOnClickListener(this::onAddClient2Click);
        sendWaLayout.setOnClickListener(this::onSendWaClick);
        
        bottomSelectLayout = findView(R.id.ll_bottom_select);
        cancelButton = (RadiusTextView) findView(R.id.tv_button_cancel);
        okButton = (RadiusTextView) findView(R.id.tv_button_ok);
        selectAllImage = (ImageView) findView(R.id.img_select_all);
        selectNumText = (TextView) findView(R.id.tv_select_num);
        bottomSelectLayout.setOnClickListener(SearchPhoneFragment::onSelectBarClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        okButton.setOnClickListener(this::onOkClick);
        selectAllImage.setOnClickListener(this::onSelectAllClick);
    }

    private void onSendSmsClick(View view) {
        requestPermissionThen(this::sendSmsAction);
    }

    private void sendSmsAction() {
        performAction(true, ResUtils.getString(R.string.send_sms));
    }

    private void onSendMailClick(View view) {
        requestPermissionThen(this::sendMailAction);
    }

    private void sendMailAction() {
        performAction(true, ResUtils.getString(R.string.send_mail));
    }

    private void onAddClient1Click(View view) {
        requestPermissionThen(this::addClientAction);
    }

    private void addClientAction() {
        performAction(true, ResUtils.getString(R.string.title_add_client));
    }

    private void onAddClient2Click(View view) {
        requestPermissionThen(this::addClientFromList);
    }

    /**
     * Uses the same title as addClientAction, so both client buttons lead to the same action type.
     */
    private void addClientFromList() {
        performAction(true, ResUtils.getString(R.string.title_add_client));
    }

    private void onSendWaClick(View view) {
        requestPermissionThen(this::requestSenderBus);
    }

    /**
     * WhatsApp sending first checks the sender status; a sender that cannot send opens the
     * WhatsApp page instead of entering select mode, and any result that is not a SenderBus asks
     * the user to retry.
     */
    private void requestSenderBus() {
        ApiRequests.checkSenderStatus(this::handleSenderBus);
    }

    private void handleSenderBus(Object result) {
        if (result instanceof SenderBus){
            SenderBus senderBus = (SenderBus) result;
            if (senderBus.isCanSend()){
                performAction(true, ResUtils.getString(R.string.send_type_wa));
            } else {
                ApiRequests.openWhatsAppPage(getContext(),senderBus);
            }
        } else {
            ToastUtils.showResId(R.string.err_data_retry);

        }
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll();
    }

    private void onOkClick(View view) {
        exportSelected();
    }

    private void onCancelClick(View view) {
        // Cancel leaves select mode for the current action; applyAction ignores it when select
        // mode is already off.
        performAction(false,currentAction);
    }

    public static void onSelectBarClick(View view) {
        // 阻止事件穿透
    }
    
    /**
     * currentAction holds the localized action title, and the is*Action flags classify it when
     * select mode starts. The flags are not reset on exit, so exportSelected can still read them
     * after leaving select mode.
     */
    public boolean selectMode;
    public String currentAction;
    public boolean isSendAction;

    public List<MyTypeBean> selectedList = new ArrayList<>();
    public boolean isBookAction,isPhoneAction;
    public boolean isAddClientAction;
    /**
     * Set when the last search response carried code 1013; it switches the no-data panel and the
     * failure path to the share offer.
     */
    public boolean isOverLimit;
    public int inviteGiveNum=0;

    private void saveBookAction() {
        performAction(true,ResUtils.getString(R.string.Save_book));
    }

    private void onSaveBookClick(View view) {
        requestPermissionThen(this::saveBookAction);
    }

    /*select module*/
    public View bottomAllLayout, bottomToolsLayout, bottomTools1Layout, bottomTools2Layout, sendBookLayout, sendSmsLayout, sendWaLayout,sendMailLayout,bottomSelectLayout;
    public RadiusTextView cancelButton, okButton;
    public ImageView selectAllImage;
    public TextView selectNumText;
    /**
     * Counts recomputed by updateSelectCount; toggleSelectAll compares them to choose between
     * selecting and clearing all.
     */
    public int selectableCount, selectedCount;

    /**
     * Hands the action to showResult under code 41, which decides whether it runs; for the tool
     * buttons the action is itself a performAction call that passes through showResult with code
     * 41 again.
     */
    public void requestPermissionThen(Callbacks.ActionCallback callbacks) {
        showResult(41, callbacks);
    }

    /**
     * A null type, such as currentAction before any action was chosen, does nothing. Entering
     * select mode is deferred through showResult with code 41, while leaving it calls applyAction
     * at once.
     */
    public void performAction(boolean canSelect, String type) {
        if (type == null) return;
        if (canSelect) {
            Callbacks.ActionCallback callbacks = () -> applyAction(true,type);
            showResult(41, callbacks);
        } else {
            applyAction(false,type);
        }
    }

    public void applyAction(boolean canSelect, String type) {
        if (type == null) return;
        // Repeating the current action in the same mode is ignored: entering with the same type
        // while already selecting, or leaving while not selecting, only shows a debug toast.
        if (type.equals(currentAction) && (canSelect && selectMode || !canSelect && !selectMode)) {
            toast("selectIng0:"+canSelect+"----"+ currentAction);
            return;
        }
        // Only actions entered for selection are recorded as recent, and excluded and add-client
        // types are never recorded.
        if (canSelect && !(ActionTypes.isExcludedFromRecent(type)||ActionTypes.isAddClientType(type))){
            ActionTypes.recordRecent(type);
        }
        selectMode = canSelect;
        currentAction = type;
        // The kind flags and the confirm button's text change only when entering; leaving keeps
        // them as they were.
        if (canSelect) {
            isSendAction = ActionTypes.isSendType(type);
            isBookAction = ActionTypes.isBookType(type);
            isPhoneAction = ActionTypes.isPhoneType(type);
            isAddClientAction = ActionTypes.isAddClientType(type);
            okButton.setText(type);
        }
        // The bottom bar slides in or out with the mode, and notifyAdapter redraws the select
        // icons and recounts.
        CommonUtils.slideBottomView(bottomSelectLayout, canSelect);
        notifyAdapter();
    }

    /**
     * Counts only rows that can be selected. Example: 5 rows of which 3 are selectable and 2
     * selected give 2/3 and the empty icon; all 3 selected give 3/3 and the orange icon. With no
     * selectable rows 0/0 still shows the empty icon because selectedCount must be above 0.
     */
    public void updateSelectCount() {
        if (selectMode) {
            selectableCount = 0;
            selectedCount = 0;
            for (MyTypeBean item : dataList) {
                if (item.isCanSelect()) {
                    selectableCount++;
                    if (item.isSelect()) selectedCount++;
                }
            }
            selectNumText.setText(selectedCount + "/" + selectableCount);
            ImageLoader.load(getContext(),selectedCount == selectableCount&&selectedCount>0 ? selectedIconRes : unselectedIconRes, selectAllImage);
        }
    }

    public boolean hasSelectable() {
        for (MyTypeBean item : dataList) if (item.isCanSelect()) return true;
        return false;
    }

    /**
     * Relies on the counts from the last updateSelectCount: if all selectable rows are selected it
     * clears every row, otherwise it selects them, setting the flag on every row in dataList and
     * not only on selectable ones.
     */
    public void toggleSelectAll() {
        if (hasSelectable()) {
            boolean allSelected = selectedCount == selectableCount;
            for (MyTypeBean item : dataList) {
                item.setSelect(!allSelected);
            }
            notifyAdapter();
        }
    }

    /**
     * Replaces dataList with the contents of the chosen list, closes an open select bar so the new
     * list does not start in select mode, shows the phone tool row for type 0 and the mailbox row
     * otherwise, and updates the count text.
     */
    public void switchList(int type) {
        listType = type;
        dataList.clear();
        boolean isPhone=type == 0;
        List<MyTypeBean> sourceList = isPhone ? phoneList : mailList;
        dataList.addAll(sourceList);
        notifyAdapter();
        if (bottomSelectLayout.getVisibility() == View.VISIBLE) {
            performAction(false, currentAction);
        }
        TextViewHelper.setVisibleOrGone(bottomTools1Layout,isPhone);
        TextViewHelper.setVisibleOrGone(bottomTools2Layout,!isPhone);
        updateListSizeText(dataList.size());
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {
        bindSelectIcon(holder, item, position);
        updateBottomDivider(holder, position);
        boolean isPhone = item.getType() == 0;
        // Each row's object is the PhoneMailboxBean set in onDataLoaded; the cast relies on that.
        PhoneMailboxBean bean = (PhoneMailboxBean) item.getObject();
        holder.setText(R.id.tv_text2, bean.getTitle());
        holder.setText(R.id.tv_url, bean.getDomain());
        ImageLoader.load(getContext(),bean.getDomain(), (ImageView) holder.getView(R.id.img_domain_icon));
        holder.getView(R.id.tv_text2).setOnClickListener(view -> showItemMenu(bean, view));
        Contact_Data data=bean.getContact_data();
        WaitSendUtils.bindContactViews(data, new int[]{ isPhone?R.id.tv_text:0  , !isPhone?R.id.tv_text:0 , R.id.tv_url},holder);
        holder.getView(R.id.tv_text).setOnClickListener(view -> onTelEmailClick(bean, isPhone, view));
        holder.getView(R.id.tv_url).setOnClickListener(v -> onContactClick(data, v));
    }

    private void showItemMenu(PhoneMailboxBean bean, View view){
        DialogHelper.createCircularHintDialog(getContext(), new LDialogBean().setTitle(R.string.web_title).setContent(bean.getTitle())
                .setButTextArr(new String[]{"",ResUtils.getString(R.string.copy_title)}).setOk(()->copyTitle(bean)));
    }

    /**
     * Source 1 means the phone field was tapped and 2 the mail field; showContactDialog passes it
     * on to ContactActionDialog.
     */
    private void onTelEmailClick(PhoneMailboxBean bean, boolean isPhone, View view) {
        showContactDialog(bean, isPhone ? 1 : 2);
    }

    private void copyTitle(PhoneMailboxBean bean) {
        CommonUtils.copyText(getContext(),bean.getTitle());
    }

    /**
     * The activity's export button works only when rows exist; it enters select mode with the
     * export title, which exportSelected matches to open the export screen.
     */
    private void onSearchClick(View view) {
        if (dataList.isEmpty()) {
            ToastUtils.showShort("请先搜索");
            return;
        }
        performAction(true,ResUtils.getString(exportTextRes));
    }

    private void onContactClick(Contact_Data data, View view) {
        DialogHelper.createWebsiteListDialog(getActivity(), WaitSendUtils.selectCheckBeansOf(data,3));
    }

    /**
     * Sets the request url and result type after the base defaults; onDataLoaded parses the
     * response itself as a PhoneMailboxAllBean.
     */
    @Override
    public void loadData() {
        super.loadData();
        logJson = true;
        dataType = new TypeToken<List<PhoneMailboxBean>>() {
        }.getType();
        url = ApiUrls.onlineReqWebsiteAnalysisTask;
    }

    @Override
    public void clearData() {
        super.clearData();
        phoneList.clear();
        mailList.clear();
    }

    @Override
    public void hideLoadAdd() {
        if (state==1){
            super.hideLoadAdd();
        }
    }

    @Override
    public void onBeforeRequest(HttpGetBean httpGetBean) {
        super.onBeforeRequest(httpGetBean);
        httpGetBean.setType(0);
    }

    @Override
    public void onDataLoaded(HttpReturnBean httpReturnBean) {
        toast("httpReturnBean:"+httpReturnBean.getText());
        isOverLimit=httpReturnBean.getCode()==1013;
        if (httpReturnBean.isDataOk()){
            PhoneMailboxAllBean resultBean = httpReturnBean.getBean(PhoneMailboxAllBean.class);
            if (resultBean != null) {
                state(resultBean.getStatus());
                toast("电话："+ resultBean.getTel().size());
                toast("邮箱："+ resultBean.getEmail().size());
                toast("状态："+ resultBean.getStatus());
                for (PhoneMailboxBean tel : resultBean.getTel()) {
                    MyTypeBean telBean = new MyTypeBean(0)
                            .setObject(tel)
                            .setPhoneMail(tel.getTel(), tel.getEmail())
                            .setName(tel.getTitle())
                            .setId(tel.getDomain()).setCrmId(tel.getDomain());
                    addIfNotDuplicate(phoneList, telBean,true);

                }
                for (PhoneMailboxBean tel : resultBean.getEmail()) {
                    MyTypeBean telBean = new MyTypeBean(1)
                            .setObject(tel)
                            .setPhoneMail(tel.getTel(), tel.getEmail())
                            .setName(tel.getTitle())
                            .setId(tel.getDomain())
                            .setCrmId(tel.getDomain());
                    addIfNotDuplicate(mailList, telBean,false);
                }
            }
            // Appends the whole current list to dataList on each response, not only the rows added
            // by this response.
            List<MyTypeBean> currentList = listType == 0 ? phoneList : mailList;
            if (!currentList.isEmpty()) {
                dataList.addAll(currentList);
                updateListSizeText(dataList.size());
            }
            if (state==1){
                cancelDelayedRefresh();
                finishLoading();
            }else {
                scheduleRefresh();
            }
            notifyAdapter();
        }else {
            // On a failed request no poll is queued; loading ends, state 1 hides the searching
            // hint and reloads history, and over the limit the share or VIP offer replaces the
            // error toast.
            finishLoading();
            state(1);
            if (isOverLimit){
                showShareOrVip();
            }else {
                ToastUtils.showHttpError(httpReturnBean);
            }
        }
    }

    public void cancelDelayedRefresh() {
        if (handler2 != null) {
            handler2.removeMessages(msgRefresh);
        }
    }

    /**
     * Old VIP users get a dialog with the invite link of source 2 whose confirm opens the
     * shareable save dialog; everyone else goes to showResult with code 34 and an empty callback.
     */
    public final void showShareOrVip() {
        if (MyApp.getUserInfo().isOldVip()) {
            String url = AppSettings.getInviteUrlWithSource(2);
            LDialogBean bean = new LDialogBean()
                    .setContent(ResUtils.getString(R.string.search_no_num_share))
                    .setUrl(url)
                    .setOk(()-> showSaveDialog(url));
            DialogHelper.createMailboxDetectionDialog(getContext(),bean);
        } else {
            Callbacks.ActionCallback callbacks=(()->{
            });
            showResult(34, callbacks);
        }
    }

    /**
     * Leaves select mode before dispatching, but the flags set when the mode was entered still
     * choose the target. Send actions add the rows as a client batch, contact actions save to the
     * phone book, the export title opens ExportResultsActivity, and any other action is serialized
     * by buildSendJson for the mail or SMS screen.
     */
    public void exportSelected() {
        selectedList.clear();
        for (MyTypeBean bean : dataList) if (bean.isSelect()) selectedList.add(bean);
        if (selectedList.size() == 0) {
            ToastUtils.showResId(R.string.please_choose);
            return;
        }
        performAction(false, currentAction);
        if (isSendAction) {
            HClientBatchBean bean = new HClientBatchBean(true, selectedList, 7);
            CrmClientUtils.addBatchClients(getContext(), bean);
        } else if (isBookAction) {
            exportContacts();
        } else if (ResUtils.getString(exportTextRes).equals(currentAction)) {
            boolean isPhone=listType==0;
            PutPhoneMailboxAllBean bean = new PutPhoneMailboxAllBean();
            List<PutPhoneMailboxAllBean.PutPhoneMailboxBean> list = new ArrayList<>();
            for (MyTypeBean item : selectedList) {
                PhoneMailboxBean phoneMailboxBean = (PhoneMailboxBean) item.getObject();
                // Each export row carries only the contact field of the shown list, tel when
                // listType is 0 and email otherwise, plus the title and domain.
                PutPhoneMailboxAllBean.PutPhoneMailboxBean putPhoneMailboxBean = new PutPhoneMailboxAllBean.PutPhoneMailboxBean(isPhone?phoneMailboxBean.getTel():phoneMailboxBean.getEmail(), phoneMailboxBean.getTitle(),phoneMailboxBean.getDomain());
                list.add(putPhoneMailboxBean);
            }
            bean.setItemList(list);
            LastActivityBean nextBean=new LastActivityBean().setBean(bean);
            nextBean.setType(1);
            nextBean.put("isPhone",isPhone);
            openActivity(ExportResultsActivity.class,nextBean); 
            toast("导出数据"+selectedList.size());
        } else {
            String json = buildSendJson(selectedList,isPhoneAction);
            LastActivityBean bean=new LastActivityBean().setJsonText(json);
            ActivityNavigator.openMailOrSms(getContext(), bean, isPhoneAction,isAddClientAction);
        }
    }

    @Override
    public void onDestroy() {
        // Removes any queued poll so the handler does not request a page after the fragment is
        // destroyed.
        super.onDestroy();
        cancelDelayedRefresh();
    }

    @Override
    public void notifyAdapter() {
        // Every redraw also recounts the selection. The nested loop then compares every ordered
        // pair of rows by phone or mail for the current list and toasts matching values with both
        // ids, so each equal pair is reported twice and the work grows with the square of the row
        // count.
        super.notifyAdapter();
        updateSelectCount();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.size(); j++) {
                if (i != j) {
                    String tel1 = null;
                    String tel2 = null;
                    if (listType == 0) { // 电话
                        tel1 = dataList.get(i).getPhone();
                        tel2 = dataList.get(j).getPhone();
                    } else { // 邮箱
                        tel1 =dataList.get(i).getMail();
                        tel2 = dataList.get(j).getMail();
                    }
                    if (StringUtils.equalsExact(tel1, tel2)) {
                        if (listType == 0) {
                            toast("电话相等：" + dataList.get(i).getPhone()+"id1:"+ dataList.get(i).getId()+"id2:"+ dataList.get(j).getId());
                        } else {
                            toast("邮箱相等：" + dataList.get(i).getMail()+"id1:"+ dataList.get(i).getId()+"id2:"+ dataList.get(j).getId());
                        }
                    }
                }
            }
        }
    }

    public int noSelectIconRes = R.mipmap.ic_select_no;
    public int unselectedIconRes = R.mipmap.ic_select0;
    public int selectedIconRes = R.mipmap.ic_select1_orange;
    
    /**
     * The select icon is hidden outside select mode; inside it, selectable rows show the selected
     * or empty icon and other rows a fixed no-select icon. Tapping it toggles only selectable rows
     * and then redraws to recount.
     */
    public void bindSelectIcon(ViewHolder2 holder, MyTypeBean item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.img_select);
        if (imageView != null) {
            imageView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            if (item.isCanSelect()) {
                ImageLoader.load(getContext(),item.isSelect() ? selectedIconRes : unselectedIconRes, imageView);
            } else {
                ImageLoader.load(getContext(),noSelectIconRes, imageView);
            }
            imageView.setOnClickListener(v -> onItemSelectClick(item, v));
        }
    }

    private void onItemSelectClick(MyTypeBean item, View view) {
        if (item.isCanSelect()) {
            item.setSelect(!item.isSelect());
            notifyAdapter();
        }
    }

    @Override
    public void refresh() {
        // An empty keyword does nothing. Otherwise it hides the keyboard, runs the base refresh,
        // drops any poll still queued from the previous search, sets state 0 so the searching hint
        // shows, and resets the size text to 0.
        keyword3=searchEdit.getText().toString();
        if (StringUtils.anyEmpty(keyword3)) return;
        this.loading = true;
        KeyboardUtils.hide(searchEdit);
        super.refresh();
        cancelDelayedRefresh();
        state(0);
        updateListSizeText(0);
    }

    @Override
    public void prepareParams() {
        // search_type is 0 when the keyword is a valid URL and 1 otherwise; is_senior is 1 when
        // precise search is checked. keyword3 is the value captured by refresh, not the live field
        // text.
        putParam("keyword",keyword3);
        putParam("search_type",StringUtils.isValidUrl(keyword3) ? 0 : 1 );
        putParam("is_senior",preciseSearchCheck.isChecked()?1:0);
    }

    /**
     * Formats the count with the phone or mailbox string chosen by listType, so switchList sets
     * listType before calling it.
     */
    public void updateListSizeText(long size) {
        TextViewHelper.setHighlightedLong(listSizeText,
                listType == 0 ? R.string.find_n_phone : R.string.find_n_mailbox, size);
    }

    public void exportContacts() {
        // Runs only after the contacts permission is granted (callback value 1). The confirm
        // button is disabled and a dialog shown while a worker thread saves selectedList; the
        // result is posted back to the main thread only if the fragment still has an activity,
        // where the button is re-enabled and the elapsed milliseconds are toasted.
        PermissionUtils.requestPermissionsWithTip(this, R.string.permission_book_t, R.string.permission_book_c,
                new Callbacks.IndexCallback() {
            @Override
            public void accept(int i) {
                if (i==1){
                    okButton.setClickable(false);
                    showDialog();
                    new Thread(() -> {
                        saveInBackground();
                    }).start();
                }
            }

            private void saveInBackground() {
                long entryTime = System.currentTimeMillis();
                ContactSaver.saveContacts(selectedList);
                if (getActivity() != null) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        finishSave(entryTime);
                    });
                }
            }

            private void finishSave(long entryTime) {
                dismissDialog();
                okButton.setClickable(true);
                ToastUtils.showResId(R.string.save_succeed);
                toast("全部录入成功所用时间:"+(System.currentTimeMillis()-entryTime));
            }
        },PermissionUtils.getContactsPermissions());
    }

    private void onPreciseChecked(CompoundButton compoundButton, boolean b) {
        refresh();
    }

    /**
     * The dialog is built once and reused for later urls. Choice 2 saves the image after the
     * storage permission is granted; any other choice shares the dialog's bitmap through that
     * channel.
     */
    public final void showSaveDialog(String url) {
        if (saveDialog == null) {
            saveDialog = new ExportDialog(getContext(), (ch) -> {
                if (ch == 2) {
                    requestSavePermission();
                } else {
                    ShareUtils.shareBitmap(saveDialog.getBitmap(),ch);
                }
            });
        }
        saveDialog.show(url);
    }

    public final void requestSavePermission() {
        PermissionUtils.requestPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c,
                s -> {
                    if (s == 1) saveDialog.saveImage();
        },PermissionUtils.getStoragePermissions());
    }

    /**
     * Keeps only rows whose chosen field is non-empty and overrides phone or email with it.
     * Example: three rows whose emails are x, empty and y yield a JSON array of two PutSendBean
     * objects when isPhone is false.
     */
    public String buildSendJson (List<MyTypeBean> list,boolean isPhone) {
        Gson gson = new Gson();
        List<PutSendBean> putSendBeans = new ArrayList<>();
        for (MyTypeBean item : list) {
            PhoneMailboxBean originBean = (PhoneMailboxBean) item.getObject();
            String tel = isPhone?originBean.getTel():originBean.getEmail();
            if (StringUtils.anyEmpty(tel)) continue;
            PutSendBean putSendBean = WaitSendUtils.fromPhoneMailbox(originBean);
            if (isPhone) {
                putSendBean.phone = tel;
            } else {
                putSendBean.email = tel;
            }
            putSendBeans.add(putSendBean);
        }
        String json = gson.toJson(putSendBeans);
        toast(json);
        return json;
    }

    /**
     * Builds the send data from the row, opens the contact action dialog for the given source with
     * rights code 41 and the site's contact data, and returns the dialog to the caller.
     */
    public final ContactActionDialog showContactDialog(PhoneMailboxBean bean, int source) {
        PutSendBean data = WaitSendUtils.fromPhoneMailbox(bean);
        ContactActionDialog dialog = new ContactActionDialog(getContext(),data,source,5);
        dialog.rightsType=41;
        dialog.baseView=getBaseView(false);
        dialog.setContactData(bean.getContact_data());
        dialog.show();
        return dialog;
    }
}
