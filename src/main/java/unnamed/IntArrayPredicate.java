package unnamed;

/**
 * Tests an int array and returns true when the array is accepted.
 */
public interface IntArrayPredicate {

  boolean accept(@nv0 int[] value);
}
