/*
 * Each bind sets the tool's icon and gives a selected bean a light gray background. Unselected
 * rows are set to 0, which is transparent, so a recycled row never keeps an old highlight. The
 * adapter only reads select flags; a tap changes nothing on the beans and just passes the bean to
 * the callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Top bar of a rich-text editor: one icon per tool (MyTypeBean imgId, type = tool index). A tap
 * hands the tapped bean to the callback; a tool whose style group has a selection is shown marked.
 */
public class ToolItemAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    public Callbacks.ObjectCallback callback;

    public ToolItemAdapter(Context context, List<MyTypeBean> list, Callbacks.ObjectCallback callback) {
        super(context, list, R.layout.item_rich_text_tool);
        this.callback = callback;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        ImageView img = holder.getView(R.id.img);
        img.setImageResource(item.getImgId());
        // 0 is the colour int for fully transparent.
        img.setBackgroundColor(item.isSelect() ? CommonUtils.getColor2(R.color.color_F5F5F5) : 0);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the tap does nothing.
                if (callback != null) {
                    callback.accept(item);
                }
            }
        });
    }
}
