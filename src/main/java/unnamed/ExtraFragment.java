/*
 * Social-links tab at contact index 3: besides its own endpoint, it replaces each row's contact
 * text with one line per social link.
 */
package unnamed;

import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyStaffBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

/**
 * The social tab of ContactInfoDialog's staff list (see BasicInfoFragment): each row shows the
 * member's social links.
 */
public class ExtraFragment extends BasicInfoFragment {

    public ExtraFragment() {
        contactIndex = 3;
    }

    @Override
    public String getStaffUrl() {
        return ApiUrls.depthReqCompanyStaffSocial;
    }

    @Override
    public String getContactText(CompanyStaffBean bean) {
        Contact_Data data = bean.getContactDataBean();
        StringBuilder text = new StringBuilder();
        // Without contact data or social entries the text stays empty.
        if (data != null && data.getSocial() != null) {
            for (MyTypeBean link : SocialMediaHelper.buildTypeBeansFromSocial3(data.getSocial(), true)) {
                // The newline goes before every link except the first, so the text never ends with
                // a break.
                if (text.length() > 0) {
                    text.append('\n');
                }
                // Uses text2 unless it is null, then text; an empty text2 is still used.
                text.append(link.getText2() == null ? link.getText() : link.getText2());
            }
        }
        return text.toString();
    }
}
