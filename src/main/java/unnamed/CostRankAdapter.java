/*
 * Binds TopBean items into the shared board row, with the place taken from the list position, so
 * the list must already be in rank order.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sundry.data.TopBean;

import java.util.List;

/**
 * The data board's cost ranking: place, name and total cost (mail plus sms) of each member.
 */
public class CostRankAdapter extends BaseRecyclerAdapter<TopBean> {

    public CostRankAdapter(Context context, List<TopBean> list) {
        super(context, list, R.layout.item_board_row);
    }

    @Override
    public void convert(ViewHolder2 holder, TopBean item, int position) {
        // The colour marker and percent column of the shared row are unused here.
        holder.getView(R.id.view_color).setVisibility(View.GONE);
        holder.setText(R.id.tv_name, (position + 1) + ". " + item.getName());
        // Sum cost is in fen: 1234 shows as "¥12.34".
        holder.setText(R.id.tv_value, "¥" + CountFormatter.formatMoney(item.getSumCost()));
        holder.setText(R.id.tv_percent, "");
    }

    public void refreshData() {
        refresh();
    }
}
