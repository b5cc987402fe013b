/*
 * Runs the display options' post-processor on an already loaded bitmap, then hands the result to a
 * BitmapDisplayTask with the source marked as the memory cache. The sync-loading option and the
 * handler passed to runTask control how that display task runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

public final class PostProcessRunnable implements Runnable {

	public static final String POST_PROCESS_LOG_FORMAT = "PostProcess image before displaying [%s]";

	public final LoaderEngine request;
	public final Bitmap bitmap;
	public final LoadingInfo task;
	public final Handler handler;

	public PostProcessRunnable(LoaderEngine request, Bitmap bitmap, LoadingInfo task, Handler handler) {
		this.request = request;
		this.bitmap = bitmap;
		this.task = task;
		this.handler = handler;
	}

	@Override
	public void run() {
		ImageLog.debug(POST_PROCESS_LOG_FORMAT, task.memoryCacheKey);
		// The post-processor's return value is what gets displayed; the original bitmap is not
		// passed on.
		Bitmap processedBitmap = task.options.getPostProcessor().process(bitmap);
		LoadDisplayTask.runTask(new BitmapDisplayTask(processedBitmap, task, request, LoadSource.MEMORY_CACHE), task.options.isSyncLoading(), handler, request);
	}
}
