/*
 * Binds each hint picture by passing the item's object, a drawable resource, to
 * ImageLoader.loadRes, which draws it into img_image of item_file_img_hint.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/** Hint pictures paged one at a time; each item's object is the picture's drawable resource. */
public class FileImageAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public FileImageAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_file_img_hint);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        ImageView imageView = holder.getView(R.id.img_image);
        // Nothing else is bound, so this adapter sets no click handling on its rows.
        ImageLoader.loadRes(context, item.getObject(), imageView);
    }
}
