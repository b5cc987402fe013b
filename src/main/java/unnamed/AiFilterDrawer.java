/*
 * Filter panel placed into a container the caller supplies. It holds three single-choice option
 * grids (phone, email, website), a country picked in another activity, and a product text field.
 * These are read into an AiSearchFiltrateAllBean only when confirm is tapped. The country arrives
 * later: the host must forward its onActivityResult here, which stores the country and shows its
 * area. Each grid's adapter is kept in adapters so reset can redraw all of them after clearing the
 * selections.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiSearchFiltrateAllBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The right-hand drawer of the AI result list: narrows the rows already found by country, by
 * having a phone, an email or a website, and by product words (comma separated). Confirm hands an
 * {@link AiSearchFiltrateAllBean} to onApply; reset clears the form.
 */
public class AiFilterDrawer extends BaseSendView {
    public final Callbacks.ObjectCallback onApply;
    public CountryBean selectedCountry;
    public TextView locationText;
    public EditText productEdit;
    /**
     * The option lists are the models the grids draw from, and reset and buildFilter read these
     * same objects, so a choice lives in the beans rather than in the views.
     */
    public List<MyTypeBean> phoneTypes = SelectOptionUtils.buildHasUnlimitedOptions();
    public List<MyTypeBean> emailTypes = SelectOptionUtils.buildHasUnlimitedOptions();
    public List<MyTypeBean> websiteTypes = SelectOptionUtils.buildHasUnlimitedOptions();
    /**
     * Filled by initTypeRecycler in the order phone, email, website.
     */
    public List<CountryAdapter> adapters = new ArrayList<>();

    /** container: the drawer's panel; the form is put into it. */
    public AiFilterDrawer(Context context, View container, Callbacks.ObjectCallback onApply) {
        super(context);
        this.onApply = onApply;
        setContentLayout(R.layout.layout_ai_filter_drawer);
        // A container that is not a ViewGroup is ignored, leaving the form unattached; getRootView
        // then returns the form itself.
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(rootView);
        }
        // The findView lookups need the layout inflated by setContentLayout, so initViews must
        // come after it.
        initViews();
    }

    @Override
    public void initViews() {
        locationText = findView(R.id.tv_search_location);
        // The picked country comes back through onActivityResult (request 201).
        locationText.setOnClickListener(v -> SelectAreaNewActivity.start(getContext(), true, true));
        productEdit = findView(R.id.et_industry);
        initTypeRecycler(R.id.rv_phone, phoneTypes);
        initTypeRecycler(R.id.rv_mail, emailTypes);
        initTypeRecycler(R.id.rv_website, websiteTypes);
        findView(R.id.tv_screen_reset).setOnClickListener(v -> reset());
        findView(R.id.tv_screen_ok).setOnClickListener(v -> confirm());
    }

    public final void initTypeRecycler(int id, List<MyTypeBean> list) {
        CountryAdapter adapter = new CountryAdapter(getContext(), list);
        RecyclerView recyclerView = findView(id);
        // Three options per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        adapters.add(adapter);
    }

    /** The panel the form sits in. */
    public View getRootView() {
        // Once the form has been added to the container, the container is returned.
        return rootView.getParent() instanceof View ? (View) rootView.getParent() : rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request 201 with RESULT_OK and data counts; a cancelled pick keeps the previous
        // country and text.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 201) {
            SPCityBean spCityBean = SelectOptionUtils.toSPCityBean(data.getSerializableExtra("keyBean"));
            selectedCountry = spCityBean.countryBean;
            showText(locationText, spCityBean.area);
        }
    }

    public void reset() {
        selectedCountry = null;
        locationText.setText("");
        productEdit.setText("");
        // Clearing every select flag leaves no choice in a grid, which isHasSelected reads as
        // false.
        for (List<MyTypeBean> list : Arrays.asList(phoneTypes, emailTypes, websiteTypes)) {
            for (MyTypeBean bean : list) {
                bean.setSelect(false);
            }
        }
        // The adapters are refreshed so the grids redraw from the cleared beans.
        for (CountryAdapter adapter : adapters) {
            adapter.refresh();
        }
    }

    /** The form as a filter: only what was chosen narrows the rows. */
    public AiSearchFiltrateAllBean buildFilter() {
        AiSearchFiltrateAllBean bean = new AiSearchFiltrateAllBean();
        // With no country chosen, countryCode stays unset.
        if (selectedCountry != null) {
            bean.countryCode = selectedCountry.getCode();
        }
        bean.hasPhone = isHasSelected(phoneTypes);
        bean.hasEmail = isHasSelected(emailTypes);
        bean.hasWebsite = isHasSelected(websiteTypes);
        String products = productEdit.getText().toString().trim();
        // An empty field leaves productList unset. Input made only of commas gives an empty list
        // instead.
        if (!TextUtils.isEmpty(products)) {
            List<String> list = new ArrayList<>();
            // Splits on ASCII or full-width commas, trims each part and drops the blanks. For
            // example, "shoes ,， bags" gives "shoes ", "" and " bags", which become ["shoes",
            // "bags"].
            for (String s : products.split("[,，]")) {
                if (!TextUtils.isEmpty(s.trim())) {
                    list.add(s.trim());
                }
            }
            bean.productList = list;
        }
        return bean;
    }

    /** "Has" (type 1) is the chosen option. */
    public static boolean isHasSelected(List<MyTypeBean> types) {
        MyTypeBean b = SelectOptionUtils.getSelectedBean(types);
        // No choice, or any type other than 1, gives false. So the filter asks for a phone, email
        // or website only when "has" is picked.
        return b != null && b.getType() == 1;
    }

    public void confirm() {
        // Without onApply a confirm tap does nothing.
        if (onApply != null) {
            onApply.accept(buildFilter());
        }
    }
}
