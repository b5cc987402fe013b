/*
 * Shows one contact's mail addresses as a list, one row per address, each with a send button. The
 * list and paging behaviour come from the superclass; this class supplies the empty-state content,
 * the row layout and the row binding. After each adapter refresh in batch mode it adds a send-all
 * button, which turns every loaded address into one JSON array saved as a single type 10 activity.
 * Single rows send only through a permission check with request code 44.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;

import java.util.ArrayList;
import java.util.List;

public class CompanyMailFragment extends CompanyContactListFragment {

    /**
     * noDataBean is filled here and shown once super.initView() has built the list.
     */
    @Override
    public void initView() {
        NoDataViewBean noDataBean = new NoDataViewBean();
        noDataBean.imgId = R.mipmap.ic_hint_list_no_email_search;
        noDataBean.text1 = ResUtils.getStringById(R.string.hint_list_no_firm_mailbox1);
        noDataBean.text2 = ResUtils.getStringById(R.string.hint_list_no_firm_phone2);
        // These flags are set before super.initView() so they are already in place when the
        // superclass builds the list.
        refreshAllowed = false;
        enableLoadMore = true;
        super.initView();
        initBaseNoData(noDataBean);
    }

    @Override
    public void notifyAdapter() {
        super.notifyAdapter();
        // The send-all button is added once, when there are rows.
        if (isBatchMode() && batchView == null) {
            // The click always passes autoSave false. The clicked view is handed on, but
            // sendAllMails never reads it.
            showBatchButton(true, view -> sendAllMails(false, view));
        }
    }

    /**
     * Sends every loaded item's text as one JSON array in a single request of type 10. autoSave
     * goes both into each item and into saveLastActivity.
     */
    private void sendAllMails(boolean autoSave, View itemView) {
        Gson gson = new Gson();
        String jsonText;
        List<Object> jsonList = new ArrayList<>();
        // Items keep dataList order in the JSON array. With three loaded addresses the array has
        // three entries; with none it is "[]", which is still saved.
        for (MyTypeBean myTypeBean : dataList) {
            jsonList.add(createContactItem(myTypeBean.getText(), autoSave));
        }
        jsonText = gson.toJson(jsonList);
        saveLastActivity(new LastActivityBean().setJsonText(jsonText).setType(10), autoSave);
    }

    private void onSendMailClick(MyTypeBean myTypeBean, View itemView) {
        // sendMail runs only inside the runWithPermission callback, so a row click does nothing
        // more until that check lets it through.
        runWithPermission(44, () -> sendMail(myTypeBean));
    }

    private void sendMail(MyTypeBean myTypeBean) {
        sendToContact(false, myTypeBean.getText());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_company_mail;
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {
        String mail = item.getText();
        RadiusLinearLayout rllAvatar  = (RadiusLinearLayout) holder.getView(R.id.rll_head_name);
        TextView tvAvatarName = (TextView) holder.getView(R.id.tv_head_name);
        // The avatar and the name come from the shared contactName, so every row shows the same
        // name and only the address text differs.
        CommonUtils.setLogoByName(rllAvatar, tvAvatarName, contactName, contactName);
        holder.setText(R.id.tv_name, contactName);
        holder.setText(R.id.tv_text, mail);
        holder.setOnClickListener(R.id.img_send_mail, v -> onSendMailClick(item, v));
    }
}
