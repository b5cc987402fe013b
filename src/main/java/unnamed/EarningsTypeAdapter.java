/*
 * Binds each MyTypeBean to an earnings row, using the bean's general text and time fields as
 * labels and amounts.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Earnings by type: title (text), description (text2), yesterday's earnings (startTime) and the
 * total (endTime), both in cents.
 */
public class EarningsTypeAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public EarningsTypeAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_earnings_type);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_title, item.getText());
        holder.setText(R.id.tv_desc, item.getText2());
        // startTime and endTime go through CountFormatter.formatMoney, so here they hold money
        // amounts, not times.
        holder.setText(R.id.tv_yesterday, CountFormatter.formatMoney(item.getStartTime()));
        holder.setText(R.id.tv_total, CountFormatter.formatMoney(item.getEndTime()));
    }
}
