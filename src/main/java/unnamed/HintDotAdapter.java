/*
 * Binds each bean's text into tv_text of item_hint_dot. The dot comes from that layout, so nothing
 * else is set per row.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Bulleted hint lines: a dot before each bean's text.
 */
public class HintDotAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public HintDotAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_hint_dot);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_text, item.getText());
    }
}
