/*
 * Two modes share one class. The full constructor sets sendBean, contactType and source;
 * setContactData turns the Contact_Data values of that type into checkable rows, initOptions
 * builds the action labels, and show builds the dialog once with a contact list and a three-column
 * action grid. The (context, themeColor) constructor sets pageBar, and show then binds a
 * ClientSendView to the page instead. Both paths end in onAction, which needs a checked contact
 * and checks rightsType; runAction then dispatches by label to the send page, the address book,
 * the add-client page or the wait-send list, closes the dialog and tells listener.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.AccountUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.CheckBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.bean.other.put.PutWaitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with the phones or e-mails of one company or person, each with a check box, and
 * the actions that can be taken on the checked ones: send SMS / WhatsApp / e-mail, save to the
 * address book, add as CRM client, put into the wait-send list. A tapped action goes to onAction.
 * The pages that only need the actions build it with (context, themeColor) and override onAction:
 * there show binds the page's bottom send bar (layout_ll_bottom_client_send) instead of a dialog.
 */
public class ContactActionDialog extends DialogController {
    /** Request code of the contacts permission asked for before saving to the address book. */
    public static final int REQUEST_CONTACTS = 0x1c7;

    /** Template of every send target built here: source, platform and country. */
    public PutSendBean sendBean;
    /** 1 phones, 2 e-mails, 3 websites; 0 when the dialog only lists actions. */
    public int contactType;
    /**
     * Where the contacts were found (the codes of WaitSendUtils.SOURCE_NAMES), stored as the add
     * source of wait-send entries.
     */
    public int source;
    /**
     * A color resource id, not a color value; it is resolved with getColor2 when the action labels
     * are bound.
     */
    public int themeColor = R.color.my_theme_color;
    /** Account right checked before any action is run; 0 checks none. */
    public int rightsType;
    /** The screen's floating wait-send button; it is refreshed after entries were added. */
    public View baseView;
    /** Industry tag handed to a new CRM client. */
    public String industry;
    /** The contact checked when the dialog opens; -1 checks none. */
    public int defaultIndex = 0;
    /** Whether "add client" is offered. */
    public boolean crmAdd = true;

    /**
     * Kept from the last setContactData call; the rows below are built from it.
     */
    public Contact_Data contactData;
    /**
     * Each row holds the value as text and its CheckBean as object, and its select flag is the
     * check state that the actions read.
     */
    public List<MyTypeBean> contactItems = new ArrayList<>();
    /**
     * Action labels as localized strings; runAction matches on these texts, so the labels and the
     * ActionTypes checks must agree.
     */
    public List<MyTypeBean> options = new ArrayList<>();
    /**
     * Created on the first show and reused; later shows refresh them so the rows redraw with their
     * current check state.
     */
    public BaseRecyclerAdapter<MyTypeBean> contactAdapter;
    public BaseRecyclerAdapter<MyTypeBean> optionAdapter;

    public ContactActionDialog(Context context, PutSendBean sendBean, int contactType, int source) {
        super(context);
        this.sendBean = sendBean;
        this.contactType = contactType;
        this.source = source;
    }

    public ContactActionDialog(Context context, int themeColor) {
        super(context);
        this.themeColor = themeColor;
        // sendBean stays null in this mode, so runAction later uses an empty PutSendBean and
        // saveToBook an empty name.
        pageBar = true;
    }

    /** Set by the (context, themeColor) form: the actions are the page's bottom send bar. */
    public boolean pageBar;

