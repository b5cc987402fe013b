/*
 * Lists the contacts of one client company page by page and lets the user pick some of them to
 * message by SMS, email or WhatsApp. setClientFirm stores the company and its id and reloads.
 * prepareParams then adds that id as companyId to the parameters for the contact-list URL set in
 * initRequest. onDataLoaded shows the total on the first page, wraps each returned contact in a
 * MyTypeBean and appends it, and convertItem draws each row. bindHolder must be called with a
 * ClientSendView before select-all or the send button can work.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.b.HeadNameBean;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.crm.ClientFirmBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.other.crm.AddClientFirmActivity;
import com.xs.cross.telsato.ui.activity.other.crm.ClientContactDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询联系人
 */
public class ClientFirmStaffFragment extends BaseSelectSendFragment {
    public ClientFirmBean clientFirm;
    /**
     * Copied from clientFirm in setClientFirm and sent as companyId, so it stays null until a
     * non-null firm is given.
     */
    public String firmId;
    /**
     * Found in initView; its total is only updated when the first page arrives.
     */
    public TextView listSizeView;

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.bindPosition(dataList, position);
        ClientContactBean clientContactBean = (ClientContactBean) item.getObject();
        RadiusLinearLayout headView = holder.getView(R.id.rll_head_name);
        TextView headNameView = holder.getView(R.id.tv_head_name);
        HeadNameBean.setHeadName(headView, headNameView, clientContactBean.getContactName());
        TextView contactNameView = holder.getView(R.id.tv_contactName);
        holder.setText(contactNameView, clientContactBean.getContactName());
        TextViewHelper.setSexIcon(getContext(), contactNameView, clientContactBean.getGenderType());
        holder.setText(R.id.tv_jobTitle, clientContactBean.getJobTitle());
        TextView remarkView = holder.getView(R.id.tv_remark);
        // A null or empty remark hides the view; otherwise it shows the remark label followed by
        // the remark text in a fixed color.
        if (TextUtils.isEmpty(clientContactBean.getRemark())) {
            TextViewHelper.setViewsVisible(false, remarkView);
        } else {
            TextViewHelper.setViewsVisible(true, remarkView);
            TextViewHelper.setColoredBeans(remarkView,
                new TextColorBean(ResUtils.getStringById(R.string.remark_a)),
                new TextColorBean(clientContactBean.getRemark(), R.color.color_1F1F1F));
        }

