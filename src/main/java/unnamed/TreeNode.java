/*
 * Base node of a tree in which each node links to its parent, its first and last child and its
 * previous and next sibling, so the children form a doubly linked list. Every insert first
 * detaches the node and then splices it in, fixing the parent's first or last child pointer as
 * needed; detach undoes this in the same way. Subclasses take a visitor through accept and
 * describe themselves for toString through getAttributesString. The property list is created on
 * first add and handed out read-only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TreeNode {

    public TreeNode parent = null;
    public TreeNode firstChild = null;
    public TreeNode lastChild = null;
    public TreeNode previousSibling = null;
    public TreeNode nextSibling = null;
    public List<ItemAdder> properties = null;

    public abstract void accept(NodeVisitor visitor);

    public String getAttributesString() {
        return "";
    }


    public void addProperty(ItemAdder property) {
        if(properties == null) {
            properties = new ArrayList<>();
        }

        properties.add(property);
    }


    public void appendChild(TreeNode child) {
        // Detaching first means a node that is already in a tree is moved rather than linked
        // twice.
        child.detach();

        child.setParent(this);
        if (lastChild != null) {
            lastChild.nextSibling = child;
            child.previousSibling = lastChild;
            lastChild = child;
        } else {
            firstChild = child;
            lastChild = child;
        }
    }

    /**
     * If this node is the last sibling, it must have a parent, because that parent's lastChild
     * moves to the new node.
     */
    public void insertAfter(TreeNode sibling) {
        sibling.detach();

        sibling.nextSibling = nextSibling;
        if (sibling.nextSibling != null) {
            sibling.nextSibling.previousSibling = sibling;
        }
        sibling.previousSibling = this;
        nextSibling = sibling;
        sibling.parent = parent;
        if (sibling.nextSibling == null) {
            sibling.parent.lastChild = sibling;
        }
    }

    /**
     * If this node is the first sibling, it must have a parent, because that parent's firstChild
     * moves to the new node.
     */
    public void insertBefore(TreeNode sibling) {
        sibling.detach();

        sibling.previousSibling = previousSibling;
        if (sibling.previousSibling != null) {
            sibling.previousSibling.nextSibling = sibling;
        }
        sibling.nextSibling = this;
        previousSibling = sibling;
        sibling.parent = parent;
        if (sibling.previousSibling == null) {
            sibling.parent.firstChild = sibling;
        }
    }

    public void prependChild(TreeNode child) {
        child.detach();

        child.setParent(this);
        if (firstChild != null) {
            firstChild.previousSibling = child;
            child.nextSibling = firstChild;
            firstChild = child;
        } else {
            firstChild = child;
            lastChild = child;
        }
    }

    public void setProperties(List<ItemAdder> properties) {
        // An empty list resets the field to null. Otherwise a copy is kept, so later changes to
        // the caller's list do not reach this node.
        if(properties.isEmpty()) {
            this.properties = null;
        } else {
            this.properties = new ArrayList<>(properties);
        }
    }

    public void detach() {
        // On each side, either the neighbour or, at the end of the list, the parent is pointed
        // past this node. A node with no parent and no siblings is left unchanged apart from its
        // own links.
        if (previousSibling != null) {
            previousSibling.nextSibling = nextSibling;
        } else if (parent != null) {
            parent.firstChild = nextSibling;
        }

        if (nextSibling != null) {
            nextSibling.previousSibling = previousSibling;
        } else if (parent != null) {
            parent.lastChild = previousSibling;
        }

        // Children stay attached, so a subtree moves together with its root.
        parent = null;
        nextSibling = null;
        previousSibling = null;
    }


    public TreeNode getFirstChild() {
        return firstChild;
    }

    public TreeNode getLastChild() {
        return lastChild;
    }

    public TreeNode getNextSibling() {
        return nextSibling;
    }

    public TreeNode getParent() {
        return parent;
    }

    public TreeNode getPreviousSibling() {
        return previousSibling;
    }

    /**
     * Returns a read-only view, so changes go through addProperty or setProperties. The view still
     * shows properties added later.
     */
    public List<ItemAdder> getProperties() { if(properties != null) {
        return Collections.unmodifiableList(this.properties);
    } else {
        return Collections.emptyList();
    }}

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getAttributesString() + "}";
    }
}
