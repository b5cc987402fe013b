/*
 * Shows a bottom dialog of scrolling number wheels for picking a moment inside a range, and
 * reports the pick through a callback. show creates the dialog and its wheels on the first call
 * only. buildWheels fills each wheel from the range bounds and a starting time, and the year and
 * month wheels call refreshDays so the day wheel follows the month length. onOk reads the wheels
 * back in index order, clamps the result into getMinTime..getMaxTime, and dismisses before calling
 * back. Both bounds are worked out again on every call, so defaults based on the current time move
 * as time passes.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.view.ScrollDatePickerView;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog picking a date (setBean.type 1: year, month, day) or a date and time (otherwise:
 * showNum wheels of year, month, day, hour, minute) between setBean.minTime and setBean.maxTime.
 * OK hands the callback a MyTypeBean whose time is the picked moment and whose start and end
 * times are the first and last second of the picked day.
 */
public class DateSelectDialog extends DialogController {
    /**
     * Fixed 24-hour length that onOk adds to the day start to get the last second of the picked
     * day.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public DateSelectSetBean setBean;
    public Callbacks.ObjectCallback callback;
    /**
     * Holds the wheels in the order year, month, day, hour, minute; refreshDays and onOk read them
     * by these indexes.
     */
    public List<ScrollDatePickerView> wheels = new ArrayList<>();
    public TextView titleView;

    public DateSelectDialog(Context context, DateSelectSetBean setBean, Callbacks.ObjectCallback callback) {
        super(context);
        // A null setBean becomes a default instance, so the field reads below need no null checks.
        this.setBean = setBean != null ? setBean : new DateSelectSetBean();
        this.callback = callback;
    }

    /** Shows the dialog with setBean.title as its title. */
    public void show() {
        show(setBean.title);
    }

