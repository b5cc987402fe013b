/*
 * Accepts only events whose level is ERROR or higher.
 */
package unnamed;

public class LogLevelFilter implements EventFilter {
    @Override
    public boolean accept(LevelHolder pEvent) {
        return pEvent.getLevel().isGreaterOrEqual(LevelLookup.ERROR);
    }
}
