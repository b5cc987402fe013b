/*
 * A minimal list of text rows: all click dispatch lives in the base adapter, so this class only
 * binds the text and registers the row view with setItemClick on every bind.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * One text row per bean; a tap tells the adapter's listeners (itemCallback gets the row index).
 */
public class TemplateAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public TemplateAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_base_list_text);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_text, item.getText());
        setItemClick(holder.getItemView(), item);
    }
}
