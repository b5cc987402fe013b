/*
 * Tree node that carries a single string, dispatches to visitLiteral when visited, and reports its
 * value as an attribute.
 */
package unnamed;

public class LiteralNode extends TreeNode{
    public String value;

    public LiteralNode() {
        super();
    }

    public LiteralNode(String value) {
        this.value = value;
    }

    @Override
    public void accept(NodeVisitor nodeVisitor) {
        nodeVisitor.visitLiteral(this);
    }

    @Override
    public String getAttributesString() {
        // String concatenation turns a null value into "literal=null".
        return "literal=" + this.value;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
