/*
 * Binds each history chip and reports taps through onChipClick. It stores which part was tapped in
 * the item's type before passing the item on, so one listener can tell a search from a delete.
 * removeItem drops a single chip without reloading the list.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Chips of the search history: each item's text is one searched keyword (its object the stored
 * HistorySearchBean). A tap on the text sets the item's type to 1, a tap on its delete mark to 2,
 * and hands the item to onItemClickListener.
 */
public class HistoryAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public HistoryAdapter(Context context, List<MyTypeBean> list) {
        this(context, list, R.layout.item_search_history);
    }

    public HistoryAdapter(Context context, List<MyTypeBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_text, item.getText());
        holder.setOnClickListener(R.id.tv_text, v -> onChipClick(item, 1));
        holder.setOnClickListener(R.id.img_delete, v -> onChipClick(item, 2));
    }

    public void onChipClick(MyTypeBean item, int type) {
        // The type is written into the bean itself, so it stays 1 or 2 after the click until it is
        // set again.
        item.setType(type);
        if (onItemClickListener != null) {
            onItemClickListener.accept(item);
        }
    }

    /** Takes item off the list and the screen. */
    public void removeItem(MyTypeBean item) {
        int index = dataList.indexOf(item);
        // An item that is not in the list gives index -1 and is ignored. updateEmptyView runs
        // after the removal so the empty state can follow the last chip.
        if (index >= 0) {
            dataList.remove(index);
            notifyItemRemoved(index);
            updateEmptyView();
        }
    }
}
