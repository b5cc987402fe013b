/*
 * Shows a paged list of pending send records and lets the user tick rows. The ticked records are
 * either opened in the send screen or deleted on the server. A WhatsApp flag, read from the
 * activity bean, sets the number type sent with each page request, the status filter key, the
 * labels and whether the SMS button appears. Selection lives on each MyTypeBean in dataList:
 * notifyAdapter recounts it, collectSelected gathers it into selectedBeans, and the send button
 * routes to requestDelete or, through runAfterConfirm, to openSendActivity. Event bus messages
 * trigger reloads.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.WaitSendBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.event.SenderBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.my.other.waitsend.WaitSendListActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class WaitSendListFragment extends ListFragment<MyTypeBean> {
    public int unselectedIcon = R.mipmap.ic_select0;
    public int selectedIcon = R.mipmap.ic_select1_orange;
    public ImageView selectAllImage;
    public TextView totalCountView;
    public TextView selectNumView;
    public RadiusTextView smsButton;
    public RadiusTextView sendButton;
    /**
     * Recomputed from dataList on every notifyAdapter call. toggleSelectAll compares selectedCount
     * with the list size.
     */
    public long totalCount;
    public long selectedCount;
    /**
     * Refilled by collectSelected before every SMS, send or delete action. It holds the unwrapped
     * records, not their MyTypeBean wrappers.
     */
    public List<WaitSendBean> selectedBeans = new ArrayList<>();

    public CheckBox stateCheckBox;
    /**
     * Read from activityBean in initView before any view is set up. It stays false when no
     * activity bean is present.
     */
    public boolean isWhatsAppMode;

    /**
     * When true, the send button deletes the ticked rows instead of sending them.
     */
    public boolean deleteMode;

    /**
     * Sent as numberType with every page request: 1 in WhatsApp mode, 2 otherwise.
     */
    public int numberType;

    public boolean initialLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_send_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_wait_send_list;
    }

    @Override
    public void loadData() {
        // The url and element type must be set before refresh starts loading.
        this.url = ApiUrls.readySendList;
        this.dataType = typeOf(WaitSendBean.class);
        refresh();
    }

    @Override
    public void initView() {
        // This registration is balanced by the unregister call in onDestroy.
        registerEventBus();

        if (activityBean != null) {
            isWhatsAppMode = activityBean.isB();
        }
        numberType = isWhatsAppMode ? 1 : 2;
        super.initView();
        setPageSize(10);

        totalCountView = (TextView) findView(R.id.tv_list_size);

        View cbView = findView(R.id.ll_cb);
        TextView cbTextView = (TextView) cbView.findViewById(R.id.tv_cb);
        cbTextView.setText(isWhatsAppMode ? R.string.filter_tab_wa : R.string.filter_tab_valid_mailbox);

        stateCheckBox = (CheckBox) findView(R.id.cb_state);
        // Tapping the whole row flips the checkbox and reloads, so the filter change takes effect
        // at once.
        cbView.setOnClickListener(view -> {
            toggleStateCheck(view);
        });

        initViews();
    }

    public void initViews() {
        selectAllImage = (ImageView) findView(R.id.img_select_all);
        selectNumView = (TextView) findView(R.id.tv_select_num);

        smsButton = (RadiusTextView) findView(R.id.tv_button_send_sms);
        sendButton = (RadiusTextView) findView(R.id.tv_button_send);

        // Runs after both buttons are found, so the send button gets its normal label and colour,
        // and the SMS button gets its visibility.
        setDeleteMode(false);

        TextViewHelper.setViewsVisible(isWhatsAppMode, smsButton);
        selectAllImage.setOnClickListener(view -> {
            toggleSelectAll(view);
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // collectSelected shows a prompt and returns true when nothing is ticked, which
                // stops the handler.
                if (collectSelected()) return;

                // Passes true for the JSON flag and true then false to the navigator, whereas
                // openSendActivity passes the mode flag in each place.
                String jsonText = WaitSendUtils.toJsonFromWaitSends(selectedBeans, true);
                LastActivityBean bean = new LastActivityBean().setJsonText(jsonText);
                ActivityNavigator.openMailOrSms(getContext(), bean, true, false);
            }
        });

        sendButton.setOnClickListener(view -> {
            onSendClick(view);
        });
    }

    @Override
    public void notifyAdapter() {
        super.notifyAdapter();
        // Counts are rebuilt from scratch so they match dataList after loads, toggles and
        // deletions. For example, 3 ticked of 10 shows 3/10. The select-all icon turns to selected
        // only when every row is ticked and there is at least one row, so an empty list shows 0/0
        // with the unselected icon.
        totalCount = 0;
        selectedCount = 0;
        for (MyTypeBean bean : dataList) {
            totalCount++;
            if (bean.isSelect()) selectedCount++;
        }
        selectNumView.setText(selectedCount + "/" + totalCount);
        ImageLoader.loadImage(getContext(), selectedCount == totalCount && selectedCount > 0 ? selectedIcon : unselectedIcon, selectAllImage);
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean bean, int position) {
        updateTopDivider(holder, position);
        updateBottomDivider(holder, position);
        // Each row wraps a WaitSendBean set in onDataLoaded, so this cast holds for rows this
        // fragment loaded.
        WaitSendBean waitSendBean = (WaitSendBean) bean.getObject();
        String number = waitSendBean.getNumber();

        ImageView selectImage = (ImageView) holder.getView(R.id.img_select);
        TextView numberView = (TextView) holder.getView(R.id.tv_text);
        // Clicks are wired only when the item layout contains the select icon.
        if (selectImage != null) {
            ImageLoader.loadImage(getContext(), bean.isSelect() ? selectedIcon : unselectedIcon, selectImage);
            selectImage.setOnClickListener(view -> {
                toggleItemSelect(bean, view);
            });
        }
        holder.setText(R.id.tv_head_name, StringUtils.initials(waitSendBean.getName()));

        holder.setText(numberView, number);
        WaitSendUtils.bindCheckView(WaitSendUtils.checkBeanFromWaitSend(waitSendBean), number,
                (TextView) holder.getView(R.id.tv_text), isWhatsAppMode ? 1 : 2);
        holder.setText(R.id.tv_name, waitSendBean.getName());

        holder.setTime(waitSendBean.getCreateTime());

        holder.setText(R.id.tv_source, WaitSendUtils.getSourceName(waitSendBean.getAddSource()));

        holder.setText(R.id.tv_time, DateUtils.formatWithPattern(waitSendBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        SwipeMenuLayout swipeMenuLayout = ((SwipeMenuLayout) holder.getView(R.id.swipe_menu));
        // Closing the menu on every bind keeps a reused row from appearing swiped open.
        swipeMenuLayout.setSwipeEnable(true);
        swipeMenuLayout.smoothCloseMenu();

        holder.getView(R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A swipe delete sends only this row's id through the same request as bulk delete.
                // The list reloads only when the server reply succeeds.
                List<String> idList = new ArrayList<>();
                idList.add(waitSendBean.getId());
                deleteByIds(WaitSendListFragment.this, idList);
                notifyAdapter();
            }
        });
    }

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        // Failed replies are ignored here, leaving the current list and total unchanged.
        if (returnBean.isDataOk()) {
            // The total is kept in the inherited field and shown in the header text.
            setTotalCount(total = syncTotal(returnBean));
            List<WaitSendBean> waitSendBeans = returnBean.getList(WaitSendBean.class);
            List<MyTypeBean> myTypeBeans = new ArrayList<>();
            if (waitSendBeans != null) {
                for (WaitSendBean bean : waitSendBeans) {
                    myTypeBeans.add(new MyTypeBean().setObject(bean).setId(bean.getId()));
                }
            }
            // An empty page ends paging; a null list counts as empty.
            refreshLayout.setNoMoreData(myTypeBeans.isEmpty());
            appendData(myTypeBeans);
        }
    }

    @Override
    public void prepareParams() {
        // For the first page, the hosting activity also reloads its counts when it is a
        // WaitSendListActivity.
        if (isFirstPage() && getActivity() instanceof WaitSendListActivity) {
            ((WaitSendListActivity) getActivity()).loadCounts();
        }
        // Params are cleared before the base class adds its own, so filters from a previous
        // request do not carry over.
        params.clear();
        super.prepareParams();
        putParamIfNotNull("numberType", numberType);
        // With the checkbox ticked, the request asks for status 1, using wsaStatus in WhatsApp
        // mode and validStatus otherwise.
        if (stateCheckBox.isChecked()) {
            if (isWhatsAppMode)
                putParamIfNotNull("wsaStatus", 1);
            else
                putParamIfNotNull("validStatus", 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBus sendBus) {
        if (sendBus != null) {
            // WhatsApp mode reloads after WhatsApp or SMS sends; the other mode reloads only after
            // mail sends.
            if ((isWhatsAppMode && (sendBus.isSendWA || sendBus.isSendSms))
                    || (!isWhatsAppMode && sendBus.isSendMail)) {
                refresh();
            }
        }
    }

    /**
     * Picks phone or mailbox wording by mode and highlights the total in it.
     */
    public void setTotalCount(long total) {
        final int stringResId = isWhatsAppMode ? R.string.total_n_phone : R.string.total_n_mailbox;
        TextViewHelper.setHighlightedLong(totalCountView, stringResId, total);
    }

    private void toggleSelectAll(View view) {
        if (!dataList.isEmpty()) {
            // If every row is ticked, all are cleared; otherwise all are ticked. For example, 4
            // ticked of 5 becomes 5 of 5.
            if (selectedCount == dataList.size()) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(false);
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(true);
                }
            }
            notifyAdapter();
        }
    }

    private void openSendActivity() {
        // The mode flag shapes the JSON and is passed twice to the navigator.
        String jsonText = WaitSendUtils.toJsonFromWaitSends(selectedBeans, isWhatsAppMode);
        LastActivityBean bean = new LastActivityBean().setJsonText(jsonText);
        ActivityNavigator.openMailOrSms(getContext(), bean, isWhatsAppMode, isWhatsAppMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshBBus listRefreshBus) {
        if (listRefreshBus == null) return;
        // Only the key_WA_Chat key causes a reload.
        if ("key_WA_Chat".equals(listRefreshBus.getKey())) {
            refresh();
        }
    }

    /**
     * Outside WhatsApp mode the callback runs at once. In WhatsApp mode a wait dialog is shown
     * while the server is asked for the sender status. The reply then runs the callback when
     * sending is allowed, opens the WhatsApp page when it is not, or shows a retry message when
     * the reply is not a SenderBus.
     */
    public void runAfterConfirm(final Callbacks.ActionCallback callback) {
        if (!isWhatsAppMode) {
            callback.accept();
            return;
        }
        // In WhatsApp mode the sender status is checked before the action runs
        final Dialog dialog = HttpUtils.createDefaultDialog(getContext());
        dialog.show();
        ApiRequests.checkSenderStatus(object -> {
            dialog.dismiss();

            if (object instanceof SenderBus) {
                SenderBus senderBus = (SenderBus) object;
                if (senderBus.isCanSend()) {
                    callback.accept();
                } else {
                    ApiRequests.openWhatsAppPage(getContext(), senderBus);
                }
            } else {
                ToastUtils.showResId(R.string.err_data_retry);
            }
        });
    }

    public final void requestDelete(List<String> ids) {
        final String url = ApiUrls.readySendDelete;
        HttpGetBean bean = new HttpGetBean(url);
        // Posts the ids as the idList form array with a progress dialog and no automatic message.
        // The reply goes to onDeleteResult.
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setFormBodyArr("idList", ids);
        HttpUtils.request(getContext(), bean.setOnFinish(returnBean -> {
            onDeleteResult(returnBean);
        }));

    }

    private void onDeleteResult(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            // After a successful delete, the check counts are refreshed and the list reloads; a
            // failure shows the HTTP error instead.
            WaitSendUtils.refreshCheckNum();
            refresh();
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    private void toggleItemSelect(MyTypeBean bean, View view) {
        // Flips one row and recounts, which also updates the counter text and the select-all icon.
        bean.setSelect(!bean.isSelect());
        notifyAdapter();
    }

    /**
     * Returns true, after showing a prompt, when no row is ticked, so callers treat true as a
     * signal to stop.
     */
    public boolean collectSelected() {
        selectedBeans.clear();
        for (MyTypeBean bean : dataList) {
            if (bean.isSelect()) {
                selectedBeans.add((WaitSendBean) bean.getObject());
            }
        }
        if (selectedBeans.isEmpty()) {
            ToastUtils.showResId(R.string.please_choose);
            return true;
        }
        return false;
    }

    private void onSendClick(View view) {
        if (collectSelected()) return;

        List<String> ids = new ArrayList<>();
        for (WaitSendBean bean : selectedBeans) {
            ids.add(bean.getId());
        }

        // Delete mode removes the ticked rows on the server; otherwise sending goes through
        // runAfterConfirm first.
        if (deleteMode) {
            requestDelete(ids);
        } else {
            runAfterConfirm(() -> openSendActivity());
        }
    }

    public static void deleteByIds(WaitSendListFragment waitSendListFragment, List<String> idList) {
        waitSendListFragment.requestDelete(idList);
    }

    private void toggleStateCheck(View view) {
        // Flips the checkbox in code, then reloads so prepareParams reads the new filter state.
        stateCheckBox.setChecked(!stateCheckBox.isChecked());
        refresh();
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;

        // Before initViews has run, the buttons are null; the flag is still stored and applied
        // later.
        if (sendButton != null) {
            if (deleteMode) {
                sendButton.setColorId(R.color.color_FF4747_red);
                sendButton.setText(R.string.delete);
            } else {
                sendButton.setColorId(R.color.my_theme_color);
                sendButton.setText(isWhatsAppMode ? R.string.Send_wa : R.string.immediately_send);
            }

            // In WhatsApp mode, the SMS button hides while deleting and reappears when delete mode
            // ends.
            if (isWhatsAppMode) {
                TextViewHelper.setViewsVisible(!deleteMode, smsButton);
            }
        }
    }
}
