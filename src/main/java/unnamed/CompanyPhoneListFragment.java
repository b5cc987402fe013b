/*
 * Turns the company contact list into a phone-number list. Each row shows a name logo, the name,
 * the number taken from the bean's text, an add-contact button and an SMS button. initView sets up
 * the empty-list view and turns on SMS and auto loading. In batch mode, a single button serializes
 * every loaded number to JSON and saves it as a last-activity record of type 10.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;

import java.util.ArrayList;
import java.util.List;

public class CompanyPhoneListFragment extends CompanyContactListFragment {

    @Override
    public int getItemLayoutId() {
        return R.layout.item_company_phone;
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean bean, int position) {
        String name = bean.getText();
        CommonUtils.setLogoByName((RadiusLinearLayout) holder.getView(R.id.rll_head_name),
                (TextView) holder.getView(R.id.tv_head_name), contactName, contactName);

        holder.setText(R.id.tv_name, contactName);
        holder.setText(R.id.tv_text, name);

        ImageView imgAdd = (ImageView) holder.getView(R.id.img_add_contacts);
        bindAddContacts(imgAdd, contactName, name);
        holder.setOnClickListener(R.id.img_send_sms, v -> onSendSmsClick(bean, v));
    }

    @Override
    public void initView() {
        NoDataViewBean noDataViewBean = new NoDataViewBean();
        noDataViewBean.imgId = R.mipmap.ic_hint_list_no_wats_app;
        noDataViewBean.text1 = BaseFragment.getStringById(R.string.hint_list_no_firm_phone1);
        noDataViewBean.text2 = BaseFragment.getStringById(R.string.hint_list_no_firm_phone2);
        // The no-data bean is built first but applied only after the base view setup has run.
        super.initView();
        initBaseNoData(noDataViewBean);
        // Both flags are set after super.initView, so they replace any values the base setup
        // assigned.
        smsEnabled = true;
        autoLoad = true;
    }

    @Override
    public void notifyAdapter() {
        super.notifyAdapter();
        if (isBatchMode()) {
            // The null check stops repeated adapter refreshes from adding the batch button more
            // than once.
            if (batchView == null) {
                showBatchButton(true, v -> sendContactsJson(true, v));
            }
        }
    }

    private void sendContactsJson(boolean includeAll, View v) {
        Gson gson = new Gson();
        List<Object> dataList = new ArrayList<>();
        // Iterates the inherited dataList field, while the local list of the same name collects
        // the JSON items.
        for (MyTypeBean bean : this.dataList) {
            dataList.add(createContactItem(bean.getText(), includeAll));
        }
        String contactsJson = gson.toJson(dataList);
        saveLastActivity(new LastActivityBean().setJsonText(contactsJson).setType(10), includeAll);
    }

    private void sendSmsTo(MyTypeBean bean) {
        sendToContact(smsEnabled, bean.getText());
    }

    private void onSendSmsClick(MyTypeBean bean, View v) {
        // The SMS is sent inside the runWithPermission callback with request code 44, not directly
        // on the click.
        runWithPermission(44, () -> sendSmsTo(bean));
    }
}
