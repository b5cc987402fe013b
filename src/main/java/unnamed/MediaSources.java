package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;

import java.util.List;
import androidx.annotation.Nullable;

/**
 * Static methods for creating {@link MediaSource media sources}.
 */
public final class MediaSources {

  /** Creates a media source for the {@link MediaItem media item} of the given URI. */
  @Deprecated
  public static MediaSource createMediaSource(MediaSourceFactory mediaSourceFactory, Uri uri) {
    // The URI is wrapped with MediaItem.fromUri before being handed to the factory.
    return mediaSourceFactory.createMediaSource(MediaItem.fromUri(uri));
  }

  @Deprecated
  public static MediaSourceFactory applyMediaSourceFactory(
      MediaSourceFactory mediaSourceFactory, @Nullable List streamKeys) {
    // The stream keys are ignored; the factory is returned unchanged.
    return mediaSourceFactory;
  }
}
