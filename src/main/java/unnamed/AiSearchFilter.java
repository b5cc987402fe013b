/*
 * Drives an AI search filter form inside a drawer: the constructor binds every view through
 * initViews, which builds three-column grids for the phone, email and website options and list
 * dialogs for company size, founding year and income. Those dialog lists are filled from the
 * backend AiFilterBean by loadFilterOptions, which initViews runs before the dialogs are created.
 * setFilter stores the row flags and the company/person mode, and updateViews shows or hides each
 * row to match. Picking an area starts the area screen, and its result comes back through
 * onActivityResult. collectParams needs setFilter to have run, since it reads filterBean without a
 * null check, and it turns only the displayed, filled-in rows into request params.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks.BooleanCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiFilterBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchFiltrateAllBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drawer holding the AI search filter form. Which rows are shown and sent is driven by the
 * {@link AiSearchFiltrateAllBean} flags; {@link #collectParams()} turns the form into request params.
 */
public class AiSearchFilter extends BaseSendView {

    /** Drawer container id. */
    public int drawerId = R.id.ll_drawer_ai_search;
    /** Filter layout. */
    public int layoutId = R.layout.filter_ai_search;

    /** Flags deciding which filter rows are shown and sent. */
    public AiSearchFiltrateAllBean filterBean;

    /**
     * Country from the area screen result; null until one is picked and again after reset, and
     * only its code is sent.
     */
    public CountryBean selectedCountry;

    /** true: the name row is the company name, false: a person's name. */
    public boolean isCompany = true;

    /**
     * The phone, email and website lists are replaced in initViews by lists that carry an
     * Unlimited option, while the three company lists keep their identity and are refilled in
     * place by fillOptions.
     */
    public List<MyTypeBean> phoneTypes = new ArrayList<>();
    public List<MyTypeBean> emailTypes = new ArrayList<>();
    public List<MyTypeBean> websiteTypes = new ArrayList<>();
    public List<MyTypeBean> companySizeTypes = new ArrayList<>();
    public List<MyTypeBean> companyYearTypes = new ArrayList<>();
    public List<MyTypeBean> companyIncomeTypes = new ArrayList<>();

    /** Type lists shown in the grids and their adapters. */
    public List<List<MyTypeBean>> typeLists = new ArrayList<>();
    /**
     * Parallel to typeLists: initTypeRecycler appends to both, so index i of each belongs to the
     * same grid.
     */
    public List<CountryAdapter> adapters = new ArrayList<>();

    /**
     * Row containers whose visibility follows the filterBean flags.
     */
    public View ll_country;
    public View ll_phone;
    public View ll_email;
    public View ll_website;
    public View ll_webSearch;
    public View ll_industry;
    public View ll_name;
    public View ll_companySize;
    public View ll_companyYear;
    public View ll_companyIncome;
    /**
     * Label of the name row, switched between company name and person name by updateViews.
     */
    public TextView tv_name;
    public TextView tv_search_location;
    public EditText et_web;
    public EditText et_industry;
    public EditText et_name;
    public TextView tv_select_CompanySize;
    public TextView tv_select_CompanyYear;
    public TextView tv_select_companyIncome;

    /**
     * Created in initViews, but reset still checks each one for null before clearing its
     * selection.
     */
    public OptionDialog companySizeDialog;
    public OptionDialog companyYearDialog;
    public OptionDialog companyIncomeDialog;

    /** Callback fired on Confirm. */
    public BooleanCallback filterPopup;

    /**
     * initViews runs inside the constructor, so every view field is bound before setFilter or
     * collectParams can be called.
     */
    public AiSearchFilter(Context context, View rootView) {
        super(context, rootView);
        initViews();
    }

    private void onReset(View view) {
        reset();
    }

    /**
     * Only signals the listener with true; reading the form is left to the listener through
     * collectParams.
     */
    private void onConfirm(View view) {
        if (filterPopup != null) {
            filterPopup.accept(true);
        }
    }

