/*
 * Builds and runs one search form, for people or for firms. build inflates the layout once, shows
 * the fields that fit isFirm and fills them from putBean. submit copies the fields back into that
 * same bean and hands it to the dialogBean callback. onActivityResult stores the country picked in
 * the selector. putBean is the state these methods share, and every method that touches views
 * needs build to have run first; getView builds on demand.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinBean;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsStateFlagActivity;

/**
 * LinkedIn search form. The person form (isFirm false) asks for names, company, job title and
 * country; the company form asks for company name, industry and country. Search hands a
 * PutLinBean to the LDialogBean's select callback (type 201 person, 202 company).
 */
public class LinSearchPanel {
    public final Context context;
    public final boolean isFirm;
    public final LDialogBean dialogBean;
    /**
     * setSearchBean keeps the caller's bean, which submit and the country result then edit in
     * place, so the caller's object changes too.
     */
    public PutLinBean putBean;
    public View view;
    public EditText keywordInput, nameInput, companyInput, jobTitleInput, industryInput;
    public TextView countryText;

    /** Handed activity results, so a country picked in the selector reaches the form. */
    public interface ResultHandler {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public LinSearchPanel(Context context, boolean isFirm, LDialogBean dialogBean) {
        this.context = context;
        this.isFirm = isFirm;
        this.dialogBean = dialogBean;
    }

    /** Inflates the form once; later calls return the same panel. */
    public LinSearchPanel build() {
        if (view != null) {
            return this;
        }
        // The throwaway FrameLayout only supplies layout params for the root, and attachToRoot
        // false leaves the view unattached until a host adds it.
        view = LayoutInflater.from(context).inflate(R.layout.layout_lin_search_panel, new FrameLayout(context), false);
        keywordInput = (EditText) view.findViewById(R.id.et_lin_keyword);
        nameInput = (EditText) view.findViewById(R.id.et_lin_name);
        companyInput = (EditText) view.findViewById(R.id.et_lin_company);
        jobTitleInput = (EditText) view.findViewById(R.id.et_lin_job_title);
        industryInput = (EditText) view.findViewById(R.id.et_lin_industry);
        countryText = (TextView) view.findViewById(R.id.tv_lin_country);
        keywordInput.setHint(isFirm ? R.string.lin_search_hint_firm : R.string.lin_search_hint_person);
        // Keyword and company stay visible in both forms.
        TextViewHelper.setVisibleOrGone(nameInput, !isFirm);
        TextViewHelper.setVisibleOrGone(jobTitleInput, !isFirm);
        TextViewHelper.setVisibleOrGone(industryInput, isFirm);
        // Request code 201 is the one onActivityResult checks for. The result only arrives if the
        // host forwards it, for example through getResultHandler.
        countryText.setOnClickListener(v -> ActivityNavigator.openActivityWithIdForResult(context, SelectCustomsStateFlagActivity.class, 1L, 201));
        view.findViewById(R.id.tv_lin_search).setOnClickListener(v -> submit());
        // putBean may still be null here, in which case setSearchBean replaces it with an empty
        // bean.
        setSearchBean(putBean);
        return this;
    }

    /** Fills the form from an earlier query (null starts an empty one). */
    public void setSearchBean(PutLinBean bean) {
        putBean = bean == null ? new PutLinBean() : bean;
        if (view == null) {
            // Before build, only the bean is stored; build calls back here to fill the views.
            return;
        }
        keywordInput.setText(putBean.keyword);
        // Every field is filled, even those hidden for this form, from the bean's arrays joined
        // with commas.
        nameInput.setText(StringUtils.joinCommaSkipEmpty(putBean.getHumanNames()));
        companyInput.setText(StringUtils.joinCommaSkipEmpty(putBean.getCompanyNames()));
        jobTitleInput.setText(StringUtils.joinCommaSkipEmpty(putBean.getJobTitles()));
        industryInput.setText(StringUtils.joinCommaSkipEmpty(putBean.getIndustries()));
        countryText.setText(putBean.countryNames);
    }

    /** Copies the form into putBean (comma separated entries become arrays) and hands it on. */
    public void submit() {
        putBean.keyword = keywordInput.getText().toString().trim();
        // Company is read in both forms. Fields hidden for this form are not read, so their values
        // in putBean stay as they were.
        putBean.setCompanyNames(toArray(companyInput));
        if (isFirm) {
            putBean.setIndustries(toArray(industryInput));
        } else {
            putBean.setHumanNames(toArray(nameInput));
            putBean.setJobTitles(toArray(jobTitleInput));
        }
        // Paging starts again from page 1 because the filters changed.
        putBean.pageNo = 1;
        KeyboardUtils.hideKeyboard(keywordInput);
        // Without a callback, the bean is updated but no search runs.
        if (dialogBean != null && dialogBean.getSelect() != null) {
            dialogBean.getSelect().accept(putBean);
        }
    }

    private static String[] toArray(EditText input) {
        // Whatever StringUtils.toArrayOrNull returns, null included, goes straight to the bean's
        // setter.
        return StringUtils.toArrayOrNull(StringUtils.splitNonEmpty(input.getText().toString().trim()));
    }

    public View getView() {
        return build().view;
    }

    public void setVisibility(int visibility) {
        getView().setVisibility(visibility);
    }

    public ResultHandler getResultHandler() {
        // Each call returns a new handler bound to this panel.
        return this::onActivityResult;
    }

    /** Request 201 is the country selector: its CountryStaticBean becomes the country filter. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The instanceof test also rejects a missing extra, so the cast below cannot fail.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra("keyBean") instanceof CountryStaticBean) {
            CountryStaticBean country = (CountryStaticBean) data.getSerializableExtra("keyBean");
            // The name goes to the bean and to the label, and the country id becomes the ISO code
            // filter. Nothing is searched until submit.
            putBean.countryNames = country.getName();
            putBean.setCountryIsoCodes(country.getCountryId());
            countryText.setText(country.getName());
        }
    }
}
