/*
 * Builds a filter panel with three option sections (source, contact time, show mode) and an area
 * selector, and turns the choices into request parameters. The constructor calls initView, which
 * inflates and sizes the layout, adds the sections to an adapter and wires the clicks. Back and OK
 * only call dismiss, area opens a picker activity, and reset clears the area and every selection.
 * The chosen area is applied only through setArea. The sourceTypes, timeTypes and contactTypes
 * lists are the same objects handed to the SelectOptionUtils builders and later read by
 * fillFilterParams.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks.BooleanCallback;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CityBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.ProvinceBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectScreenPopup {
    public Context context;
    public View rootView;

    public TextView areaText;

    public CountryBean selectedCountry;
    public ProvinceBean selectedProvince;
    public CityBean selectedCity;

    public List<MyTypeBean> sections = new ArrayList<>();
    public List<MyTypeBean> sourceTypes = new ArrayList<>();
    public List<MyTypeBean> timeTypes = new ArrayList<>();
    public List<MyTypeBean> contactTypes = new ArrayList<>();

    public BooleanCallback dialog;

    public CollectScreenPopup(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Returns the type of the first selected bean, or 0 when nothing is selected or the list is
     * empty; [type 2 unselected, type 5 selected] gives 5.
     */
    public static int getSelectedType(List<MyTypeBean> beans) {
        for (MyTypeBean bean : beans) {
            if (bean.isSelect()) {
                return bean.getType();
            }
        }
        return 0;
    }

    /**
     * Sets the area back to the Global label and clears the select flag of every item in every
     * section; sections whose object is null are skipped.
     */
    private void resetFilters(FilterAdapter adapter, View view) {
        selectedCountry = null;
        selectedProvince = null;
        selectedCity = null;
        areaText.setText(CommonUtils.getStringRes(R.string.Global));

        for (MyTypeBean section : sections) {
            // Unchecked cast: each section's object must be its list of item beans, or the loop
            // throws ClassCastException.
            List<MyTypeBean> items = (List<MyTypeBean>) section.getObject();
            if (items != null) {
                for (MyTypeBean item : items) {
                    item.setSelect(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void initView() {
        rootView = CommonUtils.inflateView(getContext(), R.layout.layout_screen_condition_collect);
        // Registering a listener makes the panel clickable, so taps on its empty space are
        // consumed here rather than reaching views underneath.
        rootView.findViewById(R.id.ll_layout_screen_condition_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ViewUtils.setSize(rootView.findViewById(R.id.status_bar_drawer), -1, MyApp.getStatusBarHeight());
        // One dimension of the panel is the screen width less 50 dp.
        ViewUtils.setSize(rootView.findViewById(R.id.ll_layout_all), -1, MyApp.getScreenWidth() - ViewUtils.dpToPx(50.0F));

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_screen);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(recyclerView, 10, R.color.color_f9f9f9);

        // 内容
        sections.add(SelectOptionUtils.buildSourceOption(sourceTypes));
        // The order of these adds is the order the sections appear in the list.
        sections.add(SelectOptionUtils.buildContactTimeOption(timeTypes));
        sections.add(SelectOptionUtils.buildShowModeOption(contactTypes));
        FilterAdapter adapter = new FilterAdapter(getContext(), sections);
        recyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.view_back2).setOnClickListener(this::onBackClick);

        // 国家
        areaText = rootView.findViewById(R.id.tv_area);
        // Starts SelectAreaNewActivity for a result with request code 201; this class never reads
        // that result itself.
        rootView.findViewById(R.id.view_select_area).setOnClickListener(this::onSelectAreaClick);

        // 确认或重置
        rootView.findViewById(R.id.tv_screen_reset).setOnClickListener(view -> resetFilters(adapter, view));
        rootView.findViewById(R.id.tv_screen_ok).setOnClickListener(this::onOkClick);
    }

    public void dismiss() {
        if (dialog != null) {
            // Only notifies the dialog callback with true; when no callback is set, nothing
            // happens.
            dialog.accept(true);
        }
    }

    /**
     * Writes the filters into params and returns whether any is active. source is added only when
     * positive, while the five flags are always written, zeros included. With no source and only
     * filterWeek chosen, source is absent, filterWeek is 1, the others are 0, and the result is
     * true.
     */
    public boolean fillFilterParams(Map<String, Object> params) {
        final int source = getSelectedType(sourceTypes);
        final int day3 = SelectOptionUtils.getSelectedFlag(timeTypes, "filter3day");
        final int week = SelectOptionUtils.getSelectedFlag(timeTypes, "filterWeek");
        final int month = SelectOptionUtils.getSelectedFlag(timeTypes, "filterMonth");
        final int phoneNone = SelectOptionUtils.getSelectedFlag(contactTypes, "filterPhoneNone");
        final int emailNone = SelectOptionUtils.getSelectedFlag(contactTypes, "filterEmailNone");

        if (source > 0) {
            params.put("source", source);
        }
        params.put("filterEmailNone", emailNone);
        params.put("filterPhoneNone", phoneNone);
        params.put("filter3day", day3);
        params.put("filterWeek", week);
        params.put("filterMonth", month);

        return anyPositive(source, day3, week, month, phoneNone, emailNone);
    }

    /**
     * areaText is created in initView, so this relies on the constructor having run it.
     */
    public void setArea(String areaName, CountryBean country, ProvinceBean province, CityBean city) {
        this.selectedCountry = country;
        this.selectedProvince = province;
        this.selectedCity = city;
        areaText.setText(areaName);
    }


    // ********************************** Getters **********************************

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * True if any value is above zero; with no arguments it returns false.
     */
    public boolean anyPositive(int... values) {
        for (int num : values) {
            if (num > 0) {
                return true;
            }
        }
        return false;
    }

    // ********************************** Actions **********************************

    private void onBackClick(View ignored) {
        dismiss();
    }

    private void onSelectAreaClick(View ignored) {
        ActivityNavigator.openActivityWithIdForResult(getContext(), SelectAreaNewActivity.class, 0L, 201);
    }

    /**
     * OK does the same as back; the chosen filters are read separately through fillFilterParams.
     */
    private void onOkClick(View view) {
        dismiss();
    }
}
