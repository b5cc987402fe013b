/*
 * Binding does nothing, so each row is the item_placeholder layout as inflated and only the size
 * of the list matters.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Shows one grey placeholder row per item while the real rows are still loading; the items carry
 * nothing and only set the number of rows.
 */
public class PlaceholderAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    /**
     * Pass as many MyTypeBean entries as rows are wanted; five empty beans give five grey rows.
     */
    public PlaceholderAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_placeholder);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
    }
}
