/*
 * Static throttle shared by every caller: isClickAllowed compares the clock with the last allowed
 * tap and records the new time only when it lets a tap through.
 */
package unnamed;

/**
 * Guards screen opening against repeated taps: a tap that comes less than MIN_INTERVAL ms after the
 * last allowed one is refused, so a quick double tap opens a screen only once.
 */
public class ClickGuard {
    public static final long MIN_INTERVAL = 500L;
    public static long lastClickTime;

    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // Example: allowed at 1000 ms, a tap at 1400 is refused (400 < 500) and leaves
        // lastClickTime alone, so a tap at 1500 is allowed.
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
