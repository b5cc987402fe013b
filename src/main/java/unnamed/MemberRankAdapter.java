/*
 * Draws ranking rows whose shown count depends on rankType; setRankType redraws every row with the
 * new count.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sundry.data.TopBean;

import java.util.List;

/**
 * The data board's member ranking: place, name and total count of each member.
 */
public class MemberRankAdapter extends BaseRecyclerAdapter<TopBean> {
    /** Which count each row shows: 0 mails sent, 1 sms sent, 2 searches; any other value the total. */
    public int rankType = -1;

    public MemberRankAdapter(Context context, List<TopBean> list) {
        super(context, list, R.layout.item_board_row);
    }

    @Override
    public void convert(ViewHolder2 holder, TopBean item, int position) {
        // The shared board row has a colour swatch and a percent column. This list hides the
        // swatch and blanks the percent.
        holder.getView(R.id.view_color).setVisibility(View.GONE);
        // The place is the position plus one, so the list must already be in rank order: position
        // 0 shows "1. Name".
        holder.setText(R.id.tv_name, (position + 1) + ". " + item.getName());
        long count = rankType == 0 ? item.getMailCount() : rankType == 1 ? item.getSmsCount()
                : rankType == 2 ? item.getSearchCount() : item.getAllCount();
        holder.setText(R.id.tv_value, String.valueOf(count));
        holder.setText(R.id.tv_percent, "");
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
        // Rebinds all rows so each shows the newly chosen count.
        refresh();
    }

    public void refreshData() {
        refresh();
    }
}
