/*
 * Formats, parses and computes calendar boundaries for timestamps, using the device's default time
 * zone through Calendar and SimpleDateFormat. Formatting funnels through formatWithPattern(long,
 * String), which applies toMillis and returns "" for non-positive times; the String overloads
 * format numeric text and pass any other text through. Every parse method ends in parseWithFormat
 * and shares its rule of returning 0 on failure. The boundary methods take the current or given
 * time, reset it with dayStart, then shift it by days, months or years. Every call builds its own
 * Calendar or formatter, so no state is shared between calls.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers in the device's time zone. Times are epoch milliseconds; a time passed
 * for formatting with fewer than 13 digits is taken as seconds (see toMillis), as the server
 * sends both. Parsing returns 0 for text that does not fit the pattern.
 */
public class DateUtils {

    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_MINUTE_TIME = "yyyy-MM-dd HH:mm";
    public static final long HOUR_MILLIS = 60 * 60 * 1000L;
    /**
     * Counted as a fixed 24 hours; formatChatTime subtracts it from today's start to find
     * yesterday's start.
     */
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    //======================换算==================================================

    /**
     * Seconds to milliseconds: a positive value with fewer than 13 digits is multiplied by 1000.
     * For example 1700000000 becomes 1700000000000, and 1700000000000 is kept.
     */
    public static long toMillis(long time) {
        // The digit count alone decides the unit: 12 or fewer digits count as seconds. Zero and
        // negative values are returned unchanged.
        if (time > 0 && String.valueOf(time).length() < 13) {
            return time * 1000L;
        }
        return time;
    }

    /**
     * The first value above 0, or 0 when there is none, e.g. (0, 5, 7) gives 5.
     */
    public static long firstPositive(long... times) {
        for (long time : times) {
            if (time > 0) {
                return time;
            }
        }
        return 0;
    }

    /**
     * Splits milliseconds into {days, hours, minutes, seconds}; 3725000 gives {0, 1, 2, 5}.
     */
    public static long[] splitDuration(long millis) {
        // A negative duration counts as zero, and sub-second remainders are dropped before
        // splitting.
        long seconds = Math.max(0, millis) / 1000L;
        return new long[]{seconds / 86400L, seconds % 86400L / 3600L, seconds % 3600L / 60L, seconds % 60L};
    }

    //======================格式化==================================================

    /**
     * "" for a time of 0 or less.
     */
    public static String formatWithPattern(long time, String pattern) {
        if (time <= 0) {
            return "";
        }
        // Each call creates its own SimpleDateFormat, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String formatDate(long time) {
        return formatWithPattern(time, PATTERN_DATE);
    }

    /**
     * A numeric text of 9 or more digits is taken as a time; any other text is returned as it is.
     */
    public static String formatWithPattern(String time, String pattern) {
        // Text of 9 to 18 digits fits in a long, so parseLong cannot overflow. A 10-digit value is
        // then taken as seconds and a 13-digit value as milliseconds, while "12345" or 19-digit
        // text is returned unchanged.
        if (time != null && time.length() >= 9 && time.length() <= 18 && TextUtils.isDigitsOnly(time)) {
            return formatWithPattern(Long.parseLong(time), pattern);
        }
        return time;
    }

