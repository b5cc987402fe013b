/*
 * Callbacks through which inner subscribers report values, errors and completion, plus a drain
 * step.
 */
package unnamed;

public interface InnerCoordinator<T>
{
	void innerNext(InnerSubscriber<T> inner, T value);

	void innerError(InnerSubscriber<T> inner, Throwable error);

	void innerComplete(InnerSubscriber<T> inner);

	void drain();
}
