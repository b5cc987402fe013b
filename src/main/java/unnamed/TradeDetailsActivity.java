/*
 * Plugs into ListFragment's request cycle. initView reads the arguments before the base setup.
 * initRequest names the endpoint and the bean type to parse. prepareParams adds the company and
 * role on top of the base parameters for every request. convertItem binds each record and shows a
 * dash for empty fields.
 */
package unnamed;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyRecordBean;

/**
 * 进口/出口详情: all import (keyIng 1) or export (keyIng 2) bills of the customs company in keyId,
 * page by page; each row shows date, supplier, buyer and goods like RecordAdapter. Opened by
 * OneFragmentActivity under the import/exit details titles.
 */
public class TradeDetailsActivity extends ListFragment<CustomsCompanyRecordBean> {
    public String companyId;
    public int roleType = 1;

    @Override
    public void initView() {
        // Read before super.initView so both fields are set before the base setup runs. Without
        // arguments, roleType stays 1 and companyId stays null.
        if (getArguments() != null) {
            companyId = getArguments().getString("keyId");
            roleType = getArguments().getInt("keyIng", 1);
        }
        super.initView();
    }

    @Override
    public void initRequest() {
        url = ApiUrls.customsCompanyRecord;
        dataType = typeOf(CustomsCompanyRecordBean.class);
    }

    @Override
    public void prepareParams() {
        // super comes first so the base parameters are kept and these two are added to them.
        super.prepareParams();
        params.put("comId", companyId);
        params.put("roleType", roleType);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_customs_record;
    }

    @Override
    public void convertItem(ViewHolder2 holder, CustomsCompanyRecordBean item, int position) {
        holder.setTextOrDash(R.id.tv_date, item.getDate());
        holder.setTextOrDash(R.id.tv_supplier, item.getSupplierT());
        holder.setTextOrDash(R.id.tv_buyer, item.getBuyerT());
        holder.setTextOrDash(R.id.tv_desc, item.getProdDesc());
    }
}
