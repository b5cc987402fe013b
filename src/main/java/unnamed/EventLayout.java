/*
 * Formats a log event as one line. The line has a date prefix from the superclass, an optional
 * [thread], the level and an optional logger name. Then come an optional NDC, "- " and the
 * rendered message, ending with the line separator. One StringBuffer is reset and reused on every
 * call, so an instance builds a single line at a time. Throwables are not rendered.
 */
package unnamed;

public class EventLayout extends DatePatternConverter {
    /**
     * Reused across calls; 256 is only its starting capacity.
     */
    public final StringBuffer buffer = new StringBuffer(256);

    public boolean printThreadName = true;
    public boolean printLoggerName = true;
    public boolean printNdc = true;

    public EventLayout() {
        // The no-argument form selects the RELATIVE date format; the String form uses setPattern
        // instead.
        createFormatter("RELATIVE", null);
    }

    @Override
    public String format(LevelHolder event) {
        // Reset so text from the previous event doesn't carry over. With every flag on, a line
        // looks like "<time>[main] INFO app.Foo - hello".
        buffer.setLength(0);

        // 添加时间戳
        format(buffer, event);

        // 添加线程名
        if (printThreadName) {
            buffer.append('[');
            buffer.append(event.getThreadName());
            buffer.append("] ");
        }

        // 添加日志级别
        buffer.append(event.getLevel().toString());
        buffer.append(' ');

        // 添加日志器名称
        if (printLoggerName) {
            buffer.append(event.getLoggerName());
            buffer.append(' ');
        }

        // 添加ndc
        if (printNdc) {
            String ndc = event.getNDC();
            // A null NDC is left out together with its trailing space.
            if (ndc != null) {
                buffer.append(ndc);
                buffer.append(' ');
            }
        }

        // 添加日志内容
        buffer.append("- ");
        buffer.append(event.getRenderedMessage());
        buffer.append(PatternConverter.LINE_SEPARATOR);
        return buffer.toString();
    }

    public EventLayout(String datePattern) {
        setPattern(datePattern);
    }

    public void setPrintThreadName(boolean printThreadName) {
        this.printThreadName = printThreadName;
    }

    @Override
    public boolean ignoresThrowable() {
        // true means this layout leaves printing the throwable to its caller.
        return true;
    }

    public boolean getPrintLoggerName() {
        return printLoggerName;
    }

    public boolean getPrintNdc() {
        return printNdc;
    }

    public boolean getPrintThreadName() {
        return printThreadName;
    }

    public void setPrintLoggerName(boolean printLoggerName) {
        this.printLoggerName = printLoggerName;
    }

    public void setPrintNdc(boolean printNdc) {
        this.printNdc = printNdc;
    }

}
