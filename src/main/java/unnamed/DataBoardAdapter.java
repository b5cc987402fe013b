/*
 * Binds each item to a row with a text, two progress bars and a highlighted percentage label. Type
 * 1 shows the first bar and the map theme colour, and any other type shows the second bar and the
 * plain theme colour.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class DataBoardAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public DataBoardAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_data_board_send);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        boolean emailType = (item.getType() == 1);
        holder.setText(R.id.tv_text1, item.getText());
        ProgressBar bar1 = (ProgressBar) holder.getView(R.id.bar1);
        ProgressBar bar2 = (ProgressBar) holder.getView(R.id.bar2);
        int progress = 0;
        // An end time of zero or less leaves progress at 0, which also avoids a division by zero.
        if(item.getEndTime() > 0) {
            // Start times 100 over end, truncated. For example, start 3 and end 8 give 300 / 8 =
            // 37.
            progress = (int) (item.getStartTime() * 100 / item.getEndTime());
        }
        bar1.setProgress(progress);
        bar2.setProgress(progress);
        bar1.setVisibility(emailType ? View.VISIBLE : View.GONE);
        bar2.setVisibility(emailType ? View.GONE : View.VISIBLE);
        String desc = "(0%)";
        // Float division keeps the fraction for the label, so 3 and 8 give 37.5 before
        // CountFormatter formats it.
        if(item.getEndTime() > 0) desc =  "(" + CountFormatter.format(item.getStartTime() * 100f / item.getEndTime()) + "%)";
        TextViewHelper.highlightText((TextView) holder.getView(R.id.tv_text2), item.getText2(), desc, emailType ? R.color.my_theme_color_map : R.color.my_theme_color);
        bindExtras(holder, position);
    }

}
