package unnamed;

/**
 * Get a value.
 */
public interface ValueSupplier<T> { T get(); }
