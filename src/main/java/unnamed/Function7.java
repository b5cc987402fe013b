package unnamed;

/**
 * Represents a function that accepts seven arguments and produces a result.
 *
 * @param <T1> the first function argument
 * @param <T2> the second function argument
 * @param <T3> the third function argument
 * @param <T4> the 4th function argument
 * @param <T5> the 5th function argument
 * @param <T6> the 6th function argument
 * @param <T7> the 7th function argument
 * @param <R> the result of the function
 */
@FunctionalInterface
public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> {

  /**
   * Apply some calculation to the input values and return some other value.
   *
   * @param t1 the first value
   * @param t2 the second value
   * @param t3 the third value
   * @param t4 the fourth value
   * @param t5 the fifth value
   * @param t6 the sixth value
   * @param t7 the seventh value
   * @return the result of the operation
   * @throws Throwable on error that the implementor wishes to throw
   */
  R apply(T1 t1, T2 t2, T3 t3, T4 t4,
          T5 t5, T6 t6, T7 t7) throws Throwable;
}