    /**
     * Clears the form but keeps filterBean and isCompany, so the same rows stay visible;
     * selectPosition(-1) is passed to every grid adapter.
     */
    public void reset() {
        selectedCountry = null;
        tv_search_location.setText("");
        TextViewHelper.setTextAndSelectEnd(et_web, "");
        TextViewHelper.setTextAndSelectEnd(et_industry, "");
        TextViewHelper.setTextAndSelectEnd(et_name, "");
        for (CountryAdapter adapter : adapters) {
            adapter.selectPosition(-1);
        }
        tv_select_CompanySize.setText("");
        tv_select_CompanyYear.setText("");
        tv_select_companyIncome.setText("");
        if (companySizeDialog != null) {companySizeDialog.resetSelect();}
        if (companyYearDialog != null) {companyYearDialog.resetSelect();}
        if (companyIncomeDialog != null) {companyIncomeDialog.resetSelect();}
    }

    /**
     * updateViews runs at once, so the row visibility always matches the bean just passed.
     */
    public void setFilter(AiSearchFiltrateAllBean bean, boolean isCompany) {
        filterBean = bean;
        this.isCompany = isCompany;
        updateViews();
    }

    /** Load the backend-provided option lists ({@link AiFilterBean}) into the selectors. */
    public void loadFilterOptions() {
        // With no config the company lists keep whatever they already hold, which is empty on
        // first use, so their dialogs open with no options.
        AiFilterBean config = AiSearchUtils.getAiFilterBean();
        if (config == null) {return;}
        fillOptions(companySizeTypes, config.getCompanySize());
        fillOptions(companyYearTypes, config.getCompanyYear());
        fillOptions(companyIncomeTypes, config.getCompanyIncome());
    }

    /**
     * Rebuilds types in place from the backend items, attaching each source item to its
     * MyTypeBean; for example items A and B give [Unlimited (selected), A, B], and null items give
     * just [Unlimited (selected)].
     */
    public void fillOptions(List<MyTypeBean> types, List<AiFilterBean.FilterItemBean> items) {
        types.clear();
        if (items != null) {
            for (AiFilterBean.FilterItemBean item : items) {
                types.add(new MyTypeBean(item.getType(), item.getText()).setObject(item));
            }
        }
        // The preselected "Unlimited" option always comes first.
        types.add(0, SelectOptionUtils.buildUnlimitedOption().setSelect(true));
    }

    /**
     * Returns early when the views are not bound or no flags are set; the name row uses the
     * companyName flag in company mode and the name flag otherwise.
     */
    public final void updateViews() {
        if (tv_search_location == null) {return;}
        if (filterBean == null) {return;}
        TextViewHelper.setViewsVisible(filterBean.countries, ll_country);
        TextViewHelper.setViewsVisible(filterBean.hasPhone, ll_phone);
        TextViewHelper.setViewsVisible(filterBean.hasEmail, ll_email);
        TextViewHelper.setViewsVisible(filterBean.hasWebsite, ll_website);
        TextViewHelper.setViewsVisible(filterBean.webSearch, ll_webSearch);
        TextViewHelper.setViewsVisible(filterBean.industry, ll_industry);
        if (isCompany) {
            tv_name.setText(R.string.company_name);
            TextViewHelper.setViewsVisible(filterBean.companyName, ll_name);
        } else {
            tv_name.setText(R.string.name);
            TextViewHelper.setViewsVisible(filterBean.name, ll_name);
        }
        TextViewHelper.setViewsVisible(filterBean.companySize, ll_companySize);
        TextViewHelper.setViewsVisible(filterBean.companyYear, ll_companyYear);
        TextViewHelper.setViewsVisible(filterBean.companyIncome, ll_companyIncome);
    }

