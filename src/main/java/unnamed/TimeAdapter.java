/*
 * A single-select chip list whose selection lives in the beans' select flags. convert picks the
 * colour from the flag. A tap clears every flag returned by getItems and then sets the tapped one,
 * so at most one bean stays selected.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Horizontal chips of a monitor task's update times; the selected time is drawn in the theme
 * colour. A tap selects that time alone and passes it with its position to onItemClick.
 */
public class TimeAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    public Callbacks.ObjectIndexCallback onItemClick;

    public TimeAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_customs_time);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        TextView text = holder.getView(R.id.tv_text);
        text.setText(item.getText());
        text.setTextColor(CommonUtils.getColor2(item.isSelect() ? R.color.my_theme_color_customs : R.color.textColor_333333));
        holder.getItemView().setOnClickListener(v -> {
            // Clearing all flags first leaves exactly one selected, even if several were flagged
            // before.
            for (MyTypeBean other : getItems()) {
                other.setSelect(false);
            }
            item.setSelect(true);
            if (onItemClick != null) {
                // position is the index captured at bind time.
                onItemClick.accept(item, position);
            }
        });
    }
}
