/*
 * Each bind tops up the contact's phones and e-mails, then ties four edit boxes to bean setters so
 * typing writes straight into dataList. areaCodeIndex connects a tap on a row's code to the later
 * handleActivityResult call, which writes the picked code back to that row. Delete and add change
 * dataList and redraw the list. saveInput trims the text before the caller sends the beans.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.crm.ClientEmailBean;
import com.xs.cross.telsato.bean.other.crm.ClientPhoneBean;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaCodeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Staff rows of the add/edit firm screen: name, job title, first phone (with area code) and first
 * e-mail of each staff contact, edited straight into the beans. The add view appends a blank
 * staff; the area-code picker is opened with type 2 so the screen routes its result here.
 */
public class StaffAdapter extends BaseRecyclerAdapter<ClientContactBean> {
    /** Row whose area code is being picked. */
    public int areaCodeIndex = -1;

    public StaffAdapter(Context context, List<ClientContactBean> list) {
        super(context, list, R.layout.item_client_staff_input);
    }

    @Override
    public void convert(ViewHolder2 holder, ClientContactBean item, int position) {
        // Runs before the get(0) lookups below, which need at least one phone and one e-mail in
        // the lists.
        item.addOne();
        ClientPhoneBean phone = item.getPhones().get(0);
        ClientEmailBean email = item.getEmails().get(0);
        holder.bindEditText(R.id.et_contactName, item.getContactName(), item::setContactName);
        holder.bindEditText(R.id.et_jobTitle, item.getJobTitle(), item::setJobTitle);
        // The phone box shows getVal0 but writes through setVal.
        holder.bindEditText(R.id.et_phone, phone.getVal0(), phone::setVal);
        holder.bindEditText(R.id.et_email, email.getVal(), email::setVal);
        TextView areaCode = holder.getView(R.id.tv_area_code);
        String code = phone.getCountryCode();
        // A blank code shows just a plus sign; a code of "86" shows "+86".
        areaCode.setText(StringUtils.isBlank(code) ? "+" : "+" + code);
        areaCode.setOnClickListener(v -> {
            // This is the position at bind time. Every add or delete calls refresh and rebinds,
            // which keeps it in step with the row.
            areaCodeIndex = position;
            SelectAreaCodeActivity.startWithType(getContext(), 2);
        });
        View delete = holder.getView(R.id.img_delete);
        // The last row stays, so there is always one staff to fill in.
        delete.setVisibility(dataList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        delete.setOnClickListener(v -> {
            // Removes by object, so the bean this row was bound to is the one removed.
            dataList.remove(item);
            refresh();
        });
    }

    public void setAddView(View addView) {
        if (addView != null) {
            addView.setOnClickListener(v -> {
                // A new staff contact gets one blank phone and e-mail, with source set to -2.
                dataList.add(new ClientContactBean().addOne().setSource(-2));
                refresh();
            });
        }
    }

    /** Puts the picked area code on the first phone of the row that asked for it. */
    public void handleActivityResult(int requestCode, Intent data) {
        CountryBean country = SelectAreaCodeActivity.getCountryFromIntent(data);
        // The result is dropped if no country came back or the stored row no longer exists, for
        // example areaCodeIndex 3 with only 2 rows left.
        if (country != null && areaCodeIndex >= 0 && areaCodeIndex < dataList.size()) {
            dataList.get(areaCodeIndex).getPhones().get(0).setCountryCode(country.getPhoneCode());
            // Only the affected row is redrawn.
            notifyItemChanged(areaCodeIndex);
        }
    }

    /** Trims the typed names and titles before the firm is sent. */
    public void saveInput() {
        // Names and titles that are null stay null.
        List<ClientContactBean> list = new ArrayList<>(dataList);
        for (ClientContactBean staff : list) {
            if (staff.getContactName() != null) {
                staff.setContactName(staff.getContactName().trim());
            }
            if (staff.getJobTitle() != null) {
                staff.setJobTitle(staff.getJobTitle().trim());
            }
        }
    }
}
