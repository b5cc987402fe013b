/*
 * Supplies zero or null for every WidgetSpecBase constructor argument.
 */
package unnamed;

public final class ZeroSpecBase extends WidgetSpecBase {
    public ZeroSpecBase() {
        super(0, null, 0, 0, 0);
    }
}
