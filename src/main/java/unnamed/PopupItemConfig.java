/*
 * Mutable settings for one popup item: label, click, long-click and render handlers, position
 * defaulting to -1, selection, and update time.
 */
package unnamed;

public class PopupItemConfig {
    public CharSequence label;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;
    public ItemRenderer<?> contentRenderer;
    public int position = -1;
    public boolean selected;
    public long updatedAt = 0;
}
