/*
 * Static helpers that return ExoPlayer extractor arrays, either from a given factory or always
 * empty.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorFactoryUtil {

  static {
    ExtractorsFactory factory = ExtractorsFactory.EMPTY;
  }

  /**
   * The result comes from the factory's no-argument createExtractors.
   */
  public static Extractor[] createExtractors(
      ExtractorsFactory extractorsFactory, Uri uri, Map responseHeaders) {
    return extractorsFactory.createExtractors();
  }

  public static Extractor[] emptyExtractors() {
    return new Extractor[0];
  }
}
