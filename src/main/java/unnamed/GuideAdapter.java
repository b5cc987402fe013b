/*
 * Gives the base adapter a layout id of 0 and builds each page itself in createItemViewHolder, as
 * an ImageView that fills the page and is cropped to fit. convert then sets the bean's type as
 * that image's resource.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * The first-run guide's pages (FirstActivity): each a full-size image whose resource id is the
 * bean's type (FirstActivity builds them with new MyTypeBean(imageRes)). The page view is built in
 * code, so no item layout is used.
 */
public class GuideAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public GuideAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, 0);
    }

    @Override
    public ViewHolder2 createItemViewHolder(ViewGroup parent) {
        ImageView page = new ImageView(context);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP keeps the image's proportions, fills the whole page and cuts off what
        // overflows.
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewHolder2 wraps the bare ImageView, so convert reaches the image through getItemView
        // rather than by an id.
        return new ViewHolder2(page);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        ((ImageView) holder.getItemView()).setImageResource(item.getType());
    }
}
