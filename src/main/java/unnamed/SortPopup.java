/*
 * Rows show LABELS, and the listener receives FIELDS at the same index. selectedIndex decides
 * which row is ticked and coloured on every bind. Tapping the area outside the list closes the
 * popup without changing the order or calling the listener.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

/**
 * Drop-down sort order of the customs company list: by trade count (the default) or by latest
 * trade. A tap ticks that order, closes the popup and passes its sorting field to the listener.
 */
public class SortPopup extends DropDownPopup {
    /**
     * LABELS[i] pairs with FIELDS[i], so the two arrays must keep the same length and order.
     */
    public static final String[] LABELS = {"按交易次数", "按最近交易"};
    public static final String[] FIELDS = {"tradeCount", "tradeDate"};
    /**
     * Starts at 0, the trade-count order.
     */
    public int selectedIndex;
    public Callbacks.StringCallback onSortListener;
    public BaseRecyclerAdapter<String> adapter;

    public SortPopup(Context context) {
        super(R.layout.popup_customs_list, context);
        RecyclerView list = findView(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter<String>(context, java.util.Arrays.asList(LABELS), R.layout.item_customs_pick) {
            @Override
            public void convert(ViewHolder2 holder, String label, int position) {
                holder.getView(R.id.img_icon).setVisibility(android.view.View.GONE);
                TextView text = holder.getView(R.id.tv_text);
                text.setText(label);
                // Every bind compares against selectedIndex, so after select refreshes the adapter
                // only the new row is ticked. Resource 0 clears the tick image on all other rows.
                boolean selected = position == selectedIndex;
                text.setTextColor(CommonUtils.getColor2(selected ? R.color.my_theme_color_customs : R.color.textColor_333333));
                ((ImageView) holder.getView(R.id.img_select)).setImageResource(selected ? R.mipmap.ic_select1_green : 0);
                holder.getItemView().setOnClickListener(v -> select(position));
            }
        };
        list.setAdapter(adapter);
        findView(R.id.view_other).setOnClickListener(v -> dismiss());
    }

    public void setOnSortListener(Callbacks.StringCallback onSortListener) {
        this.onSortListener = onSortListener;
    }

    /**
     * The popup is dismissed before the listener runs. position must be a valid index into FIELDS;
     * for example, 1 sends "tradeDate".
     */
    public final void select(int position) {
        selectedIndex = position;
        adapter.refresh();
        dismiss();
        if (onSortListener != null) {
            onSortListener.accept(FIELDS[position]);
        }
    }
}
