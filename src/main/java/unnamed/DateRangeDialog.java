/*
 * Shows a popup where the user picks a date range, either from preset options in a three-column
 * grid or, in custom mode, from start and end dates chosen through a DateSelectDialog. show builds
 * the option list, selects one and wires the views, so it has to run before selectTab,
 * showDatePicker or the getters. selectTab marks one option and copies its span into startTime and
 * endTime, except for the custom option, which keeps the current pair. OK hands true to the
 * caller's callback and dismisses, while reset returns to the position show settled on.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks.BooleanCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

public class DateRangeDialog extends DropDownPopup {
    public RadiusTextView okButton, resetButton;
    /**
     * Set by showDatePicker and read later inside the picker callback, so the single shared picker
     * knows which end it is editing.
     */
    public boolean pickingStart;
    /**
     * An option counts as custom only by having text equal to this label, so no preset may share
     * it.
     */
    public final String customLabel = CommonUtils.getStringRes(R.string.custom);
    /**
     * Labels for the non-preset branch of show: four periods, then the custom label at index 4.
     * show replaces this array when useMonthPresets is set.
     */
    public String[] labels = new String[]{
            CommonUtils.getStringRes(R.string.nearly_a_month2),
            CommonUtils.getStringRes(R.string.nearly_three_month2),
            CommonUtils.getStringRes(R.string.nearly_a_half_year2),
            CommonUtils.getStringRes(R.string.nearly_a_year1),
            customLabel
    };

    public DateSelectDialog datePicker;
    public List<MyTypeBean> options = new ArrayList<>();
    public TextView startTimeView, endTimeView;
    public View timeLayout;
    public RecyclerView tabList;
    public DateTabAdapter tabAdapter;
    /**
     * These stay null until show copies the selected option's span into them.
     */
    public Long startTime, endTime;
    public BooleanCallback listener;
    public boolean showAllOption;
    /**
     * selectedPosition follows the current tab, while selectedIndex keeps the position show
     * settled on, which the reset button restores.
     */
    public int selectedPosition, selectedIndex;

    public int themeColorId = R.color.my_theme_color;
    public int selectedIcon = R.mipmap.ic_select1_orange_orange;
    public int unselectedIcon = R.mipmap.ic_select0;

    /**
     * When true, show builds six presets with no custom option, and selectTab keeps the time row
     * GONE.
     */
    public boolean useMonthPresets;


    public DateRangeDialog(Context context) {
        super(R.layout.pw_select_time_customs3, context);


    }


    /**
     * An incomplete custom range, where either date view is empty, is ignored and the popup stays
     * open with no callback. Any other choice reports true and dismisses.
     */
    private void confirmSelection(BooleanCallback callback, View target) {
        boolean isCustom = customLabel.equals(options.get(selectedPosition).getText());

        if (isCustom && StringUtils.anyViewEmpty(startTimeView, endTimeView)) return;
        callback.accept(true);
        dismiss();
    }

    private void onStartClick(View v) {
        showDatePicker(true);
    }

    private void onEndClick(View v) {
        showDatePicker(false);
    }

    public String getDisplayText() {
        boolean isCustom = customLabel.equals(options.get(selectedPosition).getText());

        if (isCustom) {
            String start = DateUtils.formatDate(startTime);
            String end = DateUtils.formatDate(endTime);
            return start + " " + CommonUtils.getStringRes(R.string.to) + " " + end;
        } else {
            return options.get(selectedPosition).getText();
        }
    }

    public void show(int initialIndex, boolean includeAllOption, BooleanCallback callback) {
        this.showAllOption = includeAllOption;
        this.listener = callback;
        this.selectedPosition = initialIndex;
        options.clear();

        if (useMonthPresets) {
            // Every preset here shares one end, 1000 ms before getDayOffsetMillis(0). Each starts
            // at getDayOffsetMillis(-n) for the matching n in daysBack, and n is also stored as
            // its index.
            long lastDayStart = getDayOffsetMillis(0) - 1000L;
            int[] daysBack = new int[]{1, 3, 6, 12, 24, 36};
            labels = new String[]{
                    CommonUtils.getStringRes(R.string.nearly_a_month2),
                    CommonUtils.getStringRes(R.string.nearly_three_month2),
                    CommonUtils.getStringRes(R.string.nearly_a_half_year2),
                    CommonUtils.getStringRes(R.string.nearly_a_year1),
                    CommonUtils.getStringRes(R.string.nearly_a_year2),
                    CommonUtils.getStringRes(R.string.nearly_a_year3),
            };
            for (int i = 0; i < labels.length; i++) {
                options.add(new MyTypeBean(labels[i])
                        .setIndex(daysBack[i])
                        .setSelect(i == selectedPosition)
                        .setStartTime(getDayOffsetMillis(-daysBack[i]))
                        .setEndTime(lastDayStart));
            }
        } else {
            // The four presets and the optional all entry end 1000 ms before parseDateOffset(1).
            // The presets start at offsets of -1, -3, -6 and -12 from parseMonthOffset, and the
            // all entry starts at 0.
            long monthEndPlus1 = DateUtils.parseDateOffset(1) - 1000L;

            options.add(new MyTypeBean(labels[0]).setSelect(false)
                    .setStartTime(DateUtils.parseMonthOffset(-1)).setEndTime(monthEndPlus1));
            options.add(new MyTypeBean(labels[1]).setSelect(false)
                    .setStartTime(DateUtils.parseMonthOffset(-3)).setEndTime(monthEndPlus1));
            options.add(new MyTypeBean(labels[2]).setSelect(false)
                    .setStartTime(DateUtils.parseMonthOffset(-6)).setEndTime(monthEndPlus1));
            options.add(new MyTypeBean(labels[3]).setSelect(false)
                    .setStartTime(DateUtils.parseMonthOffset(-12)).setEndTime(monthEndPlus1));

            if (includeAllOption) {
                options.add(new MyTypeBean(CommonUtils.getStringRes(R.string.all_2)).setSelect(false)
                        .setStartTime(0).setEndTime(monthEndPlus1));
            }

            // The custom entry comes last, at position 4 or 5 depending on includeAllOption, with
            // a default span starting at 2010-01-01. Its select flag is cleared again by selectTab
            // below.
            MyTypeBean customOption = new MyTypeBean(labels[4]).setSelect(true);
            customOption.setSETime(
                    DateUtils.parseDateStartMillis("2010-01-01"),
                    DateUtils.parseDateOffset(1) - 1000L);
            options.add(customOption);
        }

        // An out-of-range start index falls back to the first option. For example, index 5 with
        // includeAllOption false finds only five options, so 0 is used.
        if (selectedPosition >= options.size() || selectedPosition < 0) {
            selectedPosition = 0;
        }

        selectedIndex = selectedPosition;
        MyTypeBean selected = options.get(selectedPosition);
        selected.setSelect(true);
        startTime = selected.getStartTime();
        endTime = selected.getEndTime();

        timeLayout = findView(R.id.ll_select_time);
        tabAdapter = new DateTabAdapter(getContext(), options);
        tabAdapter.itemClickListener = pos -> selectTab(pos);

        tabList = (RecyclerView) findView(R.id.rv_tab);
        tabList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        tabList.setAdapter(tabAdapter);
        // Runs after tabAdapter and timeLayout exist, because selectTab needs both. The text views
        // are not bound yet, so its custom branch skips them, and the check below fills them
        // instead.
        selectTab(selectedPosition);

        startTimeView = (TextView) findView(R.id.tv_start_time);
        endTimeView = (TextView) findView(R.id.tv_end_time);
        startTimeView.setOnClickListener(this::onStartClick);
        endTimeView.setOnClickListener(this::onEndClick);

        resetButton = (RadiusTextView) findView(R.id.tv_screen_reset);
        okButton = (RadiusTextView) findView(R.id.tv_screen_ok);
        okButton.setColorId(themeColorId);
        resetButton.setOnClickListener(v -> selectTab(selectedIndex));
        okButton.setOnClickListener(v -> confirmSelection(callback, v));

        if (customLabel.equals(options.get(selectedPosition).getText())) {
            startTimeView.setText(DateUtils.formatDate(startTime));
            endTimeView.setText(DateUtils.formatDate(endTime));
        }

        DialogHelper.bindPopupDismissClick(this, findView(R.id.view_other));
    }

    /**
     * Passes the value unchanged to DateUtils.getMonthStartMillis and returns its result.
     */
    public static long getDayOffsetMillis(int value) {
        return DateUtils.getMonthStartMillis(value);
    }

    public final void selectTab(int position) {
        selectedPosition = position;

        for (int i = 0; i < options.size(); i++) {
            options.get(i).setSelect(false);
        }
        options.get(position).setSelect(true);

        if (tabAdapter != null) tabAdapter.refresh();

        boolean isCustom = customLabel.equals(options.get(position).getText());

        // Outside preset mode the row is INVISIBLE rather than GONE for presets, so its space in
        // the layout is kept. It is visible only for the custom option.
        if (useMonthPresets) {
            timeLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(isCustom ? View.VISIBLE : View.INVISIBLE);
        }

        // Picking a preset overwrites startTime and endTime, while picking custom keeps the
        // current pair. Switching from the one-month preset to custom therefore shows that month's
        // dates as the starting custom range.
        if (!isCustom) {
            MyTypeBean selected = options.get(position);
            startTime = selected.getStartTime();
            endTime = selected.getEndTime();
        } else if (startTimeView != null && endTimeView != null) {
            startTimeView.setText(DateUtils.formatDate(startTime));
            endTimeView.setText(DateUtils.formatDate(endTime));
        }
    }

    public void showDatePicker(boolean isStart) {
        // Opens only while the time row is visible, which outside preset mode means the custom tab
        // is selected.
        if (timeLayout.getVisibility() != View.VISIBLE) return;

        pickingStart = isStart;

        // The picker is built once and reused. Its callback reads pickingStart when a date
        // arrives, not when the picker was built, so one instance serves both fields.
        if (datePicker == null) {
            DateSelectSetBean config = new DateSelectSetBean();
            config.type = 1;
            config.minTime = DateUtils.parseTimestamp("2010-01-01" + " 00:00:00");
            config.maxTime = DateUtils.parseDateOffset(0);
            config.isSelectMaxTime = true;
            config.cId = themeColorId;
            datePicker = new DateSelectDialog(getContext(), config, new ObjectCallback() {
                @Override public void accept(Object data) {
                    if (!(data instanceof MyTypeBean)) return;

                    MyTypeBean range = (MyTypeBean) data;
                    long start = range.getStartTime();
                    long end = range.getEndTime();

                    // A new start after the current end, or a new end before the current start, is
                    // rejected with a hint, and the field and its text stay unchanged.
                    if (pickingStart) {
                        if (endTime < start) {
                            ToastUtils.showResId(R.string.hint_time_se2);
                        } else {
                            startTime = start;
                            startTimeView.setText(DateUtils.formatDate(start));
                        }
                    } else {
                        if (end < startTime) {
                            ToastUtils.showResId(R.string.hint_time_se);
                        } else {
                            endTime = end;
                            endTimeView.setText(DateUtils.formatDate(end));
                        }
                    }
                }
            });
        }

        datePicker.show(CommonUtils.getStringRes(pickingStart
                ? R.string.select_start_date : R.string.select_end_date));
    }

    /**
     * Unboxes startTime, so show must have run first; getEndTime has the same requirement.
     */
    public long getStartTime() { return startTime; }

    public long getEndTime() { return endTime; }

    public int getSelectedPosition() { return selectedPosition; }

    /**
     * Returns the index stored on the current option, which only the preset branch of show sets. A
     * position out of range gives 12.
     */
    public int getSelectedIndex() {
        if (selectedPosition < 0 || selectedPosition >= options.size()) return 12;
        return options.get(selectedPosition).getIndex();
    }

    public String getSelectedLabel() {
        return options.get(selectedPosition).getText();
    }

    /**
     * Binds each option to an icon and a label color chosen by its select flag, and passes taps on
     * a row by position to itemClickListener, which show points at selectTab.
     */
    public class DateTabAdapter extends BaseRecyclerAdapter<MyTypeBean> {
        public com.telsato.tools.Callbacks.IndexCallback itemClickListener;

        public DateTabAdapter(Context context, List<MyTypeBean> data) {
            super(context, data, R.layout.item_select_time_tab);
            isMultiSelect = false;
        }

        @Override
        public void convert(ViewHolder2 holder, MyTypeBean item, int pos) {
            boolean selected = item.isSelect();

            ImageLoader.loadImage(getContext(),
                    selected ? selectedIcon : unselectedIcon,
                    (ImageView) holder.getView(R.id.img));

            TextView label = (TextView) holder.getView(R.id.tv_text);
            holder.setText(label, item.getText());
            label.setTextColor(CommonUtils.getColor2(
                    selected ? themeColorId : R.color.textColorHint_42000000));

            holder.setOnClickListener(R.id.ll_item_all, v -> onItemClick(pos, v));
        }

        private void onItemClick(int pos, View v) {
            if (itemClickListener != null) itemClickListener.accept(pos);
        }
    }

    public static void selectTabFrom(DateRangeDialog owner, int position) {
        owner.selectTab(position);
    }
}
