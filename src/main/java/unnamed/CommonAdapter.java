/*
 * Generic ListView/GridView adapter: getView inflates or recycles a row, points its ViewHolder2 at
 * the position and hands it with the item to the subclass's convert. The data list is held by
 * reference, so callers change it in place and then call refresh, which only notifies observers.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsato.tools.Callbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list the caller owns. Each row inflates layoutId once and keeps
 * a ViewHolder2 in its tag, so recycled rows reuse their looked-up views; convert binds a row.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> dataList;
    public int layoutId;
    public LayoutInflater inflater;
    /** Told the index of a tapped row by subclasses that handle taps. */
    public Callbacks.IndexCallback listener;

    public CommonAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        // A null list becomes a fresh empty list, so getCount is 0 instead of failing; otherwise
        // the caller's own list object is used directly.
        this.dataList = list == null ? new ArrayList<>() : list;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void convert(ViewHolder2 holder, T item, int position);

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // A recycled row keeps its holder in the tag, so inflation and view lookups happen once
        // per row view.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // The position is updated on every bind because a recycled holder may last have shown
        // another row.
        holder.setPosition(position);
        convert(holder, getItem(position), position);
        return convertView;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return dataList;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
