/*
 * Abstract list tab holding one company's phone numbers or mail addresses as MyTypeBean rows.
 * setCompanyData replaces the rows and notifies the adapter, and initView notifies again so rows
 * set before the view existed appear. Sending builds PutSendBean entries named after the company,
 * serializes them with Gson into a LastActivityBean and opens the SMS or mail page through
 * ActivityNavigator. Subclasses bind the rows and wire the batch button, the add-to-contacts icon
 * and permission-gated actions from these helpers.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of ContactInfoDialog listing one company's phones or mails, filled by setCompanyData
 * (nothing is requested). Each row can be sent to alone; the batch button sends to all rows.
 * isPhone chooses phone (SMS page) or mail (mail page) wherever it is passed.
 */
public abstract class CompanyContactListFragment extends ListFragment<MyTypeBean> {
    /** The company's name; rows show it as the contact's name. */
    public String contactName;
    public boolean smsEnabled;
    public boolean autoLoad;
    /** The "send to all" button, once shown. */
    public View batchView;

    /** Shows the company's phones or mails, one row each. */
    public void setCompanyData(String name, List<String> list) {
        contactName = name;
        // Earlier rows are dropped first, so repeated calls replace rather than append; a null
        // list leaves the tab empty.
        dataList.clear();
        if (list != null) {
            for (String text : list) {
                dataList.add(new MyTypeBean(text));
            }
        }
        notifyAdapter();
    }

    @Override
    public void initView() {
        // Set before super.initView runs, so the flag is already in place during the parent's
        // setup.
        showNoDataView = true;
        super.initView();
        // Data set before the view existed is shown now.
        notifyAdapter();
    }

    public boolean isBatchMode() {
        // True as soon as there is one row.
        return !dataList.isEmpty();
    }

    /** Puts a button above the list whose tap runs listener (once; later calls reuse it). */
    public void showBatchButton(boolean show, View.OnClickListener listener) {
        // getRootLayout is checked first so findView is not called before the view exists; then no
        // button is made and the call has no effect.
        ViewGroup container = getRootLayout() == null ? null : findView(R.id.ll_list_all);
        if (batchView == null && container != null) {
            TextView button = new TextView(getContext());
            button.setText(R.string.send_all_contacts);
            button.setTextColor(CommonUtils.getColor2(R.color.my_theme_color));
            button.setPadding(ViewUtils.dpToPx(15), ViewUtils.dpToPx(10), ViewUtils.dpToPx(15), ViewUtils.dpToPx(10));
            // Index 0 puts the button above the list inside ll_list_all.
            container.addView(button, 0);
            batchView = button;
        }
        if (batchView != null) {
            // Listener and visibility are applied again on every call, so the latest listener
            // wins.
            batchView.setOnClickListener(listener);
            batchView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** One entry of the send list for text, under the company's name. */
    public PutSendBean createContactItem(String text, boolean isPhone) {
        PutSendBean bean = new PutSendBean();
        // platformName carries the company name, which becomes the contact's display name in the
        // send list.
        bean.platformName = contactName;
        return bean.setText(text, isPhone);
    }

    /** Opens the SMS page (isPhone) or the mail page with the send list in bean. */
    public void saveLastActivity(LastActivityBean bean, boolean isPhone) {
        ActivityNavigator.openMailOrSms(getContext(), bean, isPhone);
    }

    /** Opens the SMS or mail page for the one phone or mail text. */
    public void sendToContact(boolean isPhone, String text) {
        List<PutSendBean> list = new ArrayList<>();
        list.add(createContactItem(text, isPhone));
        // The single entry is still sent as a one-element JSON list in the bean's json text, with
        // type 10 set on the bean.
        saveLastActivity(new LastActivityBean().setJsonText(new Gson().toJson(list)).setType(10), isPhone);
    }

    /** Runs action when the user has the right. */
    public void runWithPermission(int right, Callbacks.ActionCallback action) {
        showResult(right, action);
    }

    /** A tap on view saves name with phone to the phone book, after asking for the permission. */
    public void bindAddContacts(ImageView view, String name, String phone) {
        view.setOnClickListener(v -> PermissionUtils.requestPermissionsWithTip(this,
                R.string.permission_book_t,
                R.string.permission_book_c,
                result -> {
                    // Only result 1 saves; any other permission result does nothing.
                    if (result == 1) {
                        ContactSaver.save(name, phone, true);
                    }
                }, PermissionUtils.getContactsPermissions()));
    }
}
