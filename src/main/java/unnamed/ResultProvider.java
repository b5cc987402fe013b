/*
 * Supplies a result of type T through its single provideResult method.
 */
package unnamed;

public interface ResultProvider<T> {
	@j55 al2<T> provideResult();
}
