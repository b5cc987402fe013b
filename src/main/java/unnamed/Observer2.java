package unnamed;

import androidx.annotation.NonNull;

/**
 * Provides a mechanism for receiving push-based notifications.
 *
 * @param <T>
 *            the type of item the Observer expects to observe
 */
public interface Observer2<T> {

    /**
     * Notifies the Observer that the source has finished sending push-based notifications.
     */
    void onComplete();

    /**
     * Notifies the Observer that the source has experienced an error condition.
     *
     * @param e
     *          the exception encountered by the source
     */
    void onError(@NonNull Throwable e);

    /**
     * Provides the Observer with a new item to observe.
     *
     * @param t
     *          the item emitted by the source
     */
    void onNext(@NonNull T t);
}
