/*
 * Base listener for download tasks whose callbacks all do nothing, so subclasses override only the
 * events they need; onError may receive a null response.
 */
package unnamed;

import javax.annotation.Nullable;

/**
 * 监听器
 *
 */
public abstract class TaskListenerAdapter {

    public void onStatusChanged(DownloadTask task, int countdown, String pass) {

    }

    public void onFinished(DownloadTask task, int passType, String error) {

    }

    public void onError(DownloadTask task, Throwable throwable, @Nullable Response2 response) {

    }

    public void onRequest(DownloadTask task, TaskError taskError) {

    }

    public void onMessage(DownloadTask task, String log) {

    }

    public void onResult(DownloadTask task, Response2 response) {

    }

}
