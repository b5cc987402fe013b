/*
 * Accepts a log record only when all of these hold: it has an NDC, the NDC contains the owner's
 * search text ignoring case, the menu item for its level is selected, and its category path is
 * active in the explorer.
 */
package unnamed;

public class LogFilter implements LogRecordFilter {
    public final LogMonitor owner;

    public LogFilter(LogMonitor owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(LogRecord event) {
        String ndc = event.getNDC();
        CategoryPath pcc = new CategoryPath(event.getCategory());
        if (ndc != null) {
            if(owner.ALLOW_SEARCH_CUSTOMS != null){
                // This is a case-insensitive substring test, so the search text "db" matches the
                // NDC "ReadDB".
                if(ndc.toLowerCase().indexOf(owner.ALLOW_SEARCH_CUSTOMS.toLowerCase()) == -1){
                    //搜索不满足条件
                    return false;
                }
            }else {
                // When no search text is set, every record that has an NDC is rejected.
                return false;
            }
            boolean take = owner.getItemAt(event.getLevel()).isSelected()
                    && owner.explorer.getExplorerModel().isCategoryPathActive(pcc);
            return take;
        } else {
            return false;
        }
    }
}
