/*
 * Uses BaseItemAdapter's selection: each row draws its text styled by applySelectStyle, and with
 * selectCancelable off the selection cannot be emptied by tapping. setupRecyclerView replaces the
 * adapter's rows and attaches it with one grid column per option.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.Collections;
import java.util.List;

/**
 * Single choice among a few options shown side by side (invoice type, buyer type, coupon tabs). A tap selects
 * the option and tells itemCallback the item and its index.
 */
public class MyTypeSelectAdapter extends BaseItemAdapter<MyTypeBean> {

    public MyTypeSelectAdapter(Context context, List<MyTypeBean> list, Callbacks.ObjectIndexCallback callback) {
        super(context, list, R.layout.item_type_select);
        this.itemCallback = callback;
    }

    @Override
    public void initStyle() {
        // A tap on the selected option keeps it selected.
        selectCancelable = false;
    }

    /** Shows items, one column each, in recyclerView. */
    public void setupRecyclerView(RecyclerView recyclerView, MyTypeBean... items) {
        dataList.clear();
        Collections.addAll(dataList, items);
        // One span per option puts all options in a single row, e.g. three options give three
        // equal columns; with no options the span count stays at 1, the least GridLayoutManager
        // accepts.
        recyclerView.setLayoutManager(new GridLayoutManager(context, Math.max(1, items.length)));
        recyclerView.setAdapter(this);
    }

    public void setCheckedPosition(int position) {
        selectPosition(position);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_text, item.getText());
        applySelectStyle(holder.getView(R.id.tv_text), item);
    }
}
