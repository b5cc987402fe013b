/*
 * Lets one list mix layouts. getItemViewType reports each row's own type, onCreateViewHolder looks
 * that type up in typeLayouts through inflateForType, and convert forwards to the subclass's
 * bindItem with the same type. Subclasses implement only bindItem, switching on the type. A row
 * whose type has no pair still gets a holder, wrapping an empty view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.xs.cross.telsato.bean.other.lmy.SViewTypeBean;

import java.util.List;

/**
 * Multi-layout adapter over SViewTypeBean rows: a row's view type is its getViewType(), and
 * typeLayouts pairs each type with its layout ({type, layout} rows). bindItem binds a row by type.
 */
public abstract class MultiTypeAdapter<T extends SViewTypeBean> extends BaseRecyclerAdapter<T> {
    public int[][] typeLayouts;

    public MultiTypeAdapter(Context context, List<T> list) {
        this(context, list, null);
    }

    public MultiTypeAdapter(Context context, List<T> list, int[][] typeLayouts) {
        // Layout 0 goes to the base class because onCreateViewHolder below picks a layout for each
        // type.
        super(context, list, 0);
        this.typeLayouts = typeLayouts;
    }

    public abstract void bindItem(ViewHolder2 holder, T item, int type, int position);

    @Override
    public void convert(ViewHolder2 holder, T item, int position) {
        bindItem(holder, item, item.getViewType(), position);
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getViewType();
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder2(inflateForType(inflater, parent, typeLayouts, viewType));
    }

    /**
     * Inflates the layout paired with viewType; a type with no layout gets an empty, zero-height
     * row so a stray item does not break the list.
     */
    public static View inflateForType(LayoutInflater inflater, ViewGroup parent, int[][] typeLayouts, int viewType) {
        if (typeLayouts != null) {
            for (int[] pair : typeLayouts) {
                // Null pairs and pairs shorter than two are skipped; the first pair whose type
                // matches wins, e.g. {{1, a}, {1, b}} inflates a for type 1.
                if (pair != null && pair.length > 1 && pair[0] == viewType) {
                    return inflater.inflate(pair[1], parent, false);
                }
            }
        }
        View empty = new View(parent.getContext());
        // Zero height means the row takes no space in a vertical list.
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return empty;
    }
}
