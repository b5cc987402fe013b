/*
 * Gives ImageCompressor a reopenable stream together with the image's path.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where ImageCompressor reads an image from. open must give a fresh stream on every call, since
 * the image is read more than once.
 */
public interface ImageSource {
    InputStream open() throws IOException;

    String getPath();
}
