/*
 * Lets the user drill down from country to province to city and return the chosen level, or search
 * all three levels by keyword. initView picks the theme colour from the launch string before
 * initLists builds the three level adapters and the search hint adapter. loadData fills the
 * country level from the AppSettings cache or, if that is empty, from a network request. Clicking
 * a country requests its provinces. Clicking a province shows the cities already nested in it. The
 * "All" and "Global" rows and any city row finish the page with the matching bean.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CityBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.ProvinceBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.AreaItemAdapter;
import unnamed.CommonUtils;
import unnamed.SearchHintAdapter;
import unnamed.StringUtils;
import unnamed.TextViewHelper;

// 国家、省份、城市三级地区选择页面，支持搜索，主题色按入口适配
public class SelectAreaActivity extends BaseActivity {
    // 「全部」「全球」选项的类型标记
    public final int unsetType = -1;

    public EditText searchEdit;

    /**
     * Set in initView by comparing the launch string extra with two string resources; when both
     * match, the personage colour wins because the colour check uses else-if.
     */
    public boolean isPersonageSearch;
    public boolean isMapSearch;

    /**
     * Hidden while the search box holds a keyword, so the hint list takes its place.
     */
    public View contentLayout;

    // 是否包含全球选项
    public boolean showGlobal = false;

    public ListView countryList;
    public ListView provinceList;
    public ListView cityList;
    public ListView hintList;
    public AreaItemAdapter countryAdapter;
    public AreaItemAdapter provinceAdapter;
    public AreaItemAdapter cityAdapter;
    public SearchHintAdapter hintAdapter;

    /**
     * The adapters are built over these exact list instances and the fields are never reassigned
     * here, so every refresh clears and refills them in place before calling notifyDataSetChanged.
     */
    public List<MyTypeBean> countryItems = new ArrayList<>();
    public List<MyTypeBean> provinceItems = new ArrayList<>();
    public List<MyTypeBean> cityItems = new ArrayList<>();
    public List<MyTypeBean> hintItems = new ArrayList<>();

    /**
     * Raw beans searched by onSearchTextChanged; provinces only ever holds the regions of the most
     * recently clicked country, so search cannot reach other countries' provinces or cities.
     */
    public List<CountryBean> countries = new ArrayList<>();
    public List<ProvinceBean> provinces = new ArrayList<>();

    /**
     * Handed to each AreaItemAdapter when it is constructed, so it must be final before initLists
     * runs.
     */
    public int themeColor6 = R.color.my_theme_color;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_area;
    }

    @Override
    public void initView() {
        String dataStr = getStringExtraValue();

        isPersonageSearch = BaseActivity.getStringRes(R.string.search_personage).equals(dataStr);
        isMapSearch = BaseActivity.getStringRes(R.string.map_search).equals(dataStr);

        if (isPersonageSearch) {
            themeColor6 = R.color.my_theme_color_blue;
        } else if (isMapSearch) {
            themeColor6 = R.color.my_theme_color_map;
        }

        setTitleAndRefresh("选择地区");
        // Must come after the colour choice above, because the adapters copy themeColor6 at
        // construction.
        initLists();

        contentLayout = findViewById(R.id.ll_content);
        searchEdit = findViewById(R.id.et_search_area);
        setFocusResetEditTexts(searchEdit);
        // Every text change is routed to onSearchTextChanged; clearing the box passes an empty
        // string, which restores the three level lists.
        TextViewHelper.bindSearchAction(searchEdit, findViewById(R.id.img_delete), str -> onSearchTextChanged(str), resultCallback);
    }

    @Override
    public void loadData() {
        List<CountryBean> cache = AppSettings.getAllCountries();
        // A non-empty cache builds the country rows synchronously and returns early, so the
        // network request in loadCountries is made only when the cache is null or empty.
        if (cache != null && !cache.isEmpty()) {
            countries.clear();
            countries.addAll(cache);
            countryItems.clear();
            for (CountryBean c : countries) {
                countryItems.add(new MyTypeBean(c.getName()).setObject(c));
            }
            // The Global row goes to index 0, ahead of every country.
            if (showGlobal) {
                countryItems.add(0, createGlobalItem());
            }
            countryAdapter.notifyDataSetChanged();
            return;
        }
        loadCountries();
    }

    public void loadCountries() {
        String url = ApiUrls.staticCountryList;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowMsg(false)
                .setLoadDialog(getLoadingDialog())
                .setReturnMain(false)
                .setGet();
        HttpUtils.request(getBaseActivity(), httpGetBean.setOnFinish(bean -> {
                    try {
                        // Parsing happens before the clear, so if fromJson throws, the field keeps
                        // its previous contents; the posted block below still runs and rebuilds
                        // the rows from whatever the field holds.
                        List<CountryBean> countries = new Gson().fromJson(bean.getText(), new TypeToken<List<CountryBean>>() {}.getType());

                        this.countries.clear();
                        if (countries != null) {
                            this.countries.addAll(countries);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Base0Activity.logMessage("出错");
                    }
                    // Rows are rebuilt on the main looper. Because the parsed local list is scoped
                    // to the try block, countries here is the field.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();

                            countryItems.clear();
                            for (CountryBean c : countries) {
                                countryItems.add(new MyTypeBean(c.getName()).setObject(c));
                            }

                            if (showGlobal) {
                                countryItems.add(0, createGlobalItem());
                            }

                            countryAdapter.notifyDataSetChanged();
                        }
                    });
                }));
    }

    public void loadProvinces(CountryBean country) {
        String url = ApiUrls.staticCountryAreas;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // Provinces are requested by the clicked country's id.
        httpGetBean.put("id", country.getId());
        httpGetBean.setShowMsg(false)
                .setLoadDialog(getLoadingDialog())
                .setReturnMain(false)
                .setGet();
        HttpUtils.request(getBaseActivity(), httpGetBean.setOnFinish(bean -> {
                    try {
                        List<ProvinceBean> provinces = new Gson().fromJson(bean.getText(), new TypeToken<List<ProvinceBean>>() {}.getType());
                        this.provinces.clear();
                        if (provinces != null) {
                            this.provinces.addAll(provinces);
                            // A non-empty list gets an "All" row carrying the country on top, so
                            // picking it returns the whole country. An empty list finishes at once
                            // with the country. A null result only clears the provinces.
                            if (!provinces.isEmpty()) {
                                provinceItems.clear();
                                provinceItems.add(createAllItem().setObject(country));
                                for (ProvinceBean p : provinces) {
                                    provinceItems.add(new MyTypeBean(p.getN()).setObject(p));
                                }
                                provinceList.setVisibility(View.VISIBLE);
                                provinceAdapter.notifyDataSetChanged();
                            } else {
                                finishWithBean(country);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Base0Activity.logMessage("出错");
                    }
                }));
    }

    /**
     * Callers attach the parent bean with setObject, so that the type -1 branch of itemCallback
     * returns the parent level.
     */
    public MyTypeBean createAllItem() {
        return new MyTypeBean(unsetType, CommonUtils.getStringRes(R.string.all_2));
    }

    /**
     * No object is attached, so itemCallback finishes with this MyTypeBean row itself.
     */
    public MyTypeBean createGlobalItem() {
        return new MyTypeBean(unsetType, CommonUtils.getStringRes(R.string.Global));
    }

    public final void initLists() {
        countryList = findViewById(R.id.lv1);
        provinceList = findViewById(R.id.lv2);
        cityList = findViewById(R.id.lv3);
        hintList = findViewById(R.id.lv_hint);

        // One dispatcher is shared by all three level adapters and acts on the bean attached to
        // the clicked row.
        Callbacks.ObjectCallback itemCallback = obj -> {
            if (obj instanceof MyTypeBean) {
                MyTypeBean tb = (MyTypeBean) obj;
                // -1 matches unsetType, which marks the All and Global rows; they return their
                // attached parent bean, or the row when nothing is attached.
                if (tb.getType() == -1) {
                    if (tb.getObject() == null) {
                        finishWithBean(tb);
                    } else if (tb.getObject() instanceof CountryBean) {
                        finishWithBean((CountryBean) tb.getObject());
                    } else if (tb.getObject() instanceof ProvinceBean) {
                        finishWithBean((ProvinceBean) tb.getObject());
                    }
                } else if (tb.getObject() instanceof CountryBean) {
                    // A country row drills down; a province row opens its cities; only a city row
                    // finishes directly.
                    onCountryClicked((CountryBean) tb.getObject());
                } else if (tb.getObject() instanceof ProvinceBean) {
                    onProvinceClicked((ProvinceBean) tb.getObject());
                } else if (tb.getObject() instanceof CityBean) {
                    finishWithBean((CityBean) tb.getObject());
                }
            }
        };
        countryAdapter = new AreaItemAdapter(getContext(), countryItems, themeColor6, itemCallback);
        provinceAdapter = new AreaItemAdapter(getContext(), provinceItems, themeColor6, itemCallback);
        cityAdapter = new AreaItemAdapter(getContext(), cityItems, themeColor6, itemCallback);
        countryList.setAdapter(countryAdapter);
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);

        hintAdapter = new SearchHintAdapter(getContext(), hintItems);
        hintList.setAdapter(hintAdapter);

        // Hint rows always finish at once with the matched bean; no level is opened.
        hintList.setOnItemClickListener((parent, view, position, id) -> {
            MyTypeBean tb = hintItems.get(position);
            if (tb.getObject() instanceof CountryBean) {
                finishWithBean((CountryBean) tb.getObject());
            } else if (tb.getObject() instanceof ProvinceBean) {
                finishWithBean((ProvinceBean) tb.getObject());
            } else if (tb.getObject() instanceof CityBean) {
                finishWithBean((CityBean) tb.getObject());
            }
        });
    }

    /**
     * Hint rows are rebuilt from scratch on each call. Countries come first, then each province
     * followed by its own matching cities. For example, a keyword that matches one country name
     * and one city under the second province yields two rows in that order.
     */
    public void onSearchTextChanged(String kw) {
        hintItems.clear();
        boolean hasKw = !TextUtils.isEmpty(kw);
        hintList.setVisibility(hasKw ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(hasKw ? View.GONE : View.VISIBLE);
        if (hasKw) {
            for (CountryBean c : countries) {
                if (StringUtils.containsIgnoreCase(c.getName(), kw)) {
                    hintItems.add(new MyTypeBean(c.getName()).setObject(c));
                }
            }
            for (ProvinceBean p : provinces) {
                if (StringUtils.containsIgnoreCase(p.getN(), kw)) {
                    hintItems.add(new MyTypeBean(p.getN()).setObject(p));
                }
                // Provinces whose city list is null contribute only their own name.
                if (p.getC() != null) {
                    for (CityBean ct : p.getC()) {
                        if (StringUtils.containsIgnoreCase(ct.getN(), kw)) {
                            hintItems.add(new MyTypeBean(ct.getN()).setObject(ct));
                        }
                    }
                }
            }
            hintAdapter.setKeyword(kw);
        }
    }

    /**
     * The city list is hidden so that cities from the previously chosen province do not stay
     * visible while the new provinces load.
     */
    public void onCountryClicked(CountryBean country) {
        cityList.setVisibility(View.GONE);
        loadProvinces(country);
    }

    public void onProvinceClicked(ProvinceBean province) {
        // A null city list finishes with the province. A non-null list, even an empty one, shows
        // an "All" row carrying the province followed by each city.
        if (province.getC() != null) {
            List<CityBean> cities = province.getC();
            cityItems.clear();
            cityItems.add(createAllItem().setObject(province));
            for (CityBean c : cities) {
                cityItems.add(new MyTypeBean(c.getN()).setObject(c));
            }
            cityList.setVisibility(View.VISIBLE);
            cityAdapter.notifyDataSetChanged();
        } else {
            finishWithBean(province);
        }
    }
}
