/*
 * Helpers over ImageDiskCache that count an entry as present only while its file still exists on
 * disk.
 */
package unnamed;

import java.io.File;

public final class CacheFiles {

    public static File findCachedFile(String data, ImageDiskCache cache) {
        File output = cache.get(data);
        if (output == null || !output.exists()) {
            return null;
        }
        return output;
    }

    /**
     * Returns true only if the entry exists and the delete succeeds. A missing entry or a failed
     * delete returns false.
     */
    public static boolean deleteCachedFile(String data, ImageDiskCache cache) {
        File output = cache.get(data);
        return output != null && output.exists() && output.delete();
    }
}
