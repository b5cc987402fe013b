/*
 * Runs a company filter panel with one selectable row, which is the industry row. initView looks
 * up each row's container and text view from parallel id arrays, tags the row with its index and
 * gives it an empty selection list. Tapping a row opens a multi-select dialog seeded with that
 * row's current list. The dialog's result replaces the list and repaints the row. applyFilter
 * turns the selection into a request bean for the hosting filter activity, and reset empties every
 * list and repaints.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.ui.activity.tools.FiltrateActivity;

import java.util.ArrayList;
import java.util.List;

public class FirmFilterFragment extends FilterBaseFragment {
    public RadiusLinearLayout[] industryLayouts;
    public TextView[] industryViews;

    /**
     * Indexed by row position, so it needs at least as many entries as the id arrays in initView.
     */
    public String[] titles = {"公司行业"};

    /**
     * initView overwrites this with the id-array length, and reset loops up to it, so reset relies
     * on initView having run first.
     */
    public int industryCount = titles.length;

    @Override
    public int getLayoutId() {
        return R.layout.filter_lin_advanced_search_firm;
    }

    /**
     * Holds one list per row, in row order, and buildRequest reads only index 0.
     */
    public List<List<String>> selectedItems = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        bindViews();
        int[] industryLayoutsIds = {
                R.id.rll_industries,
        };
        int[] industryViewIds = {
                R.id.tv_industries,
        };
        // The two id arrays must stay the same length and in matching order, because index a pairs
        // a container with its text view.
        industryCount = industryLayoutsIds.length;
        industryLayouts = new RadiusLinearLayout[industryCount];
        industryViews = new TextView[industryCount];
        for (int a = 0; a < industryCount; a++) {
            industryLayouts[a] = findView(industryLayoutsIds[a]);
            industryViews[a] = findView(industryViewIds[a]);
            selectedItems.add(new ArrayList<>());
            // The tag carries the row index so the single click handler can find that row's title,
            // list and views.
            industryLayouts[a].setTag(a);
            industryLayouts[a].setOnClickListener(view -> onIndustryClick(view));
        }
    }

    private void onIndustryClick(View view) {
        int position = (int) view.getTag();
        new MultiSelectDialog(getContext(), new LDialogBean().setTitle(titles[position])
                .setStrList(selectedItems.get(position))
                .setCallLDialogBean(bean -> onIndustrySelected(position, bean)));
    }

    private void onIndustrySelected(int position, LDialogBean bean) {
        // Stores the dialog's list itself in place of the old one, then redraws the row from it.
        selectedItems.set(position, bean.getStrList());
        updateIndustryView(selectedItems.get(position), industryLayouts[position], industryViews[position]);
    }

    @Override
    public void applyFilter() {
        if (getActivity() instanceof FiltrateActivity) {
            PutLinBean linBean = buildRequest();
            ((FiltrateActivity) getActivity()).finishWithBean(linBean);
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (int a = 0; a < industryCount; a++) {
            selectedItems.get(a).clear();
            updateIndustryView(selectedItems.get(a), industryLayouts[a], industryViews[a]);
        }
    }

    public PutLinBean buildRequest() {
        PutLinBean linBean = new PutLinBean();
        // Only the first row feeds the request, passed through StringUtils.toArrayOrNull.
        linBean.setIndustries(StringUtils.toArrayOrNull(selectedItems.get(0)));
        return linBean;
    }

    public final void updateIndustryView(List<String> strList, RadiusLinearLayout rll, TextView textView) {
        String text = StringUtils.joinCommas(strList);
        setTextOrEmpty(textView, text);
        // An empty joined text picks color_f9f9f9 for the container, and any selection picks
        // color_f3f9ff.
        rll.setColorId(TextUtils.isEmpty(text) ? R.color.color_f9f9f9 : R.color.color_f3f9ff);
    }
}
