/*
 * Binds each CustomsAnalyseStateBean to an item_customs_analyse_state row. The rtv view gets a
 * stroke and fill colour picked by row position from a fixed palette, and three text views show
 * the bean's value, percent and count.
 */
package unnamed;

import android.content.Context;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsAnalyseStateBean;

import java.util.List;

public class CustomsAnalyseAdapter extends BaseRecyclerAdapter<CustomsAnalyseStateBean> {
    public CustomsAnalyseAdapter(Context context, List<CustomsAnalyseStateBean> data) {
        super(context, data, R.layout.item_customs_analyse_state);
    }

    public static int[] colors = {
            CommonUtils.parseColorString("#FF23B899"),
            CommonUtils.parseColorString("#FF43C2A8"),
            CommonUtils.parseColorString("#FF65CEB8"),
            CommonUtils.parseColorString("#FF86D8C7"),
            CommonUtils.parseColorString("#FFA7E3D6"),
            CommonUtils.parseColorString("#FFC7EDE5")};

    /**
     * Positions 0 to 5 index the palette directly; larger positions wrap by the palette size minus
     * one, so position 7 gives 7 % 5 = 2 and position 10 gives 0.
     */
    public static int getColor(int position) {
        if (position >= colors.length) {
            position = position % (colors.length - 1);
        }
        return colors[position];
    }

    @Override
    public void convert(final ViewHolder2 holder, CustomsAnalyseStateBean bean, final int position) {
        ((RadiusTextView) holder.getView(R.id.rtv)).setStrokeAndFillColors(getColor(position), getColor(position));

        holder.setText(R.id.tv_text1, bean.getVal());
        holder.setText(R.id.tv_text2, bean.getPercent());
        holder.setText(R.id.tv_text3, bean.getCount());
        bindExtras(holder, position);
    }
}
