/*
 * Keeps two lists. dataList holds every option and supplies the indexes used for selection;
 * shownList is the slice from startIndex onward that the adapter draws. Every setter updates state
 * and calls refresh, which rebuilds shownList and rebinds the grid. The getters read the selection
 * from dataList through selectedIndex. The grid is added to the container in the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of time-range options (MyTypeBean with start and end time) shown as a grid inside a
 * container of a dialog; one option is selected at a time. Options before startIndex are not
 * shown.
 */
public class TimeRangeView {
    public Context context;
    public ViewGroup container;
    public RecyclerView recyclerView;
    public BaseRecyclerAdapter<MyTypeBean> adapter;
    public List<MyTypeBean> dataList = new ArrayList<>();
    public List<MyTypeBean> shownList = new ArrayList<>();
    public int startIndex;
    public int selectedIndex = -1;

    public TimeRangeView(Context context, View container) {
        this.context = context;
        // The cast throws ClassCastException if the given view is not a ViewGroup.
        this.container = (ViewGroup) container;
        recyclerView = new RecyclerView(context);
        // Three options per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new BaseRecyclerAdapter<MyTypeBean>(context, shownList, R.layout.item_select_time_tab) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                TextView label = (TextView) holder.getView(R.id.tv_text);
                holder.setText(label, item.getText());
                label.setTextColor(CommonUtils.getColor2(item.isSelect() ? R.color.my_theme_color : R.color.textColorHint_42000000));
                // Maps the tapped item back to its index in dataList, not its grid position.
                // Example: with startIndex 2, tapping the first shown option selects index 2.
                holder.setOnClickListener(R.id.ll_item_all, v -> setSelectedIndex(TimeRangeView.this.dataList.indexOf(item)));
            }
        };
        recyclerView.setAdapter(adapter);
        this.container.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDataList(List<MyTypeBean> list) {
        // The items are copied into dataList, so later changes to the caller's list don't show; a
        // null list clears all options.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        refresh();
    }

    public void setStartIndex(int startIndex) {
        // A negative value is clamped to 0; a value at or past the list size shows nothing.
        this.startIndex = Math.max(0, startIndex);
        refresh();
    }

    /** An index outside the list selects nothing. */
    public void setSelectedIndex(int index) {
        // Example: with 4 options, index 1 flags only the second; -1 or 4 clears every flag, and
        // getSelected then returns null.
        selectedIndex = index;
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSelect(i == index);
        }
        refresh();
    }

    public MyTypeBean getSelected() {
        // The range check makes any out-of-list selectedIndex read as no selection.
        return selectedIndex >= 0 && selectedIndex < dataList.size() ? dataList.get(selectedIndex) : null;
    }

    public long getStartTime() {
        MyTypeBean selected = getSelected();
        // Returns 0 when nothing is selected; getEndTime below does the same.
        return selected == null ? 0L : selected.getStartTime();
    }

    public long getEndTime() {
        MyTypeBean selected = getSelected();
        return selected == null ? 0L : selected.getEndTime();
    }

    /**
     * The selected range must not end before it starts; showToast tells the user when it does.
     */
    public boolean validate(boolean showToast) {
        MyTypeBean selected = getSelected();
        // Passes when nothing is selected, when the end time is 0, or when end >= start. Example:
        // start 1000 and end 500 fails, start 1000 and end 0 passes.
        if (selected == null || selected.getEndTime() == 0L || selected.getEndTime() >= selected.getStartTime()) {
            return true;
        }
        if (showToast) {
            ToastUtils.showShort("开始时间不能晚于结束时间");
        }
        return false;
    }

    /**
     * Example: with 5 options and startIndex 2, shownList becomes options 2, 3 and 4, and the
     * adapter rebinds them.
     */
    public final void refresh() {
        shownList.clear();
        for (int i = startIndex; i < dataList.size(); i++) {
            shownList.add(dataList.get(i));
        }
        adapter.refresh();
    }
}
