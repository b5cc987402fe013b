/*
 * Binds each CountryBean to a flag image and a name, colouring the name and, optionally, the cell
 * background by the bean's select flag.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CountryBean;

import java.util.List;

/** Countries of the chosen area in a grid: flag and name, the chosen ones in the theme colour. */
public class CountryGridAdapter extends CommonAdapter<CountryBean> {
    /** Colour of a chosen country's name, and its cell background (0: none). */
    public int selectColorId = R.color.my_theme_color, selectBgColorId;

    public CountryGridAdapter(Context context, List<CountryBean> list) {
        super(context, list, R.layout.item_country_flag);
    }

    @Override
    public void convert(ViewHolder2 holder, CountryBean item, int position) {
        ImageLoader.load(context, item.getIcon(), (ImageView) holder.getView(R.id.img_flag));
        TextView name = holder.getView(R.id.tv_name);
        name.setText(item.getName());
        // A selected country takes selectColorId, which defaults to the theme colour; every other
        // country gets the fixed dark text colour.
        name.setTextColor(CommonUtils.getColor2(item.isSelect() ? selectColorId : R.color.textColor_e0000000));
        if (selectBgColorId != 0) {
            // The background is only touched when selectBgColorId is set. Unselected cells get 0,
            // so a recycled cell does not keep an earlier highlight.
            holder.itemView.setBackgroundColor(item.isSelect() ? CommonUtils.getColor2(selectBgColorId) : 0);
        }
    }
}
