/*
 * Static helpers for ExoPlayer metadata entries: populateBuilder leaves the builder unchanged, and
 * both getters return null for every entry, so callers must handle null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataEntryUtil {

  public static void populateBuilder(Metadata.Entry metadataEntry, MediaMetadata.Builder builder) {
  }

  @Nullable
  public static Format getEntryFormat(Metadata.Entry entry) {
    return null;
  }

  @Nullable
  public static byte[] getEntryBytes(Metadata.Entry entry) {
    return null;
  }
}
