/*
 * Binds each area row of a country picker: the area name, colours by selected state, and a dot
 * when a country inside the area is chosen. The colour fields are resource ids that stay 0 until
 * applyDefaultStyle or applyCustomsStyle runs. Until then, rows keep the layout's own colours, and
 * only the text and the dot change.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.AreaCountryBean;

import java.util.List;

/**
 * Areas (continents) of the country picker. The selected area is drawn in selectTextColor on
 * selectBgColor; an area with chosen countries shows a dot.
 */
public class AreaListAdapter extends CommonAdapter<AreaCountryBean> {
    /**
     * Colour resource ids for the normal and the selected row; textColor being 0 means no style
     * was applied.
     */
    public int textColor, selectTextColor, bgColor, selectBgColor;

    public AreaListAdapter(Context context, List<AreaCountryBean> list) {
        super(context, list, R.layout.item_area_list);
    }

    /**
     * Fills all four colour ids; call it before the list binds, since convert reads them on every
     * bind.
     */
    public void applyDefaultStyle() {
        textColor = R.color.textColor_e0000000;
        selectTextColor = R.color.my_theme_color;
        bgColor = R.color.color_f9f9f9;
        selectBgColor = R.color.white;
    }

    /** The default style with the customs theme colour for the selected area. */
    public void applyCustomsStyle() {
        applyDefaultStyle();
        selectTextColor = R.color.my_theme_color_customs;
    }

    @Override
    public void convert(ViewHolder2 holder, AreaCountryBean item, int position) {
        TextView text = holder.getView(R.id.tv_text);
        text.setText(item.getArea());
        boolean select = item.isSelect();
        // Only textColor is checked, so a style has to set all four ids together, as both style
        // methods do.
        if (textColor != 0) {
            text.setTextColor(CommonUtils.getColor2(select ? selectTextColor : textColor));
            holder.itemView.setBackgroundColor(CommonUtils.getColor2(select ? selectBgColor : bgColor));
        }
        // INVISIBLE rather than GONE keeps the dot's space, so names line up whether or not the
        // dot shows.
        holder.getView(R.id.view_dot).setVisibility(item.isSonSelect() ? View.VISIBLE : View.INVISIBLE);
    }
}
