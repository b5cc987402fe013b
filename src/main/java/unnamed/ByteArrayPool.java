/*
 * Byte-array strategy for ObjectPool2: an array's size is its length, new arrays are allocated at
 * exactly the requested length, and the step size is 1.
 */
package unnamed;

public final class ByteArrayPool implements ObjectPool2<byte[]>{
    public static final String POOL_NAME = "ByteArrayPool";

    @Override
    public int sizeOf(final byte[] data) {
        return data.length;
    }

    @Override
    public byte[] newArray(final int length) {
        return new byte[length];
    }

    @Override
    public String getPoolName() {
        return POOL_NAME;
    }

    @Override
    public int getStepSize() {
        return 1;
    }
}
