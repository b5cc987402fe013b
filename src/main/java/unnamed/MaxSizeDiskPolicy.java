/*
 * Disk usage policy accepting while the given total size is at most maxSize, which the constructor
 * requires to be positive.
 */
package unnamed;

import java.io.File;

public class MaxSizeDiskPolicy extends DiskUsagePolicy {
    public final long maxSize;

    public MaxSizeDiskPolicy(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean accept(File file, long totalSize, int sizeLimit) {
        return totalSize <= maxSize;
    }
}
