/*
 * One picker column that remembers a single selected position. The selected row is drawn in
 * themeColor with its index bar visible; the other rows use the default text colour with the bar
 * hidden.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * One column of a picker list (countries, provinces, cities, banks). With a callback, the tapped
 * row is marked in themeColor and passed to it.
 */
public class AreaItemAdapter extends CommonAdapter<MyTypeBean> {
    public int themeColor;
    /**
     * -1 means no row is selected.
     */
    public int selectedIndex = -1;
    public Callbacks.ObjectCallback callback;

    public AreaItemAdapter(Context context, List<MyTypeBean> list, int themeColor, Callbacks.ObjectCallback callback) {
        super(context, list, R.layout.item_select_area_area_l);
        this.themeColor = themeColor;
        this.callback = callback;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        // Selection is tracked by position, not by item, so it stays on the same position if the
        // rows change.
        boolean selected = position == selectedIndex;
        TextView text = holder.getView(R.id.tv_text);
        text.setText(item.getText());
        text.setTextColor(CommonUtils.getColor2(selected ? themeColor : R.color.textColor_e0000000));
        View index = holder.getView(R.id.view_index);
        index.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The bar colour is set on every row, but the bar is visible only on the selected one.
        index.setBackgroundColor(CommonUtils.getColor2(themeColor));
        // Without a callback the row is left to the ListView's own item click listener.
        if (callback != null) {
            // A tap stores the position and redraws every row, which clears the previous mark,
            // before the item goes to the callback.
            holder.itemView.setOnClickListener(v -> {
                selectedIndex = position;
                notifyDataSetChanged();
                callback.accept(item);
            });
        }
    }
}
