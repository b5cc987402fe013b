/*
 * Lets the user pick several countries grouped by area and returns them as a CountryBeanList.
 * loadData builds areaList from cached area data, optionally placing first a Global area that
 * holds one special country. It then marks the countries from any previous selection passed in
 * lastActivityBean and opens the first area containing one. Selection flags live on the
 * CountryBean objects themselves, so the grid, the search hints and collectSelected all see the
 * same state. Choosing Global clears every other choice; choosing any other country clears Global
 * and is refused once maxCountry is reached.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsato.tools.ApiRequests;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.AreaCountryBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.CountryBeanList;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.AreaListAdapter;
import unnamed.CommonUtils;
import unnamed.CountryGridAdapter;
import unnamed.KeyboardUtils;
import unnamed.SearchHintAdapter;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class SelectMoreCountryActivity extends BaseActivity {

    public ListView areaListView;
    public GridView countryGrid;
    public AreaListAdapter areaAdapter;
    public CountryGridAdapter countryAdapter;

    public ListView searchHintList;
    public SearchHintAdapter hintAdapter;

    public EditText searchEdit;

    public View contentView;
    public List<AreaCountryBean> areaList = new ArrayList<>();
    public List<CountryBean> countryList = new ArrayList<>();
    public List<MyTypeBean> searchResults = new ArrayList<>();

    /**
     * Copied from the incoming bean's type and echoed back as "keyIng" in the result.
     */
    public int lastType;
    public boolean isCustoms;
    public TextView areaTitle;
    public AreaCountryBean globalArea;
    public boolean hasNullOption;
    /**
     * When true, which is the default, loadData puts a Global area at index 0.
     */
    public boolean showGlobal = true;
    public RadiusTextView okButton;

    /**
     * Zero or less means there is no limit. It is read from the "maxSelectCountry" map value.
     */
    public int maxCountry = 0;

    public SelectMoreCountryActivity() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_more_country;
    }

    /**
     * Sets request code 201 on the bean before starting the screen.
     */
    public static void launch(Context context, LastActivityBean lastActivityBean) {
        ActivityNavigator.startActivityWithBean(context, SelectMoreCountryActivity.class, lastActivityBean.setRequestCode(201));
    }

    @Override
    public void initView() {
        setTitleAndRefresh("国家/地区");

        // Blue is the default theme; loadData switches to the customs colour when isCustoms is
        // set.
        themeColor = R.color.my_theme_color_blue;

        contentView = findViewById(R.id.ll_content);

        searchEdit = (EditText) findViewById(R.id.et_search_area);

        TextViewHelper.bindImeSearchHide(searchEdit, findViewById(R.id.img_delete), this::onSearchChanged, null);

        areaListView = (ListView) findViewById(R.id.lv);
        areaTitle = (TextView) findViewById(R.id.tv_text);
        countryGrid = (GridView) findViewById(R.id.gv);

        areaAdapter = new AreaListAdapter(getContext(), areaList);
        areaAdapter.applyDefaultStyle();
        areaListView.setAdapter(areaAdapter);
        areaListView.setOnItemClickListener((parent, view, position, id) -> onAreaClick(parent, view, position, id));

        countryAdapter = new CountryGridAdapter(getContext(), countryList);
        countryGrid.setAdapter(countryAdapter);
        countryGrid.setOnItemClickListener((parent, view, position, id) -> onCountryClick(parent, view, position, id));

        searchHintList = (ListView) findViewById(R.id.lv_hint);
        hintAdapter = new SearchHintAdapter(getContext(), searchResults);
        searchHintList.setAdapter(hintAdapter);
        searchHintList.setOnItemClickListener((parent, view, position, id) -> onHintClick(parent, view, position, id));

        okButton = (RadiusTextView) findViewById(R.id.rtv_ok);
        okButton.setOnClickListener(this::onOkClick);
    }

    private void onAreaClick(AdapterView<?> parent, View view, int position, long id) {
        selectArea(areaList.get(position));
    }

    /**
     * Toggles the tapped country. Turning a country off is never blocked; the Global and limit
     * rules apply only when turning one on. Both adapters are refreshed because a selection can
     * change countries in other areas.
     */
    private void onCountryClick(AdapterView<?> parent, View view, int position, long id) {
        CountryBean clickedCountry = countryList.get(position);
        boolean wasSelected = clickedCountry.isSelect();

        if (!wasSelected) {
            if (isGlobalCountry(clickedCountry)) {
                clearAllSelection();
            } else {
                // The limit is checked before adding. With maxCountry 3 and three already chosen,
                // a fourth tap shows the toast and changes nothing.
                if (exceedsLimit()) return;
                clearGlobalSelection();
            }
        }

        clickedCountry.setSelect(!wasSelected);
        areaAdapter.notifyDataSetChanged();
        countryAdapter.notifyDataSetChanged();
    }

    /**
     * A hint only ever selects and never deselects. It applies the same Global and limit rules as
     * a grid tap.
     */
    private void onHintClick(AdapterView<?> parent, View view, int position, long id) {
        MyTypeBean hintItem = searchResults.get(position);
        CountryBean targetCountry = (CountryBean) hintItem.getObject();

        if (isGlobalCountry(targetCountry)) {
            clearAllSelection();
        } else {
            if (exceedsLimit()) return;
            clearGlobalSelection();
        }

        targetCountry.setSelect(true);

        // Matching is by id, so every listing with that id in any area is selected. The area of
        // the last match is the one left showing, and the search text is cleared so the hint list
        // is hidden again.
        for (int i = 0; i < areaList.size(); i++) {
            List<CountryBean> countries = areaList.get(i).getList();
            for (int j = 0; j < countries.size(); j++) {
                CountryBean candidate = countries.get(j);
                if (targetCountry.getId() == candidate.getId()) {
                    candidate.setSelect(true);
                    selectArea(areaList.get(i));
                    searchEdit.setText("");
                    KeyboardUtils.hideKeyboard(searchEdit);
                }
            }
        }
    }

    private void onOkClick(View view) {
        CountryBeanList result = collectSelected();
        finishWithResult(result);
    }

    @Override
    public void loadData() {
        // Rebuilt from scratch on each load so that the Global area, when enabled, stays at index
        // 0.
        areaList.clear();

        if (showGlobal) {
            globalArea = new AreaCountryBean(CommonUtils.getStringRes(R.string.Global));
            globalArea.add(SelectOptionUtils.createGlobalCountry());
            areaList.add(0, globalArea);
        }

        // An empty cache starts a fetch of the country list, shows a retry message and closes the
        // screen without a result, so the user must reopen it.
        List<AreaCountryBean> cachedAreas = AppSettings.getAreaCountries(false);

        int defaultAreaIndex = -1;

        if (!cachedAreas.isEmpty()) {
            areaList.addAll(cachedAreas);
            selectArea(areaList.get(0));
        } else if (getBaseActivity() != null) {
            new ApiRequests().fetchCountryList();
            ToastUtils.showResId(R.string.err_data_retry);
            getBaseActivity().finish();
            return;
        }

        if (lastActivityBean != null) {
            lastType = lastActivityBean.getType();
            isCustoms = lastActivityBean.getMapB("isCustoms");
            maxCountry = lastActivityBean.getMapInt("maxSelectCountry");

            // Customs mode recolours the button, the area list and the selected grid cells.
            if (isCustoms) {
                themeColor = R.color.my_theme_color_customs;
                okButton.setColorId(R.color.my_theme_color_customs);
                areaAdapter.applyCustomsStyle();
                countryAdapter.selectBgColorId = R.color.color_f2fcf8;
                countryAdapter.selectColorId = themeColor;
            }

            // Restores the previous selection by id. defaultAreaIndex keeps the first area, in
            // list order, that contains any previously chosen country. For example, if the first
            // match is in area 2, area 2 opens; with no match, area 0 opens.
            if (lastActivityBean.getBean() instanceof CountryBeanList) {
                CountryBeanList previousSelection = (CountryBeanList) lastActivityBean.getBean();
                for (int i = 0; i < areaList.size(); i++) {
                    for (CountryBean area : areaList.get(i).getList()) {
                        for (CountryBean selected : previousSelection.getList()) {
                            if (area.getId() == selected.getId()) {
                                area.setSelect(true);
                                if (defaultAreaIndex == -1) {
                                    defaultAreaIndex = i;
                                }
                            }
                        }
                    }
                }
            }
        }

        int targetIndex = defaultAreaIndex == -1 ? 0 : defaultAreaIndex;

        if (!areaList.isEmpty() && areaList.size() > targetIndex) {
            selectArea(areaList.get(targetIndex));
        }
    }

    /**
     * Gathers the selected countries in area order and then list order, so Global, when shown and
     * chosen, comes first.
     */
    public final CountryBeanList collectSelected() {
        CountryBeanList result = new CountryBeanList();
        for (AreaCountryBean area : areaList) {
            for (CountryBean country : area.getList()) {
                if (country.isSelect()) {
                    result.getList().add(country);
                }
            }
        }
        return result;
    }

    /**
     * An id of -1 is treated as the Global choice.
     */
    public final boolean isGlobalCountry(CountryBean countryBean) {
        return countryBean.getId() == -1;
    }

    public final boolean exceedsLimit() {
        // Counts the current selections on each call by walking all areas.
        if (maxCountry > 0 && collectSelected().getList().size() >= maxCountry) {
            ToastUtils.showShort("最多支持" + maxCountry + "个国家/地区");
            return true;
        }
        return false;
    }

    /**
     * Only the first country of the Global area is cleared; loadData adds exactly one there.
     */
    public final void clearGlobalSelection() {
        if (globalArea != null && !globalArea.getList().isEmpty()) {
            globalArea.getList().get(0).setSelect(false);
        }
    }

    public final void clearAllSelection() {
        for (AreaCountryBean area : areaList) {
            for (CountryBean country : area.getList()) {
                country.setSelect(false);
            }
        }
    }

    /**
     * Marks only the target area, shows its name as the title, and refills the grid's backing list
     * in place.
     */
    public final void selectArea(AreaCountryBean target) {
        for (int i = 0; i < areaList.size(); i++) {
            areaList.get(i).setSelect(false);
        }
        target.setSelect(true);
        areaAdapter.notifyDataSetChanged();
        setTextOrEmpty(areaTitle, target.getArea());
        countryList.clear();
        countryList.addAll(target.getList());
        countryAdapter.notifyDataSetChanged();
    }

    /**
     * An empty filter hides the hints and shows the main content again. Otherwise a country is a
     * hint when its name contains the filter, ignoring case, or when its namePy passes
     * startsWithFirstChar.
     */
    public void onSearchChanged(String filter) {
        searchResults.clear();
        boolean isSearching = !TextUtils.isEmpty(filter);
        searchHintList.setVisibility(isSearching ? View.VISIBLE : View.GONE);
        contentView.setVisibility(isSearching ? View.GONE : View.VISIBLE);
        if (!isSearching) return;

        for (AreaCountryBean area : areaList) {
            for (CountryBean country : area.getList()) {
                if (StringUtils.containsIgnoreCase(country.getName(), filter)
                        || StringUtils.startsWithFirstChar(country.getNamePy(), filter)) {
                    searchResults.add(new MyTypeBean(country.getName()).setObject(country));
                }
            }
        }
        hintAdapter.setKeyword(filter);
    }

    /**
     * A null result returns RESULT_OK with no data. When hasNullOption is set, the first entry is
     * dropped if isNoNull is false. The list is returned as "keyBean" with lastType as "keyIng".
     */
    public void finishWithResult(CountryBeanList result) {
        if (result != null) {
            Intent intent = new Intent();
            if (hasNullOption && !result.getList().isEmpty() && !result.getList().get(0).isNoNull()) {
                result.getList().remove(0);
            }
            intent.putExtra("keyBean", result);
            intent.putExtra("keyIng", lastType);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }
}
