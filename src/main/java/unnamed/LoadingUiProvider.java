package unnamed;

import byc.imagewatcher.ImageWatcher;

/**
 * The loading view provider handed to ImageWatcher by ImageWatcherActivity. The ImageWatcher in
 * stubs/java is a plain stand-in that asks its provider for nothing, so this provider has no
 * member of its own.
 */
public class LoadingUiProvider implements ImageWatcher.LoadingUIProvider {
}
