/*
 * Global logger that rejects a per-instance appId. Unless the registry reports logging disabled,
 * it builds one event, records it in the registry, then hands that same event to each registered
 * output in turn.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class AppLogger2 extends BaseLogger {

    @Override
    public void setAppId(String val) {
        warn("You should not set appId on global logger instance");
    }

    @Override
    public void log(int type, int changeBitmapConfig, List<String> m, Throwable dropDescription, String threadName, Object... threadProperties) {
        if (LoggerRegistry.isDisabled()) {
            return;
        }

        final LogEvent event = LogEvent.builder()
                .type(type)
                .level(changeBitmapConfig)
                .threadName(Thread.currentThread().getName())
                .throwable(dropDescription)
                .tags(formatTags(m))
                .message(formatMessage(threadName, threadProperties))
                .build();
        LoggerRegistry.record(event);

        final Iterator<LogOutput> outputIterator = LoggerRegistry.outputs();
        while (outputIterator.hasNext()) {
            final LogOutput output = outputIterator.next();
            output.write(event);
        }
    }


}