    /**
     * Lists the values of contactType from data, each with its check result; the value at
     * defaultIndex starts checked.
     */
    public void setContactData(Contact_Data data) {
        contactData = data;
        // Old rows are cleared even when data is null, so a null call empties the list.
        contactItems.clear();
        if (data == null) {
            return;
        }
        String[] values = data.getArr(contactType);
        CheckBean[] checks = data.getCheckBeans(contactType);
        if (values == null) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            // Blank values are skipped and take no index, so defaultIndex counts only listed
            // values.
            if (StringUtils.isBlank(values[i])) {
                continue;
            }
            CheckBean check = null;
            if (checks != null) {
                for (CheckBean c : checks) {
                    // The check result is matched by exact value text; the first match wins.
                    if (c != null && values[i].equals(c.getVal())) {
                        check = c;
                        break;
                    }
                }
            }
            if (check == null) {
                check = data.getCheckBeanArr(values[i])[0];
            }
            // Example: values "a", "", "b" with defaultIndex 1: "a" is added at size 0 unchecked,
            // "" is skipped, "b" is added at size 1 and starts checked. With -1 no size matches,
            // so no row starts checked.
            contactItems.add(new MyTypeBean(values[i]).setObject(check).setSelect(contactItems.size() == defaultIndex));
        }
    }

    /**
     * Builds the action list for contactType: phones can be texted, sent on WhatsApp and saved,
     * e-mails mailed; both can be added as client and put into the wait-send list. Without a
     * contact type every send and save action is listed.
     */
    public void initOptions() {
        // Cleared first, so calling again after changing contactType or crmAdd rebuilds without
        // duplicates.
        options.clear();
        if (contactType == 1) {
            addOption(ActionTypes.SMS);
            addOption(ActionTypes.WHATSAPP);
            addOption(ActionTypes.BOOK);
        } else if (contactType == 2) {
            addOption(ActionTypes.MAIL);
        } else if (contactType == 0) {
            addOption(ActionTypes.SMS);
            addOption(ActionTypes.MAIL);
            addOption(ActionTypes.WHATSAPP);
            addOption(ActionTypes.BOOK);
        }
        if (crmAdd) {
            addOption(ActionTypes.ADD_CLIENT);
        }
        // Any other type, such as 3, gets no send or save action and no wait-send entry, so only
        // add client is left when crmAdd is set.
        if (contactType == 1 || contactType == 2) {
            addOption(ActionTypes.WAIT_SEND);
        }
        if (optionAdapter != null) {
            optionAdapter.refresh();
        }
    }

    private void addOption(int[] action) {
        // Only the label resource at index 0 of the action array is used; that label text is what
        // later identifies the action.
        options.add(new MyTypeBean(MyApp.getAppContext().getString(action[0])));
    }

    /**
     * Builds the dialog on the first call; later calls show it again with its check state.
     */
    public void show() {
        if (pageBar) {
            bindPageBar();
            return;
        }
        // Options are built here on the first show when no one called initOptions before.
        if (options.isEmpty()) {
            initOptions();
        }
        // The views and adapters exist only after this branch has run once; the else branch relies
        // on that.
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_contact_action);
            TextView title = findViewById(R.id.tv_title);
            title.setText(contactType == 2 ? getString(R.string.Email) : contactType == 1 ? getString(R.string.Phone) : "");
            // Without a contact type the title is hidden, so an action-only dialog shows just the
            // grid.
            title.setVisibility(contactType == 0 ? View.GONE : View.VISIBLE);

            RecyclerView contactList = findViewById(R.id.rv_contact);
            contactList.setLayoutManager(new LinearLayoutManager(context));
            contactAdapter = new BaseRecyclerAdapter<MyTypeBean>(context, contactItems, R.layout.item_contact_action) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                    holder.setText(R.id.tv_text, item.getText());
                    CheckBean check = (CheckBean) item.getObject();
                    TextView state = holder.getView(R.id.tv_state);
                    // The WhatsApp badge appears only for phones whose check result has is_ws
                    // equal to 1.
                    if (contactType == 1 && check != null && check.getIs_ws() == 1) {
                        state.setText("WhatsApp");
                        state.setVisibility(View.VISIBLE);
                    } else {
                        state.setVisibility(View.GONE);
                    }
                    ImageView select = holder.getView(R.id.img_select);
                    select.setImageResource(item.isSelect() ? R.mipmap.ic_select1_orange_orange : R.mipmap.ic_select0);
                    holder.getItemView().setOnClickListener(v -> {
                        // A tap toggles the row's flag in place; several rows may be checked, and
                        // nothing is sent until an action is chosen.
                        item.setSelect(!item.isSelect());
                        notifyItemChanged(position);
                    });
                }
            };
            contactList.setAdapter(contactAdapter);
            // An empty contact list is hidden, leaving only the actions.
            contactList.setVisibility(contactItems.isEmpty() ? View.GONE : View.VISIBLE);

            RecyclerView optionList = findViewById(R.id.rv_option);
            optionList.setLayoutManager(new GridLayoutManager(context, 3));
            optionAdapter = new BaseRecyclerAdapter<MyTypeBean>(context, options, R.layout.item_contact_option) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                    TextView text = holder.getView(R.id.tv_text);
                    text.setText(item.getText());
                    text.setTextColor(CommonUtils.getColor2(themeColor));
                    // The label text is passed on, not the position, so onAction and runAction
                    // work from the text.
                    text.setOnClickListener(v -> onOptionClick(item.getText()));
                }
            };
            optionList.setAdapter(optionAdapter);

            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            DialogHelper.setBottomAnimation(dialog);
            dialog.show();
            // Set after dialog.show(); the sheet spans the full width and wraps its height.
            dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Later shows keep the same dialog and only redraw, so check states stay as they were
            // unless setContactData rebuilt the rows.
            contactAdapter.refresh();
            optionAdapter.refresh();
            dialog.show();
        }
    }

    /** Binds the host page's send bar, as ClientSendView does on the 3.0 firm page; its actions reach onAction. */
    public void bindPageBar() {
        // The cast needs an Activity context in page-bar mode. A bar action always reaches
        // onAction with checked true, since there are no contact rows to check here.
        ClientSendView bar = new ClientSendView((Activity) context, themeColor) {
            @Override
            public void sendByType(boolean isAction, String actionText) {
                onAction(true, actionText);
            }
        };
        // rightsType is handed to the bar as its permission code.
        bar.setPermissionCode(rightsType);
        bar.resetTypesWithUnfold();
        bar.bindViews();
    }

    public final void onOptionClick(String action) {
        // checked comes from the current rows, so choosing an action with nothing checked only
        // shows the please-select toast.
        onAction(!getCheckedValues().isEmpty(), action);
    }

    /** The checked contacts, in list order. */
    public List<MyTypeBean> getCheckedItems() {
        List<MyTypeBean> list = new ArrayList<>();
        for (MyTypeBean item : contactItems) {
            if (item.isSelect()) {
                list.add(item);
            }
        }
        return list;
    }

    public List<String> getCheckedValues() {
        List<String> values = new ArrayList<>();
        for (MyTypeBean item : getCheckedItems()) {
            values.add(item.getText());
        }
        return values;
    }

    /**
     * checked is true when at least one contact is checked. The action runs once the account has
     * rightsType; then the dialog closes and listener, if set, is told the action.
     */
    public void onAction(boolean checked, String action) {
        if (!checked) {
            ToastUtils.showResId(R.string.please_select);
            return;
        }
        // Example: rightsType 0 runs the action at once; any positive value goes through
        // AccountUtils.runIfHasRight first.
        if (rightsType > 0) {
            AccountUtils.runIfHasRight(rightsType, context, () -> runAction(action));
        } else {
            runAction(action);
        }
    }

    public final void runAction(String action) {
        // Values are read again here, after the right check, so they reflect the checks at the
        // time the action runs.
        List<String> values = getCheckedValues();
        // Only contactType 1 counts as phone here; for type 0 isPhone is false.
        boolean isPhone = contactType == 1;
        if (ActionTypes.isSms(action) || ActionTypes.isWa(action) || ActionTypes.isMail(action)) {
            // Without a sendBean an empty template is used, so the built targets carry no source
            // or platform.
            String json = WaitSendUtils.toJsonFromTexts(sendBean != null ? sendBean : new PutSendBean(), values, isPhone);
            // The third argument picks SMS or mail from the action, not from contactType; the
            // fourth selects WhatsApp.
            ActivityNavigator.openMailOrSms(context, new LastActivityBean().setJsonText(json),
                    !ActionTypes.isMail(action), ActionTypes.isWa(action));
        } else if (ActionTypes.isBook(action)) {
            if (!saveToBook(values)) {
                // A missing permission returns early, so the dialog stays open and listener is not
                // told; the user can try again after granting.
                return;
            }
        } else if (ActionTypes.isAddClientType(action)) {
            LastActivityBean bean = new LastActivityBean();
            if (sendBean != null) {
                bean.put("platformId", sendBean.getPlatformId());
                // The platform id and source type tie the new client to where it was found;
                // industry is put even when null.
                bean.put("platformType", sendBean.getSource());
            }
            bean.put("industry", industry);
            ActivityNavigator.openAddClientFirm(context, bean);
        } else if (ActionTypes.isQueueAction(action)) {
            addToWaitSend();
        } else {
            // An unknown label neither closes the dialog nor tells the listener.
            return;
        }
        // Closing and notifying happen only after a handled action; wait-send requests may still
        // be running at this point.
        dismissDialog();
        if (listener != null) {
            listener.accept(action);
        }
    }

    /**
     * Saves the checked phones under the platform name. Without the contacts permission it is
     * asked for first and nothing is saved; false is returned then.
     */
    public final boolean saveToBook(List<String> phones) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                // Both contacts permissions are requested together under REQUEST_CONTACTS; the
                // answer goes to the Activity's permission callback, not here.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, REQUEST_CONTACTS);
            }
            // A non-Activity context requests nothing, yet false is still returned and nothing is
            // saved.
            return false;
        }
        String name = sendBean != null ? sendBean.getPlatformName() : "";
        boolean saved = true;
        for (String phone : phones) {
            // &= keeps going after a failure, so every phone is tried and one failure makes the
            // toast report failure.
            saved &= ContactSaver.saveContact(name, phone, true);
        }
        ToastUtils.showShort(saved ? "已保存到通讯录" : "保存失败");
        // True even when some saves failed, so the dialog still closes after the toast.
        return true;
    }

    /**
     * Adds each checked contact to the wait-send list; the wait-send count and button are
     * refreshed when the server has taken them.
     */
    public final void addToWaitSend() {
        for (MyTypeBean item : getCheckedItems()) {
            CheckBean check = (CheckBean) item.getObject();
            // One request per checked contact; each success shows its own toast, so three checked
            // contacts give three toasts.
            PutWaitBean putWaitBean = WaitSendUtils.buildPutWaitBean(source, sendBean, check, contactType);
            WaitSendUtils.submitPutWait(putWaitBean, context, () -> {
                ToastUtils.showShort("已加入待发送");
                if (baseView != null) {
                    // The floating button is only made visible; it is never hidden here.
                    baseView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
