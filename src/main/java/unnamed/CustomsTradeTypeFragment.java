/*
 * Shows one statistic of a customs company as a paged name-and-count list. initView reads the
 * company, statistic type and side from activityBean. initRequest picks the endpoint from the
 * type. prepareParams adds comId and roleType to each request. onDataLoaded parses partners for
 * type 0 and HS-code-shaped entries for any other type, then maps each to name and count.
 */
package unnamed;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyHscodeBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyPartnerBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One statistic of a customs 1.0 company, page by page (CustomsTradeTypeActivity): the
 * LastActivityBean gives the company (id), the statistic (type, the activity's TYPE_ constants) and
 * the side (b: true import, role 1). Trade partners, HS codes and trade regions have a request
 * each; the other statistics have none in this version and stay empty. Rows show name and count.
 */
public class CustomsTradeTypeFragment extends ListFragment<MyTypeBean> {
    public String companyId;
    public int type;
    public int roleType = 1;

    @Override
    public void initView() {
        if (activityBean != null) {
            companyId = activityBean.getId();
            type = activityBean.getType();
            // Import is sent as role 1 and export as role 2.
            roleType = activityBean.isB() ? 1 : 2;
        }
        super.initView();
    }

    @Override
    public void initRequest() {
        // For example, type 2 leaves url null, since only types 0, 1 and 3 have an endpoint.
        url = type == 0 ? ApiUrls.customsCompanyPartner : type == 1 ? ApiUrls.customsCompanyHscode
                : type == 3 ? ApiUrls.customsCompanyRegion : null;
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        params.put("comId", companyId);
        params.put("roleType", roleType);
    }

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        if (!returnBean.isDataOk()) {
            ToastUtils.showHttpError(returnBean);
            return;
        }
        List<MyTypeBean> items = new ArrayList<>();
        // Only type 0 uses the partner shape.
        if (type == 0) {
            for (CustomsCompanyPartnerBean bean : returnBean.getList(CustomsCompanyPartnerBean.class)) {
                items.add(new MyTypeBean(bean.getComName(), bean.getCount()).setObject(bean));
            }
        } else {
            // Types 1 and 3 are both parsed as CustomsCompanyHscodeBean, with getVal as the name.
            for (CustomsCompanyHscodeBean bean : returnBean.getList(CustomsCompanyHscodeBean.class)) {
                items.add(new MyTypeBean(bean.getVal(), bean.getCount()).setObject(bean));
            }
        }
        appendData(items);
        // The empty state depends on the whole list, not on this page alone.
        if (dataList.isEmpty()) {
            onEmptyResult();
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_customs_partner;
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {
        // text holds the name and text2 the count, as set in onDataLoaded.
        holder.setTextOrDash(R.id.tv_name, item.getText());
        holder.setTextOrDash(R.id.tv_count, item.getText2());
    }
}
