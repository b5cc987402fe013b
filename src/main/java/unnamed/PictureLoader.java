package unnamed;

import byc.imagewatcher.ImageWatcher;

/**
 * The picture loader handed to ImageWatcher by the image viewer screens. The ImageWatcher in
 * stubs/java is a plain stand-in that asks its loader for nothing, so this loader has no member
 * of its own.
 */
public class PictureLoader implements ImageWatcher.Loader {
}
