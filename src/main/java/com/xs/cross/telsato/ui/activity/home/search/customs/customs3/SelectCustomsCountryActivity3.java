/*
 * Shows a two-pane country picker built from a JSON country list passed in by the previous screen.
 * Countries are grouped by their area name into continents, and a synthetic "all" continent
 * holding every country is placed first. The left list shows the continents and the right list
 * shows the countries of the selected continent. Parsing runs in initView before the adapters are
 * built, because parseCountryJson replaces the continents list. selectArea then copies the chosen
 * continent's countries into selectedCountries, the list the right adapter is bound to.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs3;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs3.AreaCountryBean3;
import com.xs.cross.telsato.bean.home.search.customs3.ContinentBean3;
import com.xs.cross.telsato.bean.home.search.customs3.CountryInfoBean3;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.JsonUtils2;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;

public class SelectCustomsCountryActivity3 extends BaseActivity {
    /**
     * Replaced by parseCountryJson, so it must be parsed before continentAdapter captures the
     * list.
     */
    public List<ContinentBean3> continents = new ArrayList<>();
    /**
     * Receives every country accepted by addCountryToArea, and is also used as the list of the
     * "all" continent, so its size is the count shown in the title.
     */
    public List<CountryInfoBean3> allCountries = new ArrayList<>();
    /**
     * Backing list of countryAdapter; it is cleared and refilled in place, never reassigned, so
     * the adapter keeps seeing the same reference.
     */
    public List<CountryInfoBean3> selectedCountries = new ArrayList<>();
    public RecyclerView leftRecycler, rightRecycler;
    public ContinentAdapter continentAdapter;
    public CountryFlagAdapter countryAdapter;
    public TextView titleView3;
    public int itemWidth;
    public int type;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_select_state;
    }

    @Override
    public void initView() {
        // Without a launch bean the lists stay empty, the title shows 0 and no continent is
        // preselected.
        if (lastActivityBean != null) {
            type = lastActivityBean.getType();
            parseCountryJson(lastActivityBean.getJsonText());
        }
        setTitleAndRefresh(getFormattedString(R.string.trade_country, allCountries.size()));
        itemWidth = (MyApp.getScreenHeight() - ViewUtils.dpToPx(132)) / 3;
        titleView3 = findViewById(R.id.tv_r_title);
        // Created only after parsing; built earlier, it would hold the empty list that
        // parseCountryJson discards.
        continentAdapter = new ContinentAdapter(getContext(), continents);
        countryAdapter = new CountryFlagAdapter(getContext(), selectedCountries);
        leftRecycler = findViewById(R.id.rv_left);
        leftRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        leftRecycler.setAdapter(continentAdapter);
        rightRecycler = findViewById(R.id.rv_right);
        rightRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        rightRecycler.setAdapter(countryAdapter);
        // After a parse, index 0 is always the "all" continent, so the screen opens with every
        // country listed.
        if (!continents.isEmpty()) {
            selectArea(continents.get(0));
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Ignores a null country or one with an empty area. The country is added to every continent
     * whose area equals its own; if none matches, a new continent is appended. Each accepted
     * country is also appended to countryList. Example: A(Asia), B(Europe), C(Asia) gives
     * [Asia:[A,C], Europe:[B]] and countryList [A,B,C], with continent order following first
     * appearance.
     */
    public static void addCountryToArea(List<ContinentBean3> areaList, CountryInfoBean3 country, List<CountryInfoBean3> countryList) {
        if (country == null) return;
        String areaName = country.getArea();
        if (TextUtils.isEmpty(areaName)) return;
        boolean found = false;
        for (ContinentBean3 continent : areaList) {
            if (areaName.equals(continent.getArea())) {
                continent.getList().add(country);
                found = true;
            }
        }
        if (!found) {
            ContinentBean3 continent = new ContinentBean3();
            continent.setArea(areaName);
            continent.setList(new ArrayList<>());
            continent.getList().add(country);
            areaList.add(continent);
        }
        countryList.add(country);
    }

    /**
     * areaCountryList must be non-null, since isEmpty is called on it. Returns a new continent
     * list and fills countryList as a side effect.
     */
    public static List<ContinentBean3> buildAreaList(List<AreaCountryBean3> areaCountryList, List<CountryInfoBean3> countryList) {
        List<ContinentBean3> areaList = new ArrayList<>();
        if (!areaCountryList.isEmpty()) {
            for (AreaCountryBean3 areaCountry : areaCountryList) {
                addCountryToArea(areaList, areaCountry.getCountryInfo(), countryList);
            }
        }
        return areaList;
    }

    /**
     * Shows the HTTP error toast on failure; onRequestDone runs on both paths.
     */
    private void handleCountryResponse(HttpReturnBean result) {
        if (result.isDataOk()) {
            result.getList(AreaCountryBean3.class);
        } else {
            ToastUtils.showHttpError(result);
        }
        onRequestDone();
    }

    /**
     * Serves both as the name of the synthetic continent and as the marker selectArea checks; any
     * area whose text equals it also hides the right-hand title.
     */
    public final String allLabel = CommonUtils.getStringRes(R.string.all_2);

    /**
     * The "all" continent gets allCountries itself as its list, so it holds exactly the countries
     * the grouped continents received. It is inserted at index 0 so it is listed and preselected
     * first.
     */
    public final void parseCountryJson(String jsonText) {
        List<AreaCountryBean3> areaCountryList = JsonUtils2.parseListOfClass(jsonText, AreaCountryBean3.class);
        continents = buildAreaList(areaCountryList, allCountries);
        ContinentBean3 allContinent = new ContinentBean3();
        allContinent.setArea(allLabel);
        allContinent.setList(allCountries);
        continents.add(0, allContinent);
    }

    public final void requestCountryList() {
        // Posts without a loading dialog or message, sets listKey to "data_list" and routes the
        // reply to handleCountryResponse.
        HttpGetBean bean = new HttpGetBean(ApiUrls.customsV3AnalysisCountry);
        bean.listKey = "data_list";
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(this::handleCountryResponse));
    }

    public class ContinentAdapter extends BaseRecyclerAdapter<ContinentBean3> {
        public ContinentAdapter(Context context, List<ContinentBean3> dataList) {
            super(context, dataList, R.layout.item_select_area_area_l);
        }

        @Override
        public void convert(ViewHolder2 holder, ContinentBean3 bean, int position) {
            // The side marker, white background and theme text colour are applied only to the
            // selected continent; the others get the grey background and default text colour.
            holder.getView(R.id.view_index).setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);
            holder.setText(tv_text, bean.getArea());
            tv_text.setBackgroundColor(CommonUtils.getColor2(bean.isSelect() ? R.color.white : R.color.color_f9f9f9));
            tv_text.setTextColor(CommonUtils.getColor2(bean.isSelect() ? R.color.my_theme_color : R.color.textColor_e0000000));
            tv_text.setOnClickListener(view -> bindAreaClick(bean, view));
        }

        private void bindAreaClick(ContinentBean3 bean, View view) {
            selectArea(bean);
        }
    }

    /**
     * Does nothing when the continent is already selected, so repeated taps cause no refresh.
     * Otherwise it clears every flag before setting one, which keeps exactly one continent marked.
     */
    public final void selectArea(ContinentBean3 bean) {
        if (!bean.isSelect()) {
            for (int i = 0; i < continents.size(); i++) {
                continents.get(i).setSelect(false);
            }
            bean.setSelect(true);
            continentAdapter.notifyDataSetChanged();

            if (allLabel.equals(bean.getArea())) {
                titleView3.setVisibility(View.GONE);
            } else {
                titleView3.setVisibility(View.VISIBLE);
                setTextOrEmpty(titleView3, bean.getArea());
            }
            // The right list shows a copy of the continent's countries, so later edits to
            // selectedCountries leave the continent unchanged.
            selectedCountries.clear();
            selectedCountries.addAll(bean.getList());
            countryAdapter.notifyDataSetChanged();
        }
    }

    public class CountryFlagAdapter extends BaseRecyclerAdapter<CountryInfoBean3> {
        public CountryFlagAdapter(Context context, List<CountryInfoBean3> dataList) {
            super(context, dataList, R.layout.item_select_customs2_state_flag);
        }

        @Override
        public void convert(ViewHolder2 holder, CountryInfoBean3 bean, int position) {
            ImageView image = (ImageView) holder.getView(R.id.img);
            // Both branches set visibility, so a recycled row never keeps the previous country's
            // icon state.
            if (TextUtils.isEmpty(bean.getIcon())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                ImageLoader.load(getContext(), bean.getIcon(), image);
            }
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);
            String countryCn = bean.getName_cn();
            // A null Chinese name is shown as empty and therefore gets the 14sp size.
            if (countryCn == null) countryCn = "";
            // Longer names get a smaller font
            if (countryCn.length() > 10) {
                // Sizes follow the character count: above 10 gives 10sp, 6 to 10 gives 12sp, and 5
                // or fewer gives 14sp. For example, an 8-character name gets 12sp.
                tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (countryCn.length() > 5) {
                tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            holder.setText(R.id.tv_text, countryCn);
            bindPosition(holder, position);
        }
    }
}
