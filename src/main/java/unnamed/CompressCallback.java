/*
 * Listener with one method per stage of a compression, so a caller can show progress at onStart
 * and clear it in either end method.
 */
package unnamed;

import java.io.File;

/**
 * Told how an ImageRequests compression goes, on the main thread: onStart before it runs, then
 * onSuccess with the file to use or onError with what went wrong.
 */
public interface CompressCallback {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
