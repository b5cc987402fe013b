package unnamed;

@FunctionalInterface
public interface ResultSource<T> {
    /**
     * Pushes values to an observer that accepts T or any supertype of it. The observer must be
     * non-null.
     */
    void subscribe(@NonNullArg ResultObserver<? super T> observer);
}
