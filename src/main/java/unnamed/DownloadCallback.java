/*
 * Receives a DownloadTask's events: start with a result code, progress and speed updates, then
 * finish or cancellation, each carrying a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface DownloadCallback {
    void onStarted(DownloadTask task, int startResult, String message, Bundle bundle);

    void onProgress(DownloadTask task, int progress, long totalLen, int completeLen, Bundle bundle);

    void onSpeedUpdate(DownloadTask task, long speed, long progress, Bundle bundle);

    void onFinished(DownloadTask task, int state, String message, Bundle bundle);

    void onCancelled(DownloadTask task, Bundle bundle);
}
