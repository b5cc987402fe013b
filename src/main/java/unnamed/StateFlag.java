/*
 * Two-state flag that maps DISABLED to 0 and ENABLED to 1, exposed through both the value field
 * and value().
 */
package unnamed;

public enum StateFlag {
    DISABLED(0),
    ENABLED(1),

    ;

    public final int value;

    StateFlag(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
