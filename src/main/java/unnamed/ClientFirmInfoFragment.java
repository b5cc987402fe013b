/*
 * Shows one CRM firm's fields, stage text included, in the info tab. initView and setStageInfo
 * both call bindFirm, which waits for both the firm and the view, so data arriving before or after
 * view creation is shown either way. joinValues is a static helper that the contact info tab also
 * uses to turn phone and email lists into multi-line text.
 */
package unnamed;

import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.CheckBean;
import com.xs.cross.telsato.bean.other.crm.ClientFirmBean;

import java.util.List;

/**
 * 公司信息 tab of the CRM firm details: the firm's stage and main fields. The screen hands over the
 * firm once its details have loaded (setStageInfo); the views are filled then, or when they are
 * created if the firm came first.
 */
public class ClientFirmInfoFragment extends BaseFragment {
    public ClientFirmBean firmBean;
    /**
     * Stage label supplied by the screen, not read from firmBean; it may be null and then shows as
     * empty.
     */
    public String stageText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_client_firm_info;
    }

    @Override
    public void initView() {
        bindFirm();
    }

    @Override
    public void loadData() {
    }

    public void setStageInfo(ClientFirmBean firmBean, String stageText) {
        this.firmBean = firmBean;
        this.stageText = stageText;
        bindFirm();
    }

    public void bindFirm() {
        // Only firmBean is required; a null stageText still lets every other field bind.
        if (firmBean == null || getView() == null) {
            return;
        }
        setText(R.id.tv_stage, stageText);
        setText(R.id.tv_companyName, firmBean.getCompanyName());
        setText(R.id.tv_websiteUrl, firmBean.getWebsiteUrl());
        setText(R.id.tv_industry, firmBean.getIndustry());
        setText(R.id.tv_address, firmBean.getAddress());
        setText(R.id.tv_phone, joinValues(firmBean.getPhones()));
        setText(R.id.tv_email, joinValues(firmBean.getEmails()));
        setText(R.id.tv_tag, CrmClientUtils.joinTagNames(firmBean.getTagInfoList()));
        setText(R.id.tv_remark, firmBean.getRemark());
    }

    public void setText(int id, String text) {
        TextView view = findView(id);
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /** The non-empty values of the list, one per line. */
    public static String joinValues(List<? extends CheckBean> list) {
        // Example: values "a", blank, "b" give "a\nb"; the separator is added only when the
        // builder already holds text, so there is no leading or trailing newline. A null or empty
        // list gives "".
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (CheckBean bean : list) {
                String val = bean.getVal();
                if (!StringUtils.isBlank(val)) {
                    sb.append(sb.length() > 0 ? "\n" : "").append(val);
                }
            }
        }
        return sb.toString();
    }
}
