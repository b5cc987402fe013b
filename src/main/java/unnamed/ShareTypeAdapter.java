/*
 * Adapter rows for share types: each item shows its text and an icon that ImageLoader picks from
 * the item's type.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class ShareTypeAdapter extends CommonAdapter<MyTypeBean> {
    public ShareTypeAdapter(Context context, List<MyTypeBean> datas) {
        super(context, datas, R.layout.item_share_type);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_text, item.getText());
        ImageLoader.loadTypeIcon(getContext(), item.getType(), (ImageView) holder.getView(R.id.img));
    }
}
