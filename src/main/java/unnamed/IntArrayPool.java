/*
 * Describes int arrays to an ObjectPool2: an array's size is its length in elements, and each
 * element counts as 4 bytes, the size of a Java int.
 */
package unnamed;

public final class IntArrayPool implements ObjectPool2<int[]> {
    public static final String POOL_NAME = "IntegerArrayPool";

    @Override
    public int sizeOf(int[] value) {
        return value.length;
    }

    @Override
    public int[] newArray(final int size) {
        return new int[size];
    }

    @Override
    public String getPoolName() {
        return POOL_NAME;
    }

    @Override
    public int getElementSize() {
        return 4;
    }
}