    /**
     * Only request code 201 with RESULT_OK and non-null data is handled; selectedCountry is
     * replaced even when the returned area text is empty, in which case the old location text
     * stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Area picked on the area selection screen.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 201) {
            SPCityBean spCityBean = SelectOptionUtils.toSPCityBean(data.getSerializableExtra("keyBean"));
            selectedCountry = spCityBean.countryBean;
            String area = spCityBean.area;
            if (!TextUtils.isEmpty(area) && tv_search_location != null) {
                tv_search_location.setText(area);
            }
        }
    }

    /**
     * Each key is added only when its row flag is on and it has a value, so an untouched form
     * gives an empty map; for example, with hasPhone on and a phone option of type 1 selected, the
     * result holds "hasPhone" = 1.
     */
    public Map<String, Object> collectParams() {
        Map<String, Object> params = new HashMap<>();

        // Re-apply row visibility before reading the form.
        TextViewHelper.setViewsVisible(filterBean.countries, ll_country);
        TextViewHelper.setViewsVisible(filterBean.hasPhone, ll_phone);
        TextViewHelper.setViewsVisible(filterBean.hasEmail, ll_email);
        TextViewHelper.setViewsVisible(filterBean.hasWebsite, ll_website);
        TextViewHelper.setViewsVisible(filterBean.webSearch, ll_webSearch);
        TextViewHelper.setViewsVisible(filterBean.industry, ll_industry);
        TextViewHelper.setViewsVisible(isCompany ? filterBean.companyName : filterBean.name, ll_name);
        TextViewHelper.setViewsVisible(filterBean.companySize, ll_companySize);
        TextViewHelper.setViewsVisible(filterBean.companyYear, ll_companyYear);
        TextViewHelper.setViewsVisible(filterBean.companyIncome, ll_companyIncome);

        // The country is sent as a one-element list holding its code, and only when isNoNull
        // accepts the bean.
        if (filterBean.countries && selectedCountry != null && selectedCountry.isNoNull()) {
            List<String> countries = new ArrayList<>();
            countries.add(selectedCountry.getCode());
            params.put("countries", countries);
        }

        putSelectedType(params, filterBean.hasPhone, "hasPhone", phoneTypes);
        putSelectedType(params, filterBean.hasEmail, "hasEmail", emailTypes);
        putSelectedType(params, filterBean.hasWebsite, "hasWebsite", websiteTypes);

        putText(params, filterBean.webSearch, "webSearch", et_web.getText().toString());
        putText(params, filterBean.industry, "industry", et_industry.getText().toString());
        // The key follows the mode: "companyName" in company mode, "name" otherwise, both read
        // from the same EditText.
        putText(params, isCompany ? filterBean.companyName : filterBean.name, isCompany ? "companyName" : "name", et_name.getText().toString());

        putSelectedValue(params, filterBean.companySize, "companySize", companySizeTypes);
        putSelectedValue(params, filterBean.companyYear, "companyYear", companyYearTypes);
        putSelectedValue(params, filterBean.companyIncome, "companyIncome", companyIncomeTypes);
        return params;
    }

    /** Put the text into params when the row is displayed and the text is not empty. */
    public final void putText(Map<String, Object> params, boolean display, String paramsKey, String value) {
        // TextUtils.isEmpty treats both null and "" as empty, so blank fields add no key;
        // whitespace-only text is still sent.
        if (display && !TextUtils.isEmpty(value)) {
            params.put(paramsKey, value);
        }
    }

    /** If displayed, put the type of the first selected option other than "Unlimited" into params[paramsKey]. */
    public final void putSelectedValue(Map<String, Object> params, boolean display, String paramsKey, List<MyTypeBean> types) {
        // Example: with [Unlimited (selected), X (selected)], Unlimited is skipped and X's type is
        // stored; if only Unlimited is selected, no key is added.
        if (!display) {return;}
        for (MyTypeBean b : types) {
            if (!b.isSelect() || SelectOptionUtils.isUnlimited(b)) {continue;}
            params.put(paramsKey, b.getType());
            break;
        }
    }

    /** If displayed and the selected option has type 1, put 1 into params[putKey]. */
    public final void putSelectedType(Map<String, Object> params, boolean display, String putKey, List<MyTypeBean> types) {
        if (!display) {
            return;
        }
        // Only a selected option of type 1 adds the key, and always with value 1; any other type
        // or no selection leaves it out.
        MyTypeBean b = SelectOptionUtils.getSelectedBean(types);
        if (b != null && b.getType() == 1) {
            params.put(putKey, 1);
        }
    }

