/*
 * Configures a client-company list screen on top of ClientListFragment: initView sets the row
 * layout, the total-count text and the list request key, then builds the views, adapter and search
 * bar. bindItemExtra fills each row from the ClientFirmBean inside the MyTypeBean. Tapping a row
 * opens the company detail screen unless the shared adapter is in select mode.
 */
package unnamed;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.crm.ClientFirmBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.other.crm.ClientFirmDetailsActivity;

import java.util.List;

//客户列表
public class ClientFirmAdapter extends ClientListFragment {
    @Override
    public void initView() {
        // The superclass setup runs first, and the three list settings are assigned before
        // initViews, initListAdapter and initSearchBar are called.
        super.initView();

        listType = R.layout.item_client_firm;
        listSizeTextId = R.string.total_n_client_firm;
        listKey = ApiUrls.crmCompanyList;
        initViews(true);
        initListAdapter();
        initSearchBar();
    }

    @Override
    public void bindItemExtra(ViewHolder2 ho, MyTypeBean item,int position) {
        // 获取客户信息
        ClientFirmBean clientBean = (ClientFirmBean) item.getObject();
        // 公司
        ho.setText(R.id.tv_companyName, clientBean.getCompanyName());
        // 行业
        ho.setText(R.id.tv_industry, clientBean.getIndustry());
        View ll_one_contact = ho.getView(R.id.ll_one_contact);
        List<ClientContactBean> contactBeans = clientBean.getMainContact();
        // Only the first main contact is shown. A list judged empty by isEmptyList hides the
        // contact row, so a recycled row never keeps another company's contact.
        if (!SelectOptionUtils.isEmptyList(contactBeans)) {
            // 联系人
            ho.setText(R.id.tv_one_contact_name, contactBeans.get(0).getContactName());
            TextViewHelper.setViewsVisible(true, ll_one_contact);
        } else {
            TextViewHelper.setViewsVisible(false, ll_one_contact);
        }
        // 打开客户详情
        ho.setOnClickListener(R.id.content_view, v -> openFirmDetails(clientBean, v));
    }

    // 打开客户详情
    private void openFirmDetails(ClientFirmBean clientFirmBean, View v) {
        //选择模式下不打开详情
        if (clientAdapter.selectMode) {
            return;
        }
        //打开详情，传递客户id
        openActivity(ClientFirmDetailsActivity.class, new LastActivityBean().setId(clientFirmBean.getId()));
    }

}
