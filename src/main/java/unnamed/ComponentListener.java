/*
 * Callbacks that deliver a request's result, a result followed by a runnable, or a failure.
 */
package unnamed;

public interface ComponentListener {
    void postResult(hg6<?> request, RequestResult<?> result);

    void postResultThen(hg6<?> request, RequestResult<?> result, Runnable runnable);

    void postFailure(hg6<?> request, RequestFailure failure);
}
