/*
 * Binds one legend row per BarItem: the colour swatch is made visible and filled with item.color,
 * then the formatted value and share are set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.xs.cross.telsato.R;

import java.util.List;

/**
 * Legend of the data-board source chart: each BarItem's colour, label, value and share.
 */
public class SourceAdapter extends BaseRecyclerAdapter<BarItem> {

    public SourceAdapter(Context context, List<BarItem> list) {
        super(context, list, R.layout.item_board_row);
    }

    @Override
    public void convert(ViewHolder2 holder, BarItem item, int position) {
        View color = holder.getView(R.id.view_color);
        color.setVisibility(View.VISIBLE);
        color.setBackgroundColor(item.color);
        holder.setText(R.id.tv_name, item.label);
        holder.setText(R.id.tv_value, CountFormatter.format(item.value));
        // The percent sign is added after the formatted share.
        holder.setText(R.id.tv_percent, CountFormatter.formatPercent(item.percent) + "%");
    }

    /**
     * Redraws from the current list, so callers change the list contents before calling this.
     */
    public void refreshData() {
        refresh();
    }
}
