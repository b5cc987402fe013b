/*
 * Binds each row to four TextViews, filling them from the String array held as the bean's object
 * (at least four entries are needed) and colouring each cell by column, row and value.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class EarningsAdapter extends CommonAdapter<MyTypeBean> {

    public EarningsAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_item_invitation_earnings);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
        TextView text1 = (TextView) holder.getView(R.id.tv_text1);
        TextView text2 = (TextView) holder.getView(R.id.tv_text2);
        TextView text3 = (TextView) holder.getView(R.id.tv_text3);
        TextView text4 = (TextView) holder.getView(R.id.tv_text4);
        TextView[] views = {text1, text2, text3, text4};
        String[] texts = (String[]) bean.getObject();
        for (int i = 0; i < views.length; i++) {
            holder.setText(views[i], texts[i]);
        }
        // Column 0 uses the 66000000 colour and later columns cc000000. A cell past column 0, in a
        // row after position 0, whose text isn't "0" gets the theme colour instead. Example: "5"
        // in column 1 of row 2 is theme-coloured, while the same cell in row 0 stays cc000000.
        for (int i = 0, colorId = R.color.textColor_66000000; i < views.length; i++, colorId = R.color.textColor_cc000000) {
            if (i == 0 || position <= 0 || "0".equals(texts[i])) {

            } else {
                colorId = R.color.my_theme_color;
            }
            views[i].setTextColor(CommonUtils.getColor2(colorId));
        }
    }

}
