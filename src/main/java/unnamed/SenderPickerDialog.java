/*
 * Lets the user pick one sender account from a grid and confirm it. loadSenders posts a request
 * with extraParams and optional trial and personal filters; onSendersLoaded rebuilds senders with
 * a synthetic all entry in front and an add entry at the end when allowed, then hands one sender
 * to the callback. reload chains that load into showSelector, which calls show with senders; show
 * builds the dialog once, wraps the senders into items, marks the current selection and forces one
 * mark. Confirming compares the marked entry with selectedId, which selectSender keeps in step
 * with selectedSender, and calls okCallback only on a change.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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

/**
 * 选择whats账号
 */
public class SenderPickerDialog extends BaseDialog2 {
    /**
     * Result of the last load, including the synthetic all and add entries; cleared at the start
     * of every response, even a failed one.
     */
    public List<WhatsAppSenderBean> senders = new ArrayList<>();
    public WhatsAppSenderBean selectedSender;
    public ActionCallback okCallback, changeListener;
    /**
     * Wrappers carrying the select marks for the grid. The adapter holds this same list, so show
     * clears and refills it in place rather than replacing it.
     */
    public List<MyTypeBean> items;
    public TextView titleView;

    public WhatsAppAccountAdapter adapter;
    /**
     * False while a sender request is pending, set back to true once its response is handled, on
     * success or failure.
     */
    public boolean dataLoaded3;


    public boolean showAllItem = true;
    /**
     * When true, confirm skips the isCanUser check on the chosen account.
     */
    public boolean skipCheck = false;

    // -1 表示不按账号类型筛选
    public int personalFilter = -1;


    /**
     * An empty selectedId means the all entry is wanted; selectSender overwrites it with the id of
     * whatever sender it is given.
     */
    public String selectedId, title;
    /**
     * Merged into every request built by loadSenders, so fill it through putParam before loading.
     */
    public Map<String, Object> extraParams = new HashMap<>();
    public boolean hideWhenEmpty = false;
    /**
     * Set false only in onSendersLoaded when hideWhenEmpty is on and the list is empty, and never
     * set back to true in this class, so showSelector keeps showing the unsupported notice from
     * then on.
     */
    public boolean hasAccounts = true;

    /**
     * Takes the preselected id, confirm callback and title from the bean; an empty title, or one
     * equal to the generic prompt string, is replaced by the select-account string.
     */
    public SenderPickerDialog(Context context, LDialogBean bean) {
        super(context);
        selectedId = bean.getId();
        okCallback = bean.getOk();
        title = bean.getTitle();
        if (TextUtils.isEmpty(bean.getTitle()) || StringUtils.equalsExact(title, getString(R.string.Prompt_info))) {
            title = getString(R.string.select_account);
        }

        items = new ArrayList<>();
    }

    public boolean showAddItem = true;

    /**
     * 弹出账号选择
     */
    public Dialog show(List<WhatsAppSenderBean> datas) {

        if ( dialog == null ) {
            dialog = createDialog(R.layout.dialog_whats_app_switch);
            // A fresh all sender made here also rewrites selectedId to that sender's id.
            getSelectedSender(); // 确保 selectedSender 不为空
            titleView = findViewById(R.id.tv_dialog_title);
            setTitleText(title);
            // Built once around the items list itself, so later refills appear after
            // adapter.refresh().
            adapter = new WhatsAppAccountAdapter(getContext(), items);
            RecyclerView rv = findViewById(R.id.rv);
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rv.setAdapter(adapter);
            findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClicked);
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);

            DialogHelper.setBottomAnimation(dialog);

            dialog.show();


