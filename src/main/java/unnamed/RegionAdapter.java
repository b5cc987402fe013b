/*
 * Ranked rows from MyTypeBean items whose text2 holds a numeric count. reset sums those counts
 * into total, and convert divides each row's count by that total to show its percentage share.
 * Because total is cached, any change to dataList must be followed by reset before rows are bound
 * again, or the shares will be off.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;
import java.util.Locale;

/**
 * Ranking of a customs analysis (regions, hscodes, traders): each MyTypeBean carries a name as
 * text and a count as text2. A row shows a colour mark for its rank, the name, its share of the
 * listed total and the count. reset must run after the list changed, before it is shown.
 */
public class RegionAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    /** Sum of the listed counts, worked out by reset. */
    public double total;

    public RegionAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_region);
        reset();
    }

    /** Works out the total again from the current list. */
    public void reset() {
        total = 0;
        for (MyTypeBean bean : dataList) {
            total += CommonUtils.toDouble(bean.getText2());
        }
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        // The colour mark depends only on position, so a row's colour follows its rank, not its
        // item.
        holder.getView(R.id.rtv).setBackgroundColor(CustomsAnalyseAdapter.getColor(position));
        holder.setText(R.id.tv_text1, item.getText());
        double count = CommonUtils.toDouble(item.getText2());
        // Example: counts 30 and 70 give total 100, so the first row shows 30.00%. Locale.US keeps
        // the decimal point a dot on every device. When total is 0 or less, such as with an empty
        // list, the row shows "--" instead of dividing by zero.
        holder.setText(R.id.tv_text2, total > 0 ? String.format(Locale.US, "%.2f%%", count * 100 / total) : "--");
        holder.setText(R.id.tv_text3, item.getText2());
    }
}
