/*
 * Drives a two-pane picker: the left ListView lists areas and the right GridView shows the
 * countries of the one selected area. loadData fills the area list through getAllCountries, which
 * loads the area beans once and caches both them and a flattened list of all their countries. It
 * then selects the first area. selectArea is the single place that changes the selection, and it
 * refreshes both adapters and the label. A tap on a country cell hands its CountryBean to
 * countryListener, which must be set before initView because the adapter copies the reference at
 * that point.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.AreaCountryBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectFragment extends BaseFragment {

    /**
     * Read only on the first load in getAllCountries, so changing it after the lists are cached
     * has no effect.
     */
    public boolean hideOverseas;
    public ListView areaListView;
    public AreaAdapter areaAdapter;
    public GridView countryGrid;
    public CountryAdapter countryAdapter;
    public List<AreaCountryBean> areaBeans;

    public List<CountryBean> allCountries;
    /**
     * Backing lists shared with the adapters; they are cleared and refilled in place so each
     * adapter keeps the same list instance.
     */
    public List<AreaCountryBean> areaItems = new ArrayList<>();
    public List<CountryBean> countryItems = new ArrayList<>();
    public TextView selectedAreaText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_area_area;
    }

    @Override
    public void initView() {
        areaListView = (ListView) findView(R.id.lv);
        selectedAreaText = (TextView) findView(R.id.tv_text);
        countryGrid = (GridView) findView(R.id.gv);
        areaAdapter = new AreaAdapter(getContext(), areaItems);
        areaListView.setAdapter(areaAdapter);

        countryAdapter = new CountryAdapter(getContext(), countryItems);
        // Copies the listener as it is now; a later setCountryListener call does not reach the
        // adapter.
        countryAdapter.objectCallback = countryListener;
        countryGrid.setAdapter(countryAdapter);
    }

    @Override
    public void loadData() {
        // Called for its side effect of filling areaBeans, which the next line depends on.
        getAllCountries();
        if (!areaBeans.isEmpty()) {
            areaItems.clear();
            areaItems.addAll(areaBeans);
            selectArea(areaItems.get(0));
        }
        toast("aa:" + areaBeans.size());
    }

    public final void selectArea(AreaCountryBean bean) {
        // Tapping the area that is already selected does nothing, so its country grid is not
        // rebuilt.
        if (bean.isSelect()) return;

        // Every flag is cleared first so that exactly one area stays selected.
        for (int i = 0; i < areaItems.size(); i++) {
            areaItems.get(i).setSelect(false);
        }
        bean.setSelect(true);
        areaAdapter.notifyDataSetChanged();

        setTextOrEmpty(selectedAreaText, bean.getArea());

        countryItems.clear();
        countryItems.addAll(bean.getList());
        countryAdapter.notifyDataSetChanged();
    }

    public List<CountryBean> getAllCountries() {
        // Loads on the first call and then returns the cache; if either field is null, both are
        // reloaded.
        if (areaBeans == null || allCountries == null) {
            areaBeans = AppSettings.getAreaCountries(!hideOverseas);
            allCountries = new ArrayList<>();
            for (AreaCountryBean bean : areaBeans) {
                // Areas that are null or have no country list are skipped instead of breaking the
                // flatten.
                if (bean == null || bean.getList() == null) continue;

                allCountries.addAll(bean.getList());
            }
        }
        return allCountries;
    }

    public Callbacks.ObjectCallback countryListener;

    public void setCountryListener(Callbacks.ObjectCallback countryListener) {
        this.countryListener = countryListener;
    }

    //外层（左列）
    public class AreaAdapter extends CommonAdapter<AreaCountryBean> {

        public AreaAdapter(Context context, List<AreaCountryBean> list) {
            super(context, list, R.layout.item_select_area_area_l);
        }

        @Override
        public void convert(ViewHolder2 holder, AreaCountryBean areaBean, int position) {
            holder.getView(R.id.view_index).setVisibility(areaBean.isSelect() ? View.VISIBLE : View.GONE);

            TextView tvText = (TextView) holder.getView(R.id.tv_text);
            holder.setText(tvText, areaBean.getArea());

            tvText.setBackgroundColor(CommonUtils.getColor2(areaBean.isSelect() ? R.color.color_f9f9f9 : R.color.white));
            tvText.setTextColor(CommonUtils.getColor2(areaBean.isSelect() ? R.color.my_theme_color : R.color.textColor_e0000000));

            // Each row's listener captures its own bean, so a tap selects the area drawn in that
            // row.
            tvText.setOnClickListener(view -> selectArea(areaBean));
        }
    }

    //右列
    public class CountryAdapter extends CommonAdapter<CountryBean> {
        public Callbacks.ObjectCallback objectCallback;

        public CountryAdapter(Context context, List<CountryBean> list) {
            super(context, list, R.layout.item_select_area_area_r);
        }

        @Override
        public void convert(ViewHolder2 holder, CountryBean bean, int position) {
            TextView tvText = ((TextView) holder.getView(R.id.tv_text));
            String text = bean.getName();
            // A null name is shown as empty and counts as length 0, which gives the 14sp size.
            if (null == text) text = "";

            // Longer names get smaller text: a 12-character name gets 10sp, 7 characters get 12sp
            // and 4 get 14sp.
            if (text.length() > 10) tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            else tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.length() > 5 ? 12 : 14);

            holder.setText(R.id.tv_text, text);
            tvText.setOnClickListener(view -> {
                // Taps are ignored while no callback is set.
                if (objectCallback != null) objectCallback.accept(bean);
            });
        }
    }

}