            // Sized after show(): full width, with height wrapping the content.
            dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.show();
        }
        // Runs on every call, whether the dialog was just built or reused, so each show reflects
        // the list passed in; a null list leaves the grid empty.
        items.clear();
        if ( datas!=null ) {
            for (int i = 0; i < datas.size(); i++) {
                items.add(new MyTypeBean().setObject(datas.get(i)));
            }
        }

        // Without a preselected id, the current selectedSender decides the mark: two all entries
        // match each other, and any other pair must match on exact id.
        if ( TextUtils.isEmpty(selectedId)) {
            for (MyTypeBean myLocalSenderBean : items) {
                WhatsAppSenderBean data = (WhatsAppSenderBean) myLocalSenderBean.getObject();

                myLocalSenderBean.setSelect(false);
                if (getSelectedSender().isAll() && data.isAll()) {
                    myLocalSenderBean.setSelect(true);
                    selectSender(data);
                } else if (StringUtils.equalsExact(getSelectedSender().getId(), data.getId())) {
                    myLocalSenderBean.setSelect(true);
                    selectSender(data);
                }

                adapter.refresh();
            }
        } else {
            selectById(selectedId);
        }

        // Example: marks on items 0 and 2 leave only item 0 marked, and selectedSender is not
        // changed in that case; no marks put the mark on item 0 and make it the selected sender;
        // an empty list leaves nothing marked.
        int selCount = 0;
        for (MyTypeBean item : items) {
            if ( item.isSelect() ) {
                selCount ++;

            }
        }
        if ( selCount == 1 ) {
            // 只有一个选中，成功
        } else if ( items.isEmpty() ) {
            // 空的，真失败
        } else {
            if ( selCount > 1 ) {
                //选中太多了
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelect(i==0);
                }
                adapter.refresh();
            } else {
                //一个都没有选中
                items.get(0).setSelect(true);
                selectSender(((WhatsAppSenderBean)items.get(0).getObject()));
                adapter.refresh();
            }

        }


        return dialog;
    }


    /**
     * Starts an asynchronous load; the callback runs only after a successful response.
     */
    public void loadSenders(ObjectCallback callback) {
        dataLoaded3 = false;


        String url = ApiUrls.wsaSenderList;
        HttpGetBean bean = new HttpGetBean(url);
        bean.getMap().putAll(extraParams);
        // Trial mode and a personalFilter other than -1 each add one request field.
        if ( WhatsAppMainActivity.trialMode ) {
            bean.put("isTrial", "1");
        }
        if (personalFilter != -1) {
            bean.put("isPersonal", personalFilter);
        }
        // Sent as POST, with a loading dialog and without a result message.
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(res->onSendersLoaded(callback,res)));
    }


    /**
     * On failure senders stays empty, a toast shows the error and the callback is not called.
     */
    private void onSendersLoaded(ObjectCallback callback, HttpReturnBean res) {
        senders.clear();
        if ( res.isDataOk() ) {
            List<WhatsAppSenderBean> list = res.getList(WhatsAppSenderBean.class);

            if ( hideWhenEmpty && list.isEmpty() ) {
                hasAccounts = false;
            }

            // Example: accounts A and B, with both flags on and a non-trial enterprise account,
            // give [all, A, B, add]; a single account A gives [A, add].
            if ( list.size() > 1 && showAllItem) {
                // 超过1个才添加【全部】
                senders.add(0, ObjectUtils.createAllSender());
            }
            senders.addAll(list);
            if ( showAddItem ) {
                if ( !WhatsAppMainActivity.trialMode && AccountUtils.isEnterpriseAccount() ) {
                    // 试用版不能绑定账号
                    senders.add(ObjectUtils.createAddSender());
                }
            }

            if (callback != null) {
                WhatsAppSenderBean sender = null;
                if (!TextUtils.isEmpty(selectedId)) {

                    // Only real accounts from the response are searched, so a selectedId belonging
                    // to the all or add entry finds nothing here.
                    for (WhatsAppSenderBean sender1 : list) {
                        if (selectedId.equals(sender1.getId())) {
                            sender = sender1;
                            break;
                        }
                    }
                }
                // The fallback is the first entry of senders: the all entry when it was added, the
                // add entry when no accounts came back, or null when senders is empty.
                if (sender == null && !senders.isEmpty())
                    sender = senders.get(0);
                callback.accept(sender);
            }
        } else {
            ToastUtils.showHttpError(res);
        }
        dataLoaded3 = true;
    }

    /**
     * Returns the shared map itself, so callers can keep adding to it.
     */
    public Map<String, Object> putParam(String key, Object value) {
        extraParams.put(key, value);
        return extraParams;
    }

    /**
     * Clears every mark, then marks the all entry when id is empty, otherwise the entry whose id
     * matches exactly; each match also goes through selectSender.
     */
    public void selectById(String id) {
        selectedId = id;
        for (MyTypeBean data : items) {
            WhatsAppSenderBean sender = (WhatsAppSenderBean) data.getObject();
            data.setSelect(false);

            if ( TextUtils.isEmpty(id) && sender.isAll() ) {
                data.setSelect(true);
                selectSender(sender);
            }
            else if ( StringUtils.equalsExact(id, sender.getId()) ) {
                data.setSelect(true);
                selectSender(sender);
            }
        }

        adapter.refresh();

    }


    /**
     * Shows the picker with the last loaded senders, or the unsupported notice once hasAccounts is
     * false.
     */
    public void showSelector() {
        if ( hasAccounts ) {
            show(senders);
        } else {
            WhatsAppMainActivity.showTemplateUnsupported(getContext());
        }
    }

    public void selectSender(WhatsAppSenderBean senderBean) {
        this.selectedSender = senderBean;
        selectedId = senderBean.getId();
    }


    /**
     * Does nothing before show has found the title view, or for null text.
     */
    public void setTitleText(String text){
        if(titleView!=null&&text!=null){
            titleView.setText(text);
        }
    }


    /**
     * Works on the marked item. If its id equals selectedId, which show already set from the mark,
     * the dialog just closes and okCallback is not called.
     */
    private void onConfirmClicked(View v) {

        MyTypeBean bean = SelectOptionUtils.getSelectedBean(items);
        if ( bean != null ) {
            WhatsAppSenderBean data = (WhatsAppSenderBean)bean.getObject();

            if ( ! ObjectUtils.isEqual(data.getId(), selectedId) ) {
                // A usable account, or any account when skipCheck is set, becomes the selection
                // before okCallback runs, so the callback can read it.
                if (skipCheck || data.isCanUser()) {
                    selectSender(data);
                    okCallback.accept();
                    dismissDialog();
                } else {
                    // A personal account with the unbind flag at 1 gets a hint dialog whose second
                    // button removes it; any other unusable account only gets a short toast.
                    if ( data.getIsPersonalUnbind() == 1 ) {
                        String msg = "检测到账号“" + data.getSenderName() + "”登录状态异常，请移除账号后重新扫码登录";
                        LDialogBean dialogBean = new LDialogBean().setContent(msg);
                        DialogHelper.createCircularHintDialog(getContext(), dialogBean.setButTextArr(new String[] {dialogBean.but_cancel , "移除账号"}).setOk(()->unbindSender(data)));
                        dismissDialog();
                    } else {
                        ToastUtils.showShort("账号异常");
                    }
                }
            } else {
                dismissDialog();
            }
        } else {
            ToastUtils.showResId(R.string.please_select);
        }

    }

    /**
     * Lazily defaults to a new all sender, which also sets selectedId.
     */
    public WhatsAppSenderBean getSelectedSender() {
        if ( selectedSender==null ) {
            selectSender(ObjectUtils.createAllSender());
        }
        return selectedSender;
    }


    public class WhatsAppAccountAdapter extends BaseItemAdapter {
        public WhatsAppAccountAdapter( Context context, List<MyTypeBean> list) {

            super( context, list, R.layout.item_whats_app_account);

            // Single selection, so selectPosition leaves one tile marked.
            isMultiSelect = false;
        }

        @Override
        public void convert(ViewHolder2 holder, final MyTypeBean data, final int position) {
            WhatsAppSenderBean senderBean = (WhatsAppSenderBean) data.getObject();
            boolean selected = data.isSelect();
            TextView nameView = holder.getView(R.id.tv_senderName);
            TextView tvName = holder.getView(R.id.tv_name);
            ImageView imgHead = holder.getView(R.id.img_head);
            RadiusTextView tvSenderShortname = holder.getView(R.id.tv_senderShortname);
            holder.getView(R.id.view_select).setVisibility(selected?View.VISIBLE:View.INVISIBLE);

            long sgUnread = senderBean.getMsgUnread();
            // Unread badge: hidden at 0 or below, the count from 1 to 99, and an ellipsis above
            // that, so 150 shows as ... and 7 as 7.
            if (sgUnread > 0) {
                holder.getView(R.id.ll_sgUnread).setVisibility(View.VISIBLE);
                if (sgUnread > 99) {
                    holder.setText(R.id.tv_msgUnread, "...");
                } else {
                    holder.setText(R.id.tv_msgUnread, sgUnread + "");
                }
            } else {
                holder.getView(R.id.ll_sgUnread).setVisibility(View.GONE);
            }

            holder.setText(nameView,(senderBean.getSenderName()));
            holder.setText(tvName,(senderBean.getName()));
            holder.setText(R.id.tv_senderShortname,(senderBean.getSenderShortname()));
            nameView.setTextColor(CommonUtils.getColor2(selected?R.color.my_theme_color:R.color.textColor_cc000000));
            // The all tile shows the real account count instead of a name and hides the avatar;
            // the add tile shows only the add icon; an account tile shows its avatar and shows the
            // short name only when there is no meta avatar.
            if (senderBean.isAll()) {
                holder.setText(tvName, getCountText());
                tvSenderShortname.setColorId(R.color.my_theme_color);
                TextViewHelper.setViewsVisible(false, imgHead);
                TextViewHelper.setViewsVisible(true, tvSenderShortname);
            } else if (senderBean.isAdd()) {
                TextViewHelper.setViewsVisible(true, imgHead);
                TextViewHelper.setViewsVisible(false, tvSenderShortname);
                ImageLoader.loadResource(getContext(), R.mipmap.ic_add_wa, imgHead);

            } else {
                TextViewHelper.setViewsVisible(true, imgHead);
                TextViewHelper.setViewsVisible( TextUtils.isEmpty(senderBean.getMetaAvatar()), tvSenderShortname);
                tvSenderShortname.setColorId(R.color.transparent);
                ImageLoader.loadUrl(getContext(), senderBean.getHeadUrl(), imgHead);
            }

            holder.setOnClickListener(R.id.ll_item_all, v-> onItemClick( senderBean, position, v));

            ImageView imgAccountType = holder.getView(R.id.img_account_type);
            // The type icon is visible only for real accounts; isPersonal 1 picks the person icon,
            // any other value the enterprise one.
            TextViewHelper.setViewsVisible( !senderBean.isAll() && !senderBean.isAdd(), imgAccountType);
            if (senderBean.getIsPersonal() == 1) {
                ImageLoader.loadResource(getContext(), R.mipmap.ic_wa_account_person, imgAccountType);
            } else {
                ImageLoader.loadResource(getContext(), R.mipmap.ic_wa_account_enterprise, imgAccountType);
            }

        }

        /**
         * The add tile opens the bind menu, created on first use and then reused, and closes this
         * dialog; any other tile only moves the mark, so nothing is chosen until confirm.
         */
        private void onItemClick( WhatsAppSenderBean senderBean, int position, View v) {

            if (senderBean.isAdd()) {
                if (moreMenu == null) {
                    moreMenu = new AddMenuPopup(getContext(), this::onBindClick, this::onOpenSenderClick);
                }
                moreMenu.show();

                dismissDialog();
            } else {
                selectPosition(position);
            }
        }


        /**
         * Both menu actions close the menu before moving to the next screen.
         */
        private void onBindClick(View v) {
            moreMenu.dismiss();
            WaBindingPersonAccountActivity.checkAndStartBinding(getContext());
        }
        private void onOpenSenderClick(View v) {
            moreMenu.dismiss();
            openActivity(SenderOpenActivity.class, null);
        }


    }

    public AddMenuPopup moreMenu;



    /**
     * Deletes the sender by id and passes the boolean result to finishActivity.
     */
    private void unbindSender( WhatsAppSenderBean senderBean) {
        String senderId = senderBean.getId();
        SendStatisticsHolder.deleteSenderBean(getContext(), senderId, this::finishActivity);
    }

    /**
     * A false result finishes the host; the cast fails when context is not an Activity, and the
     * exception is then shown as a toast.
     */
    private void finishActivity(boolean b) {
        if ( ! b ) {
            try {
                ((Activity)context).finish();
            } catch (Exception e) {
                showToast("err:" + e);
            }
        }
    }

    /**
     * Loads and then shows the picker; onLoaded ignores the sender it receives, and refresh does
     * the same as this.
     */
    public final void reload() {
        loadSenders(this::onLoaded);
    }

    private void onLoaded(Object sender) {
        showSelector();
    }


    public void setShowAllItem(boolean showAllItem) {
        this.showAllItem = showAllItem;
    }

    public void setChangeListener(ActionCallback changeListener) {
        this.changeListener = changeListener;
    }
    public void refresh() {
        reload();
    }

    /**
     * Counts the all and add entries too, while countRealSenders skips them, so [all, A, B, add]
     * gives 4 here and 2 there.
     */
    public int getSenderCount() {
        return  senders.size();
    }


    public long countRealSenders() {
        long ret = 0L;
        for (WhatsAppSenderBean bean : senders) {
            if ( bean.isAll() ) {
                continue;
            }
            if ( bean.isAdd() ) {
                continue;
            }
            ret ++;
        }
        return ret;
    }

    /**
     * Text for the all tile, built from the real account count.
     */
    public String getCountText() {
        return ObjectUtils.formatCount(countRealSenders());
    }
}
