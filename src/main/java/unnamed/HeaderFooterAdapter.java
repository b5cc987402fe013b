/*
 * Wraps another RecyclerView adapter and adds header views before its items and footer views after
 * them, so adapter positions run headers, then wrapped items, then footers. Headers and footers
 * live in two sparse arrays keyed by view types counting up from 100000 and 200000.
 * onCreateViewHolder maps those types back to the stored view, and every other position is shifted
 * by the header count and passed to the wrapped adapter. New holders for wrapped items can get
 * click and long-click listeners. When a swipe menu creator is set, their item view is nested in a
 * swipe layout whose left and right menus are rebuilt on every bind. Grid and staggered layouts
 * are adjusted so headers and footers fill a whole row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.x.R;

import java.lang.reflect.Field;
import java.util.List;
import androidx.annotation.NonNull;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types are this base plus a counter. onCreateViewHolder checks the header and footer
     * arrays before the wrapped adapter, so a wrapped type in this range would be taken for a
     * header.
     */
    public static final int HEADER_TYPE_BASE = 100000;
    public static final int FOOTER_TYPE_BASE = 200000;

    /**
     * Index i in this array is shown at adapter position i, because getItemViewType reads
     * keyAt(position) for headers.
     */
    public SparseViewArray<View> headerViews = new SparseViewArray<>();
    public SparseViewArray<View> footerViews = new SparseViewArray<>();

    public RecyclerView.Adapter wrappedAdapter;

    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public OnSwipeMenuItemClickListener swipeItemClickListener;
    /**
     * When non-null, each newly created wrapped holder is put inside a swipe layout, and
     * onItemMove fills its menus on every bind.
     */
    public OnItemMoveListener swipeMenuCreator;

    public LayoutInflater inflater;

    public HeaderFooterAdapter(Context context, RecyclerView.Adapter adapter) {
        this.inflater = LayoutInflater.from(context);
        this.wrappedAdapter = adapter;
    }

    @Override
    public long getItemId(int position) {
        if (isExtraPosition(position)) {
            // Extra views get negative ids: position 0 gives -1, and position 3 gives -4.
            return -position - 1;
        }
        // With 2 headers, adapter position 5 is wrapped item 3.
        int wp = position - getHeaderCount();
        return wrappedAdapter.getItemId(wp);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // With 2 headers and 10 wrapped items, position 13 is footer index 1.
            int footerIndex = position - getHeaderCount() - getWrappedItemCount();
            return footerViews.keyAt(footerIndex);
        }
        int wp = position - getHeaderCount();
        return wrappedAdapter.getItemViewType(wp);
    }


    public void addFooter(View v) {
        addFooterView(v);
        // The footer is added first, so the count already includes it and the new footer is the
        // last position.
        notifyItemInserted(getHeaderCount() + getWrappedItemCount() + getFooterCount() - 1);
    }

    public void addHeader(View v) {
        addHeaderView(v);
        // The new header is the last one, at position header count minus one.
        notifyItemInserted(getHeaderCount() - 1);
    }

    /**
     * Recurses up to the class just below Object. For a ViewHolder subclass this is
     * RecyclerView.ViewHolder, which declares itemView.
     */
    public final Class<?> getRootSuperclass(Class<?> clazz) {
        Class<?> superclass = clazz.getSuperclass();
        if (superclass != null && !superclass.equals(Object.class)) {
            return getRootSuperclass(superclass);
        }
        return clazz;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Grid layouts get a span lookup that gives headers and footers the full span count. Other
        // positions go to the lookup that was in place before, or get 1 if there was none.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup oldLookup = glm.getSpanSizeLookup();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isExtraPosition(position)) {
                        return glm.getSpanCount();
                    }
                    if (oldLookup != null) {
                        return oldLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is done in the payload overload.
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Header and footer views are supplied ready-made and are never passed to the wrapped
        // adapter.
        if (isExtraViewHolder(holder)) {
            return;
        }
        View itemView = holder.itemView;
        int wp = position - getHeaderCount();

        // Only holders wrapped in a swipe layout when they were created get menus. Both menus are
        // rebuilt on every bind, because a recycled holder still carries the menu of the item it
        // showed before.
        if (itemView instanceof SwipeMenuLayout) {
            if (swipeMenuCreator != null) {
                SwipeMenuLayout contentView = (SwipeMenuLayout) itemView;

                SwipeMenuBuilder leftMenu = new SwipeMenuBuilder(contentView);
                SwipeMenuBuilder rightMenu = new SwipeMenuBuilder(contentView);
                // The creator fills both builders for this wrapped position. A builder left empty
                // means no menu on that side.
                swipeMenuCreator.onItemMove(leftMenu, rightMenu, wp);

                // The swipe layout keeps the left menu at child 0 and the right menu at child 2.
                SwipeMenuView leftMenuView = ((SwipeMenuView) contentView.getChildAt(0));
                if (leftMenu.hasMenuItems()) {
                    leftMenuView.setOrientation(leftMenu.getOrientation());
                    leftMenuView.b(holder, leftMenu, contentView, 1, swipeItemClickListener);
                } else {
                    // Clears menu entries left from a previous item, so an item without a menu
                    // shows none.
                    if (leftMenuView.getChildCount() > 0) {
                        leftMenuView.removeAllViews();
                    }
                }

                SwipeMenuView rightMenuView = ((SwipeMenuView) contentView.getChildAt(2));
                if (rightMenu.hasMenuItems()) {
                    rightMenuView.setOrientation(rightMenu.getOrientation());
                    rightMenuView.b(holder, rightMenu, contentView, -1, swipeItemClickListener);
                } else {
                    if (rightMenuView.getChildCount() > 0) {
                        rightMenuView.removeAllViews();
                    }
                }
            }
        }

        // The wrapped adapter always sees positions with the headers already subtracted.
        wrappedAdapter.onBindViewHolder(holder, wp, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer types are resolved first. Any other type creates a holder through the
        // wrapped adapter.
        View header = headerViews.get(viewType);
        if (header != null) {
            return new ExtraViewHolder(header);
        }
        View footer = footerViews.get(viewType);
        if (footer != null) {
            return new ExtraViewHolder(footer);
        }

        final RecyclerView.ViewHolder wrapped = wrappedAdapter.onCreateViewHolder(parent, viewType);

        if (itemClickListener != null) {
            wrapped.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it is current. It is a position in
                    // this adapter and therefore includes the headers.
                    itemClickListener.onItemClick(v, wrapped.getAdapterPosition());
                }
            });
        }

        if (itemLongClickListener != null) {
            wrapped.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(v, wrapped.getAdapterPosition());
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
        }

        // The swipe wrapping is decided here, when the holder is created.
        if (this.swipeMenuCreator == null) {
            return wrapped;
        }

        View swipeLayout = inflater.inflate(R.layout.x_recycler_view_item, parent, false);
        ViewGroup contentLayout = swipeLayout.findViewById(R.id.swipe_content);
        contentLayout.addView(wrapped.itemView);

        // Replace the holder's itemView with the swipe wrapper.
        try {
            // itemView is declared on the root superclass and is final, so it is found there and
            // set by reflection. If this throws, the error is ignored and the holder keeps its own
            // view, which is now a child of the swipe layout.
            Field itemViewField = getRootSuperclass(wrapped.getClass()).getDeclaredField("itemView");
            if (!itemViewField.isAccessible()) itemViewField.setAccessible(true);
            itemViewField.set(wrapped, swipeLayout);
        } catch (Exception ignored) {
        }

        return wrapped;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (isExtraViewHolder(holder)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Headers and footers in a staggered grid span the whole row. Layout params of any
            // other type are left unchanged.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Holders of type ExtraViewHolder always count as extra. Any other holder is judged by its
     * current adapter position. A holder with no position (-1) never counts, since -1 is neither
     * at least 0 nor at least the header-plus-items count.
     */
    public boolean isExtraViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof ExtraViewHolder) {
            return true;
        }
        int p = holder.getAdapterPosition();
        return isExtraPosition(p);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        if (isExtraViewHolder(holder)) {
            // Returning false tells RecyclerView not to recycle a header or footer view that
            // failed to recycle.
            return false;
        }
        return wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (isExtraViewHolder(holder)) {
            return;
        }
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (isExtraViewHolder(holder)) {
            return;
        }
        wrappedAdapter.onViewRecycled(holder);
    }

    public void removeFooter(View view) {
        // The footer's adapter position is its index after all headers and wrapped items. With 2
        // headers and 10 items, index 0 is position 12.
        int p = footerViews.indexOfValue(view);
        if (p == -1) {
            return;
        }
        footerViews.removeAt(p);
        notifyItemRemoved(getHeaderCount() + getWrappedItemCount() + p);
    }

    public void removeHeader(View view) {
        // A header's index is its adapter position, so it is used directly in the notification.
        int p = headerViews.indexOfValue(view);
        if (p == -1) {
            return;
        }
        headerViews.removeAt(p);
        notifyItemRemoved(p);
    }

    public boolean isFooterPosition(int position) {
        // There is no upper bound: any position past the wrapped items counts as a footer.
        return position >= getHeaderCount() + getWrappedItemCount();
    }

    public boolean isHeaderPosition(int position) {
        return position >= 0 && position < getHeaderCount();
    }

    public boolean isExtraPosition(int position) {
        return isHeaderPosition(position) || isFooterPosition(position);
    }

    public final int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getWrappedItemCount() + getFooterCount();
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    public void addHeaderView(View header) {
        // The key is one past the last key, starting at the base, so the first header is 100000 and
        // the second 100001.
        headerViews.put(getHeaderCount() == 0 ? HEADER_TYPE_BASE : headerViews.keyAt(getHeaderCount() - 1) + 1, header);
    }

    public void addFooterView(View footer) {
        // Footer keys count up from 200000 in the same way as header keys, so a wrapped type in
        // this range would be taken for a footer.
        footerViews.put(getFooterCount() == 0 ? FOOTER_TYPE_BASE : footerViews.keyAt(getFooterCount() - 1) + 1, footer);
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    public void setSwipeItemClickListener(OnSwipeMenuItemClickListener swipeItemClickListener) {
        this.swipeItemClickListener = swipeItemClickListener;
    }

    /**
     * Only holders created after this call are wrapped in a swipe layout. Existing holders keep
     * the view they already have.
     */
    public void setSwipeMenuCreator(OnItemMoveListener swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    /**
     * Marks holders that show a header or footer. The lifecycle callbacks use it to skip the
     * wrapped adapter.
     */
    public static class ExtraViewHolder extends RecyclerView.ViewHolder {

        public ExtraViewHolder(View itemView) {
            super(itemView);
        }
    }
}
