/*
 * Rows flow from the caller's list through onCreateViewHolder, which inflates layoutId, to
 * onBindViewHolder, which hands each item to the subclass's convert and then to bindDivider.
 * Changes go through refresh, which rebinds every row and then shows or hides the empty view from
 * the item count less emptyOffset. setItemClick routes taps to onItemClick, which updates
 * MyTypeBean selection flags, refreshes, and then tells typeListener, onItemClickListener and
 * itemCallback in that order. setItems, clearData and moveItem change the list in place.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Single-layout RecyclerView adapter over a list the caller owns: every row inflates layoutId and
 * is bound by convert. It can show an empty view while the list is empty, and handles item taps
 * with an optional single or multiple selection of MyTypeBean items.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder2> {
    public Context context;
    public List<T> dataList;
    public int layoutId;
    /**
     * Made once from the constructor's context and reused for every row.
     */
    public LayoutInflater inflater;

    /** Shown while the list is empty; null shows nothing. */
    public View emptyView;
    /** Rows that are not items (headers); the empty view shows while itemCount - this is 0. */
    public int emptyOffset;
    /**
     * Resource ids that updateEmptyView puts into the empty view; they can be changed before the
     * view shows.
     */
    public int emptyIconRes = R.mipmap.ic_hint_list_no_firm;
    public int emptyTextRes = R.string.hint_list_no_data;
    public int emptyColorRes = R.color.my_theme_color;
    /** Set after a request failed for lack of network; the empty view then says so. */
    public boolean noNetwork;

    /** Taps select one item (false) or toggle items independently (true). */
    public boolean isMultiSelect = true;
    /**
     * Told of every tapped item, MyTypeBean or not, after any selection change.
     */
    public Callbacks.ObjectCallback onItemClickListener;
    /**
     * Told the item and its indexOf position, which is the first match for duplicates and -1 if
     * the item is no longer in the list.
     */
    public Callbacks.ObjectIndexCallback itemCallback;
    /**
     * Told only for MyTypeBean items, after their selection changed and the list was refreshed.
     */
    public Callbacks.TypeCallback typeListener;
    /** At most this many items can be selected at once in multiple selection. */
    public int maxCount = Integer.MAX_VALUE;
    /** Colour resource that subclasses draw selected rows and highlights in. */
    public int themeColor = R.color.my_theme_color;

    public BaseRecyclerAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        // The caller's list is kept, not copied, so its later changes show after refresh().
        this.dataList = list == null ? new ArrayList<>() : list;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void convert(ViewHolder2 holder, T item, int position);

    /** Hook for row dividers; called after convert. Subclasses that show dividers override it. */
    public void bindDivider(ViewHolder2 holder, int position) {
    }

    /** Binds what every row shares besides its item: the divider. */
    public void bindExtras(ViewHolder2 holder, int position) {
        bindDivider(holder, position);
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    public ViewHolder2 createItemViewHolder(ViewGroup parent) {
        // attachToRoot is false so RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        return new ViewHolder2(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder2 holder, int position) {
        // Given to the holder before convert runs.
        holder.setPosition(position);
        convert(holder, dataList.get(position), position);
        bindDivider(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public Context getContext() {
        return context;
    }

    /** The hosting activity, or null when the adapter was built on a non-activity context. */
    public Activity getActivity() {
        Context c = context;
        // Unwraps wrapper contexts such as ContextThemeWrapper until an activity is found; the
        // walk stops at the first context that is not a wrapper.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Opens clazz with bean, from this adapter's context. */
    public void openActivity(Class<?> clazz, LastActivityBean bean) {
        ActivityNavigator.startActivityWithBean(context, clazz, bean);
    }

    public static void log(String text) {
        android.util.Log.d("BaseRecyclerAdapter", String.valueOf(text));
    }

    /** Lets holder know its position in this adapter's list. */
    public void bindPosition(ViewHolder2 holder, int position) {
        holder.bindPosition(dataList, position);
    }

    public List<T> getItems() {
        return dataList;
    }

    public static String getString(int resId) {
        return CommonUtils.getStringRes(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return CommonUtils.getFormattedString(resId, formatArgs);
    }

    /** Rebinds every row and updates the empty view. */
    public void refresh() {
        // Every visible row is rebound, so convert runs again for each of them.
        notifyDataSetChanged();
        updateEmptyView();
    }

    /** Shows list in place of the current items. */
    public void setItems(List<T> list) {
        // The same list instance would be emptied by clear(), so it is only rebound.
        if (list != dataList) {
            // Items are copied into the adapter's own list, so later changes to the passed list do
            // not show; a null list just empties it.
            dataList.clear();
            if (list != null) {
                dataList.addAll(list);
            }
        }
        refresh();
    }

    public void clearData() {
        dataList.clear();
        refresh();
    }

    /** Moves one item, e.g. while dragging, and shows the move. */
    public void moveItem(int from, int to) {
        // Adjacent swaps shift the items between from and to by one, matching what notifyItemMoved
        // animates. For example, moving 0 to 2 in [A, B, C] gives [B, C, A].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        // Only the move is notified and the empty view is left alone, since a move never changes
        // the count.
        notifyItemMoved(from, to);
    }

    public void setEmptyView(View emptyView) {
        setEmptyView(emptyView, 0);
    }

    public void setEmptyView(View emptyView, int offset) {
        this.emptyView = emptyView;
        this.emptyOffset = offset;
        // Applied at once, so an empty view set on an already empty list shows immediately.
        updateEmptyView();
    }

    public void setNoNetwork(boolean noNetwork) {
        this.noNetwork = noNetwork;
        refresh();
    }

    /**
     * Fills the empty view (its icon img_no_data and text tv_no_data, when the layout has them)
     * and shows it only while there are no items.
     */
    public void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        // emptyOffset rows are not counted as items, e.g. one header and no items gives 1 - 1 = 0,
        // and the empty view shows.
        boolean empty = getItemCount() - emptyOffset <= 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            return;
        }
        ImageView icon = emptyView.findViewById(R.id.img_no_data);
        if (icon != null) {
            icon.setImageResource(emptyIconRes);
        }
        TextView text = emptyView.findViewById(R.id.tv_no_data);
        if (text != null) {
            // The no-network text wins over emptyTextRes until setNoNetwork(false); the icon is
            // the same in both cases.
            text.setText(noNetwork ? R.string.hint_no_network : emptyTextRes);
        }
    }

    /**
     * Inflates a no-data layout into container (replacing what it held) and returns it; the caller
     * binds its views.
     */
    public View inflateNoDataView(LinearLayout container, int noDataLayout) {
        // A null container gives null, and nothing is inflated.
        if (container == null) {
            return null;
        }
        container.removeAllViews();
        // Inflated with the container's layout params, but attached only by addView.
        View view = inflater.inflate(noDataLayout, container, false);
        container.addView(view);
        return view;
    }

    /**
     * Makes a tap on view act on item: a MyTypeBean item is selected (alone, or toggled when
     * isMultiSelect), then the listeners are told.
     */
    public void setItemClick(View view, T item) {
        view.setOnClickListener(v -> onItemClick(item));
    }

    public void onItemClick(T item) {
        if (item instanceof MyTypeBean) {
            MyTypeBean bean = (MyTypeBean) item;
            if (isMultiSelect) {
                // A tap that would select beyond maxCount does nothing at all, and no listener
                // hears of it. For example, with maxCount 3 and three items selected, a fourth is
                // ignored.
                if (!bean.isSelect() && countSelected() >= maxCount) {
                    return;
                }
                bean.setSelect(!bean.isSelect());
            } else {
                // The tapped item is selected and all others cleared, even when it was already
                // selected.
                for (T other : dataList) {
                    if (other instanceof MyTypeBean) {
                        ((MyTypeBean) other).setSelect(other == item);
                    }
                }
            }
            refresh();
            if (typeListener != null) {
                typeListener.accept(bean);
            }
        }
        // Items that are not MyTypeBean skip selection and reach only these two listeners.
        if (onItemClickListener != null) {
            onItemClickListener.accept(item);
        }
        if (itemCallback != null) {
            itemCallback.accept(item, dataList.indexOf(item));
        }
    }

    /**
     * Only MyTypeBean items can count, so maxCount limits only them.
     */
    public int countSelected() {
        int count = 0;
        for (T item : dataList) {
            if (item instanceof MyTypeBean && ((MyTypeBean) item).isSelect()) {
                count++;
            }
        }
        return count;
    }
}
