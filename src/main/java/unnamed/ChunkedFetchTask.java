/*
 * Uploads a request in chunks: each chunk is handed to an executor as a separate job, and the
 * calling thread then blocks on a shared lock until onError reports a chunk failure. A failure
 * sends an abort request for the upload URL obtained by fetchUploadUrl; otherwise the result is
 * built and resources are released.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public class ChunkedFetchTask extends BaseUploadTask<UploadRequest, UploadResult> implements Callable<UploadResult> {

    public ChunkedFetchTask(TaskScheduler scheduler, UploadRequest req, UploadResultCallback<UploadRequest, UploadResult> callback, TaskContext context) {
        super(scheduler, req, callback, context);
    }

    // Hands every chunk to the executor, then waits until all are done or one has failed
    @Override
    public UploadResult doUpload() throws IOException, ServiceException, ClientException, InterruptedException {
        prepareChunks();
        // prepareChunks fills chunks with the regular chunk size at index 0 and the chunk count at
        // index 1.
        int chunkSize = chunks[0];
        final int chunkCount = chunks[1];
        int offset = 0;
        for (int i = 0; i < chunkCount; i++) {
            checkCancelled();
            if (executor != null) {
                // The last chunk takes whatever remains. For example, totalSize 10, size 4 and
                // count 3 give chunks of 4, 4 and 2.
                chunkSize = (i == chunkCount - 1) ? (int) (totalSize - offset) : chunkSize;
                offset += chunkSize;
                int currentIndex = i;
                int finalChunkSize = chunkSize;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        uploadChunk(currentIndex, finalChunkSize, chunkCount);
                    }
                });
            }
        }
        if (needsWait(chunkCount)) {
            // error is checked under the lock, so a failure reported before the wait starts is not
            // missed.
            synchronized (lock) {
                if (error == null) {
                    lock.wait();
                }
            }
        }
        if (error != null) {
            notifyResult();
        }
        checkCancelled();

        final UploadResult result = buildResult();
        release();
        return result;
    }

    @Override
    public void fetchUploadUrl() throws ClientException, ServiceException {
        UploadUrlRequest req = new UploadUrlRequest(context.getUrl(), context.getParams(), context.getFileInfo());
        uploadUrl = ((UploadUrlResponse) client.sendRequest(req, null).getBody()).getUrl();
        context.setUploadUrl(uploadUrl);
    }

    @Override
    public void notifyResult() {
        // The abort is sent only if an upload URL was obtained.
        if (uploadUrl != null) {
            AbortUploadRequest req = new AbortUploadRequest(context.getUrl(), context.getParams(), uploadUrl);
            client.enqueue(req, null).start();
        }
    }

    @Override
    public void onError(Exception e) {
        synchronized (lock) {
            failCount++;
            if (error == null) {
                error = e;
                lock.notify();
            }
        }
    }

    @Override
    public void onChunk(int index, int size, int total) throws Exception {
        checkCancelled();
    }

}
