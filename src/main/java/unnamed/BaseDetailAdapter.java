/*
 * Extends the single-layout base adapter to several row layouts keyed by each row's type.
 * getItemViewType returns the bean's type. onCreateViewHolder asks MultiTypeAdapter.inflateForType
 * for the layout paired with that type in typeLayouts. convert forwards each row to bindItem
 * together with the type. The base layoutId is passed as 0, because holder creation is overridden
 * here.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Multi-layout adapter over MyTypeBean rows: a row's view type is its getType(), and typeLayouts
 * pairs each type with its layout ({type, layout} rows). bindItem binds a row by type.
 */
public abstract class BaseDetailAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    /**
     * Looked up by type each time a holder is created, so every type present in the list needs its
     * pair here by then.
     */
    public int[][] typeLayouts;

    public BaseDetailAdapter(Context context, List<MyTypeBean> list) {
        // Leaves typeLayouts null; assign the field before the list creates its first holders.
        this(context, list, null);
    }

    public BaseDetailAdapter(Context context, List<MyTypeBean> list, int[][] typeLayouts) {
        super(context, list, 0);
        this.typeLayouts = typeLayouts;
    }

    public abstract void bindItem(ViewHolder2 holder, MyTypeBean item, int type, int position);

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        bindItem(holder, item, item.getType(), position);
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder2(MultiTypeAdapter.inflateForType(inflater, parent, typeLayouts, viewType));
    }

    /** Number of rows of one type. */
    public int getTypeCount(int type) {
        // Counts over the live list, so changes made to it show even before a refresh.
        return countTypeIn(type, dataList);
    }

    /** Number of items of one type in list. */
    public static int countTypeIn(int type, List<MyTypeBean> list) {
        // An empty list gives 0.
        int count = 0;
        for (MyTypeBean item : list) {
            if (item.getType() == type) {
                count++;
            }
        }
        return count;
    }
}
