/*
 * Disposable observer base that keeps its upstream in an atomic reference. dispose and isDisposed
 * both work on that reference through lx1.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserverBase implements u11, gx1 {

    public final AtomicReference<gx1> upstream = new AtomicReference<>();

    /**
     * Called once the single upstream disposable is set in onSubscribe.
     */
    public void onStart() { }

    @Override
    public final void onSubscribe(@j55 gx1 d) {
        // onStart runs only when s52.c accepts the new disposable for this reference.
        if (s52.c(this.upstream, d, this.getClass())) {
            onStart();
        }
    }

    @Override
    public final void dispose() {
        lx1.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == lx1.DISPOSED;
    }
}
