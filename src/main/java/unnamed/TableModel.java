/*
 * A read and lookup contract over a table. It covers rows and row headers, cells by position, name
 * or label, column sizes, row and column selection, pattern search, and per-index renderers and
 * editors. It also exposes the table's settings, name, editability and sorted state, along with
 * foreign keys and triggers.
 */
package unnamed;

import java.util.regex.Pattern;

public interface TableModel {
    WorkbookSettings[] getRowCells(int i);

    ForeignKey[] getForeignKeys();

    Trigger[] getTriggers();

    StringSource getIndexByName(String str);

    RowInfo getRowAt(int i);

    WorkbookSettings getCellAt(int i, int i2);

    int getColumnSize(int i);

    WorkbookSettings getCellByName(String str);

    int getRowCount();

    int getRowSpan(int i);

    WorkbookSettings createCell(String str, int i, int i2, int i3, int i4, boolean z);

    boolean isEditable();

    TableSettings getSettings();

    int getSelectedRow();

    RowInfo getRowHeader(int i);

    GridOptions getCellEditor(int i);

    WorkbookSettings[] getColumn(int i);

    int getColumns();

    String getName();

    WorkbookSettings findCells(Pattern pattern, int i, int i2, int i3, int i4, boolean z);

    boolean isSorted();

    WorkbookSettings findCellByLabel(String str);

    int[] getSelectedRows();

    CellRenderer getRenderer(int i);

    int[] getSelectedColumns();
}
