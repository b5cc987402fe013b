/*
 * Data item whose type is always BLANK and whose summary is always empty; the three headers go
 * straight to the base class.
 */
package unnamed;

public class BlankMessageItem extends BaseDataItem {
    public BlankMessageItem(BlockHeader header, ItemHeader block, ItemLocation data) {
        super(header, block, data);
    }

    @Override
    public ItemType getType() {
        return ItemType.BLANK;
    }

    @Override
    public String getSummary() {
        return "";
    }
}
