/*
 * Implements ExoPlayer's ExtractorsFactory by passing both methods to ExtractorFactoryUtil: the
 * no-argument form gets emptyExtractors(), and the URI form passes this factory, the uri and the
 * map.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class MediaExtractorsFactory implements ExtractorsFactory {

  @Override
  
  public final Extractor[] createExtractors() {
    return ExtractorFactoryUtil.emptyExtractors();
  }

  @Override
  public Extractor[] createExtractors(
      Uri uri,
      Map map) {
    return ExtractorFactoryUtil.createExtractors(this, uri, map);
  }
}
