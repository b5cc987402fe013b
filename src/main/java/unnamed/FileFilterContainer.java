package unnamed;

import java.util.List;

/**
 * The filter list can be replaced as a whole, added to one at a time, or removed one at a time.
 */
public interface FileFilterContainer {
    List<FileFilter> getFileFilters();
    void setFileFilters(List<FileFilter> filters);
    void addFileFilter(FileFilter filter);
    boolean removeFileFilter(FileFilter filter);
}
