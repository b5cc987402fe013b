/*
 * Holds a mutable integer range, open by default from -1 to Integer.MAX_VALUE, plus an alignment
 * flag.
 */
package unnamed;

public class RangeSpec {
    public int min = -1;
    public int max = Integer.MAX_VALUE;

    public boolean leftAlign = false;

    public void reset() {
        min = -1;
        max = Integer.MAX_VALUE;
        leftAlign = false;
    }

    public void print() {
        AppLogger.debug("min=" + min + ", max=" + max + ", leftAlign=" + leftAlign);
    }
}
