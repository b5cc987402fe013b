/*
 * Index-based access to ItemModel entries, with a fetch that may return null.
 */
package unnamed;

/**
 * Position-based access to items.
 */
public interface ItemProvider<T extends ItemModel> {

    public abstract boolean isSelectable(int position);

    public int size();

    public ItemModel getItem(int position);

    public ItemModel getItemOrNull(int position);
}
