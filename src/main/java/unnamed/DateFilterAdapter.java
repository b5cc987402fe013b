/*
 * Shows a three-column grid of time-range options in a RecyclerView where the user either picks
 * one preset item or builds a custom range from a start item and an end item through one shared
 * date dialog. Choosing a preset wipes the custom bounds, and confirming a custom date deselects
 * every preset, so each choice clears the other. startTime and endTime hold the custom bounds as
 * timestamps, and getTimeRangeBean turns the current state into a result bean for callers.
 * resetTimeRange returns the adapter to its empty state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class DateFilterAdapter extends BaseItemAdapter {
    public static final int DATE_SELECT_ID = -9;
    public DateSelectDialog datePicker;
    /**
     * Custom range bounds, using the same timestamps as DateUtils; -1 means not chosen, and the
     * checks below treat any value above zero as chosen.
     */
    public long startTime = -1, endTime = -1;
    /**
     * Set each time the picker opens and read by the dialog callback, which is created only once
     * and so cannot capture the item that opened it.
     */
    public boolean selectingStart;

    public DateFilterAdapter(Context context, RecyclerView recyclerView) {
        this(context, recyclerView, SelectOptionUtils.buildTimeRangeOptions());
    }

    public DateFilterAdapter(Context context, RecyclerView recyclerView, List<MyTypeBean> list) {
        super(context, list, R.layout.item_text_time);
        // The adapter attaches itself to the RecyclerView here, so callers only need to construct
        // it; items are laid out three to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(this);

        RecyclerUtil.applyItemSpacing(recyclerView, 0, 12, 0, 12, 0);
    }

    public void onBeanSelected(MyTypeBean option) {
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean option, int position) {
        RadiusLinearLayout linearLayout = (RadiusLinearLayout) holder.getView(R.id.ll_item_all);
        TextView tvText = (TextView) holder.getView(R.id.tv_text);

        final int type = option.getType();
        // type 1 is the custom start date item, type 2 the custom end date item
        final boolean isCustomDate = type == 1 || type == 2;
        // Custom-date items pass a different string argument than preset items when the
        // down-triangle drawable is applied.
        CommonUtils.setCompoundDrawable(getContext(), tvText, R.mipmap.ic_triangle_down, isCustomDate ? "右" : "无", 5);
        applySelectStyle(linearLayout, option);
        tvText.setTextColor(CommonUtils.getColor2(option.isSelect() ? selectTextColor : textColor));

        if (isCustomDate) {
            if (type == 1) {
                // Shows the formatted date once the bound is set, and the placeholder label until
                // then.
                holder.setText(tvText, startTime > 0 ? DateUtils.formatDate(startTime) : "开始时间");
            } else {
                holder.setText(tvText, endTime > 0 ? DateUtils.formatDate(endTime) : "结束时间");
            }
            // Custom items open the date dialog instead of toggling, so a click here never sets
            // their own selection flag.
            holder.setOnClickListener(linearLayout, (view) -> showDateClick(option, view));
        } else {
            holder.setOnClickListener(linearLayout, (view) -> toggleSelect(option, view));
        }
    }

    /**
     * Tapping the selected preset only deselects it. Tapping another preset clears every item
     * first and wipes both custom bounds.
     */
    private void toggleSelect(MyTypeBean option, View view) {
        if (option.isSelect()) {
            option.setSelect(false);
        } else {
            setAllSelect(false);
            option.setSelect(true);
            startTime = -1;
            endTime = -1;
        }
        refresh();
    }

    private void showDateClick(MyTypeBean option, View view) {
        showDatePicker(option);
    }

    public final void showDatePicker(MyTypeBean option) {
        // Any type other than 1, including 2, edits the end bound.
        selectingStart = option.getType() == 1;
        // The picker is built once, so minTime and maxTime are fixed at the first opening, with
        // maxTime set from DateUtils.parseDateOffset(0) at that moment.
        if (datePicker == null) {
            DateSelectSetBean setBean = new DateSelectSetBean();
            setBean.type = 1;
            setBean.minTime = DateUtils.parseTimestamp("2010-01-01 00:00:00");
            setBean.maxTime = DateUtils.parseDateOffset(0);
            setBean.isSelectMaxTime = true;
            setBean.cId = themeColor;
            datePicker = new DateSelectDialog(getContext(), setBean, new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object o) {
                    if (o instanceof MyTypeBean) {
                        MyTypeBean selectBean = (MyTypeBean) o;
                        final long startTime = selectBean.getStartTime();
                        final long endTime = selectBean.getEndTime();
                        // A new start later than an existing end is rejected with a toast and
                        // nothing changes; for example, with end = 1000 a start of 2000 is
                        // refused.
                        if (selectingStart) {
                            if (DateFilterAdapter.this.endTime > 0
                                    && DateFilterAdapter.this.endTime < startTime) {
                                ToastUtils.showResId(R.string.hint_time_se2);
                                return;
                            }
                            DateFilterAdapter.this.startTime = startTime;
                        } else {
                            // If no start has been chosen, this.startTime is -1, so any positive
                            // end passes this check.
                            if (endTime < DateFilterAdapter.this.startTime) {
                                ToastUtils.showResId(R.string.hint_time_se);
                                return;
                            }
                            DateFilterAdapter.this.endTime = endTime;
                        }
                        // Confirming a custom date deselects every preset. If one was selected,
                        // the opposite bound is cleared as well, so only the date just picked
                        // remains.
                        boolean isChange = false;
                        for (int i = 0; i < getItems().size(); i++) {
                            if (((MyTypeBean) getItems().get(i)).isSelect()) {
                                ((MyTypeBean) getItems().get(i)).setSelect(false);
                                isChange = true;
                            }
                        }
                        if (isChange) {
                            if (selectingStart) {
                                DateFilterAdapter.this.endTime = -1;
                            } else {
                                DateFilterAdapter.this.startTime = -1;
                            }
                        }
                        refresh();
                    }
                }
            });
        }
        datePicker.show(CommonUtils.getStringRes(selectingStart ? R.string.select_start_date : R.string.select_end_date));
    }

    /**
     * Returns the selected preset if there is one; otherwise it builds a bean from the custom
     * bounds. isShowTips only controls whether the missing-bound toasts appear.
     */
    public MyTypeBean getTimeRangeBean(boolean isShowTips) {
        MyTypeBean selectedBean = SelectOptionUtils.getSelectedBean(getItems());
        if (selectedBean == null) {
            if (this.startTime > 0 && this.endTime < 0) {
                if (isShowTips) {
                    ToastUtils.showResId(R.string.please_select_end_time);
                }
                // With only one bound chosen, an unselected bean marks the range as incomplete.
                return new MyTypeBean().setSelect(false);
            } else if (this.startTime < 0 && this.endTime > 0) {
                if (isShowTips) {
                    ToastUtils.showResId(R.string.please_select_start_time);
                }
                return new MyTypeBean().setSelect(false);
            } else if (this.startTime == -1 || this.endTime == -1) {
                return new MyTypeBean().setSelect(true).setCanSelect(false);
            } else {
                // When both bounds are set, for example start 1000 and end 2000, the result is a
                // selected bean carrying that pair through setSETime.
                return new MyTypeBean().setSelect(true).setSETime(this.startTime, this.endTime);
            }
        } else {
            return selectedBean;
        }
    }

    public void resetTimeRange() {
        setAllSelect(false);
        startTime = -1;
        endTime = -1;
        refresh();
    }

    @Override
    public void initStyle() {
        // These colour resources cover the unselected and selected states; convert reads textColor
        // and selectTextColor for the label.
        bgColor = R.color.color_F4F4F4;
        selectBgColor = R.color.color_FFF6F3;
        strokeColor = R.color.color_F4F4F4;
        selectStrokeColor = R.color.color_FFF6F3;
        textColor = R.color.textColor_e0000000;
        selectTextColor = R.color.my_theme_color;
    }
}
