/*
 * Formats an event's timestamp into a buffer through a DateFormat chosen from a pattern string.
 * Options store the pattern and a time-zone id. activateOptions then builds the formatter with the
 * default zone and applies the id, so options must be set before it runs.
 */
package unnamed;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Format a date, by delegating to an instance of  {@link DateFormat}.
 */
abstract public class DatePatternConverter extends PatternConverter {
    public FieldPosition fieldPosition = new FieldPosition(0);
    public Date date = new Date();
    public DateFormat formatter;
    public String pattern, timeZoneId;
    public static final String NULL_PATTERN = "NULL";
    public static final String RELATIVE_PATTERN = "RELATIVE";
    public static final String DATE_FORMAT_OPTION = "DateFormat";
    public static final String TIME_ZONE_OPTION = "TimeZone";

    /**
     * Reuses the shared date and field position on each call. Appends the time plus one space, or
     * nothing at all, not even the space, when there is no formatter.
     */
    public void format(StringBuffer sbuf, LevelHolder e) {
        if (formatter != null) {
            date.setTime(e.timeStamp);
            formatter.format(date, sbuf, fieldPosition);
            sbuf.append(' ');
        }
    }

    public String[] getOptionNames() {
        return new String[]{DATE_FORMAT_OPTION, TIME_ZONE_OPTION};
    }

    /**
     * A null argument keeps the current pattern; the formatter is rebuilt either way, always with
     * the default time zone.
     */
    public void setPattern(String patt) {
        if (patt != null) {
            pattern = patt;
        }
        createFormatter(pattern, TimeZone.getDefault());
    }

    /**
     * Set up the date format
     */
    public void createFormatter(String format, TimeZone tz) {
        // Keywords match case-insensitively. "NULL" or a null pattern leaves no formatter, and
        // other text becomes a SimpleDateFormat pattern, which throws on invalid syntax.
        if (format == null) {
            formatter = null; // invalid format string
            return;
        }
        if (format.equalsIgnoreCase(NULL_PATTERN)) {
            formatter = null; // formats the date as the empty string
        } else if (format.equalsIgnoreCase(RELATIVE_PATTERN)) {
            formatter = new RelativeDateFormat();
        } else if (format.equalsIgnoreCase("ABSOLUTE")) {
            formatter = new AbsoluteDateFormat(tz);
        } else if (format.equalsIgnoreCase("DATE")) {
            formatter = new DateOnlyFormat(tz);
        } else if (format.equalsIgnoreCase("ISO8601")) {
            formatter = new Iso8601DateFormat(tz); // ISO 8601 format
        } else {
            formatter = new SimpleDateFormat(format);
            formatter.setTimeZone(tz);
        }
    }


    /**
     * @param df   A date format instance
     */
    public void setFormatter(DateFormat df, TimeZone tz) {
        formatter = df;
        formatter.setTimeZone(tz);
    }

    @Override
    public void activateOptions() {
        setPattern(pattern);
        // The zone id overrides the default zone set by setPattern; it is skipped when no
        // formatter was built.
        if (timeZoneId != null && formatter != null) {
            formatter.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
    }

    public void setOption(String key, String value) {
        if (key.equalsIgnoreCase(DATE_FORMAT_OPTION)) {
            // Stored as given; keyword checks ignore case.
            pattern = value;
        } else if (key.equalsIgnoreCase(TIME_ZONE_OPTION)) {
            timeZoneId = value;
        }
    }

    public String getPattern() {
        return pattern;
    }


    public String getTimeZoneId() {
        return timeZoneId;
    }


    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
}
