/*
 * Each constructor points phones and emails at the bean's own lists, creating them when null, so
 * the rows edit the bean directly and nothing has to be copied back. refresh rebuilds every row
 * from those lists. A row's text watcher writes into its bean, its delete button removes the bean
 * and refreshes, and its area-code button records the row and hands off to a callback or the
 * picker. onActivityResult then writes the picked code into the recorded row.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.CheckBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.crm.ClientEmailBean;
import com.xs.cross.telsato.bean.other.crm.ClientFirmBean;
import com.xs.cross.telsato.bean.other.crm.ClientPhoneBean;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaCodeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the phone numbers (with area code) and e-mail addresses of a client contact or firm on
 * the contact-way section of the add-client screens. Rows are written straight into the bean's
 * lists. type is sent with the area-code picker (SelectAreaCodeActivity, request 206) so the
 * screen can route the result back: 1 is the company helper, 0 the contact helper.
 */
public class PhoneHelper {
    public Context context;
    public View rootView;
    /**
     * Passed to the area-code picker; no constructor sets it, so the owner must assign it.
     */
    public int type;
    /**
     * When set, it replaces opening the picker on an area-code tap.
     */
    public Callbacks.ObjectIndexCallback onAreaCodeClick;
    public List<ClientPhoneBean> phones;
    public List<ClientEmailBean> emails;
    /** Row whose area code is being picked. */
    public int areaCodeIndex = -1;

    public PhoneHelper(Context context, View rootView, ClientContactBean contact) {
        this.context = context;
        this.rootView = rootView;
        if (contact.getPhones() == null) {
            contact.setPhones(new ArrayList<>());
        }
        if (contact.getEmails() == null) {
            contact.setEmails(new ArrayList<>());
        }
        phones = contact.getPhones();
        emails = contact.getEmails();
    }

    public PhoneHelper(Context context, View rootView, ClientFirmBean firm) {
        this.context = context;
        this.rootView = rootView;
        if (firm.getPhones() == null) {
            firm.setPhones(new ArrayList<>());
        }
        if (firm.getEmails() == null) {
            firm.setEmails(new ArrayList<>());
        }
        phones = firm.getPhones();
        emails = firm.getEmails();
    }

    /** Redraws every row from the bean's lists; each list shows at least one (blank) row. */
    public void refresh() {
        // An empty list gets a blank entry, and that entry is added to the bean too.
        if (phones.isEmpty()) {
            phones.add(new ClientPhoneBean());
        }
        if (emails.isEmpty()) {
            emails.add(new ClientEmailBean());
        }
        LinearLayout phoneLayout = rootView.findViewById(R.id.ll_phones);
        if (phoneLayout != null) {
            // Rows are thrown away and rebuilt, so each row's index and listeners match the
            // current order of the list.
            phoneLayout.removeAllViews();
            for (int i = 0; i < phones.size(); i++) {
                phoneLayout.addView(createRow(phones, i, true));
            }
        }
        LinearLayout emailLayout = rootView.findViewById(R.id.ll_emails);
        if (emailLayout != null) {
            emailLayout.removeAllViews();
            for (int i = 0; i < emails.size(); i++) {
                emailLayout.addView(createRow(emails, i, false));
            }
        }
        View addPhone = rootView.findViewById(R.id.view_add_phone);
        if (addPhone != null) {
            // The listeners are set again on every refresh, replacing the previous ones.
            addPhone.setOnClickListener(v -> {
                phones.add(new ClientPhoneBean());
                refresh();
            });
        }
        View addEmail = rootView.findViewById(R.id.view_add_email);
        if (addEmail != null) {
            addEmail.setOnClickListener(v -> {
                emails.add(new ClientEmailBean());
                refresh();
            });
        }
    }

    public <T extends CheckBean> View createRow(List<T> list, int index, boolean isPhone) {
        T bean = list.get(index);
        View row = CommonUtils.inflateView(context, R.layout.item_client_phone_input);
        TextView areaCode = row.findViewById(R.id.tv_area_code);
        EditText input = row.findViewById(R.id.et_value);
        if (isPhone) {
            ClientPhoneBean phone = (ClientPhoneBean) bean;
            String code = phone.getCountryCode();
            // A blank code shows just "+", while a code of "86" shows "+86".
            areaCode.setText(StringUtils.isBlank(code) ? "+" : "+" + code);
            areaCode.setOnClickListener(v -> pickAreaCode(phone, index));
            input.setText(phone.getVal0());
            input.setHint(R.string.Phone);
        } else {
            areaCode.setVisibility(View.GONE);
            input.setText(bean.getVal());
            input.setHint(R.string.Email);
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.setVal(s.toString().trim());
            }
        });
        row.findViewById(R.id.img_delete).setOnClickListener(v -> {
            // Removed as an object rather than by position; deleting the last row leaves an empty
            // list, which refresh refills with one blank entry.
            list.remove(bean);
            refresh();
        });
        return row;
    }

    public void pickAreaCode(ClientPhoneBean phone, int index) {
        areaCodeIndex = index;
        if (onAreaCodeClick != null) {
            onAreaCodeClick.accept(phone, index);
        } else {
            // Without a callback, the picker is started with type so that the screen can route its
            // result.
            SelectAreaCodeActivity.startWithType(context, type);
        }
    }

    /** Puts the picked area code on the row that asked for it. */
    public void onActivityResult(int requestCode, Intent data) {
        CountryBean country = SelectAreaCodeActivity.getCountryFromIntent(data);
        // The index is checked against the current list, because rows may have been deleted while
        // the picker was open; a missing country changes nothing.
        if (country != null && areaCodeIndex >= 0 && areaCodeIndex < phones.size()) {
            phones.get(areaCodeIndex).setCountryCode(country.getPhoneCode());
            refresh();
        }
    }
}
