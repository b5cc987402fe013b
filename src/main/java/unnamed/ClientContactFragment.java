/*
 * Contact tab of the client list: it configures the shared ClientListFragment for contacts, then
 * fills each row from the ClientContactBean held in the row's MyTypeBean object. A tap on a row's
 * content opens that contact's details screen, except while the list adapter is in select mode,
 * where taps serve selection instead.
 */
package unnamed;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.other.crm.ClientContactDetailsActivity;

//联系人列表
public class ClientContactFragment extends ClientListFragment {
    /**
     * Layout, count text and list endpoint are assigned after super.initView and before the views
     * and adapter are created; initViews(false) puts the list in contact mode.
     */
    @Override
    public void initView() {
        super.initView();

        listType = R.layout.item_client_contact;
        listSizeTextId = R.string.total_n_client_contact;
        listKey = ApiUrls.crmContactList;
        initViews(false);
        initListAdapter();
        initSearchBar();
    }

    @Override
    public void bindItemExtra(ViewHolder2 ho, MyTypeBean item, int position) {
        // The cast assumes every row's object is a ClientContactBean, as the contact list endpoint
        // fills it; any other object type would fail here.
        ClientContactBean contactBean = (ClientContactBean) item.getObject();
        // 联系人
        ho.setText(R.id.tv_contactName, contactBean.getContactName());
        // 职位
        ho.setText(R.id.tv_jobTitle, contactBean.getJobTitle());
        // 公司
        ho.setText(R.id.tv_companyName, contactBean.getCompanyName());
        // 打开联系人详情
        ho.setOnClickListener(R.id.content_view, v -> openContactDetails(contactBean, v));
    }

    private void openContactDetails(ClientContactBean contactBean, View v) {
        //选择模式下不打开详情
        if (clientAdapter.selectMode) {
            return;
        }
        // Only the contact id travels to the details screen, wrapped in a LastActivityBean.
        openActivity(ClientContactDetailsActivity.class, new LastActivityBean().setId(contactBean.getId()));
    }
}
