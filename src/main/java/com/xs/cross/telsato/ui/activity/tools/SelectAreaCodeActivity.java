/*
 * Lets the user pick a country's phone code from a searchable list and return it at once.
 * fillItems turns each cached country that has a phone code into a MyTypeBean holding its name,
 * its code and the country bean. A click on either list stamps the launch type onto the clicked
 * bean and finishes with it. Callers start the page through the static launch helpers, which use
 * request code 206, and read the result back with parseResult.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.AreaCodeAdapter;
import unnamed.StringUtils;
import unnamed.TextViewHelper;

// 国家电话区号选择页面，点击后直接返回结果
public class SelectAreaCodeActivity extends BaseActivity {

    public EditText searchEdit;
    public ListView countryList;
    public ListView hintList;
    public AreaCodeAdapter countryAdapter;
    public AreaCodeAdapter hintAdapter;
    // 回传结果时写入所选 MyTypeBean 的类型
    public int type;
    /**
     * The hint list holds the same MyTypeBean objects as this list, so setType on a clicked hint
     * also changes the entry here.
     */
    public List<MyTypeBean> countryItems = new ArrayList<>();
    public List<MyTypeBean> hintItems = new ArrayList<>();

    /**
     * Reads the "keyBean" extra and returns the CountryBean inside it only when the extra is a
     * MyTypeBean; any other value or a missing extra gives null.
     */
    public static CountryBean getCountryFromIntent(Intent data) {
        Serializable ser = data.getSerializableExtra("keyBean");
        if (ser instanceof MyTypeBean) {
            return ((MyTypeBean) ser).getCountryBean();
        }
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_area_code;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.select_country86);
        // 保存启动时传入的类型
        if (lastActivityBean != null)
            type = lastActivityBean.getType();

        // Must run before the search binding, because onSearchChanged relies on hintAdapter and
        // hintList.
        initAdapters();

        searchEdit = findViewById(R.id.et_search_area);
        setFocusResetEditTexts(searchEdit);
        TextViewHelper.bindSearchAction(searchEdit, findViewById(R.id.img_delete), str -> onSearchChanged(str), resultCallback);

    }

    /**
     * 加载国家数据
     */
    @Override
    public void loadData() {
        // Only the AppSettings cache is used; there is no network fallback, so a null cache leaves
        // the list empty.
        List<CountryBean> beans = AppSettings.getAllCountries();
        fillItems(beans);
    }

    /**
     * 负责所有 Adapter 的创建与绑定
     */
    public final void initAdapters() {
        countryList = findViewById(R.id.lv1);
        hintList = findViewById(R.id.lv_hint);

        countryAdapter = new AreaCodeAdapter(getContext(), countryItems);
        countryList.setAdapter(countryAdapter);

        countryList.setOnItemClickListener((parent, view, position, id) -> {
            // Position indexes the adapter's own items, which hold the rows this list displays.
            MyTypeBean bean = countryAdapter.getItems().get(position);
            // The launch type is written onto the returned bean; it stays 0 when no
            // LastActivityBean was supplied.
            bean.setType(type);
            finishWithBean(bean);
        });

        hintAdapter = new AreaCodeAdapter(getContext(), hintItems);
        hintList.setAdapter(hintAdapter);
        hintList.setOnItemClickListener((parent, view, position, id) -> {
            MyTypeBean bean = hintAdapter.getItems().get(position);
            bean.setType(type);
            finishWithBean(bean);
        });
    }

    /**
     * An empty keyword hides the hint list and leaves it empty.
     */
    public void onSearchChanged(String kw) {
        hintItems.clear();
        boolean has = !TextUtils.isEmpty(kw);
        hintList.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            for (MyTypeBean mt : countryItems) {
                // A row matches on its name or its code text. For example, the keyword "86"
                // matches any entry whose code text contains "86", whatever its name.
                if (matches(mt.getText(), mt.getText2(), kw))
                    hintItems.add(mt);
            }
        }
        hintAdapter.setSearchText(kw);
    }

    public final boolean matches(String name, String code, String kw) {
        return StringUtils.containsIgnoreCase(name, kw) || StringUtils.containsIgnoreCase(code, kw);
    }

    /**
     * Countries with an empty phone code are skipped. Rows are added in source order, and a null
     * list adds nothing and skips the refresh.
     */
    public final void fillItems(List<CountryBean> data) {
        if (data != null) {
            for (CountryBean c : data) {
                if (TextUtils.isEmpty(c.getPhoneCode()))
                    continue;
                countryItems.add(new MyTypeBean(c.getName(), c.getPhoneCode()).setCountryBean(c));
            }
            countryAdapter.notifyDataSetChanged();
        }
    }


    /**
     * start passes no type, so a result from it carries the default type.
     */
    public static void start(Context context) {
        launch(context, new LastActivityBean());
    }

    public static void launch(Context context, LastActivityBean bean) {
        ActivityNavigator.startActivityWithBean(context, SelectAreaCodeActivity.class, bean.setRequestCode(206));
    }

    public static void startWithType(Context context, int type) {
        launch(context, new LastActivityBean().setType(type));
    }

    /**
     * Returns a country only for RESULT_OK with data under request code 206; any other combination
     * returns null.
     */
    public static CountryBean parseResult(int req, int res, Intent data) {
        if (res == RESULT_OK && data != null) {
            if (req == 206) return getCountryFromIntent(data);
        }
        return null;
    }
}
