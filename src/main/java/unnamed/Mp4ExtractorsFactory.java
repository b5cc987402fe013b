/*
 * Supplies ExoPlayer with the MP4 extractor only, by delegating to Mp4Extractor.FACTORY.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

import java.util.List;
import java.util.Map;

/**
 * Facilitates creation of {@link Mp4Extractor} instances.
 */
public final class Mp4ExtractorsFactory implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
    return Mp4Extractor.FACTORY.createExtractors();
  }

  /**
   * Neither the URI nor the headers are inspected here; the interface's default implementation
   * decides.
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }
}
