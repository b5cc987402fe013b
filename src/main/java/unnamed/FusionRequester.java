package unnamed;

/**
 * Interface for requesting a fusion mode.
 */
public interface FusionRequester<T> extends ValueStream<T> {

    /**
     * Modes passed to and returned by requestFusion; the returned mode can differ from the
     * requested one, so callers act on the returned value.
     */
    int FUSION_NONE = 0;
    int FUSION_PARTIAL = 1;
    int FUSION_FULL = 2;
    int FUSION_DEFERRED = 3;
    int FUSION_FORCED = 4;

    /**
     * Request fusion of specified mode
     *
     * @param fusionMode fusion mode
     * @return applied fusion mode
     */
    int requestFusion(int fusionMode);
}
