/*
 * Draws one coloured bar per banner page, sized from dotHeight; selectedPosition is read only
 * while binding, so the highlight moves only after the owner rebinds the rows.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * The row of page marks under a banner: one bar per page, dotHeight dp tall, the one at
 * selectedPosition in the theme colour and the others grey.
 */
public class DotBannerAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    public int selectedPosition;
    public int dotHeight;

    public DotBannerAdapter(Context context, List<MyTypeBean> list, int layoutId, int dotHeight) {
        super(context, list, layoutId);
        this.dotHeight = dotHeight;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        ViewUtils.setSize(holder.itemView, -1, ViewUtils.dpToPx(dotHeight));
        // Colour depends on position alone, so the list items matter only for how many bars
        // appear.
        holder.itemView.setBackgroundColor(CommonUtils.getColor2(position == selectedPosition
                ? R.color.my_theme_color : R.color.color_EBEBEB));
    }
}
