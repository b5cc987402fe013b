/*
 * Selection and styling come from BaseItemAdapter. initStyle sets selectCancelable to false and
 * sets the theme colour for the selected tab's text and stroke. convert binds the name and total
 * and hands the row to setItemClick, which reports taps through itemCallback.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Metric tabs above a trade bar chart (count, quantity, weight...): each MyTypeBean shows its name
 * (text, with the unit text2 when set) and its total (time). A tap selects the tab alone and tells
 * itemCallback the item and its index.
 */
public class TradeTabAdapter extends BaseItemAdapter<MyTypeBean> {

    public TradeTabAdapter(Context context, List<MyTypeBean> list, Callbacks.ObjectIndexCallback callback) {
        super(context, list, R.layout.item_trade_tab);
        this.itemCallback = callback;
    }

    @Override
    public void initStyle() {
        selectCancelable = false;
        selectTextColor = R.color.my_theme_color_customs;
        selectStrokeColor = R.color.my_theme_color_customs;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        // The unit is appended with no separator. Example: text "Weight" and text2 "(kg)" give
        // "Weight(kg)"; a blank text2 leaves just "Weight".
        String name = StringUtils.isBlank(item.getText2()) ? item.getText() : item.getText() + item.getText2();
        TextView nameText = holder.getView(R.id.tv_text);
        TextView totalText = holder.getView(R.id.tv_num);
        nameText.setText(name);
        // The total is stored in the bean's time field and formatted by CountFormatter.
        totalText.setText(CountFormatter.formatCount(item.getTime()));
        // When colorId is non-zero it overrides selectTextColor for the selected tab; unselected
        // tabs use textColor.
        int color = CommonUtils.getColor2(item.isSelect() ? (colorId != 0 ? colorId : selectTextColor) : textColor);
        nameText.setTextColor(color);
        totalText.setTextColor(color);
        // Set on every bind, true or false, so a recycled unselected row never stays bold.
        totalText.getPaint().setFakeBoldText(item.isSelect());
        setItemClick(holder.itemView, item);
    }
}
