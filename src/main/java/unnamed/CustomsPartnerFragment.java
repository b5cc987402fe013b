/*
 * Shows a paged list of the trade partners of one customs company. initView reads the company id
 * and role from the fragment arguments before the base setup runs. prepareParams adds them to each
 * request, and each row shows a partner's name and count.
 */
package unnamed;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyPartnerBean;

/**
 * 企业贸易伙伴: one tab of CustomsCompanyPartnerActivity, listing the trade partners of the customs
 * company in keyId, as importer (keyIng 1) or exporter (keyIng 2), page by page; rows as in
 * PartnerAdapter.
 */
public class CustomsPartnerFragment extends ListFragment<CustomsCompanyPartnerBean> {
    public String companyId;
    /**
     * Defaults to 1 when there are no arguments or no keyIng.
     */
    public int roleType = 1;

    @Override
    public void initView() {
        if (getArguments() != null) {
            // Without arguments, companyId stays null and is sent that way.
            companyId = getArguments().getString("keyId");
            roleType = getArguments().getInt("keyIng", 1);
        }
        super.initView();
    }

    @Override
    public void initRequest() {
        url = ApiUrls.customsCompanyPartner;
        dataType = typeOf(CustomsCompanyPartnerBean.class);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        params.put("comId", companyId);
        params.put("roleType", roleType);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_customs_partner;
    }

    @Override
    public void convertItem(ViewHolder2 holder, CustomsCompanyPartnerBean item, int position) {
        // A blank name or count is shown as a dash.
        holder.setTextOrDash(R.id.tv_name, item.getComName());
        holder.setTextOrDash(R.id.tv_count, item.getCount());
    }
}
