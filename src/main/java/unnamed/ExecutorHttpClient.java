/*
 * Turns the abstract asynchronous request method into a blocking one. executeSync passes
 * executeAsync a callback that stores the outcome (response, IOException or NetworkException) in a
 * shared AtomicReference and releases a one-count latch. The calling thread waits on that latch,
 * then returns the response or throws the stored exception. Subclasses supply executeAsync; the
 * two executor fields are only stored and handed out here.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import androidx.annotation.Nullable;

/**
 * 以异步请求实现同步请求的client基类
 */
public abstract class ExecutorHttpClient extends BaseHttpClient {
    //做网络请求的executor
    public ExecutorService networkExecutor;
    //回调用的executor
    public ExecutorService callbackExecutor;

    /**
     * 同步执行请求
     *
     * @param request 请求
     * @param headers 请求头
     * @return 响应结果
     */
    @Override
    public final Response executeSync(final Request<?> request, final Map<String, String> headers)
            throws IOException, NetworkException {
        // A count of one means the first callback to fire releases the waiter; if executeAsync
        // never calls back, the await below blocks with no timeout.
        final CountDownLatch latch = new CountDownLatch(1);
        // Carries the outcome from whatever thread runs the callback to the thread blocked in
        // await.
        final AtomicReference<CallResult> result = new AtomicReference<>();
        //调用异步的方法，在回调中使用CountDownLatch来同步结果
        executeAsync(request, headers, new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                // The result is set before countDown, so it is already in place when await
                // returns.
                CallResult r = new CallResult(response, null, null);
                result.set(r);
                latch.countDown();
            }

            @Override
            public void onFailure(IOException exception) {
                CallResult r = new CallResult(null, exception, null);
                result.set(r);
                latch.countDown();
            }

            @Override
            public void onRequestError(NetworkException error) {
                CallResult r = new CallResult(null, null, error);
                result.set(r);
                latch.countDown();
            }
        });
        //等待CountDownLatch的释放
        try {
            latch.await();
        } catch (InterruptedException e) {
            Logger3.d(e, "while waiting for CountDownLatch");
            // Catching InterruptedException clears the thread's interrupt flag, so it is restored
            // before the interruption is reported as an InterruptedIOException, which callers can
            // handle like any other IOException.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException(e.toString());
        }
        //执行完成后判断结果
        CallResult r = result.get();
        // Each callback fills exactly one field, so these checks in order response, exception,
        // error pick the outcome that arrived.
        if (r.response != null) {
            return r.response;
        } else if (r.exception != null) {
            throw r.exception;
        } else {
            throw r.error;
        }
    }

    /**
     * 异步执行
     *
     * @param request  请求
     * @param headers  请求头
     * @param callback 回调
     */
    public abstract void executeAsync(
            final Request<?> request,
            final Map<String, String> headers,
            final ResponseCallback callback);

    /**
     * 获取请求的线程池
     *
     * @return 请求线程池
     */
    public ExecutorService getNetworkExecutor() {
        return networkExecutor;
    }

    /**
     * 获取回调的线程池
     *
     * @return 回调线程池
     */
    public ExecutorService getCallbackExecutor() {
        return callbackExecutor;
    }

    /**
     * 设置请求的线程池
     *
     * @param networkExecutor 请求线程池
     */
    @ApiLevel(ApiLevel.Scope.LIBRARY_GROUP)
    public void setNetworkExecutor(ExecutorService networkExecutor) {
        this.networkExecutor = networkExecutor;
    }

    /**
     * 设置回调的线程池
     *
     * @param callbackExecutor 回调线程池
     */
    @ApiLevel(ApiLevel.Scope.LIBRARY_GROUP)
    public void setCallbackExecutor(ExecutorService callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    /**
     * 回调方法
     */
    public interface ResponseCallback {
        /**
         * 请求成功
         *
         * @param response 请求结果
         */
        void onResponse(Response response);

        /**
         * 请求失败，即异常
         *
         * @param exception 异常
         */
        void onFailure(IOException exception);

        /**
         * 请求错误
         *
         * @param error 错误内容
         */
        void onRequestError(NetworkException error);
    }

    /**
     * 请求结果的封装
     */
    public static class CallResult {
        //请求成功
        public Response response;
        //请求失败
        public IOException exception;
        //请求错误
        public NetworkException error;

        /**
         * Each callback fills exactly one of the three fields and leaves the other two null.
         */
        public CallResult(@Nullable Response response,
                          @Nullable IOException exception,
                          @Nullable NetworkException error) {
            this.response = response;
            this.exception = exception;
            this.error = error;
        }
    }
}