    /**
     * The wheels are built on the first call; later calls keep the last picked values.
     */
    public void show(String title) {
        setBean.title = title;
        // dialog stays set after the first call, so the layout, listeners and wheels are built
        // once and keep their selections between shows.
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_date_select);
            titleView = findViewById(R.id.tv_title);
            TextView okView = findViewById(R.id.tv_ok);
            okView.setTextColor(CommonUtils.getColor2(setBean.cId));
            okView.setOnClickListener(v -> onOk());
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            buildWheels(findViewById(R.id.ll_date));
            DialogHelper.setBottomAnimation(dialog);
        }
        titleView.setText(title == null ? "" : title);
        dialog.show();
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public long getMinTime() {
        if (setBean.minTime > 0) {
            return setBean.minTime;
        }
        // With no minimum, the range starts ten years before the maximum at the same time of day.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getMaxTime());
        c.add(Calendar.YEAR, -10);
        return c.getTimeInMillis();
    }

    /** Without a maximum the range ends now, or ten years ahead when future times are allowed. */
    public long getMaxTime() {
        if (setBean.maxTime > 0) {
            return setBean.maxTime;
        }
        Calendar c = Calendar.getInstance();
        if (setBean.isFuture) {
            c.add(Calendar.YEAR, 10);
        }
        return c.getTimeInMillis();
    }

    public int getWheelCount() {
        // Type 1 always gets three wheels; other types clamp showNum into 3..5, so 2 gives 3
        // wheels, 4 gives year to hour, and 7 gives all 5.
        if (setBean.type == 1) {
            return 3;
        }
        return Math.max(3, Math.min(5, setBean.showNum));
    }

    public final void buildWheels(LinearLayout container) {
        String[] defaultUnits = {"年", "月", "日", "时", "分"};
        // With isSelectMaxTime the wheels start at the maximum; otherwise they start at now,
        // clamped into the range. A maximum in the past therefore starts the wheels at that
        // maximum.
        long initial = setBean.isSelectMaxTime ? getMaxTime()
                : Math.max(getMinTime(), Math.min(getMaxTime(), System.currentTimeMillis()));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(initial);
        // Month is moved from Calendar's 0-based value to 1..12, so it matches the wheel texts and
        // daysInMonth.
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};

        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(getMinTime());
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(getMaxTime());
        int count = getWheelCount();
        for (int i = 0; i < count; i++) {
            ScrollDatePickerView wheel = new ScrollDatePickerView(context, null);
            // A unit comes from unitArr when it has an entry for this index. Past its end, type 1
            // falls back to the default units and other types get an empty unit, while a missing
            // unitArr always uses the defaults.
            String unit = setBean.unitArr != null && i < setBean.unitArr.length ? setBean.unitArr[i]
                    : (setBean.type == 1 || setBean.unitArr == null ? defaultUnits[i] : "");
            wheel.setUnit(unit);
            wheel.setSelectColorId(setBean.cId);
            List<String> items;
            if (i == 0) {
                // Only the year wheel is limited by the range, and it does not loop. The other
                // wheels offer every value, and onOk clamps any pick that falls outside the range.
                items = numbers(min.get(Calendar.YEAR), max.get(Calendar.YEAR));
                wheel.setIsLoop(false);
            } else if (i == 1) {
                items = numbers(1, 12);
            } else if (i == 2) {
                // The day list is sized to the starting month, for example 29 entries for February
                // of a leap year.
                items = numbers(1, daysInMonth(values[0], values[1]));
            } else if (i == 3) {
                items = numbers(0, 23);
            } else {
                items = numbers(0, 59);
            }
            wheel.setData(items);
            // Selection matches by text, so the value is padded the same way numbers pads the
            // items.
            wheel.setSelected(twoDigits(values[i]));
            if (i == 0 || i == 1) {
                // A new year or month can change the month length, so the day list must be
                // rebuilt.
                wheel.setOnSelectListener((text, bean) -> refreshDays());
            }
            float weight = setBean.viewWeightArr != null && i < setBean.viewWeightArr.length ? setBean.viewWeightArr[i] : 1f;
            // Zero width with a weight splits the row in viewWeightArr proportions, and in equal
            // parts when no weights are given.
            container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
            wheels.add(wheel);
        }
    }

    /** Keeps the day wheel to the days of the picked month, keeping the picked day if it fits. */
    public final void refreshDays() {
        // Fewer than three wheels only happens before buildWheels has run.
        if (wheels.size() < 3) {
            return;
        }
        int year = Integer.parseInt(wheels.get(0).getTextSelected());
        int month = Integer.parseInt(wheels.get(1).getTextSelected());
        ScrollDatePickerView dayWheel = wheels.get(2);
        // The day is read before the list is replaced and capped at the new length, so day 31 with
        // the month changed to 4 becomes 30.
        int day = Math.min(Integer.parseInt(dayWheel.getTextSelected()), daysInMonth(year, month));
        dayWheel.setData(numbers(1, daysInMonth(year, month)));
        dayWheel.setSelected(twoDigits(day));
    }

    public final void onOk() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the milliseconds, which the set call below does not touch.
        c.clear();
        // These are the defaults for wheels that are not shown: with three wheels, hour and minute
        // stay 0, which gives midnight.
        int[] v = {0, 1, 1, 0, 0};
        for (int i = 0; i < wheels.size(); i++) {
            v[i] = Integer.parseInt(wheels.get(i).getTextSelected());
        }
        c.set(v[0], v[1] - 1, Math.min(v[2], daysInMonth(v[0], v[1])), v[3], v[4], 0);
        // A day, hour or minute past maxTime comes back as maxTime itself, and one before the
        // minimum comes back as the minimum.
        long time = Math.max(getMinTime(), Math.min(getMaxTime(), c.getTimeInMillis()));

        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long dayStart = day.getTimeInMillis();

        // End is start plus 86399 seconds, which is 23:59:59 on the picked day.
        MyTypeBean bean = new MyTypeBean().setTime(time).setStartTime(dayStart).setEndTime(dayStart + DAY_MILLIS - 1000L);
        dismissDialog();
        if (callback != null) {
            callback.accept(bean);
        }
    }

    /**
     * month is 1..12; clear stops leftover time fields from affecting the result, so February of a
     * leap year gives 29.
     */
    public static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits(i));
        }
        return list;
    }

    public static String twoDigits(int value) {
        // Locale.US keeps ASCII digits whatever the device locale, so the texts parse back with
        // Integer.parseInt.
        return String.format(Locale.US, "%02d", value);
    }
}
