package unnamed;

import java.io.File;
import java.io.Serializable;

import org.apache.commons.io.filefilter.AbstractFileFilter;
import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.CanWriteFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.NotFileFilter;

/**
 * Filters files that can be read.
 */
public class ReadableFileFilter extends AbstractFileFilter implements Serializable {

    /**
     * Singleton instance of readable filter
     */
    public static final IOFileFilter CAN_READ = new ReadableFileFilter();

    /**
     * Singleton instance of not readable filter
     */
    public static final IOFileFilter CANNOT_READ = new NotFileFilter(CAN_READ);

    /**
     * Singleton instance of read-only filter
     */
    public static final IOFileFilter READ_ONLY = new AndFileFilter(CAN_READ,
        CanWriteFileFilter.CANNOT_WRITE);

    /**
     * Checks to see if the specified file can be read.
     *
     * @param file The File.
     * @return true if the file can be read.
     */
    @Override
    public boolean accept(File file) {
        // Uses File.canRead(), which is false for a missing file as well as an unreadable one, so
        // CANNOT_READ also matches paths that do not exist.
        return file.canRead();
    }
}
