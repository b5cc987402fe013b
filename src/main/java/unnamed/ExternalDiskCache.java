/*
 * Supplies aw1 with a directory under the app's external cache directory, or that directory itself
 * when the name is null. It returns null when the platform reports no external cache directory.
 * The default size is 262144000, which is 250 × 1024 × 1024.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Disk cache factory that keeps the cache in the app's external cache directory.
 */
@Deprecated
public final class ExternalDiskCache extends aw1 {
  public ExternalDiskCache(Context context) {
    this(context, "image_manager_disk_cache", 262144000);
  }

  public ExternalDiskCache(Context context, int diskCacheSize) {
    this(context, "image_manager_disk_cache", diskCacheSize);
  }

  public ExternalDiskCache(final Context context, final String diskCacheName, int diskCacheSize) {
    super(new aw1.c() {
      @Override
      public File a() {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
          return null;
        }
        if (diskCacheName != null) {
          return new File(cacheDir, diskCacheName);
        }
        return cacheDir;
      }
    }, diskCacheSize);
  }
}
