/*
 * Binds each item's text, plus an image whose source is the item's type value, into the home tools
 * row layout. The second constructor lets a caller pick a different layout.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class HomeToolsAdapter extends CommonAdapter<MyTypeBean> {

    public HomeToolsAdapter(Context context, List<MyTypeBean> items) {
        super(context, items, R.layout.item_home_page_tools);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_text, item.getText());
        // The item's type value is what ImageLoader receives as the image source.
        ImageLoader.load(getContext(), item.getType(), (ImageView) holder.getView(R.id.img));

    }

    public HomeToolsAdapter(Context context, List<MyTypeBean> items, int layoutId) {
        super(context, items, layoutId);
    }
}
