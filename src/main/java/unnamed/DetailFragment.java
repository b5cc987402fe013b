/*
 * Gives the inherited staff list contact index 2 and the staff-email request URL, nothing else.
 */
package unnamed;

/**
 * The mail tab of ContactInfoDialog's staff list (see BasicInfoFragment).
 */
public class DetailFragment extends BasicInfoFragment {

    public DetailFragment() {
        contactIndex = 2;
    }

    @Override
    public String getStaffUrl() {
        return ApiUrls.depthReqCompanyStaffEmail;
    }
}
