/*
 * Lists the customs v3 companies that match a request map passed in through the LastActivityBean.
 * companyType is read once from that map in initRequest. prepareParams rebuilds the parameters
 * from the map for every page and adds offset paging. Each row opens the v3 details page for its
 * company.
 */
package unnamed;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3CompanyBean;

/**
 * Customs v3 firms related to one trade cell: companyType 1 lists the sellers, 2 the buyers,
 * filtered by the cell's request map.
 */
public class Customs3RelatedFirmListFragment extends ListFragment<Customs3CompanyBean> {
    public int companyType;

    @Override
    public void initRequest() {
        if (activityBean != null) {
            // The side comes from the request map, not from the bean's own fields.
            companyType = activityBean.getMapInt("companyType");
        }
        listKey = "company_list";
        url = ApiUrls.customsV3CompanyList;
        dataType = JsonUtils2.classListType(Customs3CompanyBean.class);
    }

    @Override
    public void prepareParams() {
        // Params are rebuilt from scratch for each page, so nothing from an earlier request
        // carries over.
        params.clear();
        if (activityBean != null) {
            params.putAll(activityBean.getMap());
        }
        // The map's isCustoms3 entry is removed before the map is sent to the list endpoint.
        params.remove("isCustoms3");
        // This is written after putAll, so it overrides any companyType copied in from the map.
        params.put("companyType", companyType);
        // The v3 list pages by offset, as in CustomsCompanyFragment.
        putParamIfNotNull("start", (pageNo - 1) * pageSize);
        putParamIfNotNull("limit", pageSize);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_customs2_firm;
    }

    @Override
    public void convertItem(ViewHolder2 holder, Customs3CompanyBean firm, int position) {
        holder.setText(R.id.tv_name, StringUtils.titleCase(firm.getName()));
        holder.setText(R.id.tv_tradeCount, BaseFragment.formatString(R.string.company_deal_n_num, firm.getTradeTotal()));
        holder.setTextOrGone(R.id.tv_scope, firm.getScope());
        holder.setTextOrGone(R.id.tv_addressDetail, firm.getAddress());
        holder.getView(R.id.rtv_has_contact_way).setVisibility(firm.isHasContactWay() ? View.VISIBLE : View.GONE);
        // The row opens details with its own company id and type, not with the list's companyType.
        holder.getItemView().setOnClickListener(v -> ActivityNavigator.openCustoms3FirmDetails(getContext(), firm.getCompanyId(), firm.getCompanyType()));
    }
}
