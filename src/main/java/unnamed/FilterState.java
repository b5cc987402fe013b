/*
 * Mutable holder for paging (page index and size), grid shape (rows and columns), a sort order and
 * the visible, expanded, checkable, selectable and multi-select flags. Each getter and setter only
 * reads or assigns its own field, with no range checks and no link between fields, so for example
 * multiSelect can be true while selectable is false. The fields are public, so callers may also
 * write them directly, bypassing the setters.
 */
package unnamed;

public class FilterState {
   public int pageIndex;

    public int pageSize;

    public int rowCount;

    public int columnCount;

    public boolean visible;

    public boolean expanded;

    public boolean checkable;

    public boolean selectable;
    public boolean multiSelect;

    public int sortOrder;

    public int getSortOrder() {
        return sortOrder;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


}
