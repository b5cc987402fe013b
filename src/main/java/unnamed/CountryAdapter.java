package unnamed;

import android.content.Context;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Grid of selectable options (countries, filter values): each cell shows a bean's text in a
 * rounded box drawn selected or not by BaseItemAdapter; a tap selects it.
 */
public class CountryAdapter extends BaseItemAdapter<MyTypeBean> {
    /** Left and right padding of a cell's text in px; 0 keeps the layout's. */
    public int itemPadding;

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
        applySelectStyle(tvCountry, item);
    }
}
