/*
 * Displays one CRM contact's fields in the info tab. Two entry points feed bindContact: initView
 * when the view is created and setContact when data arrives. bindContact returns early until both
 * the contact and the view exist, so whichever comes second fills the screen. loadData is empty
 * because the hosting screen supplies the data.
 */
package unnamed;

import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;

/**
 * 联系人信息 tab of the CRM contact details: the contact's main fields. The screen hands over the
 * contact once its details have loaded (setContact); the views are filled then, or when they are
 * created if the contact came first.
 */
public class ClientContactInfoFragment extends BaseFragment {
    public ClientContactBean contactBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_client_contact_info;
    }

    @Override
    public void initView() {
        bindContact();
    }

    @Override
    public void loadData() {
    }

    public void setContact(ClientContactBean contactBean) {
        this.contactBean = contactBean;
        bindContact();
    }

    public void bindContact() {
        // getView() is null before the view is created or after it is destroyed, so a setContact
        // call then only stores the bean.
        if (contactBean == null || getView() == null) {
            return;
        }
        setText(R.id.tv_contactName, contactBean.getContactName());
        setText(R.id.tv_jobTitle, contactBean.getJobTitle());
        setText(R.id.tv_companyName, contactBean.getCompanyName());
        setText(R.id.tv_stage, contactBean.getStageName());
        // Phones and emails reuse the firm tab's joiner, giving one non-blank value per line.
        setText(R.id.tv_phone, ClientFirmInfoFragment.joinValues(contactBean.getPhones()));
        setText(R.id.tv_email, ClientFirmInfoFragment.joinValues(contactBean.getEmails()));
        setText(R.id.tv_tag, CrmClientUtils.joinTagNames(contactBean.getTagInfoList()));
        setText(R.id.tv_address, contactBean.getAddress());
        setText(R.id.tv_remark, contactBean.getRemark());
    }

    public void setText(int id, String text) {
        TextView view = findView(id);
        if (view != null) {
            // Null fields show as empty text; an id missing from the layout is skipped, so the
            // layout may leave out any of these fields.
            view.setText(text == null ? "" : text);
        }
    }
}
