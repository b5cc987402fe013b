/*
 * Creates its error only when Y0 runs: the supplier is asked for a Throwable, which is then passed
 * to ErrorDelivery.error.
 */
package unnamed;

import java.util.Objects;

public final class DeferredErrorObservable extends b01 {

    public final ValueSupplier<? extends Throwable> supplier;

    public DeferredErrorObservable(ValueSupplier<? extends Throwable> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void Y0(CompletionObserver observer) {
        Throwable error;

        try {
            // A null result or a throwing supplier still produces an error; the thrown one is
            // delivered after h82.b.
            error = Objects.requireNonNull(supplier.get(), "The error returned is null");
        } catch (Throwable e) {
            error = e;
            h82.b(error);
        }

        ErrorDelivery.error(error, observer);
    }
}
