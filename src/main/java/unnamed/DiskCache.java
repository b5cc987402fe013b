/*
 * Declares a file cache keyed by Glide Key. get returns a file or null, remove and clear drop
 * entries, fetch takes a FileFilter, and a Builder with a default size and name creates one.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public interface DiskCache {
    interface Builder {
        /**
         * 250 MB.
         */
        int DEFAULT_SIZE = 250 * 1024 * 1024;

        String DEFAULT_NAME = "image_manager_disk_cache";

        @Nullable
        DiskCache build();
    }

    interface FileFilter {
        boolean accept(@NonNull File file);
    }

    @Nullable
    File get(Key key);

    void remove(Key key);

    void fetch(Key key, FileFilter filter);

    void clear();
}
