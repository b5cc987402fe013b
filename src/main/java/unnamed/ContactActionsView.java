/*
 * Turns one Contact_Data's values into tappable lines of a row: setData stores the bean, type and
 * source, show reads the non-blank values through getValues and inflates one line each, and a tap
 * goes to onValueClick. The other public fields are read only at tap time, when they are copied
 * onto the dialog, so they can be set before or after show.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.CheckBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a detail page's contact row (a LinearLayout) with the phones, e-mails or websites of one
 * company or person, one line each. A tapped phone or e-mail opens ContactActionDialog on it; a
 * tapped website opens the rights-checked URL dialog. While isBlur is set (contacts not unlocked),
 * the values are shown masked and taps do nothing.
 */
public class ContactActionsView {
    public Context context;
    /**
     * Row that show clears and refills; with a null parent show does nothing.
     */
    public LinearLayout parent;

    /** Template of the send targets built from these contacts. */
    public PutSendBean sendBean;
    /** 1 phones, 2 e-mails, 3 websites. */
    public int contactType;
    /** Platform the contacts come from. */
    public int source;
    public Contact_Data contactData;
    /** Account right checked before an action runs. */
    public int rightsType;
    /** Industry tag handed to a new CRM client. */
    public String industry;
    /** The screen's floating wait-send button, shown again after entries were added. */
    public View waitSendView;
    /** Values are masked and not tappable while true. */
    public boolean isBlur;
    /**
     * Colour resource id, resolved with CommonUtils.getColor2 for the text and passed on to both
     * dialogs.
     */
    public int themeColor = R.color.my_theme_color;

    public ContactActionsView(Context context, LinearLayout parent) {
        this.context = context;
        this.parent = parent;
    }

    public void setData(PutSendBean sendBean, int contactType, int source, Contact_Data contactData) {
        this.sendBean = sendBean;
        this.contactType = contactType;
        this.source = source;
        this.contactData = contactData;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    /** The non-blank values of contactType, in the data's order. */
    public List<String> getValues() {
        List<String> values = new ArrayList<>();
        // A null bean or no array for the type both give an empty list, which show turns into a
        // single dash line.
        String[] arr = contactData == null ? null : contactData.getArr(contactType);
        if (arr != null) {
            for (String value : arr) {
                if (!StringUtils.isBlank(value)) {
                    values.add(value);
                }
            }
        }
        return values;
    }

    /** Rebuilds the row's lines; with no value one "--" line is shown. */
    public void show() {
        if (parent == null) {
            return;
        }
        // Clearing first lets show be called again after setData or a change of isBlur without
        // lines piling up.
        parent.removeAllViews();
        List<String> values = getValues();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (values.isEmpty()) {
            View line = inflater.inflate(R.layout.item_contact_value, parent, false);
            ((TextView) line.findViewById(R.id.tv_text)).setText("--");
            line.findViewById(R.id.tv_state).setVisibility(View.GONE);
            parent.addView(line);
            return;
        }
        for (int i = 0; i < values.size(); i++) {
            String value = values.get(i);
            View line = inflater.inflate(R.layout.item_contact_value, parent, false);
            TextView text = line.findViewById(R.id.tv_text);
            text.setText(isBlur ? StringUtils.maskByType(value, contactType) : value);
            TextView state = line.findViewById(R.id.tv_state);
            // The WhatsApp badge needs all three: unmasked, phones (type 1), and a matching check
            // result. isWhatsApp is reached only with a non-empty value list, so contactData is
            // never null there.
            state.setVisibility(!isBlur && contactType == 1 && isWhatsApp(value) ? View.VISIBLE : View.GONE);
            if (!isBlur) {
                // Masked lines keep the layout's colour and get no listener, so they look and act
                // inert.
                text.setTextColor(CommonUtils.getColor2(themeColor));
                // index counts only non-blank values: with arr {"", "a", "b"}, "b" gets index 1.
                final int index = i;
                line.setOnClickListener(v -> onValueClick(value, index));
            }
            parent.addView(line);
        }
    }

    /** Whether the check result of phone says it is on WhatsApp. */
    public boolean isWhatsApp(String phone) {
        // The first check whose value equals phone decides; later duplicates are ignored and no
        // match gives false.
        CheckBean[] checks = contactData.getCheckBeans(contactType);
        if (checks != null) {
            for (CheckBean check : checks) {
                if (check != null && phone.equals(check.getVal())) {
                    return check.getIs_ws() == 1;
                }
            }
        }
        return false;
    }

    public void onValueClick(String value, int index) {
        // Websites never reach ContactActionDialog; they go straight to the rights-checked URL
        // dialog with the theme colour as its colour id.
        if (contactType == 3) {
            DialogHelper.openRightsUrl(context, new LDialogBean().setUrl(value).setcId(themeColor).setRightsType(rightsType));
            return;
        }
        // All settings are copied before setContactData and show, so the dialog opens with
        // defaultIndex set to the tapped line and the same rights, colour and wait-send view as
        // this row.
        ContactActionDialog dialog = new ContactActionDialog(context, sendBean, contactType, source);
        dialog.rightsType = rightsType;
        dialog.industry = industry;
        dialog.baseView = waitSendView;
        dialog.themeColor = themeColor;
        dialog.defaultIndex = index;
        dialog.setContactData(contactData);
        dialog.show();
    }
}
