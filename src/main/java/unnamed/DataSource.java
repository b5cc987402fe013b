/*
 * Declares three operations: handling a TreeNode, reporting readiness, and supplying a
 * MarkupWriter.
 */
package unnamed;

public interface DataSource {

    void handle(TreeNode treeNode);

    boolean isReady();

    MarkupWriter getSource();
}
