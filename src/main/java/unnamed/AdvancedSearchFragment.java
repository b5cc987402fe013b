/*
 * Form fragment that turns three free-text fields and the city held by the base fragment into a
 * PutLinBean request. initView binds the inputs after the base setup, and reset empties them after
 * the base reset. applyFilter builds the request and returns it through the hosting
 * FiltrateActivity.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinBean;
import com.xs.cross.telsato.ui.activity.tools.FiltrateActivity;

/**
 * LinkedIn advanced search (opened in FiltrateActivity): person name, company, job title and
 * country. Several values in one field are separated by commas. Confirming hands the built
 * PutLinBean back to the opener.
 */
public class AdvancedSearchFragment extends FilterBaseFragment {
    public EditText nameInput, companyInput, jobTitleInput;

    @Override
    public int getLayoutId() {
        return R.layout.filter_lin_advanced_search;
    }

    @Override
    public void initView() {
        super.initView();
        bindViews();
        nameInput = findView(R.id.et_name);
        companyInput = findView(R.id.et_company);
        jobTitleInput = findView(R.id.et_job_title);
    }

    @Override
    public void applyFilter() {
        // Results are passed back only when hosted by FiltrateActivity.
        if (getActivity() instanceof FiltrateActivity) {
            ((FiltrateActivity) getActivity()).finishWithBean(buildRequest());
        }
    }

    @Override
    public void reset() {
        // The base reset runs before the three inputs are emptied.
        super.reset();
        nameInput.setText("");
        companyInput.setText("");
        jobTitleInput.setText("");
    }

    public PutLinBean buildRequest() {
        PutLinBean linBean = new PutLinBean();
        linBean.setHumanNames(splitInput(nameInput));
        linBean.setCompanyNames(splitInput(companyInput));
        linBean.setJobTitles(splitInput(jobTitleInput));
        // Country fields are filled only when a city with an ISO code has been chosen; otherwise
        // both stay unset.
        if (selectedCity != null && selectedCity.getCountryIsoCode() != null) {
            linBean.setCountryIsoCodes(selectedCity.getCountryIsoCode());
            linBean.countryNames = selectedCity.area;
        }
        return linBean;
    }

    /** Empty input gives null, so the field is left out of the request. */
    public static String[] splitInput(EditText input) {
        // Input that is only whitespace trims to empty and so also yields null. Text such as
        // "a,b，c" is split at both the ASCII and the full-width comma.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return StringUtils.splitByAny(text, ",", "，");
    }
}
