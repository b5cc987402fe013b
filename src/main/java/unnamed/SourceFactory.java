package unnamed;

import androidx.annotation.NonNull;

/**
 * A {@link ResourceHandler} for {@link Resource}s that can provide a {@link Source}.
 *
 * @param <T> The type of resource.
 */
public interface SourceFactory<T> extends ResourceHandler<Resource<T>> {
  /**
   * Returns the {@link Source} for the given options.
   *
   * @param options The options to use.
   */
  @NonNull
  Source createSource(@NonNull Options options);
}
