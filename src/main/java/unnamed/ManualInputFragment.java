/*
 * Reads the device's contacts, as phone numbers or as email addresses depending on an
 * isSelectPhone flag from the opener, filters them by keyword and returns the ticked ones as JSON.
 * allContacts holds everything read; contacts is the filtered view the adapter draws, and
 * setKeyword rebuilds it. readContacts ends by calling setKeyword, so a keyword set before the
 * read still applies. Reading waits for loadData and, when the permission is missing, for the
 * permission result. confirm walks allContacts rather than the filtered list, so ticks hidden by
 * the current keyword still count.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "import address book" page of the recipient picker (HomeSearchFragment): the phone's own
 * contacts (their numbers, or emails), read once the contacts permission is granted and searched
 * by the host's search bar; the ticked ones go back to the picking screen as send targets.
 */
public class ManualInputFragment extends BaseFragment {
    /**
     * Request code that matches the permission result back to this page.
     */
    public static final int REQUEST_CONTACTS = 301;
    /**
     * Every contact read, unfiltered; each readContacts empties and refills it.
     */
    public final List<MyTypeBean> allContacts = new ArrayList<>();
    /**
     * The adapter's backing list holds the same bean objects as allContacts, so a tick made while
     * filtered survives clearing the keyword.
     */
    public final List<MyTypeBean> contacts = new ArrayList<>();
    /**
     * Null until the host sets a keyword, and setKeyword treats null as no filter.
     */
    public String keyword;

    /** The contacts are read (and the permission asked for) only once the page is shown. */
    public ManualInputFragment() {
        lazy = true;
    }

    public BaseRecyclerAdapter<MyTypeBean> adapter;
    public boolean isPhoneMode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_import_contacts;
    }

    @Override
    public void initView() {
        if (activityBean != null) {
            // Without activityBean the page stays in email mode.
            isPhoneMode = activityBean.getMapB("isSelectPhone");
        }
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), contacts, R.layout.item_import_contact) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                holder.setText(R.id.tv_name, item.getText());
                holder.setText(R.id.tv_text, item.getText2());
                ImageView check = holder.getView(R.id.img_select);
                check.setImageResource(item.isSelect() ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0);
                setItemClick(holder.getItemView(), item);
            }
        };
        recyclerView.setAdapter(adapter);
        findView(R.id.tv_ok).setOnClickListener(v -> confirm());
    }

    @Override
    public void loadData() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            readContacts();
        } else {
            // Asked at fragment level, so the answer arrives in this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On denial nothing is read and the list stays empty.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readContacts();
        }
    }

    /** The host's search bar shows the contacts whose name or number holds the keyword. */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // The filtered list is rebuilt in allContacts order; a null or empty keyword keeps every
        // contact.
        contacts.clear();
        for (MyTypeBean item : allContacts) {
            if (TextUtils.isEmpty(keyword) || StringUtils.containsIgnoreCase(item.getText(), keyword)
                    || StringUtils.containsIgnoreCase(item.getText2(), keyword)) {
                contacts.add(item);
            }
        }
        // The host may call this before initView. The filtered list is still built, and the
        // adapter shows it once it is created over the same list.
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /** Each contact's number (or email) as one row: text the name, text2 the number. */
    public void readContacts() {
        allContacts.clear();
        String[] projection = isPhoneMode
                ? new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}
                : new String[]{ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS};
        // try-with-resources closes the cursor. A null cursor from query is treated by the loop
        // guard as no rows.
        try (Cursor cursor = getContext().getContentResolver().query(isPhoneMode
                ? ContactsContract.CommonDataKinds.Phone.CONTENT_URI : ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Columns follow the projection order, so index 0 is the display name and index 1
                // the number or address in either mode. A contact with two numbers gives two rows.
                allContacts.add(new MyTypeBean(cursor.getString(0), cursor.getString(1)));
            }
        }
        // Applies the current keyword to the fresh data and refreshes the adapter.
        setKeyword(keyword);
    }

    public void confirm() {
        List<PutSendBean> sendList = new ArrayList<>();
        for (MyTypeBean item : allContacts) {
            // Each ticked row is checked with StringUtils.isUniqueContact against the targets
            // already collected before a target is built for it.
            if (item.isSelect() && StringUtils.isUniqueContact(sendList, item.getText2(), isPhoneMode, true)) {
                PutSendBean bean = new PutSendBean().setText(item.getText2(), isPhoneMode);
                bean.setPlatformName(item.getText());
                sendList.add(bean);
            }
        }
        // With nothing ticked, a toast asks for a choice and the screen stays open.
        if (sendList.isEmpty()) {
            ToastUtils.showResId(R.string.please_choose);
            return;
        }
        // The JSON array of PutSendBean goes back through finishWithString; in a host that is not
        // a BaseActivity the tap does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).finishWithString(new Gson().toJson(sendList));
        }
    }
}
