/*
 * Each bind works out two colours: the selected title colour and the indicator line colour, both
 * overridden by selectColor when it is not 0. Every colour passes through colorOf, so the same
 * fields can hold either resource ids or colour values. Selection lives in each item's select
 * flag, and selectItem clears all but one. Setters that change the look call notifyDataSetChanged;
 * setSelectable does not, because it only affects taps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Tab bar for a GridView: one cell per MyTypeBean (its text, and its getTime() as a count when
 * showTime), the selected one drawn in the select colour with an indicator line under it. A tap
 * selects the tab (when selectable) and tells listener its index.
 * Row layout ids: view_tab (tap target), tv_tab (title), view_tab_line (indicator).
 */
public class TabGridAdapter extends CommonAdapter<MyTypeBean> {
    /** Colour resources; selectColor, when set (not 0), replaces selectedTextColor and indicatorColor. */
    public int textColor = R.color.textColor_999999;
    public int selectedTextColor = R.color.my_theme_color;
    public int bgColor = R.color.transparent;
    /** When set (not transparent), the selected tab's marker colour: its indicator line; the cell keeps bgColor. */
    public int selectedBgColor = R.color.transparent;
    public int indicatorColor = R.color.my_theme_color;
    public int selectColor;
    /** The colours above are resource ids when true, colour values when false. */
    public boolean useTextColorRes = true;
    /** Title size in sp; 0 keeps the layout's. */
    public int textSize;
    public boolean boldSelected;
    public boolean showIndicator = true;
    public boolean selectable = true;
    public boolean showTime;
    /** Stretches the title to the cell's width. */
    public boolean fillWidth;

    public TabGridAdapter(Context context, List<MyTypeBean> list, Callbacks.IndexCallback listener) {
        this(context, list, R.layout.item_tab_grid, listener);
    }

    public TabGridAdapter(Context context, List<MyTypeBean> list, int layoutId, Callbacks.IndexCallback listener) {
        super(context, list, layoutId);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        boolean select = item.isSelect();
        // A selectColor of 0 means unset, so 0 cannot itself be chosen as the override colour.
        int selText = selectColor != 0 ? selectColor : selectedTextColor;
        // The line colour is chosen in this order: selectColor, then selectedBgColor when it is
        // not transparent, then indicatorColor. For example, selectColor 0 with selectedBgColor
        // still transparent uses indicatorColor.
        int line = selectColor != 0 ? selectColor : selectedBgColor != R.color.transparent ? selectedBgColor : indicatorColor;
        TextView title = holder.getView(R.id.tv_tab);
        if (title != null) {
            // With showTime, a tab with getTime() 12 reads "Name(12)".
            title.setText(showTime ? item.getText() + "(" + item.getTime() + ")" : item.getText());
            title.setTextColor(colorOf(select ? selText : textColor));
            // Bold is applied only to the selected tab, and only when boldSelected is on.
            title.setTypeface(Typeface.DEFAULT, select && boldSelected ? Typeface.BOLD : Typeface.NORMAL);
            if (textSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            if (fillWidth) {
                ViewGroup.LayoutParams params = title.getLayoutParams();
                // Skipped when the title has no layout params yet.
                if (params != null) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    title.setLayoutParams(params);
                }
            }
        }
        View indicator = holder.getView(R.id.view_tab_line);
        if (indicator != null) {
            // INVISIBLE rather than GONE keeps the line's space, so the cell's height stays the
            // same whichever tab is selected.
            indicator.setVisibility(select && showIndicator ? View.VISIBLE : View.INVISIBLE);
            // The colour is set even while the line is hidden, so it is ready when the tab becomes
            // selected.
            indicator.setBackgroundColor(colorOf(line));
        }
        View tab = holder.getView(R.id.view_tab);
        // Layouts without a view_tab use the whole row as the tap target.
        if (tab == null) {
            tab = holder.itemView;
        }
        tab.setBackgroundColor(colorOf(bgColor));
        tab.setOnClickListener(v -> {
            // With selectable off, the listener still hears the tap, but the selected tab does not
            // change.
            if (selectable) {
                // position is the index at bind time; selectItem redraws every cell, so it stays
                // current.
                selectItem(position);
            }
            if (listener != null) {
                listener.accept(position);
            }
        });
    }

    public int colorOf(int color) {
        // With useTextColorRes true, a resource such as R.color.my_theme_color is resolved to its
        // colour. With false, the int is already a colour value and is returned as it is.
        return useTextColorRes ? CommonUtils.getColor2(color) : color;
    }

    /** Selects the tab at index alone. */
    public void selectItem(int index) {
        // Every item is written, so at most one stays selected, and an index out of range leaves
        // none selected.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSelect(i == index);
        }
        notifyDataSetChanged();
    }

    public void setSelectColor(int colorRes) {
        selectColor = colorRes;
        notifyDataSetChanged();
    }

    public void setIndicatorColor(int colorRes) {
        indicatorColor = colorRes;
        notifyDataSetChanged();
    }

    public void setBoldSelected(boolean boldSelected) {
        this.boldSelected = boldSelected;
        notifyDataSetChanged();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        // No redraw is needed, because the flag is read only inside the click listener.
        this.selectable = selectable;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
        notifyDataSetChanged();
    }
}
