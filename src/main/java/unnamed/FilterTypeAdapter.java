/*
 * Binds each legend entry from its MyTypeBean. The select flag drives the check icon and the label
 * colour, the type serves both as the colour resource and as a has-colour flag where 0 means none,
 * and the position decides the divider. Taps reach onItemClick only while isMultiSelect is on, and
 * the constructor turns it off.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Legend of a trend chart: one entry per series, each a MyTypeBean with the series colour
 * resource as type, the series name as text2 and the value at the chart's selected point as
 * text. With isMultiSelect a tap toggles the entry and tells onItemClickListener, so the caller
 * can show or hide the series.
 */
public class FilterTypeAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    /** A check box before each entry showing whether it is selected. */
    public boolean showCheckIcon = true;
    /** A mark in the series colour before each entry. */
    public boolean showColorMark;
    /** A divider between the entries. */
    public boolean showDivider = true;

    public FilterTypeAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_filter_type);
        // Starts off, so taps do nothing until the caller sets isMultiSelect.
        isMultiSelect = false;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        boolean select = item.isSelect();
        ImageView check = holder.getView(R.id.img_select);
        check.setVisibility(showCheckIcon ? View.VISIBLE : View.GONE);
        check.setImageResource(select ? R.mipmap.ic_check_box1 : R.mipmap.ic_check_box0);
        View mark = holder.getView(R.id.view_color);
        // A type of 0 means the series has no colour, so no mark is drawn and the label stays grey
        // even when selected.
        mark.setVisibility(showColorMark && item.getType() != 0 ? View.VISIBLE : View.GONE);
        if (item.getType() != 0) {
            mark.setBackgroundColor(CommonUtils.getColor2(item.getType()));
        }
        TextView label = holder.getView(R.id.tv_text2);
        label.setText(item.getText2());
        label.setTextColor(CommonUtils.getColor2(select && item.getType() != 0 ? item.getType() : R.color.textColor_999999));
        holder.setText(R.id.tv_text, item.getText());
        // The last entry gets no divider: with 4 entries, positions 0 to 2 show one and position 3
        // does not.
        holder.getView(R.id.view_divider).setVisibility(showDivider && position < getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (isMultiSelect) {
                onItemClick(item);
            }
        });
    }
}