    /** Build a list dialog opened by clicking {@code textView}; the chosen option's text is shown there. */
    public final OptionDialog createSelectDialog(String title, TextView textView, List<MyTypeBean> list) {
        // The dialog uses the theme colour, and its select callback copies the picked option's
        // text into textView, the same view whose click opens it.
        LDialogBean bean = new LDialogBean();
        bean.setTitle(title);
        bean.setList(list);
        bean.setcId(R.color.my_theme_color);
        OptionDialog dialog = new OptionDialog(getContext(), bean.setSelect(new ObjectCallback() {
            @Override
            public void accept(Object o) {
                MyTypeBean selected = (MyTypeBean) o;
                textView.setText(selected.getText());
            }
        }));
        textView.setOnClickListener(view -> showSelectDialog(dialog, view));
        return dialog;
    }

    /** Show {@code list} as a three-column grid in the RecyclerView {@code id}. */
    public final void initTypeRecycler(int id, List<MyTypeBean> list) {
        // Items get a 20 dp corner radius in a three-column grid with 12 spacing, and the list and
        // its adapter are registered together so reset can reach every grid.
        CountryAdapter adapter = new CountryAdapter(getContext(), list);
        adapter.itemRadius = ViewUtils.dpToPx(20.0F);
        RecyclerView recyclerView = (RecyclerView) findView(id);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        RecyclerUtil.setItemSpacing(recyclerView, 0, 12, 0, 12, 0);
        typeLists.add(list);
        adapters.add(adapter);
    }

    /**
     * The option lists must exist before initTypeRecycler wraps them, and loadFilterOptions must
     * fill the company lists before the dialogs are built on them.
     */
    public void initViews() {
        ll_country = findView(R.id.ll_country);
        ll_phone = findView(R.id.ll_phone);
        ll_email = findView(R.id.ll_email);
        ll_website = findView(R.id.ll_website);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_search_location = (TextView) findView(R.id.tv_search_location);
        // Opens the area screen; the chosen area returns through onActivityResult.
        tv_search_location.setOnClickListener(view -> SelectAreaNewActivity.start(getContext(), true, true));
        ll_companySize = findView(R.id.ll_companySize);
        ll_companyYear = findView(R.id.ll_companyYear);
        ll_companyIncome = findView(R.id.ll_companyIncome);
        ll_webSearch = findView(R.id.ll_webSearch);
        ll_industry = findView(R.id.ll_industry);
        ll_name = findView(R.id.ll_name);
        et_web = (EditText) findView(R.id.et_web);
        et_industry = (EditText) findView(R.id.et_industry);
        et_name = (EditText) findView(R.id.et_name);
        phoneTypes = SelectOptionUtils.buildHasUnlimitedOptions();
        emailTypes = SelectOptionUtils.buildHasUnlimitedOptions();
        websiteTypes = SelectOptionUtils.buildHasUnlimitedOptions();
        initTypeRecycler(R.id.rv_phone, phoneTypes);
        initTypeRecycler(R.id.rv_mail, emailTypes);
        initTypeRecycler(R.id.rv_website, websiteTypes);
        findView(R.id.tv_screen_reset).setOnClickListener(view -> onReset(view));
        findView(R.id.tv_screen_ok).setOnClickListener(view -> onConfirm(view));
        tv_select_CompanySize = (TextView) findView(R.id.tv_select_CompanySize);
        tv_select_CompanyYear = (TextView) findView(R.id.tv_select_CompanyYear);
        tv_select_companyIncome = (TextView) findView(R.id.tv_select_companyIncome);
        loadFilterOptions();
        companySizeDialog = createSelectDialog(BaseSendView.getResString(R.string.lin_company_size), tv_select_CompanySize, companySizeTypes);
        companyYearDialog = createSelectDialog(BaseSendView.getResString(R.string.lin_founded_year), tv_select_CompanyYear, companyYearTypes);
        companyIncomeDialog = createSelectDialog(BaseSendView.getResString(R.string.revenue_limit2), tv_select_companyIncome, companyIncomeTypes);
    }

    /**
     * The view argument is ignored; the dialog is simply shown.
     */
    public static void showSelectDialog(OptionDialog dialog, View view) {
        dialog.show();
    }

    public AiSearchFiltrateAllBean getFilterBean() {
        return filterBean;
    }
}
