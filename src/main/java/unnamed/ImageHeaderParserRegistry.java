package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

/**
 * Holds the registered {@link ImageHeaderParser}s.
 */
public final class ImageHeaderParserRegistry {
  public final List<ImageHeaderParser> parsers = new ArrayList<>();

  /**
   * Adds a parser to the list.
   *
   * @param parser The parser.
   */
  public synchronized void addParser(@NonNull ImageHeaderParser parser) {
    // Only adds lock on this registry. Code reading the list through the field or getParsers
    // iterates without that lock.
    parsers.add(parser);
  }

  /**
   * Returns the backing list of registered parsers, not a copy.
   */
  @NonNull
  public synchronized List<ImageHeaderParser> getParsers() {
    return parsers;
  }
}