    public static String formatDate(String time) {
        return formatWithPattern(time, PATTERN_DATE);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDateTime(long time) {
        return formatWithPattern(time, PATTERN_DATE_TIME);
    }

    public static String formatDateTime(String time) {
        return formatWithPattern(time, PATTERN_DATE_TIME);
    }

    public static String formatTime(long time) {
        return formatDateTime(time);
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatMinuteTime(long time) {
        return formatWithPattern(time, PATTERN_MINUTE_TIME);
    }

    /**
     * "MM-dd".
     */
    public static String formatMonthDay(long time) {
        return formatWithPattern(time, "MM-dd");
    }

    /**
     * "yyyy-MM", e.g. (2024, 3) gives "2024-03".
     */
    public static String formatYearMonth(int year, int month) {
        return year + "-" + (month < 10 ? "0" + month : "" + month);
    }

    /**
     * Time of a list row: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier this year,
     * "yyyy-MM-dd" before; "" for 0.
     */
    public static String formatChatTime(long time) {
        if (time <= 0) {
            return "";
        }
        time = toMillis(time);
        // There are three boundaries: today's start, 24 hours before it, and January 1st of this
        // year. Times later than now also fall in the first branch and show as "HH:mm".
        long todayStart = parseDateOffset(0);
        if (time >= todayStart) {
            return formatWithPattern(time, "HH:mm");
        } else if (time >= todayStart - DAY_MILLIS) {
            return "昨天 " + formatWithPattern(time, "HH:mm");
        } else if (time >= getYearStartMillis(0)) {
            return formatWithPattern(time, "MM-dd HH:mm");
        }
        // Anything before this year shows the date only.
        return formatDate(time);
    }

    /**
     * Remaining milliseconds as hours and minutes, e.g. 5400000 gives "1小时30分钟".
     */
    public static String formatDurationHours(long millis) {
        // Leftover seconds are dropped, so 119999 gives "0小时1分钟".
        long minutes = Math.max(0, millis) / 60000L;
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    /**
     * Milliseconds as minutes and seconds, e.g. 600000 gives "10分0秒".
     */
    public static String formatMinutesSeconds(long millis) {
        long seconds = Math.max(0, millis) / 1000L;
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /**
     * A media length in seconds as "mm:ss", e.g. 65 gives "01:05".
     */
    public static String formatDuration(long seconds) {
        seconds = Math.max(0, seconds);
        // Minutes are not carried into hours, so 3700 gives "61:40".
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Null for an empty text or "0", so callers can show their placeholder.
     */
    public static String nullIfZero(String text) {
        if (TextUtils.isEmpty(text) || "0".equals(text)) {
            return null;
        }
        return text;
    }

    /**
     * "星期一" ... "星期日".
     */
    public static String getWeekdayName(long time) {
        // Locale.CHINA fixes the weekday names whatever the device locale.
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(toMillis(time)));
    }

    /**
     * The year and month of a value such as "202401", "2024-01" or "2024-01-15", as "2024-01".
     * Text with fewer than six digits is returned as it is.
     */
    public static String extractYearMonth(String value) {
        if (value == null) {
            return "";
        }
        // Non-digits are removed first, so separators do not matter; the first four digits become
        // the year and the next two the month.
        String digits = value.replaceAll("[^0-9]", "");
        if (digits.length() < 6) {
            return value;
        }
        return digits.substring(0, 4) + "-" + digits.substring(4, 6);
    }

    //======================解析==================================================

    public static long parseWithFormat(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // parse reads from the start of the text and may leave trailing text unread, so a
            // date-time text with PATTERN_DATE gives that day's start. Text that does not match
            // throws ParseException, which becomes 0.
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long parseTime(String text, String pattern) {
        return parseWithFormat(text, pattern);
    }

    public static long parseToMillis(String text, String pattern) {
        return parseWithFormat(text, pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds.
     */
    public static long parseTimestamp(String text) {
        return parseWithFormat(text, PATTERN_DATE_TIME);
    }

    public static long parseDateTime(String text) {
        return parseTimestamp(text);
    }

    public static long parse(String text) {
        return parseTimestamp(text);
    }

    /**
     * "yyyy-MM-dd" to the start of that day.
     */
    public static long parseDateStartMillis(String text) {
        return parseWithFormat(text, PATTERN_DATE);
    }

    /**
     * Cuts the time down to the pattern, e.g. with "yyyy" to the start of its year.
     */
    public static long parseFormatted(long time, String pattern) {
        // Formatting and then parsing with one pattern drops every field the pattern lacks, so
        // "yyyy-MM" gives 00:00 on the 1st of the month. A time of 0 or less formats to "" and so
        // parses to 0.
        return parseWithFormat(formatWithPattern(time, pattern), pattern);
    }

    //======================日期计算==================================================

    public static Calendar dayStart(Calendar calendar) {
        // Changes the Calendar passed in and returns that same instance, so callers can chain
        // further set or add calls.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Start (00:00:00) of the day that is days from today: 0 today, 1 tomorrow, -6 six days ago.
     */
    public static long parseDateOffset(int days) {
        Calendar calendar = dayStart(Calendar.getInstance());
        // add carries across month and year ends, so -1 on the 1st gives the last day of the
        // previous month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    public static long getDayStartMillis(int days) {
        return parseDateOffset(days);
    }

    public static long getDayTime(int days) {
        return parseDateOffset(days);
    }

    public static long getDayOffsetTime(int days) {
        return parseDateOffset(days);
    }

    public static long getDaysLater(int days) {
        return parseDateOffset(days);
    }

    public static long daysAgo(int days) {
        return parseDateOffset(-days);
    }

    /**
     * Start of tomorrow, the end of "until now" ranges.
     */
    public static long tomorrowMillis() {
        return parseDateOffset(1);
    }

    /**
     * Start of today's date months from now: -1 is the same day a month ago.
     */
    public static long parseMonthOffset(int months) {
        Calendar calendar = dayStart(Calendar.getInstance());
        // When the target month is shorter, Calendar caps the day, so -1 from the 31st lands on
        // the last day of a 30-day month.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    /**
     * Start of the month that is months from this one: 0 this month, 1 next month.
     */
    public static long getMonthStartMillis(int months) {
        Calendar calendar = dayStart(Calendar.getInstance());
        // Moving to day 1 before adding months avoids that capping, so +1 from the 31st still
        // gives the 1st of next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    public static long getMonthsOffsetMillis(int months) {
        return getMonthStartMillis(months);
    }

    public static long getMonthStart(int months) {
        return getMonthStartMillis(months);
    }

    /**
     * Start of January 1st of the year that is years from this one.
     */
    public static long getYearStartMillis(int years) {
        Calendar calendar = dayStart(Calendar.getInstance());
        // Day 1 of the year is set before adding years, so the shift never depends on the day of
        // the year.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.add(Calendar.YEAR, years);
        return calendar.getTimeInMillis();
    }

    /**
     * Start of this week's Monday.
     */
    public static long getMondayMillis() {
        Calendar calendar = dayStart(Calendar.getInstance());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Sunday is day 1, so it belongs to the week that began six days earlier.
        int back = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        // For example Wednesday (4) minus Monday (2) goes back 2 days, and Monday goes back 0.
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.getTimeInMillis();
    }

    /**
     * Start of the month after the one time is in.
     */
    public static long getNextMonthMillis(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(time));
        // dayStart returns the same calendar, so day 1 is set on it; doing so before adding the
        // month keeps a 31st from skipping a short month.
        dayStart(calendar).set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long addOneMonth(long time) {
        return getNextMonthMillis(time);
    }

    public static long getNextMonthTime(long time) {
        return getNextMonthMillis(time);
    }

    /**
     * {start of time's month, one second before the next month starts}.
     */
    public static long[] getMonthRange(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(time));
        dayStart(calendar).set(Calendar.DAY_OF_MONTH, 1);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        // One second before the next month's start is 23:59:59 on this month's last day.
        return new long[]{start, calendar.getTimeInMillis() - 1000L};
    }

    /**
     * "yyyy-MM" of the month that is months from this one.
     */
    public static String getYearMonthOffset(int months) {
        return formatWithPattern(getMonthStartMillis(months), "yyyy-MM");
    }

    /**
     * This year plus years.
     */
    public static int getYearOffset(int years) {
        return Calendar.getInstance().get(Calendar.YEAR) + years;
    }

    /**
     * {year, month 1-12, day of month}.
     */
    public static int[] getYmd(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(time));
        // Month is moved from Calendar's 0-based value to 1..12.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * {year, month 1-12}.
     */
    public static int[] getYearMonth(long time) {
        int[] ymd = getYmd(time);
        return new int[]{ymd[0], ymd[1]};
    }

    /**
     * Now minus hours, e.g. the time in a zone that is hours behind.
     */
    public static long hoursAgoMillis(int hours) {
        // hours times the long HOUR_MILLIS is a long product, so it does not overflow int; 8 gives
        // now minus 28800000 ms.
        return System.currentTimeMillis() - hours * HOUR_MILLIS;
    }

    public static long getZoneTime(int hours) {
        return hoursAgoMillis(hours);
    }
}
