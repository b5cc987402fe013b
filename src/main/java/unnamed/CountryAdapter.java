package unnamed;

import android.content.Context;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.bean.other.area.CollectCountryBean;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of selectable options (countries, filter values): each cell shows a bean's text in a
 * rounded box drawn selected or not by BaseItemAdapter; a tap selects it.
 */
public class CountryAdapter extends BaseItemAdapter<MyTypeBean> {
    /** Left and right padding of a cell's text in px; 0 keeps the layout's. */
    public int itemPadding;
    /** Corner radius of the items in px; 0 keeps the layout's. */
    public int itemRadius;

    public CountryAdapter(Context context, List<MyTypeBean> list) {
        this(context, list, R.layout.item_country_grid);
    }

    public CountryAdapter(Context context, List<MyTypeBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        RadiusTextView tvCountry = holder.getView(R.id.tv_country);
        tvCountry.setText(item.getText());
        if (itemPadding > 0) {
            tvCountry.setPadding(itemPadding, tvCountry.getPaddingTop(), itemPadding, tvCountry.getPaddingBottom());
        }
        if (itemRadius > 0) {
            tvCountry.setRoundRadius(itemRadius);
        }
        applySelectStyle(tvCountry, item);
    }

    /** The selected beans, in list order. */
    public List<MyTypeBean> getSelectList() {
        List<MyTypeBean> list = new ArrayList<>();
        for (MyTypeBean item : dataList) {
            if (item.isSelect()) {
                list.add(item);
            }
        }
        return list;
    }

    /** Selects the beans whose text matches one of selectList's (another adapter's selection). */
    public void setSelectList(List<MyTypeBean> selectList) {
        for (MyTypeBean item : dataList) {
            boolean select = false;
            for (MyTypeBean selected : selectList) {
                select |= item.getText() != null && item.getText().equals(selected.getText());
            }
            item.setSelect(select);
        }
        refresh();
    }

    // ---- Country picker use (SelectCollectCountryActivity) ----
    public RecyclerView recycler;
    public List<CollectCountryBean> countries = new ArrayList<>();

    /** A picker over countries: a tap selects one (see BaseItemAdapter) and is reported to onPick. */
    public CountryAdapter(Context context, Callbacks.ObjectCallback onPick) {
        this(context, new ArrayList<>());
        onItemClickListener = onPick;
        defaultSelectFirst = false;
    }

    /** Puts the grid into container, three countries a row. */
    public void bindView(LinearLayout container) {
        recycler = new RecyclerView(context);
        recycler.setLayoutManager(new GridLayoutManager(context, 3));
        container.removeAllViews();
        container.addView(recycler);
    }

    public void setCountries(List<CollectCountryBean> countries) {
        this.countries = countries == null ? new ArrayList<>() : countries;
    }

    /** Builds the rows from the countries, keeping their select flags, and attaches the grid. */
    public void prepare() {
        dataList.clear();
        for (CollectCountryBean country : countries) {
            dataList.add(new MyTypeBean(country.getName()).setObject(country).setSelect(country.isSelect()));
        }
        if (recycler != null && recycler.getAdapter() != this) {
            recycler.setAdapter(this);
        }
    }

    /** The countries whose rows are selected. */
    public List<CollectCountryBean> getSelected() {
        List<CollectCountryBean> list = new ArrayList<>();
        for (MyTypeBean item : dataList) {
            if (item.isSelect() && item.getObject() instanceof CollectCountryBean) {
                list.add((CollectCountryBean) item.getObject());
            }
        }
        return list;
    }

    public RecyclerView getRecycler() {
        return recycler;
    }
}
