/*
 * Callback that takes one value and may throw any Throwable.
 */
package unnamed;

@FunctionalInterface
public interface Consumer<T> {
    void accept(T param) throws Throwable;
}
