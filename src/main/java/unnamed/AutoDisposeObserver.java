package unnamed;

import androidx.annotation.NonNull;

/**
 * {@link Observer} 实现类，校验重复赋值的 {@link Disposable}，
 * 关闭时置为 {@link Disposed#DISPOSED}。
 *
 * @param <T> 可监听的泛型
 * @see Observer
 */
public abstract class AutoDisposeObserver<T> implements Observer<T> {
	public Disposable disposable;

	/**
	 * 关闭当前订阅
	 */
	public final void dispose() {
		// Must follow onSubscribe, because d is dereferenced. DISPOSED is stored before the old
		// reference is disposed.
		final Disposable d = disposable;
		disposable = Disposed.DISPOSED;
		d.dispose();
	}

	@Override
	public final void onSubscribe(@NonNull Disposable s) {
		// onSubscribed runs only when the checker accepts s.
		if (ReferenceChecker.validate(disposable, s, getClass())) {
			disposable = s;
			onSubscribed();
		}
	}

	/**
	 * 已经成功 {@link #onSubscribe(Disposable)}
	 */
	public void onSubscribed() {
	}
}
