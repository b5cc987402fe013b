/*
 * A BaseHolder whose constructor argument is always null.
 */
package unnamed;

public final class NullTarget extends BaseHolder {

    public NullTarget() {
        super(null);
    }
}
