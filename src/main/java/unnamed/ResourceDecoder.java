package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * An interface for decoders that decode resource data into resource objects.
 *
 * @param <T> The type of the data the resource will be decoded from.
 * @param <Z> The type of resource that will be decoded from the data.
 */
public interface ResourceDecoder<T, Z> {
  /**
   * Returns {@code true} if this decoder is capable of decoding the data.
   *
   * @param source The data to decode.
   * @param options The decoding options.
   */
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  /**
   * Decodes a resource of type Z from the given source.
   *
   * @param source The data to decode the resource from.
   * @param width The width in pixels of the box to decode into.
   * @param height The height in pixels of the box to decode into.
   * @param options The decoding options.
   * @return A new resource object for the decoded resource.
   */
  @Nullable
  Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}
