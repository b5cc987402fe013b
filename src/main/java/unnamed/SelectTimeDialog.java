/*
 * Bottom dialog for picking a time range, either from preset tabs (last 1, 3, 6 or 12 months,
 * optionally all time) or as a custom start and end pair. initItems builds the tabs with
 * precomputed millisecond ranges and copies the chosen tab's range into startTime and endTime.
 * show() builds the views on its first call and only re-shows the same Dialog after that. Tab
 * clicks reach selectTab through TimeTabAdapter, and date clicks reach showDatePicker, whose
 * callback keeps start no later than end. OK passes true to the caller's callback, which reads the
 * result through the getters.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选的时间弹窗
 */
public class SelectTimeDialog extends DialogController {

    public View timeContainer;
    public TextView startTimeView, endTimeView;
    public RadiusTextView okButton;
    /**
     * This is an index into tabItems, not rangeLabels. When showAll adds the "all" tab, the custom
     * tab moves from index 4 to 5.
     */
    public int selectedIndex;
    public com.telsato.tools.Callbacks.BooleanCallback callback;
    public TimeTabAdapter tabAdapter;
    public RecyclerView tabRecycler;

    /**
     * Chosen range in milliseconds, rewritten by initItems, selectTab and the date picker
     * callback.
     */
    public long startTime, endTime;

    /**
     * The custom tab is always last and is recognized by comparing its text with this label in
     * show, selectTab and getDisplayText.
     */
    public final String customLabel = getString(R.string.custom);
    public String[] rangeLabels = {
            getString(R.string.nearly_a_month2),
            getString(R.string.nearly_three_month2),
            getString(R.string.nearly_a_half_year2),
            getString(R.string.nearly_a_year1),
            customLabel
    };

    public List<MyTypeBean> tabItems = new ArrayList<>();
    public DateSelectDialog datePicker;
    /**
     * One picker instance serves both fields, so this flag tells its callback which value to
     * update.
     */
    public boolean selectingStart;
    public int themeColor = R.color.my_theme_color;
    public int selectedIconRes = R.mipmap.ic_select1_orange_orange;
    public int unselectedIconRes = R.mipmap.ic_select0;

    /**
     * Without showAll the tabs are the four presets followed by the custom tab.
     */
    public SelectTimeDialog(Context context, int selectedIndex, com.telsato.tools.Callbacks.BooleanCallback callback) {
        super(context);
        initItems(selectedIndex, false, callback);
    }

    public SelectTimeDialog(Context context, int selectedIndex, boolean showAll, com.telsato.tools.Callbacks.BooleanCallback callback) {
        super(context);
        initItems(selectedIndex, showAll, callback);
    }

