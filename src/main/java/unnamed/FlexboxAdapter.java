/*
 * Binds each tag's text, then hands the view and its bean to applySelectStyle of BaseItemAdapter
 * to style it by the bean's select state.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Selectable text tags laid out by a FlexboxLayoutManager; selected tags take the selected colours.
 */
public class FlexboxAdapter extends BaseItemAdapter<MyTypeBean> {

    public FlexboxAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_flexbox_text);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        TextView tvText = holder.getView(R.id.tv_text);
        holder.setText(tvText, item.getText());
        // This runs on every bind, so a change to a bean's select flag shows once its row is bound
        // again.
        applySelectStyle(tvText, item);
    }
}
