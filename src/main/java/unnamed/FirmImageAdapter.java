/*
 * Loads each item's text as a URL into img_image and wires a click that hands
 * ActivityNavigator.openImages the adapter's whole dataList together with the tapped position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/** Company photos on a details page; each item's text is the image URL. A tap opens all of them in ImagesActivity at that photo. */
public class FirmImageAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public FirmImageAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_firm_img);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        ImageView imageView = holder.getView(R.id.img_image);
        ImageLoader.load(context, item.getText(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, so it is the index the
                // row had at that time.
                ActivityNavigator.openImages(context, dataList, position);
            }
        });
    }
}
