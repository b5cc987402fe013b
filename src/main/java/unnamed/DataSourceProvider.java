package unnamed;

/**
 * The returned source must not be null.
 */
public interface DataSourceProvider<T> {

    @RxNonNull
    EmitterSource<T> source();
}
