/*
 * Function from a non-null ChainSource of T to a non-null result of type R.
 */
package unnamed;

@FunctionalInterface
public interface ChainFunction<T, R> {
	@NonNullValue
	R apply(@NonNullValue ChainSource<T> source);
}
