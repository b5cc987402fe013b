/*
 * Fills the shared board-row layout with each keyword and its search count. The colour mark is
 * hidden and the percent cell is left empty, because this list shows no shares.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sundry.data.SearchKeyWordBean;

import java.util.List;

/**
 * The data board's search keywords with how often each was searched.
 */
public class SearchKeywordAdapter extends BaseRecyclerAdapter<SearchKeyWordBean> {

    public SearchKeywordAdapter(Context context, List<SearchKeyWordBean> list) {
        super(context, list, R.layout.item_board_row);
    }

    @Override
    public void convert(ViewHolder2 holder, SearchKeyWordBean item, int position) {
        holder.getView(R.id.view_color).setVisibility(View.GONE);
        holder.setText(R.id.tv_name, item.getKeyWord());
        holder.setText(R.id.tv_value, String.valueOf(item.getCount()));
        // Set to empty on every bind so the layout's percent cell always stays blank here.
        holder.setText(R.id.tv_percent, "");
    }

    public void refreshData() {
        // Only redraws; callers change the list first.
        refresh();
    }
}
