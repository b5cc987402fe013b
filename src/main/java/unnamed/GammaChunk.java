/*
 * Holds a PNG gAMA chunk's gamma as a double, which is stored in the chunk as a 4-byte integer
 * equal to gamma times 100000.
 */
package unnamed;

public class GammaChunk extends PngChunk {
    public static final String CHUNK_ID = "gAMA";

    public double gamma;

    public GammaChunk(PngChunkInfo info) {
        super(CHUNK_ID, info);
    }

    @Override
    public ImageLine serialize() {
        final ImageLine c = createEmptyChunk(4, true);
        // Adding 0.5 before the cast rounds to the nearest unit: 0.45455 becomes 45455.5, then
        // 45455.
        PngHelper.writeInt4((int) (gamma * 100000 + 0.5), c.data, 0); // 4 bytes
        return c;
    }

    @Override
    public void parse(ImageLine c) {
        // Any data length other than exactly 4 bytes is rejected with PngChunkException.
        if (c.len != 4)
            throw new PngChunkException("bad chunk " + c);
        gamma = PngHelper.readInt4(c.data, 0) / 100000.0;
    }

    @Override
    public ChunkOrdering.Constraint getOrder() {
        return ChunkOrdering.Constraint.BEFORE_PLTE_AND_IDAT;
    }

    /**
     * @return the gamma
     */
    public double getGamma() {
        return gamma;
    }

    /**
     * @param gamma the gamma to set
     */
    public void setGamma(double gamma) {
        this.gamma = gamma;
    }

}
