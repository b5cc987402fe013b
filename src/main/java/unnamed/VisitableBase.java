/*
 * A Block whose accept passes itself to the visitor's visit method.
 */
package unnamed;

public abstract class VisitableBase extends Block {
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
