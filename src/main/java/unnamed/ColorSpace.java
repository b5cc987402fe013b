package unnamed;

/**
 * Color spaces.
 */
public enum ColorSpace {
    /**
     * The standard RGB (sRGB) color space.
     */
    SRGB,
    /**
     * The Display P3 color space.
     */
    DISPLAY_P3,
}
