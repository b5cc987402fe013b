/*
 * Recycler adapter that binds each MyTypeBean into a hot-ranking item layout, or a layout the
 * caller supplies, showing one image and two text lines.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class HotRankingAdapter extends BaseRecyclerAdapter<MyTypeBean>{
    public HotRankingAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_search_person_hot_ranking);
    }

    public HotRankingAdapter(Context context, List<MyTypeBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean bean, int index) {
        ImageView img = holder.getView(R.id.img);

        // Loads the image from getType, not from getImgId as the send-type adapters do.
        ImageLoader.load(getContext(),bean.getType(), img);

        holder.setText(R.id.tv_text1,bean.getText());
        holder.setText(R.id.tv_text2,bean.getText2());
    }
}
