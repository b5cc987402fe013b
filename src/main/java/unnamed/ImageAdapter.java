/*
 * Binds one image per row from the item's text. Taps on the image are forwarded to a
 * caller-supplied callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/** Full-width image pages of ImagesActivity; each item's text is the image URL. A tap is passed to callback. */
public class ImageAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    /**
     * May be null, in which case taps are ignored. It is read at tap time, so replacing it affects
     * rows already bound.
     */
    public Callbacks.ObjectCallback callback;

    public ImageAdapter(Context context, List<MyTypeBean> list, Callbacks.ObjectCallback callback) {
        super(context, list, R.layout.item_images_page);
        this.callback = callback;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        ImageView imageView = holder.getView(R.id.img_image);
        ImageLoader.load(context, item.getText(), imageView);
        // The listener sits on the image, not the whole row. It is set again on every bind, so a
        // recycled view always reports its current item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.accept(item);
                }
            }
        });
    }
}
