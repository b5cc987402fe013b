/*
 * Binds one month bean per table row and keeps the highlighted row in the public selectedIndex,
 * which the owning screen may also set. A tap stores the position captured at bind time and then
 * calls refresh. The redraw checks every row against the new index, so the old row loses its
 * highlight in the same pass as the new row gains it.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmTrendsBean;

import java.util.List;

/**
 * Month table under a trade trend chart: one row per month with its trade count, quantity and
 * weight. The row at selectedIndex is highlighted (-1 highlights none); a tap highlights the
 * tapped row.
 */
public class TrendAdapter extends BaseRecyclerAdapter<Customs2FirmTrendsBean> {
    public int selectedIndex = 0;

    public TrendAdapter(Context context, List<Customs2FirmTrendsBean> list) {
        super(context, list, R.layout.item_trend);
    }

    @Override
    public void convert(ViewHolder2 holder, Customs2FirmTrendsBean item, int position) {
        holder.setTextOrDash(R.id.tv_text1, StringUtils.firstNonEmptyOf(item.getMonthText(), item.getMonth()));
        holder.setTextOrDash(R.id.tv_text2, item.getTradeCount());
        holder.setTextOrDash(R.id.tv_text3, item.getQuantity());
        holder.setTextOrDash(R.id.tv_text4, item.getWeight());
        // The background is set on every bind, so a recycled row never keeps the highlight of the
        // row it showed before.
        holder.itemView.setBackgroundResource(position == selectedIndex ? R.color.color_0A000000 : R.color.transparent);
        holder.itemView.setOnClickListener(v -> {
            selectedIndex = position;
            refresh();
        });
    }
}