    public Dialog show() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.DialogStyle);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_select_time_customs);

            timeContainer = findViewById(R.id.ll_select_time);

            tabAdapter = new TimeTabAdapter(getContext(), tabItems);
            // timeContainer has already been found at this point, so the selectTab call below
            // actually runs instead of returning early.
            tabAdapter.indexCallback = this::selectTab;
            tabRecycler = findViewById(R.id.rv_tab);
            // With three columns, five tabs fill two rows, and six tabs with showAll fill two rows
            // exactly.
            tabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
            tabRecycler.setAdapter(tabAdapter);
            selectTab(selectedIndex);

            startTimeView = findViewById(R.id.tv_start_time);
            endTimeView = findViewById(R.id.tv_end_time);
            startTimeView.setOnClickListener(this::onStartClick);
            endTimeView.setOnClickListener(this::onEndClick);

            okButton = findViewById(R.id.tv_ok);
            okButton.setColorId(themeColor);
            okButton.setOnClickListener(this::onOkClick);

            // When selectTab ran above, the date views were still null and it could not fill them,
            // so a custom initial tab gets its dates here.
            if (customLabel.equals(tabItems.get(selectedIndex).getText())) {
                startTimeView.setText(DateUtils.formatDate(Long.valueOf(startTime)));
                endTimeView.setText(DateUtils.formatDate(Long.valueOf(endTime)));
            }

            DialogHelper.bindCloseById(dialog, R.id.img_close);
            DialogHelper.setBottomAnimation(dialog);
            dialog.show();
            // The full-width layout is applied after show(); height wraps the content.
            dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.show();
        }
        return dialog;
    }

    private void onStartClick(View view) {
        showDatePicker(true);
    }

    private void onEndClick(View view) {
        showDatePicker(false);
    }

    private void onOkClick(View view) {
        // The custom range needs both dates filled in
        if (selectedIndex == tabItems.size() - 1 && StringUtils.anyViewEmpty(startTimeView, endTimeView)) {
            return;
        }

        // The callback always receives true; the range itself is read back through getStartTime,
        // getEndTime and getDisplayText.
        callback.accept(true);
        dismissDialog();
    }

    /**
     * This is a no-op until show() has built the views. A fixed tab copies its range into
     * startTime/endTime; the custom tab keeps the current dates. INVISIBLE keeps the date row's
     * space so the layout does not jump.
     */
    public void selectTab(int index) {
        if (timeContainer == null) return;

        selectedIndex = index;
        for (int i = 0; i < tabItems.size(); i++) {
            tabItems.get(i).setSelect(false);
        }
        tabItems.get(index).setSelect(true);
        if (tabAdapter != null) {
            tabAdapter.refresh();
        }

        // allSelect is true only for the custom tab, matched by its label text.
        boolean allSelect = customLabel.equals(tabItems.get(index).getText());
        timeContainer.setVisibility(allSelect ? View.VISIBLE : View.INVISIBLE);
        if (!allSelect) {
            MyTypeBean selectTab = tabItems.get(index);
            startTime = selectTab.getStartTime();
            endTime = selectTab.getEndTime();
        } else if (startTimeView != null && endTimeView != null) {
            startTimeView.setText(DateUtils.formatDate(Long.valueOf(startTime)));
            endTimeView.setText(DateUtils.formatDate(Long.valueOf(endTime)));
        }
    }

    public void showDatePicker(boolean isStart) {
        // Date fields act only while the custom tab shows the date row; for preset tabs the row is
        // INVISIBLE and this returns.
        if (timeContainer.getVisibility() != View.VISIBLE) return;

        selectingStart = isStart;
        // The picker is built once and reused. Its bounds run from the start of 2010 to the value
        // of parseDateOffset(0) taken at creation.
        if (datePicker == null) {
            DateSelectSetBean setBean = new DateSelectSetBean();
            setBean.type = 1;
            setBean.minTime = DateUtils.parseTimestamp("2010-01-01 00:00:00");
            setBean.maxTime = DateUtils.parseDateOffset(0);
            setBean.isSelectMaxTime = true;
            setBean.cId = themeColor;

            datePicker = new DateSelectDialog(getContext(), setBean, new com.telsato.tools.Callbacks.ObjectCallback() {
                @Override
                public void accept(Object object) {
                    if (object instanceof MyTypeBean) {
                        MyTypeBean typeBean = (MyTypeBean) object;
                        long startTime = typeBean.getStartTime();
                        long endTime = typeBean.getEndTime();
                        if (selectingStart) {
                            // A start later than the current end is rejected with a toast and
                            // leaves both values unchanged. An equal start is accepted. The end
                            // branch below applies the same rule in reverse.
                            if (SelectTimeDialog.this.endTime < startTime) {
                                ToastUtils.showResId(R.string.hint_time_se2);
                                return;
                            }
                            SelectTimeDialog.this.startTime = startTime;
                            startTimeView.setText(DateUtils.formatDate(Long.valueOf(startTime)));
                        } else {
                            if (endTime < SelectTimeDialog.this.startTime) {
                                ToastUtils.showResId(R.string.hint_time_se);
                                return;
                            }
                            SelectTimeDialog.this.endTime = endTime;
                            endTimeView.setText(DateUtils.formatDate(Long.valueOf(endTime)));
                        }
                    }
                }
            });
        }
        // The title names which date is being chosen.
        datePicker.show(CommonUtils.getStringRes(isStart ? R.string.select_start_date : R.string.select_end_date));
    }

    public final void initItems(int selectedIndex, boolean showAll, com.telsato.tools.Callbacks.BooleanCallback callback) {
        this.callback = callback;
        this.selectedIndex = selectedIndex;

        // Every preset shares this end: one second before the value of parseDateOffset(1).
        long endTime = DateUtils.parseDateOffset(1) - 1000L;
        tabItems.add(new MyTypeBean(rangeLabels[0]).setSelect(false)
                .setStartTime(DateUtils.parseMonthOffset(-1)).setEndTime(endTime));
        tabItems.add(new MyTypeBean(rangeLabels[1]).setSelect(false)
                .setStartTime(DateUtils.parseMonthOffset(-3)).setEndTime(endTime));
        tabItems.add(new MyTypeBean(rangeLabels[2]).setSelect(false)
                .setStartTime(DateUtils.parseMonthOffset(-6)).setEndTime(endTime));
        tabItems.add(new MyTypeBean(rangeLabels[3]).setSelect(false)
                .setStartTime(DateUtils.parseMonthOffset(-12)).setEndTime(endTime));
        if (showAll) {
            // The "all" tab starts at 0 milliseconds.
            tabItems.add(new MyTypeBean(CommonUtils.getStringRes(R.string.all_2)).setSelect(false)
                    .setStartTime(0L).setEndTime(endTime));
        }
        // The custom tab starts out marked; selectTab in show() clears every mark before
        // setting one.
        MyTypeBean customItem = new MyTypeBean(rangeLabels[4]).setSelect(true);
        // The custom range defaults to the start of 2010 through the same end as the presets,
        // matching the picker's lower bound.
        customItem.setSETime(DateUtils.parseDateStartMillis("2010-01-01"),
                DateUtils.parseDateOffset(1) - 1000L);
        tabItems.add(customItem);

        // An out-of-range index falls back to the first preset; for example, 5 without showAll,
        // where only 0 to 4 exist.
        if (selectedIndex >= tabItems.size() || selectedIndex < 0) {
            this.selectedIndex = selectedIndex = 0;
        }
        MyTypeBean tabItem = tabItems.get(selectedIndex);
        // If the chosen tab is not the custom tab, two tabs stay marked until show() calls
        // selectTab.
        tabItem.setSelect(true);
        // Copying the range here means the getters return the preset's range even if show() is
        // never called.
        startTime = tabItem.getStartTime();
        this.endTime = tabItem.getEndTime();
    }

    public long getEndTime() {
        return endTime;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * For the custom tab this gives both formatted dates joined by the "to" string; a preset
     * returns its label.
     */
    public String getDisplayText() {
        if (customLabel.equals(tabItems.get(selectedIndex).getText())) {
            return DateUtils.formatDate(startTime) + " " + getString(R.string.to) + " " + DateUtils.formatDate(endTime);
        } else {
            return tabItems.get(selectedIndex).getText();
        }
    }

    public class TimeTabAdapter extends BaseItemAdapter {

        public TimeTabAdapter(Context context, List<MyTypeBean> data) {
            super(context, data, R.layout.item_select_time_tab);
            selectCancelable = false;
        }

        private void onTabClick(int position, View view) {
            if (indexCallback != null) {
                indexCallback.accept(position);
            }
        }

        @Override
        public void convert(ViewHolder2 helper, MyTypeBean item, int position) {
            boolean selected = item.isSelect();
            // Icon and text color follow the selected flag that selectTab sets, using the theme
            // color or the hint color; selectTab's refresh() redraws them.
            ImageLoader.loadImage(getContext(), selected ? selectedIconRes : unselectedIconRes, helper.getView(R.id.img));
            TextView tabView = helper.getView(R.id.tv_text);
            helper.setText(tabView, item.getText());
            tabView.setTextColor(CommonUtils.getColor2(selected ? themeColor : R.color.textColorHint_42000000));
            // A click passes the row position to indexCallback, which show() points at
            // selectTab.
            helper.setOnClickListener(R.id.ll_item_all, view -> onTabClick(position, view));
        }
    }

}
