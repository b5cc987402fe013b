/*
 * Binds the shared board-row layout with each MyTypeBean's label and count, using startTime and
 * endTime as plain numbers. The percent cell is filled only for selected rows.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * The data board's send counts (mail or sms): each row is a label with its count in startTime;
 * selected rows also show the count as a share of endTime (the number sent).
 */
public class SendCountAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public SendCountAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_board_row);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.getView(R.id.view_color).setVisibility(View.GONE);
        holder.setText(R.id.tv_name, item.getText());
        holder.setText(R.id.tv_value, String.valueOf(item.getStartTime()));
        // Example: startTime 30 and endTime 120 show the share of 30 in 120, computed by
        // CountFormatter.percent, formatted and followed by "%". Unselected rows get an empty
        // cell.
        holder.setText(R.id.tv_percent, item.isSelect()
                ? CountFormatter.formatPercent(CountFormatter.percent(item.getStartTime(), item.getEndTime())) + "%" : "");
    }

    public void refreshData() {
        refresh();
    }
}
