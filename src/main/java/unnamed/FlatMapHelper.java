package unnamed;

import java.util.Objects;

/**
 * Utility class for checking FlatMap related optimizations for scalar-callable
 * instances.
 */
public final class FlatMapHelper {



    /**
     * Always throws; the class is used only through its static methods.
     */
    public FlatMapHelper() {
        throw new IllegalStateException("No instances!");
    }



    /**
     * Try to subscribe to a publisher and map its single value
     * to another Publisher and subscribe to it as well.
     *
     * @param <T>          the upstream value type
     * @param <R>          the result downstream value type
     * @param source       the source publisher to try subscribing
     * @param subscriber   the subscriber
     * @param mapper       the mapper from upstream value to the other publisher
     * @return true if the optimization worked
     */
    public static <T, R> boolean subscribeScalar(
            Subscribable<T> source,
            Subscriber<? super R> subscriber,
            Mapper<? super T, ? extends Subscribable<? extends R>> mapper) {
        // Returns false for non-scalar sources so the caller can fall back to a regular flatMap.
        // True means the subscriber has already been handled, by an error, a completion or a
        // subscription.
        if (source instanceof ScalarCallable) {
            @SuppressWarnings("unchecked")
            ScalarCallable<T> supplier = (ScalarCallable<T>) source;

            T t;
            try {
                t = supplier.get();
            } catch (Throwable e) {
                // throwIfFatal decides which throwables escape here instead of reaching the
                // subscriber.
                Exceptions.throwIfFatal(e);
                EmptySubscription.error(e, subscriber);
                return true;
            }

            // A null scalar stands for an empty source, so the subscriber completes without items.
            if (t == null) {
                EmptySubscription.complete(subscriber);
                return true;
            }

            Subscribable<? extends R> p;

            try {
                // A null mapper result becomes a NullPointerException delivered through onError.
                p = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Publisher");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                EmptySubscription.error(e, subscriber);
                return true;
            }

            // If the inner source is also scalar, its value is handed over in a ScalarSubscription
            // without subscribing to it.
            if (p instanceof ScalarCallable) {
                @SuppressWarnings("unchecked")
                ScalarCallable<R> callable = (ScalarCallable<R>) p;

                R v;
                try {
                    v = callable.get();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    EmptySubscription.error(e, subscriber);
                    return true;
                }

                if (v == null) {
                    EmptySubscription.complete(subscriber);
                    return true;
                }
                subscriber.onSubscribe(new ScalarSubscription<R>(subscriber, v));
            } else {
                p.subscribe(subscriber);
            }
            return true;
        }
        return false;
    }

    /**
     * Maps a scalar value to another Publisher and relays
     * that Publisher's signals.
     *
     * @param <T>          the scalar value type
     * @param <U>          the result downstream value type
     * @param source       the scalar value
     * @param mapper       the mapper from the scalar value to the other publisher
     * @return the new ObservableSource instance
     */
    public static <T, U> ObservableSource<U> scalarFlatMap(final T source,
                                                         final Mapper<? super T, ? extends Subscribable<? extends U>> mapper) {
        // The result passes through RxPlugins.onAssembly so assembly hooks apply.
        return RxPlugins.onAssembly(new ScalarFlatMapPublisher<T, U>(source, mapper));
    }

    /**
     * Scalar-optimized flatMap to Subscribables.
     *
     * @param <T> the input value type
     * @param <R> the output value type
     */
    public static final class ScalarFlatMapPublisher<T, R> extends ObservableSource<R> {

        public final T value;

        public final Mapper<? super T, ? extends Subscribable<? extends R>> mapper;

        public ScalarFlatMapPublisher(T value, Mapper<? super T, ? extends Subscribable<? extends R>> mapper) {
            this.value = value;
            this.mapper = mapper;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void subscribeActual(Subscriber<? super R> s) {
            Subscribable<? extends R> other;
            try {
                // The mapper runs on every subscribe, so each subscriber gets its own inner
                // Subscribable.
                other = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null Publisher");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                EmptySubscription.error(e, s);
                return;
            }
            if (other instanceof ScalarCallable) {
                R o;
                try {
                    o = ((ScalarCallable<R>)other).get();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    EmptySubscription.error(ex, s);
                    return;
                }
                if (o == null) {
                    EmptySubscription.complete(s);
                    return;
                }
                s.onSubscribe(new ScalarSubscription<R>(s, o));
            } else {
                other.subscribe(s);
            }
        }

    }
}