        // The same contact feeds both action rows: type 1 fills the phone row and type 2 the email
        // row.
        CrmClientUtils.showContactActions(getContext(), clientContactBean, 1, holder.getView(R.id.ll_wait_text_phone), getBaseView(false));
        CrmClientUtils.showContactActions(getContext(), clientContactBean, 2, holder.getView(R.id.ll_wait_text_email), getBaseView(false));
        CrmClientUtils.showSocialIcons(getContext(), holder.getView(R.id.rv_social), clientContactBean.getSocials());
        holder.setOnClickListener(R.id.content_view, v -> openContactDetails(clientContactBean, v));
    }
    @Override
    public void onDataLoaded(HttpReturnBean httpReturnBean) {
        // Only the first page sets the total, so later pages do not overwrite it. It is set from
        // syncTotal before isDataOk is checked, so it changes even when the response reports an
        // error.
        if (isFirstPage()) {
            TextViewHelper.setHighlightedLong(listSizeView, R.string.total_n_firm_staff, syncTotal(httpReturnBean));
        }
        if (httpReturnBean.isDataOk()) {
            List<MyTypeBean> list = new ArrayList<>();
            List<ClientContactBean> clientContactBeanList = httpReturnBean.getList(ClientContactBean.class);
            for (ClientContactBean clientContactBean : clientContactBeanList) {
                // Each row bean holds both the contact, which convertItem reads, and its contact
                // data.
                list.add(new MyTypeBean().setObject(clientContactBean).setPhoneMail(clientContactBean.getContact_data()));
            }
            appendData(list);
        } else {
            ToastUtils.showHttpError(httpReturnBean);
        }
    }
    public ClientSendView holder;
    /**
     * Keeps the send view, finds the select-all image and the count text inside it, and attaches
     * the select-all and send-button listeners.
     */
    public void bindHolder(ClientSendView holder) {
        this.holder = holder;
        this.selectAllImage = holder.findView(R.id.img_select_all);
        this.selectNumText = holder.findView(R.id.tv_select_num);
        this.selectAllImage.setOnClickListener(this::onSelectAllClick);
        holder.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing outside select mode. A click first leaves select mode and
                // hides the selection panel, so the panel closes even when nothing is sent.
                if (selectModeVisible) {
                    setSelectMode(false, currentType);
                    holder.setSelectVisible(false);
                    boolean isWhatsApp = ActionTypes.isWhatsApp(currentType);
                    boolean isPhone = ActionTypes.isSms(currentType);
                    boolean isEmail = ActionTypes.isEmail(currentType);
                    // Phone numbers are gathered for every type except email, so WhatsApp and SMS
                    // both collect numbers.
                    List<PutSendBean> putSendBeans = CrmClientUtils.collectSends(dataList, !isEmail, false);
                    // With no usable address, the user sees a no-mail or no-phone message and no
                    // screen opens.
                    if (putSendBeans.isEmpty()) {
                        ToastUtils.showResId(isEmail ? R.string.NO_mail : R.string.No_phone);
                        return;
                    }
                    // WhatsApp hands the collected contacts back to the send view. Other types
                    // open the compose screen, with the phone flag set for every non-email type
                    // and isPhone set only for SMS.
                    if (isWhatsApp) {
                        holder.saveContacts(CrmClientUtils.toTypeBeans(putSendBeans));
                    } else {
                        ActivityNavigator.openMailOrSms(getContext(), new LastActivityBean().setJsonTextO(putSendBeans), !isEmail, isPhone);
                    }
                }
            }
        });
    }
    public void setClientFirm(ClientFirmBean clientFirm) {
        // A null firm is ignored and the current firm and list stay as they are.
        if (clientFirm != null) {
            this.clientFirm = clientFirm;
            this.firmId = clientFirm.getId();
            reload();
        }
    }
    @Override
    public void initRequest() {
        url = ApiUrls.crmContactList;
        dataType = typeOf(ClientContactBean.class);
    }
    @Override
    public void initView() {
        super.initView();
        listSizeView = findView(R.id.tv_list_size);
        LinearLayout llRight = findView(R.id.ll_right);
        View rightView = CommonUtils.inflateView(getContext(), R.layout.layout_client_r_add_contacts);
        // The container is cleared first, so only this add-contacts view remains in it.
        llRight.removeAllViews();
        llRight.addView(rightView);
        rightView.findViewById(R.id.rtv_add_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the firm id, while the empty-list button passes the whole firm bean;
                // both set the isAddStaff flag. clientFirm must be set before this click, since
                // getId is called on it.
                openActivity(AddClientFirmActivity.class, new LastActivityBean()
                            .setId(clientFirm.getId())
                            .putB("isAddStaff"));
            }
        });
        // The empty-list layout has its own add button, wired to openAddStaff.
        View ngView = inflateNoData(R.layout.lv_no_data_client_firm_staff);
        ngView.findViewById(R.id.rll_go).setOnClickListener(this::openAddStaff);
    }
    @Override
    public void prepareParams() {
        super.prepareParams();
        // Adds the company filter on top of the base parameters.
        params.put("companyId", firmId);
    }
    @Override
    public void onSend(List<MyTypeBean> list, boolean sms) {
        // The one sms flag picks both what is collected and the SMS-or-email screen, so this path
        // never takes the WhatsApp branch.
        List<PutSendBean> putSendBeans = CrmClientUtils.collectSends(list, sms, false);
        ActivityNavigator.openMailOrSms(getContext(), new LastActivityBean().setJsonTextO(putSendBeans), sms, sms);
    }
    private void openContactDetails(ClientContactBean clientContactBean, View v) {
        openActivity(ClientContactDetailsActivity.class, new LastActivityBean().setId(clientContactBean.getId()));
    }
    private void openAddStaff(View v) {
        openActivity(AddClientFirmActivity.class, new LastActivityBean().setBean(clientFirm).putB("isAddStaff"));
    }
    private void onSelectAllClick(View view) {
        toggleSelectAll();
    }
    @Override
    public int getLayoutId() {
        return R.layout.base_list_size;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_client_firm_staff;
    }
}
