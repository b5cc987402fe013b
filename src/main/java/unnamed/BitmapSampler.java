/*
 * Works out how far a bitmap should be scaled down when decoded, keeping it within a maximum size
 * read once from OpenGL at class load. computeInSampleSize picks an integer sample size for the
 * scale type and then passes it to findSampleSize, which raises it until the source divided by it
 * fits maxBitmapSize. computeScaleFactor gives a float scale for the same inputs.
 * computeMaxSampleSize and resolveTargetSize are standalone helpers. All methods read width with
 * b() and height with a() on their size arguments.
 */
package unnamed;

import android.opengl.GLES10;

public final class BitmapSampler {

    public static final int MAX_TEXTURE_SIZE_DEFAULT = 2048;


    /**
     * Width and height are both set to the larger of the GL texture limit and 2048, so the bound
     * is never below 2048. If the query leaves the array at its initial 0, the 2048 floor applies.
     */
    public static dh3 maxBitmapSize;

    static {
        final int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxWidthHeight = Math.max(maxTextureSize[0], MAX_TEXTURE_SIZE_DEFAULT);
        maxBitmapSize = new dh3(maxWidthHeight, maxWidthHeight);
    }

    /**
     * Computes the sample size for scaling {@code srcSize} down to {@code targetSize},
     * raised further until the result fits within {@link #maxBitmapSize}.
     */
    public static int computeInSampleSize(dh3 srcSize, dh3 targetSize, gi8 viewScaleType, boolean powerOf2Scale) {
        final int srcWidth = srcSize.b();
        final int srcHeight = srcSize.a();
        final int targetWidth = targetSize.b();
        final int targetHeight = targetSize.a();

        int scale = 1;

        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    // Loops while either half-dimension is still above the target, so both must
                    // fit. Example: 4000x3000 into 500x500 gives halves 2000x1500, and the scale
                    // goes 1, 2, 4 and then stops because 500 > 500 is false.
                    while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) { // ||
                        scale *= 2;
                    }
                } else {
                    scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight); // max
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    // Loops only while both half-dimensions exceed the target, so the image keeps
                    // covering it. The same 4000x3000 into 500x500 case stops at 4.
                    while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) { // &&
                        scale *= 2;
                    }
                } else {
                    // Non-power-of-two crop uses the smaller axis ratio, so 4000x3000 into 500x500
                    // gives min(8, 6) = 6. Fit-inside above gives max = 8.
                    scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight); // min
                }
                break;
        }

        // Integer division yields 0 when the source is smaller than the target, so the scale is
        // clamped to 1 before the max-size check.
        if (scale < 1) {
            scale = 1;
        }
        scale = findSampleSize(srcWidth, srcHeight, scale, powerOf2Scale);

        return scale;
    }


    public static float computeScaleFactor(dh3 srcSize, dh3 targetSize, gi8 viewScaleType, boolean stretch) {
        final int srcWidth = srcSize.b();
        final int srcHeight = srcSize.a();
        final int targetWidth = targetSize.b();
        final int targetHeight = targetSize.a();

        final float scaleX = (float) srcWidth / targetWidth;
        final float scaleY = (float) srcHeight / targetHeight;

        int destWidth;
        int destHeight;
        // Picks the axis that binds. Example: 4000x3000 into 500x500 gives scaleX 8 and scaleY 6,
        // so fit-inside gives 500x375 and the result is 500/4000 = 0.125.
        if (viewScaleType == gi8.FIT_INSIDE && scaleX >= scaleY || viewScaleType == gi8.CROP && scaleX < scaleY) {
            destWidth = targetWidth;
            destHeight = (int) (srcHeight / scaleX);
        } else {
            destWidth = (int) (srcWidth / scaleY);
            destHeight = targetHeight;
        }

        float scale = 1;
        // Without stretch, the scale only shrinks, and only when both destination dimensions are
        // smaller. With stretch, it applies whenever both dimensions differ.
        if ((!stretch && destWidth < srcWidth && destHeight < srcHeight) || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
            scale = 1f * destWidth / srcWidth;
        }

        return scale;
    }


    /**
     * Ceiling ratio of source to maxBitmapSize on each axis, taking the larger. Example: 5000x3000
     * against 2048 gives max(3, 2) = 3.
     */
    public static int computeMaxSampleSize(dh3 srcSize) {
        final int srcWidth = srcSize.b();
        final int srcHeight = srcSize.a();
        final int destWidth = BitmapSampler.maxBitmapSize.b();
        final int destHeight = BitmapSampler.maxBitmapSize.a();

        final int widthScale = (int) Math.ceil((float) srcWidth / destWidth);
        final int heightScale = (int) Math.ceil((float) srcHeight / destHeight);

        return Math.max(widthScale, heightScale);
    }

    public static int findSampleSize(int srcWidth, int srcHeight, int scale, boolean powerOf2Scale) {
        final int destWidth = BitmapSampler.maxBitmapSize.b();
        final int destHeight = BitmapSampler.maxBitmapSize.a();
        int powerOf2 = scale;
        // Starts from the given scale and doubles it, or adds one, until both dimensions divided
        // by it fit maxBitmapSize.
        while ((srcWidth / powerOf2 > destWidth) || (srcHeight / powerOf2 > destHeight)) {
            if (powerOf2Scale) {
                powerOf2 *= 2;
            } else {
                powerOf2++;
            }
        }

        return powerOf2;
    }


    public static dh3 resolveTargetSize(zf3 view, dh3 defaultSize) {
        int targetWidth = view.getWidth();
        // A width or height of zero or less falls back to the matching dimension of defaultSize.
        if (targetWidth <= 0) targetWidth = defaultSize.b();

        int targetHeight = view.getHeight();
        if (targetHeight <= 0) targetHeight = defaultSize.a();

        return new dh3(targetWidth, targetHeight);
    }
}
