/*
 * Shows one row per staff member of a company: an avatar, the name with the job title when there
 * is one, and the contact text chosen by contactIndex. The staff URL and the company's pid go into
 * the request set up in initRequest, and the response is parsed as a list of CompanyStaffBean.
 * Subclasses can change getStaffUrl and contactIndex to list other contact kinds.
 */
package unnamed;

import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyStaffBean;

import java.util.List;

/**
 * Tab of ContactInfoDialog for a company with key-person contacts: the staff's phones, loaded
 * from the depth staff path for the company's pid (the page bean's id). DetailFragment and
 * ExtraFragment are the mail and social tabs of the same list.
 */
public class BasicInfoFragment extends ListFragment<CompanyStaffBean> {
    /** 1 phone, 2 mail, 3 social; also the key of the contact text each row shows. */
    public int contactIndex = 1;

    /**
     * Subclasses override this to load a different staff path; initRequest reads it.
     */
    public String getStaffUrl() {
        return ApiUrls.depthReqCompanyStaffPhone;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_company_phone;
    }

    @Override
    public void initRequest() {
        url = getStaffUrl();
        // The list type tells the base class how to parse the response into rows.
        dataType = new TypeToken<List<CompanyStaffBean>>() {
        }.getType();
        // Without a page bean, no pid is sent.
        if (activityBean != null) {
            params.put("pid", activityBean.getId());
        }
    }

    @Override
    public void initView() {
        // The flag is set before super.initView so the base setup already sees it.
        showNoDataView = true;
        super.initView();
    }

    /** The row's contact text: the staff member's phones or mails. */
    public String getContactText(CompanyStaffBean bean) {
        return WaitSendUtils.getContactStr(bean.getContactDataBean(), contactIndex);
    }

    @Override
    public void convertItem(ViewHolder2 holder, CompanyStaffBean bean, int position) {
        // setHeadNameAndColor runs before setHeadName on every bind, and setHeadName then fills
        // the avatar views.
        bean.setHeadNameAndColor();
        bean.setHeadName((RadiusLinearLayout) holder.getView(R.id.rll_head_name), (TextView) holder.getView(R.id.tv_head_name));
        // A blank job title shows the name alone; otherwise the row reads "name · title".
        holder.setText(R.id.tv_name, StringUtils.isBlank(bean.job_title) ? bean.full_name : bean.full_name + " · " + bean.job_title);
        holder.setText(R.id.tv_text, getContactText(bean));
    }
}
