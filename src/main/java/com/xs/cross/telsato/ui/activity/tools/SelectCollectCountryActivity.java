/*
 * Lets the user choose countries from a list handed over by the previous screen, then returns the
 * chosen ones to it. In initView, the incoming lastActivityBean supplies both the country list,
 * parsed from its JSON text, and the screen title. A CountryAdapter is bound to the layout
 * container and given that list. Its callback collects the current selection and finishes the
 * activity with it wrapped in a new LastActivityBean.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.widget.LinearLayout;

import com.telsato.tools.Callbacks.ObjectCallback;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CollectCountryBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.List;

import unnamed.CountryAdapter;
import unnamed.ViewUtils;
import unnamed.JsonUtils2;

public class SelectCollectCountryActivity extends BaseActivity {
    public CountryAdapter countryAdapter;
    public List<CollectCountryBean> countries ;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_collect_country;
    }

    @Override
    public void initView() {
        String title = null;
        if (lastActivityBean != null) {
            // If lastActivityBean is null, countries stays null and is still handed to the adapter
            // below.
            countries = JsonUtils2.parseListOfClass(lastActivityBean.getJsonText(), CollectCountryBean.class);
            title = lastActivityBean.getTitle();
        }
        // Uses a fixed default title when none is supplied.
        setTitleAndRefresh(title == null ? "国家/地区" : title);

        countryAdapter = new CountryAdapter(getContext(), new ObjectCallback() {
            @Override
            public void accept(Object data) {
                // The callback ignores its argument and reads the selection from the adapter
                // instead.
                List<CollectCountryBean> collectCountryBeans = countryAdapter.getSelected();
                finishWithBean(new LastActivityBean().setJsonTextO(collectCountryBeans));
            }
        });
        countryAdapter.bindView((LinearLayout) findViewById(R.id.ll_seller_country_all));
        countryAdapter.setCountries(countries);

        countryAdapter.prepare();
        countryAdapter.refresh();

        // 设置大小
        ViewUtils.setSize(countryAdapter.getRecycler(), MyApp.getScreenHeight(), MyApp.getScreenWidth()-MyApp.getTitleBarHeight());

    }

    /**
     * Nothing is fetched here; the list arrives with lastActivityBean in initView.
     */
    @Override
    public void loadData() {

    }

}
