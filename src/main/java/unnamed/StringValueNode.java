/*
 * A leaf node holding one string that `Checks.checkNotNull` is applied to. It passes itself to a
 * `NodeVisitor`, reports `isEmpty` as false whatever the string holds, and prints as the raw
 * value.
 */
package unnamed;

public class StringValueNode extends ValueNode {
    public final String value;

    public StringValueNode(final String value) {
        this.value = Checks.checkNotNull(value);
    }

    @Override
    public void accept(NodeVisitor nodeVisitor) {
        nodeVisitor.visit(this);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
