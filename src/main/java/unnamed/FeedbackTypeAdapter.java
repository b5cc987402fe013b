/*
 * Binds feedback-type rows: each shows the bean's text in selectTextColor or textColor and shows
 * img_select only while the bean is selected. The selection itself is handled by setItemClick of
 * BaseItemAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/** Feedback types, one per row; a tap selects the row alone and shows its check mark. */
public class FeedbackTypeAdapter extends BaseItemAdapter<MyTypeBean> {

    public FeedbackTypeAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_feedback_type);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        TextView text = holder.getView(R.id.tv_text);
        text.setText(item.getText());
        text.setTextColor(CommonUtils.getColor2(item.isSelect() ? selectTextColor : textColor));
        // INVISIBLE rather than GONE keeps the mark's space, so the text does not shift when the
        // selection moves.
        holder.getView(R.id.img_select).setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        setItemClick(holder.itemView, item);
    }
}
