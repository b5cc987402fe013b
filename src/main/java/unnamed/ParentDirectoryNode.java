/*
 * Shared singleton node that prints as ".." and is never the current directory; accept hands it to
 * the visitor's visit overload.
 */
package unnamed;

public class ParentDirectoryNode extends BaseNode {
    public static final ParentDirectoryNode INSTANCE = new ParentDirectoryNode();

    @Override
    public void accept(Visitor visitor) throws VisitException {
        visitor.visit(this);
    }

    @Override
    public boolean isCurrentDirectory() {
        return false;
    }

    @Override
    public String toString() {
        return "..";
    }
}
