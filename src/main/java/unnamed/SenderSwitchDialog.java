/*
 * Bottom-sheet picker for choosing a WhatsApp sender account. loadSenders posts the list request
 * with extraParams and optional flags, and onSendersLoaded fills senders, optionally headed by an
 * all-senders entry, and hands a default pick to its callback. showSwitchDialog regroups senders
 * into items under company and personal headers and forces exactly one selected row. selectedId
 * and selectedSender are shared by loading, selection and the adapter, and setSelectedSender keeps
 * them in step. A row tap marks the row, starts a reload whose completion reopens the list, passes
 * the sender to onSenderClicked and closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks.ActionCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.whats.SenderOpenActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WaBindingPersonAccountActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SenderSwitchDialog extends DialogController {
    /**
     * Comes from the LDialogBean. onSenderClicked calls it directly when a usable sender with a
     * different id is chosen, so it must be non-null then.
     */
    public ActionCallback okCallback;

    /** 选中账号的 id **/
    public String selectedId;

    public ActionCallback callback;

    /** 是否跳过检测 账号状态 **/
    public boolean skipStatusCheck = false;

    /** 加载列表时，传递页面提供的参数 **/
    public Map<String, Object> extraParams = new HashMap<>();

    /** 账号多于一个时是否在首位添加默认项 **/
    public boolean showAllOption = true;

    /** 列表为空时是否标记为无账号 **/
    public boolean allowEmptyList = false;

    /** 是否显示添加账号入口 **/
    public boolean showGuide = true;
    /**
     * Takes effect on the next load, because onSendersLoaded reads showAllOption only while
     * rebuilding senders.
     */
    public void setShowAll(boolean show) { showAllOption = show; }
    /**
     * dataLoaded2 is false from the start of loadSenders until its response has been handled,
     * whether the request succeeded or failed.
     */
    public boolean hasSenders = true,dataLoaded2;
    /** 添加账号入口 **/
    public View addView;
    /**
     * Created on the first tap of the add entry and reused after that.
     */
    public AddMenuPopup popup;
    public SenderAdapter adapter;

    /**
     * senders is the server list as last loaded, possibly with a leading all-senders entry. items
     * is the display list that showSwitchDialog rebuilds from it, with TYPE_TEXT headers placed
     * between the groups.
     */
    public List<WhatsAppSenderBean> senders = new ArrayList<>();
    public List<MyTypeBean> items = new ArrayList<>();
    public boolean sortByIndex = false;

    // 按是否个人号筛选，-1 为不筛选
    public int personalFilter = -1;
    public final int TYPE_TEXT = 1, TYPE_LIST = 2;
    /**
     * Pairs each view type with its layout for BaseDetailAdapter. TYPE_TEXT rows are group
     * headers, and TYPE_LIST rows carry a WhatsAppSenderBean.
     */
    public int[][] itemLayouts = {{TYPE_TEXT, R.layout.item_whats_app_account_text},
            {TYPE_LIST, R.layout.item_whats_app_account_list}};
    /**
     * getSelectedSender fills this with an all-senders entry when it is null. setSelectedSender
     * keeps selectedId equal to its id.
     */
    public WhatsAppSenderBean selectedSender;
    /**
     * Adapter over the shared items list. The dialog changes items in place and calls
     * notifyItemsChanged instead of replacing the list.
     */
    public class SenderAdapter extends BaseDetailAdapter {
        public SenderAdapter(Context context, List<MyTypeBean> items) {
            super(context, items, itemLayouts);
        }
        @Override
        public void bindItem(ViewHolder2 holder2, MyTypeBean item, int type, int position) {
            if (type == TYPE_TEXT) {
                holder2.setText(R.id.tv_text, item.getText());
            } else if (type == TYPE_LIST) {
                WhatsAppSenderBean sender = (WhatsAppSenderBean) item.getObject();
                boolean select = item.isSelect();
                TextView tv_senderName = (TextView) holder2.getView(R.id.tv_senderName);
                TextView tv_name = (TextView) holder2.getView(R.id.tv_name);
                ImageView img_head = (ImageView) holder2.getView(R.id.img_head);
                RadiusTextView tv_shortName = (RadiusTextView) holder2.getView(R.id.tv_senderShortname);
                View view_select = holder2.getView(R.id.view_select);
                // INVISIBLE rather than GONE keeps the indicator's layout space whether or not the
                // row is selected.
                view_select.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
                View rtv_unread = holder2.getView(R.id.rtv_unread);
                TextViewHelper.setViewsVisible(sender.getMsgUnread() > 0, rtv_unread);
                // The plain fields are set first; the all-senders branch below then overwrites
                // tv_name with the account count.
                holder2.setText(tv_senderName, sender.getSenderName());
                holder2.setText(tv_name, sender.getName());
                holder2.setText(tv_shortName, sender.getSenderShortname());
                // There are three row kinds. The all-senders entry shows a themed short-name badge
                // and the count. The add entry shows a local add icon. A real account loads its
                // head URL, and its badge appears only when getMetaAvatar is empty. Each branch
                // sets the visibility of both img_head and tv_shortName, so a recycled row does
                // not keep the previous row's state.
                if (sender.isAll()) {
                    holder2.setText(tv_name, getCountText());
                    tv_shortName.setColorId(R.color.my_theme_color);
                    TextViewHelper.setViewsVisible(false, img_head);
                    TextViewHelper.setViewsVisible(true, tv_shortName);
                } else if (sender.isAdd()) {
                    TextViewHelper.setViewsVisible(true, img_head);
                    TextViewHelper.setViewsVisible(false, tv_shortName);
                    ImageLoader.loadResource(getContext(), R.mipmap.ic_add_wa, img_head);
                } else {
                    TextViewHelper.setViewsVisible(true, img_head);
                    TextViewHelper.setViewsVisible(TextUtils.isEmpty(sender.getMetaAvatar()), tv_shortName);
                    tv_shortName.setColorId(R.color.transparent);
                    ImageLoader.loadUrl(getContext(), sender.getHeadUrl(), img_head);
                }
                // position is captured at bind time and passed to markClicked.
                holder2.setOnClickListener(R.id.ll_item_all, v -> onItemClicked(position, sender, v));
            }
        }

        /**
         * In order: the tapped position is marked, a reload starts whose completion calls
         * showSwitchList, the sender is handled, and the dialog is dismissed.
         */
        private void onItemClicked(int position, WhatsAppSenderBean sender, View v) {
            BaseItemAdapter.markClicked(getHost(), position);
            refresh();
            onSenderClicked(sender);
            dismissDialog();
        }
    }


    public SenderSwitchDialog(Context ctx, LDialogBean bean) {
        super(ctx);
        selectedId = bean.getId();
        okCallback = bean.getOk();
    }

    /**
     * Used as the completion callback of deleteSenderBean. On failure it finishes the hosting
     * screen, which only works when context is an Activity. Otherwise the cast exception is caught
     * and shown as a toast.
     */
    private void finishIfFailed(boolean success) {
        if (!success) {
            try {
                ((Activity) context).finish(); // 关闭当前页面
            } catch (Exception e) {
                showToast("err:" + e);
            }
        }
    }

    //########################################    数据加载    #########################################

    /**
     * 加载账号列表
     */
    public void loadSenders(ObjectCallback callback) {
        // Cleared here and set back to true at the end of onSendersLoaded.
        dataLoaded2 = false;
        String url = ApiUrls.wsaSenderList;
        HttpGetBean getBean = new HttpGetBean(url);
        // Page-supplied parameters are copied into the request map before the optional orderBy,
        // isTrial and isPersonal values are added.
        getBean.getMap().putAll(extraParams);
        if (sortByIndex) {
            getBean.put("orderBy", "is_show_index2");
        }
        if (WhatsAppMainActivity.trialMode) {
            getBean.put("isTrial", "1");
        }
        if (personalFilter != -1) {
            getBean.put("isPersonal", personalFilter);
        }
        // Sent as a POST with showDialog on and showMsg off. The finish handler forwards the
        // result and the caller's callback to onSendersLoaded.
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(result ->
                onSendersLoaded(callback, result)));
    }

    /**
     * senders is cleared before the success check, so a failed request leaves it empty, shows only
     * the HTTP error toast and never calls callback.
     */
    private void onSendersLoaded(ObjectCallback callback, HttpReturnBean result) {
        senders.clear();
        if (result.isDataOk()) {
            List<WhatsAppSenderBean> list = result.getList(WhatsAppSenderBean.class);
            // hasSenders is only turned false here, and a later non-empty list does not restore
            // it. While it is false, showSwitchList never opens the picker.
            if (allowEmptyList && list.isEmpty()) {
                hasSenders = false;
            }
            // The all-senders entry is added only for two or more accounts. For example, 3
            // accounts give a senders size of 4 with the synthetic entry at index 0, while a
            // single account gives a size of 1.
            if (list.size() > 1 && showAllOption) {
                senders.add(0, ObjectUtils.createAllSender());
            }
            senders.addAll(list);

            // 非试用时显示添加账号入口
            TextViewHelper.setViewsVisible((showGuide && !WhatsAppMainActivity.trialMode)
                    && AccountUtils.isEnterpriseAccount(), addView);
            if (callback != null) {
                // 默认选中 selectedId
                WhatsAppSenderBean unread = null;
                // The default pick searches the server list, not senders, for selectedId. It then
                // falls back to senders.get(0), which is the all-senders entry when one was added.
                // With an empty list, callback receives null.
                if (!TextUtils.isEmpty(selectedId)) {
                    for (WhatsAppSenderBean sender : list) {
                        if (selectedId.equals(sender.getId())) {
                            unread = sender;
                            break;
                        }
                    }
                }
                if (unread == null && !senders.isEmpty()) {
                    unread = senders.get(0);
                }
                callback.accept(unread);
            }
        } else {
            ToastUtils.showHttpError(result);
        }
        dataLoaded2 = true;
    }

    /**
     * 处理账号点击
     */
    public void onSenderClicked(WhatsAppSenderBean sender) {
        // A usable sender, or any sender when skipStatusCheck is set, is committed only if its id
        // differs from selectedId. Picking the current one again just closes the dialog without
        // calling okCallback.
        if (skipStatusCheck || ( sender.isCanUser())) {
            if (!ObjectUtils.isEqual(sender.getId(), selectedId)) {
                setSelectedSender(sender);
                okCallback.accept();
            }
            dismissDialog();
        } else {
            // An unusable sender with getIsPersonalUnbind() == 1 gets a confirm dialog whose
            // second button removes the account through unbindSender. Any other unusable sender
            // only gets a toast, and the switch dialog stays open.
            if (sender.getIsPersonalUnbind() == 1) {
                String msg = "检测到账号“" + sender.getSenderName() + "”登录状态异常，请移除账号后重新扫码登录";
                LDialogBean dialogBean = new LDialogBean().setContent(msg);
                DialogHelper.createCircularHintDialog(getContext(), dialogBean
                        .setButTextArr(new String[]{dialogBean.but_cancel, "移除账号"})
                        .setOk(() -> unbindSender(sender)));
                dismissDialog();
            } else {
                ToastUtils.showShort("账号异常");
            }
        }
    }

    private void unbindSender(WhatsAppSenderBean bean) {
        // The removal result is passed to finishIfFailed, which closes the host screen only when
        // the removal fails.
        SendStatisticsHolder.deleteSenderBean(getContext(), bean.getId(), this::finishIfFailed);
    }


    //########################################    账号选择    #########################################

    private void onReloaded(Object result) {
        // The loaded result is ignored; the list is reopened from the refreshed senders field.
        showSwitchList();
    }

    /** 显示账号切换列表 */
    public void showSwitchList() {
        // When hasSenders is false the picker is not shown, and WhatsAppMainActivity's notice
        // appears instead.
        if (hasSenders) {
            showSwitchDialog(senders);
        } else {
            WhatsAppMainActivity.showTemplateUnsupported(getContext());
        }
    }

    /**
     * Returns the live map, so callers can keep adding entries; all of them are sent on the next
     * loadSenders.
     */
    public Map<String, Object> putParam(String key, Object value) {
        extraParams.put(key, value);
        return extraParams;
    }

    public void setSelectedSender(WhatsAppSenderBean sender) {
        this.selectedSender = sender;
        selectedId = sender.getId();
    }

    public WhatsAppSenderBean getSelectedSender() {
        // Never returns null. With no selection it installs a new all-senders entry, which also
        // replaces selectedId with that entry's id.
        if (selectedSender == null) {
            setSelectedSender(ObjectUtils.createAllSender());
        }
        return selectedSender;
    }

    /**
     * Needs adapter, so showSwitchDialog must have run once. Only TYPE_LIST rows are touched: each
     * is cleared, then an empty id matches the all-senders row and any other id is compared with
     * equalsExact. If several rows match, they all stay selected and the last one becomes
     * selectedSender.
     */
    public void selectById(String id) {
        selectedId = id;
        for (MyTypeBean item : items) {
            if (item.getType() != TYPE_LIST) {
                continue;
            }
            WhatsAppSenderBean sender = (WhatsAppSenderBean) item.getObject();
            item.setSelect(false);
            if (TextUtils.isEmpty(id) && sender.isAll()) {
                item.setSelect(true);
                setSelectedSender(sender);
            } else if (StringUtils.equalsExact(id, sender.getId())) {
                item.setSelect(true);
                setSelectedSender(sender);
            }
        }
        adapter.notifyItemsChanged();
    }

    public Dialog showSwitchDialog(List<WhatsAppSenderBean> sender2Ds) {
        // The dialog and its views are built only on the first call. Later calls just show it
        // again and rebuild items from the given list.
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_whats_app_switch_list);
            // Makes sure selectedSender is non-null before the selection pass below reads it.
            getSelectedSender();
            adapter = new SenderAdapter(getContext(), items);
            RecyclerView rv = (RecyclerView) findViewById2(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerUtil.setSpacing(rv, 14);
            rv.setAdapter(adapter);
            addView = findViewById2(R.id.ll_add);
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popup == null) {
                        popup = new AddMenuPopup(getContext(), this::onAddBinding,
                                this::onAddSender);
                    }
                    popup.showMenu();
                    dismissDialog();
                }

                private void onAddSender(View v) {
                    popup.hideMenu();
                    ActivityNavigator.startActivitySimple(getContext(), SenderOpenActivity.class);
                }

                private void onAddBinding(View v) {
                    popup.hideMenu();
                    WaBindingPersonAccountActivity.checkAndStartBinding(getContext());
                }
            });
            DialogHelper.setBottomAnimation(dialog);
            dialog.show();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the sheet spans the full width and
            // wraps its height. It is applied after show.
            dialog.getWindow().setLayout(
                    DialogHelper.getMatchParent(), -2);
        } else {
            dialog.show();
        }
        // items is cleared and refilled in place because the adapter holds this same list.
        items.clear();
        if (sender2Ds != null) {
            List<MyTypeBean> companyItems = new ArrayList<>();
            List<MyTypeBean> personalItems = new ArrayList<>();
            // All-senders entries go straight into items ahead of any header, and the rest are
            // split by getIsPersonal() == 1. For example, [all, company A, personal B, company C]
            // becomes [all, company header, A, C, personal header, B].
            for (WhatsAppSenderBean sender2D : sender2Ds) {
                if (sender2D.isAll()) {
                    items.add(new MyTypeBean(TYPE_LIST).setObject(sender2D));
                    continue;
                }
                if (sender2D.getIsPersonal() == 1) {
                    personalItems.add(new MyTypeBean(TYPE_LIST).setObject(sender2D));
                } else {
                    companyItems.add(new MyTypeBean(TYPE_LIST).setObject(sender2D));
                }
            }
            if (!companyItems.isEmpty()) {
                items.add(new MyTypeBean(TYPE_TEXT).setText("企业号"));
                items.addAll(companyItems);
            }
            if (!personalItems.isEmpty()) {
                items.add(new MyTypeBean(TYPE_TEXT).setText("个人号"));
                items.addAll(personalItems);
            }
        }
        // With no selectedId, the row to mark comes from getSelectedSender: the all-senders row
        // when the current pick is the all entry, otherwise the row with the same id. A non-empty
        // selectedId goes through selectById instead.
        if (TextUtils.isEmpty(selectedId)) {
            // 选中判断
            for (MyTypeBean item : items) {
                if (item.getType() != TYPE_LIST) {
                    continue;
                }
                WhatsAppSenderBean sender = (WhatsAppSenderBean) item.getObject();
                item.setSelect(false);
                if (getSelectedSender().isAll() && sender.isAll()) {
                    item.setSelect(true);
                    setSelectedSender(sender);
                } else if (StringUtils.equalsExact(getSelectedSender().getId(), sender.getId())) {
                    item.setSelect(true);
                    setSelectedSender(sender);
                }
                adapter.notifyItemsChanged();
            }
        } else {
            selectById(selectedId);
        }

        // 最少选中1个，如果不是第1个就要重选
        int selectCount = 0;
        for (MyTypeBean item : items) {
            if (item.getType() != TYPE_LIST) {
                continue;
            }
            if (!item.isSelect()) {
                continue;
            }
            selectCount++;
        }
        if (selectCount != 1 && !items.isEmpty()) {
            if (selectCount > 1) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelect(i == 0);
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getType() == TYPE_LIST) {
                        items.get(i).setSelect(true);
                        setSelectedSender((WhatsAppSenderBean) items.get(i).getObject());
                        break;
                    }
                }
            }
            adapter.notifyItemsChanged();
        }
        return dialog;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Same as reload: the list reopens once loading finishes, through onReloaded.
     */
    public void refresh() {
        //重新加载数据
        reload();
    }

    public final void reload() {
        //重新加载数据后显示切换列表
        loadSenders(this::onReloaded);
    }

    /**
     * This count includes the synthetic all-senders entry, while getSenderCount skips all and add
     * entries. For example, [all, A, B] gives 3 here and 2 there.
     */
    public int getCount() {
        return senders.size();
    }

    /**
     * This formatted count is the text the all-senders row shows in tv_name.
     */
    public String getCountText() {
        return ObjectUtils.formatCount(getSenderCount());
    }

    public long getSenderCount() {
        long count = 0;
        for (WhatsAppSenderBean sender : senders) {
            if (sender.isAll() || sender.isAdd()) {
                continue;
            }
            count++;
        }
        return count;
    }
}
