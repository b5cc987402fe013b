/*
 * Static helpers that all funnel into pattern, which formats with DecimalFormat: money helpers
 * divide fen by 100 and use "0.00", value helpers use "0.##", percent helpers compute part over
 * total, and niceCeil picks chart axis tops. The many one-line aliases share one implementation
 * each, so changing formatMoney, format, percent or niceCeil changes all of their aliases.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts. Money comes from the server in fen (cents) and is shown in yuan with two
 * decimals; counts, percentages and chart values are shown with at most two decimals.
 */
public class CountFormatter {

    public static String pattern(String pattern, double value) {
        // Locale.ROOT keeps the dot as decimal separator whatever the device language, and HALF_UP
        // replaces DecimalFormat's default half-even rounding.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    //======================金额（分）==================================================

    /**
     * Fen to yuan with two decimals: 1234 gives "12.34", 1200 gives "12.00".
     */
    public static String formatMoney(double fen) {
        return pattern("0.00", fen / 100.0);
    }

    public static String formatAmount(double fen) {
        return formatMoney(fen);
    }

    public static String formatPrice(double fen) {
        return formatMoney(fen);
    }

    public static String formatBalance(double fen) {
        return formatMoney(fen);
    }

    /**
     * A whole amount is money in fen (see formatMoney).
     */
    public static String format(long fen) {
        return formatMoney(fen);
    }

    //======================数值==================================================

    /**
     * At most two decimals, trailing zeros dropped: 12.5 gives "12.5", 3.0 gives "3".
     */
    public static String format(double value) {
        return pattern("0.##", value);
    }

    public static String formatNumber(double value) {
        return format(value);
    }

    public static String formatCount(double value) {
        return format(value);
    }

    public static String formatValue(double value) {
        return format(value);
    }

    public static String formatPercent(double value) {
        return format(value);
    }

    /**
     * Always two decimals: 12.5 gives "12.50".
     */
    public static String formatDecimal(double value) {
        return pattern("0.00", value);
    }

    /**
     * In units of ten thousand with at most two decimals: 123456 gives "12.35".
     */
    public static String formatTenThousand(long count) {
        return format(count / 10000.0);
    }

    /**
     * The date ("yyyy-MM-dd") of a time given as text.
     */
    public static String formatDate(String time) {
        return DateUtils.formatDate(time);
    }

    //======================比例==================================================

    /**
     * part as a percentage of total, 0 when total is 0 or less: (30, 40) gives 75.
     */
    public static double percent(double part, double total) {
        if (total <= 0) {
            return 0;
        }
        return part * 100.0 / total;
    }

    public static double rate(double part, double total) {
        return percent(part, total);
    }

    public static double ratio(double part, double total) {
        return percent(part, total);
    }

    public static double calcRate(double part, double total) {
        return percent(part, total);
    }

    /**
     * Change of current against previous as a signed percentage: (120, 100) gives "+20%",
     * (80, 100) gives "-20%", no change gives "0%", and without a previous value "--".
     */
    public static String formatRatio(long current, long previous) {
        // A zero or negative previous value gives no base to compare with, hence "--".
        if (previous <= 0) {
            return "--";
        }
        // Computed in double, then rounded to two decimals: (1, 3) gives -66.666… and "-66.67%".
        double change = (current - previous) * 100.0 / previous;
        String text = format(change) + "%";
        // The minus sign comes from format itself; only rises get an added plus.
        return change > 0 ? "+" + text : text;
    }

    //======================坐标轴==================================================

    /**
     * Rounds up to two significant digits, at least 10 and a multiple of 5, for the top of a chart
     * axis whose five steps then read whole numbers: 12 gives 15, 123 gives 130, 1234 gives 1300,
     * 0 gives 10.
     */
    public static long niceCeil(long value) {
        if (value <= 10) {
            return 10;
        }
        // value is above 10 here, so digits is at least 2 and the power below is never negative.
        int digits = String.valueOf(value).length();
        // The step is one unit of the second digit, but never under 5: 11 has step 5 and gives 15,
        // 5678 has step 100 and gives 5700.
        BigDecimal step = BigDecimal.TEN.pow(digits - 2).max(BigDecimal.valueOf(5));
        // Division rounds toward positive infinity with no decimals, then multiplying by the step
        // restores the scale.
        return new BigDecimal(value).divide(step, 0, RoundingMode.CEILING).multiply(step).longValue();
    }

    public static long roundUp(long value) {
        return niceCeil(value);
    }

    public static long roundUpMax(long value) {
        return niceCeil(value);
    }

    public static long roundUpScale(long value) {
        return niceCeil(value);
    }
}
