/*
 * Fragment that shows a company's registration details. initView binds the unfolding text view and
 * reads the CompanySearchBean passed in the arguments. loadData then posts that company's placeId,
 * name and website to the business endpoint. A successful response, parsed as a BusinessBean, is
 * kept in businessInfo and written into the labelled views; a failed one is reported with a toast.
 * loadBusinessInfo relies on initView having set companySearch first.
 */
package unnamed;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.UnfoldTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm.BusinessBean;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;

public class BusinessInfoFragment extends BaseFragment {
    public CompanySearchBean companySearch;
    public BusinessBean businessInfo;
    public UnfoldTextView contentView2;
    public String businessScope = " 一般经营项目是：计算机软、硬件的设计、技术开发、销售（不含专营、专控、专卖商品及限制项目）；数据库及计算机网络服务；国内商业、物资供销业（不含专营、专控、专卖商品）；从事广告业务（法律、行政法规规定应进行广告经营审批等级的，另行办理审批登记后方可经营）… 一般经营项目是：计算机软、硬件的设计、技术开发、销售（不含专营、专控、专卖商品及限制项目）；数据库及计算机网络服务；国内商业、物资供销业（不含专营、专控、专卖商品）；从事广告业务（法律、行政法规规定应进行广告经营审批等级的，另行办理审批登记后方可经营）…";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_business_info;
    }

    @Override
    public void initView() {
        contentView2 = (UnfoldTextView) findView(R.id.tv_content);

        // The arguments must hold a CompanySearchBean under "keyBean". Otherwise companySearch
        // stays null and loadBusinessInfo throws NullPointerException at its first getter.
        companySearch = (CompanySearchBean) getArguments().getSerializable("keyBean");
    }

    @Override
    public void loadData() {
        loadBusinessInfo();
    }

    //加载企业信息
    public final void loadBusinessInfo() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.spriderBusiness);
        getBean.put("placeId",companySearch.getPlaceId());
        getBean.put("name",companySearch.getName());
        getBean.put("website",companySearch.getWebsite());
        // The request is sent as POST, with a dialog shown while it runs.
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setTypeBean(BusinessBean.class);
        HttpUtils.request(getContext(), (getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // On failure businessInfo keeps its previous value and no view is updated.
                if(bean.isDataOk()) {
                    businessInfo = (BusinessBean) bean.getObjectBean();
                    fillBusinessInfo(businessInfo);
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        })));
    }

    //填充企业信息数据
    public void fillBusinessInfo(BusinessBean businessInfo) {
        setTextOrDashById(R.id.register_person, businessInfo.getRegisterPerson());
        setTextOrDashById(R.id.register_state, businessInfo.getRegisterState());

        setTextOrDashById(R.id.registerType, businessInfo.getRegisterType());
        setTextOrDashById(R.id.employees, businessInfo.getEmployees());

        setTextOrDashById(R.id.register_capital, businessInfo.getRegisterCapital());
        setTextOrDashById(R.id.registerNumber, businessInfo.getRegisterNumber());

        // These two views get empty strings rather than response fields, so setTextOrDashById
        // alone decides what they show.
        setTextOrDashById(R.id.tv_content, "");
        setTextOrDashById(R.id.industry, "");
    }
}
