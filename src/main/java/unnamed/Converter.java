package unnamed;

/**
 * This interface has one abstract method, so a lambda can implement it.
 */
public interface Converter {
    /**
     * 节点树转换
     *
     * @param root 源节点树
     * @return 转换后的节点树
     */
    TreeNode transform(TreeNode root);
}
