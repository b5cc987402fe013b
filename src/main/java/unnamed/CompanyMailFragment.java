package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

public class CompanyMailFragment extends ListFragment<MyTypeBean> {

    /**
     * noDataBean is filled before super.initNoDataView() so the base view is built from these
     * values.
     */
    @Override
    public void initNoDataView() {
        noDataBean.imgId = R.mipmap.ic_hint_list_no_email_search;
        noDataBean.text1 = ResUtils.getStringById(R.string.hint_list_no_firm_mailbox1);
        noDataBean.text2 = ResUtils.getStringById(R.string.hint_list_no_firm_phone2);
        super.initNoDataView();
        hasNoDataView = true;
        refreshAllowed = false;
        enableLoadMore = true;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The header click is bound only when loading is allowed and no request is pending.
        if (canLoad() && pendingRequest == null) {
            setHeaderClick(false, view -> sendAllMails(false, view));
        }
    }

    /**
     * Sends every loaded item's text as one JSON array in a single request of type 10. autoSave
     * goes both into each item and into sendRequest.
     */
    private void sendAllMails(boolean autoSave, View itemView) {
        Gson gson = new Gson();
        String jsonText;
        List<Object> jsonList = new ArrayList<>();
        for (MyTypeBean myTypeBean : items) {
            jsonList.add(buildMailItem(myTypeBean.getText(), autoSave));
        }
        jsonText = gson.toJson(jsonList);
        sendRequest(new LastActivityBean().setJsonText(jsonText).setType(10), autoSave);
    }

    private void onSendMailClick(MyTypeBean myTypeBean, View itemView) {
        // The mail is sent only through runWithPermission.
        runWithPermission(44, () -> sendMail(myTypeBean));
    }

    private void sendMail(MyTypeBean myTypeBean) {
        sendMailText(false, myTypeBean.getText());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_company_mail;
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {
        String mail = item.getText();
        RadiusLinearLayout rllAvatar  = (RadiusLinearLayout) holder.getView(R.id.rll_head_name);
        TextView tvAvatarName = (TextView) holder.getView(R.id.tv_head_name);
        // The avatar and name come from companyName on every row; only the mail text varies per
        // item.
        CommonUtils.setRoundedTextFromString(rllAvatar, tvAvatarName, companyName, companyName);
        holder.setText(R.id.tv_name, companyName);
        holder.setText(R.id.tv_text, mail);
        holder.setOnClickListener(R.id.img_send_mail, v -> onSendMailClick(item, v));
    }
}
