/*
 * Shows a company's registration details. initView takes the details bean and its pid from
 * activityBean; loadData requests the business data for that pid, and the callback fills the text
 * views and contact rows. detailsBean and pid are set in initView and read by the request and the
 * rendering, so initView must run before loadData. After a failed request an error toast is shown
 * and the previously stored businessBean, possibly null, is rendered; null leaves the views
 * unchanged.
 */
package unnamed;

import android.widget.LinearLayout;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyBusinessBean;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyDetailsBean2;
import com.xs.cross.telsato.bean.home.search.firm2.UssicCodeMapBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

/**
 * Fragment showing the registration info of a company.
 */
public class FirmRegisterFragment extends BaseFragment {

    public CompanyDetailsBean2 detailsBean;
    public String pid;
    public CompanyBusinessBean businessBean;

    @Override
    public void initView() {
        // Without an activityBean, pid stays null and is sent as is.
        if (activityBean != null) {
            detailsBean = (CompanyDetailsBean2) activityBean.getBean();
            pid = detailsBean.getPid();
        }
        getBaseView(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_firm_register_info;
    }

    @Override
    public void loadData() {
        fetchBusiness();
    }

    // -------------------------- network -----------------------------

    public final void fetchBusiness() {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.depthReqCompanyBusiness);
        httpGetBean.put("pid", pid);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(CompanyBusinessBean.class);

        HttpUtils.request(getContext(), httpGetBean.setOnFinish((HttpReturnBean bean) -> {
            // Only a successful response replaces businessBean; a failure keeps the earlier value.
            if (bean.isDataOk()) businessBean = (CompanyBusinessBean) bean.getObjectBean();
            else ToastUtils.showHttpError(bean);
            // Runs on success and on failure alike.
            applyBusiness(this, businessBean);
        }));
    }

    public static void applyBusiness(FirmRegisterFragment fragment, CompanyBusinessBean bean) {
        fragment.fillBusiness(bean);
    }

    public final void fillBusiness(CompanyBusinessBean bean) {
        // A null bean leaves every view unchanged.
        if (bean == null) return;
        setTextOrDashById(R.id.company_name, StringUtils.capitalizeWordStarts(bean.company_name));
        setTextOrDashById(R.id.entity_type, bean.entity_type);

        setTextOrDashById(R.id.jurisdiction, bean.jurisdiction);
        setTextOrDashById(R.id.incorp_date, DateUtils.nullIfZero(DateUtils.formatDate(bean.incorp_date)));
        setTextOrDashById(R.id.status, bean.status);
        setTextOrDashById(R.id.employee, bean.employee);
        setTextOrDashById(R.id.revenue_usd, bean.revenue_usd);

        setTextOrDashById(R.id.ticker, bean.ticker);
        setTextOrDashById(R.id.address, bean.address);
        // Cleared first so that an earlier value does not remain when the lookup fails. The code
        // is taken from detailsBean, not from the business bean.
        setTextOrDashById(R.id.ussic_core_code, null);
        if (detailsBean != null) {
            UssicCodeMapBean map = ConfigHolder.getInstance().findUssicCodeMap(detailsBean.ussic_core_code);
            if (map != null) setTextOrDashById(R.id.ussic_core_code, map.getSic_description());
        }

        // Contact types 1, 2 and 3 each fill their own container with a new ContactActionsView.
        if (bean.getContact_data() != null) {
            fillContactRow(bean, 1, R.id.ll_wait_text_phone);
            fillContactRow(bean, 2, R.id.ll_wait_text_email);
            fillContactRow(bean, 3, R.id.ll_wait_text_website);
        }
    }

    public final void fillContactRow(CompanyBusinessBean bean, int contactType, int containerViewId) {
        ContactActionsView contactView = new ContactActionsView(getContext(), (LinearLayout) findView(containerViewId));
        contactView.setData(buildSendBean(), contactType, 10, bean.getContact_data());
        contactView.rightsType = loadCount;
        contactView.industry = detailsBean.getIndustry();
        contactView.waitSendView = getBaseView(false);
        contactView.setThemeColor(R.color.my_theme_color_blue);
        contactView.show();
    }

    public final PutSendBean buildSendBean() {
        // Built from the details bean and pid for each contact row.
        return new PutSendBean(4, pid, detailsBean.company_name, detailsBean.country_iso_code);
    }
}
