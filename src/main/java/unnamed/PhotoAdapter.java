/*
 * Binding reads only the item's text and hands it to ImageLoader together with the row's img_photo
 * view; no other field or click is handled.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/** Images one below the other at full width; each item's text is the image URL. */
public class PhotoAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public PhotoAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_photo);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        ImageLoader.load(context, item.getText(), (ImageView) holder.getView(R.id.img_photo));
    }
}
