package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;
import androidx.annotation.NonNull;

/**
 * A RecyclerView adapter that shows a fixed header view above a list of
 * {@link MyTypeBean} items.
 * <p>
 * Adapter position 0 holds the {@link #headerView} passed at construction time;
 * positions 1..N map to list items at position - 1.
 */
public abstract class HeaderAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public final View headerView;

    /**
     * Creates a new {@code HeaderAdapter}.
     *
     * @param context     the host context
     * @param itemBeans   the list of items to display below the header
     * @param headerView  the view to show at position 0
     * @param itemId      layout id for each list item
     */
    public HeaderAdapter(Context context, List<MyTypeBean> itemBeans,
                         View headerView,
                         int itemId) {
        super(context, itemBeans, itemId);
        this.headerView = headerView;
    }

    /**
     * Creates a {@link ViewHolder2} for the header view (view type 0) or delegates to
     * {@link #createItemViewHolder(ViewGroup)} for list items.
     *
     * @param parent   the ViewGroup into which the new ViewHolder is added
     * @param viewType 0 for the header, 1 for list items
     * @return the created ViewHolder
     */
    @Override
    public @NonNull ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every header holder wraps the same headerView instance. Any other view type gets an item
        // holder.
        return viewType == 0 ? new ViewHolder2(headerView)
                : createItemViewHolder(parent);
    }

    @Override
    public void bindDivider(ViewHolder2 holder, int position) {
        View dividerTop=holder.getView(R.id.view_divider_top);
        // Only the first list item, at position 1, shows a top divider. Layouts without the
        // divider view are skipped.
        if (dividerTop!=null)dividerTop.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds list items; the header at position 0 is left as it is.
     *
     * @param holder   the {@link ViewHolder2} to bind
     * @param position    the adapter position (0 = header, 1..N = list items)
     */
    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        // The header at position 0 is not bound. Item indices are shifted by one, so position 1
        // binds item 0.
        if (position>0)convert(holder,getItems().get(position-1),position-1);
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header, so an empty list still shows the header.
        return getItems().size()+1;
    }

    /**
     * Returns the view type for the given adapter position.
     *
     * @param position the adapter position
     * @return 0 for position 0, 1 otherwise
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0; // header
        }
        return 1; // content item
    }
}
