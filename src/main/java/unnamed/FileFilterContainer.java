/*
 * Declares a holder for a list of Apache Commons IO file filters, which can be read, replaced,
 * extended or shrunk one filter at a time.
 */
package unnamed;

import java.util.List;

import org.apache.commons.io.filefilter.IOFileFilter;

public interface FileFilterContainer {
    List<IOFileFilter> getFileFilters();
    void setFileFilters(List<IOFileFilter> filters);
    void addFileFilter(IOFileFilter filter);
    boolean removeFileFilter(IOFileFilter filter);
}
