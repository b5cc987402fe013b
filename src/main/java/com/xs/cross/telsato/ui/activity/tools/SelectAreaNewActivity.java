/*
 * A two-tab page, one tab listing countries and the other areas, that returns the chosen place and
 * records it as selection history. initView works out the mode flags from the launch extras and
 * then calls initTabs, which builds both fragments, copies the flags and theme onto them, and
 * wires their selection listeners and the search box. Every pick ends in onAreaSelected. A fresh
 * country, province or city is written to the history table before it is returned under "keyBean".
 * A pick from history is first turned back into the matching bean.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.SelectAreaBean;
import com.xs.cross.telsato.bean.greendao.SelectAreaBeanDao;
import com.xs.cross.telsato.bean.other.area.CityBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.ProvinceBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.ActivityNavigator;
import unnamed.AreaSelectFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.SelectAreaFragment;
import unnamed.SelectOptionUtils;
import unnamed.TabGridAdapter;
import unnamed.TextViewHelper;

// 地区选择页面（国家/地区两页），选择结果保存为历史记录
public class SelectAreaNewActivity extends BaseActivity {

    public EditText searchEdit;
    public ViewPager viewPager;

    public SelectAreaFragment countryFragment;

    public AreaSelectFragment cityFragment;
    public long lastTime;
    /**
     * These flags are resolved in initView and must be final before initTabs copies them onto the
     * fragments.
     */
    public boolean isMapMode;
    public boolean isOneMode;
    public boolean isLimited;
    public boolean isMapOnly;
    public boolean isCountryOnly;
    // 是否显示全球选项
    public boolean isHasGlobal;

    /**
     * Rebuilt by initTabs and handed to the pager adapter; the country fragment is page 0 and the
     * area fragment is page 1.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Once the history table holds this many records, adding a new place removes the oldest one.
     */
    public int maxHistorySize = 20;

    /**
     * Both flags travel in the bean's map, which is what makes initView overwrite isCountryOnly
     * and isHasGlobal from it.
     */
    public static void start(Context ctx, boolean isHasGlobal, boolean isCountryOnly) {
        LastActivityBean bean = new LastActivityBean();
        bean.put("isHasGlobal", isHasGlobal);
        bean.put("isCountryOnly", isCountryOnly);
        bean.setRequestCode(201);
        ActivityNavigator.startActivityWithBean(ctx, SelectAreaNewActivity.class, bean);
    }

    public final void initTabs() {
        viewPager = findViewById(R.id.view_page);

        int[] titleRes = {R.string.country_area, R.string.area_select};

        List<MyTypeBean> list = new ArrayList<>();
        for (int res : titleRes) {
            list.add(new MyTypeBean(BaseActivity.getStringRes(res)));
        }
        // The first tab starts selected, matching the pager's initial page 0.
        list.get(0).setSelect(true);
        TabGridAdapter adapter = new TabGridAdapter(getContext(), list, index -> viewPager.setCurrentItem(index));
        adapter.selectedTextColor = R.color.textColor_e0000000;
        adapter.textColor = R.color.textColor_999999;
        adapter.indicatorColor = R.color.my_theme_color;
        adapter.textSize = 16;
        adapter.showIndicator = true;
        GridView gridView = findViewById(R.id.gv_tab);
        // One grid column per tab title, so the tab row tracks the length of titleRes.
        gridView.setNumColumns(titleRes.length);
        gridView.setAdapter(adapter);

        fragments.clear();
        countryFragment = new SelectAreaFragment();
        cityFragment = new AreaSelectFragment();
        fragments.add(countryFragment);
        fragments.add(cityFragment);

        // 设置国家Fragment的配置
        countryFragment.isSelectMode = isCountryOnly;
        countryFragment.showGlobal = isHasGlobal;

        FragmentTabPagerAdapter adp = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adp);
        // A limit of 10 is above the page count, so both fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(10);

        countryFragment.themeColor = themeColor;
        cityFragment.themeColor = themeColor;
        // In map-only mode the area fragment hides overseas entries and the country fragment hides
        // its history.
        cityFragment.hideOverseas = countryFragment.hideHistory = isMapOnly;

        // 设置国家选择监听器
        countryFragment.setSelectListener(o -> onAreaSelected((Serializable) o, countryFragment.getCountries()));

        // 设置地区页的国家选择监听器
        cityFragment.setCountryListener(o -> {
            // Only country picks from the area page are forwarded; other objects are ignored.
            if (o instanceof CountryBean) {
                onAreaSelected((CountryBean) o, cityFragment.getAllCountries());
            }
        });

        searchEdit = findViewById(R.id.et_search_area);
        setFocusResetEditTexts(searchEdit);
        // Search filters only the country fragment.
        TextViewHelper.bindSearchAction(searchEdit, findViewById(R.id.img_delete), str -> {
            if (countryFragment != null) {
                countryFragment.filterSearch(str);
            }
        }, resultCallback);

    }

    /**
     * 保存选择记录到 GreenDAO：相同 i 的旧记录先删除，记录数达到上限时删除第一条
     *
     * @param selectAreaBean 要插入的数据
     */
    public void saveHistory(SelectAreaBean selectAreaBean) {
        // allList is fetched before the where condition is added to the same builder, so it holds
        // every record and not only those matching i.
        AbstractDao dao = MyApp.getDaoSession().getSelectAreaBeanDao();
        QueryBuilder builder = dao.queryBuilder();

        // 查询当前所有记录
        List allList = builder.list();

        // 如果存在相同 i 的记录，则删除它
        List idList = builder.where(SelectAreaBeanDao.Properties.I.eq(selectAreaBean.getI())).list();
        // A record with the same i is removed so that the new one is inserted again in its place.
        // The oldest record is dropped only when there is no such match and the table is full. For
        // example, with 20 records and a new i, the first record is deleted and the count stays at
        // 20 after the insert.
        if (!idList.isEmpty()) {
            dao.delete((SelectAreaBean) idList.get(0));
        } else if (allList.size() >= maxHistorySize) {
            // 超出最大条数则删除第一条
            dao.delete((SelectAreaBean) allList.get(0));
        }
        // 插入新记录
        dao.insert(selectAreaBean);
    }

    /**
     * The caller passes the country list so that a stored country id can be resolved to a full
     * bean.
     */
    public void onAreaSelected(Serializable o, List<CountryBean> allCountries) {
        SelectAreaBean bean = null;
        // A pick from history is rebuilt by type (1 country, 2 province, 3 city) and returned
        // without being saved again.
        if (o instanceof SelectAreaBean) {
            SelectAreaBean selectAreaBean = (SelectAreaBean) o;
            int type = selectAreaBean.getType();
            String name = selectAreaBean.getName();
            long code = selectAreaBean.getI();
            if (type == 1) {
                // If the id is not in the list, a CountryBean is built from the stored id and
                // name.
                CountryBean countryBean = SelectOptionUtils.findCountryById(code, allCountries);
                if (countryBean == null) {
                    countryBean = new CountryBean();
                    countryBean.setId(code);
                    countryBean.setName(name);
                    finishWithBean(countryBean);
                }
                finishWithBean(countryBean);
            } else if (type == 2) {
                ProvinceBean provinceBean = new ProvinceBean();
                provinceBean.setN(name);
                provinceBean.setI(code);
                finishWithBean(provinceBean);
            } else if (type == 3) {
                CityBean cityBean = new CityBean();
                cityBean.setN(name);
                cityBean.setI(code);
                finishWithBean(cityBean);
            }
            return;
        }
        // Types 1 to 3 mirror the mapping used above for history picks.
        String name = null;
        long code = 0;
        int type = 0;
        if (o instanceof CountryBean) {
            CountryBean countryBean = (CountryBean) o;
            name = countryBean.getName();
            code = countryBean.getId();
            type = 1;
        } else if (o instanceof ProvinceBean) {
            ProvinceBean provinceBean = (ProvinceBean) o;
            name = provinceBean.getN();
            code = provinceBean.getI();
            type = 2;
        } else if (o instanceof CityBean) {
            CityBean cityBean = (CityBean) o;
            name = cityBean.getN();
            code = cityBean.getI();
            type = 3;
        }
        // Only a country, province or city produces a record; the name is stored in both name and
        // n.
        if (name != null) {
            bean = new SelectAreaBean();
            bean.setName(name);
            bean.setN(name);
            bean.setI(code);
            bean.setType(type);
        }
        if (bean != null) {
            saveHistory(bean);
        }

        // The picked object is always returned under "keyBean" even when it produced no history
        // record; a null pick returns RESULT_OK without data.
        if (o != null) {
            Intent intent = new Intent();
            intent.putExtra("keyBean", o);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }


    @Override
    public void initView() {
        setTitleAndRefresh("");

        String dataStr = getStringExtraValue();
        // The same "1" extra turns on both map mode and one mode.
        isMapMode = "1".equals(dataStr);
        isOneMode = "1".equals(dataStr);
        if (isMapMode) {
            themeColor = R.color.my_theme_color_map;
        }
        // Any of these modes limits the page to map-only, country-only selection.
        if (isMapMode || isOneMode || isLimited) {
            isMapOnly = true;
            isCountryOnly = true;
        }
        // Map values from start override the mode choice above, so isCountryOnly can be switched
        // back off here.
        if (lastActivityBean != null && lastActivityBean.getMap() != null) {
            isCountryOnly = lastActivityBean.getMapB("isCountryOnly");
            isHasGlobal = lastActivityBean.getMapB("isHasGlobal");
        }
        // Must run last, because it copies the flags and themeColor set above onto the fragments.
        initTabs();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_area_new;
    }

    @Override
    public void loadData() {
    }
}
