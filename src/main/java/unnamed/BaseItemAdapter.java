/*
 * Adds selection styling and single-select rules to the base adapter. Subclasses set the style
 * fields in initStyle, and call applySelectStyle from convert on the view that shows a row's
 * state. onBindViewHolder can preselect the first row on its first bind. onItemClick handles taps
 * on an already selected row in single selection itself, and defers to the base for everything
 * else. The shared state these rules read is firstShown, isMultiSelect and each item's select
 * flag.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Adapter of selectable MyTypeBean rows (tabs, options, plan cards). A tap selects the row alone,
 * or toggles it when isMultiSelect; selected and normal rows are drawn with the colour pairs below,
 * which subclasses set in initStyle.
 */
public abstract class BaseItemAdapter<T extends MyTypeBean> extends BaseRecyclerAdapter<T> {
    /** Sizes in sp; 0 keeps the layout's size. */
    public int textSize, selectTextSize;
    /** Colour resources of a normal and of a selected row. */
    public int bgColor = R.color.white, selectBgColor = R.color.white;
    public int strokeColor = R.color.color_14000000, selectStrokeColor = R.color.my_theme_color;
    public int textColor = R.color.textColor_e0000000, selectTextColor = R.color.my_theme_color;
    /** In single selection, a tap on the selected row clears it when true. */
    public boolean selectCancelable = true;
    /** In single selection, the first row is selected when the list is first shown with none selected. */
    public boolean defaultSelectFirst = true;
    /** Set once the first row was shown; a row cleared later by a tap stays cleared. */
    public boolean firstShown;
    /** Theme colour of a selected row's stroke and text when set (not 0). */
    public int colorId;
    /** Told the row index on each tap. */
    public com.telsato.tools.Callbacks.IndexCallback indexCallback;

    public BaseItemAdapter(Context context, List<T> list, int layoutId) {
        super(context, list, layoutId);
        // Single selection is the default here, unlike in the base adapter; initStyle, which runs
        // next, can turn multiple selection back on.
        isMultiSelect = false;
        // Runs before a subclass's own field initialisers and constructor body, so initStyle can
        // rely only on fields declared here and in the base.
        initStyle();
    }

    @Override
    public abstract void convert(ViewHolder2 holder, T item, int position);

    /** Sets the style fields; called once from the constructor. */
    public void initStyle() {
    }


    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        // Preselects row 0 only on the first bind of position 0, in single selection, with
        // defaultSelectFirst on and nothing selected yet. For example, a fresh list of three
        // unselected tabs shows the first tab selected.
        if (position == 0 && defaultSelectFirst && !firstShown && !isMultiSelect && getSelectedCount() == 0) {
            T first = dataList.get(0);
            // Set before super binds the row, so convert already draws it as selected.
            first.setSelect(true);
            // Told after the bind, since a listener may refresh the list.
            if (onItemClickListener != null) {
                holder.itemView.post(() -> onItemClickListener.accept(first));
            }
        }
        // Marked after any bind of row 0, so a later refresh after the user clears that row does
        // not select it again.
        if (position == 0) {
            firstShown = true;
        }
        super.onBindViewHolder(holder, position);
    }

    /** Draws view as selected or not, and makes a tap on it select item. */
    public void applySelectStyle(View view, T item) {
        boolean select = item.isSelect();
        // A non-zero colorId replaces only the selected stroke and text colours; the selected
        // background still comes from selectBgColor.
        int selStroke = colorId != 0 ? colorId : selectStrokeColor;
        int selText = colorId != 0 ? colorId : selectTextColor;
        // Tested first, so a RadiusTextView always gets stroke, background and text colours set
        // together.
        if (view instanceof RadiusTextView) {
            ((RadiusTextView) view).setColorsAndTextColor(select ? selStroke : strokeColor,
                    select ? selectBgColor : bgColor, select ? selText : textColor);
        } else if (view instanceof RadiusLinearLayout) {
            ((RadiusLinearLayout) view).setColorResIds(select ? selStroke : strokeColor,
                    select ? selectBgColor : bgColor);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(CommonUtils.getColor2(select ? selText : textColor));
        } else {
            // A plain view gets only a background resource; no stroke or text colour applies to
            // it.
            view.setBackgroundResource(select ? selectBgColor : bgColor);
        }
        // A size of 0 leaves the view's current text size untouched.
        int size = select ? selectTextSize : textSize;
        if (view instanceof TextView && size > 0) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        // Taps on the styled view go through onItemClick, so styling a view also makes it the
        // row's tap target.
        setItemClick(view, item);
    }

    /**
     * The item is looked up when the tap happens, not at bind time, so the tap acts on whatever
     * sits at that index then. indexCallback runs after the item handling.
     */
    public void setItemClick(View view, int position) {
        view.setOnClickListener(v -> {
            onItemClick(dataList.get(position));
            if (indexCallback != null) {
                indexCallback.accept(position);
            }
        });
    }

    @Override
    public void onItemClick(T item) {
        // Three cases follow: a selected row in single selection that cannot be cleared, one that
        // can, and everything else, which the base handles.
        if (!isMultiSelect && item.isSelect() && !selectCancelable) {
            // The only selected row stays selected; listeners are still told of the tap.
            if (onItemClickListener != null) {
                onItemClickListener.accept(item);
            }
            if (itemCallback != null) {
                itemCallback.accept(item, dataList.indexOf(item));
            }
            return;
        }
        // Clears the only selected row and leaves none selected; only itemCallback is told here,
        // not typeListener or onItemClickListener.
        if (!isMultiSelect && item.isSelect()) {
            item.setSelect(false);
            refresh();
            if (itemCallback != null) {
                itemCallback.accept(item, dataList.indexOf(item));
            }
            return;
        }
        // Unselected rows, and every row in multiple selection, get the base behaviour: select or
        // toggle, refresh, then all listeners.
        super.onItemClick(item);
    }

    /** Selects the row at position alone. */
    public void selectPosition(int position) {
        // An index outside the list selects nothing and clears every row, e.g. -1 clears all.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSelect(i == position);
        }
        refresh();
    }

    public void setAllSelect(boolean select) {
        for (T item : dataList) {
            item.setSelect(select);
        }
        refresh();
    }

    public boolean isAllSelected() {
        // An empty list gives false, even though its 0 selected rows equal its size.
        return !dataList.isEmpty() && getSelectedCount() == dataList.size();
    }

    /**
     * T is always a MyTypeBean here, so unlike the base countSelected this needs no type check.
     */
    public int getSelectedCount() {
        int count = 0;
        for (T item : dataList) {
            if (item.isSelect()) {
                count++;
            }
        }
        return count;
    }
}
