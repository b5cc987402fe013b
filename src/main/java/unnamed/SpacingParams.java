/*
 * A plain holder. Only orientation is set by the constructor, and every space starts at 0 until
 * the caller assigns it.
 */
package unnamed;

/**
 * Spaces, in pixels, that RecyclerUtil.applySpacing puts around a list: the four edges and the
 * space between items (between rows and between columns of a grid).
 */
public class SpacingParams {

    /**
     * RecyclerView.VERTICAL or HORIZONTAL; used when the list has no LinearLayoutManager.
     */
    public int orientation;
    public int leftSpace;
    public int topSpace;
    public int rightSpace;
    public int bottomSpace;
    public int itemSpace;

    public SpacingParams(int orientation) {
        this.orientation = orientation;
    }
}
