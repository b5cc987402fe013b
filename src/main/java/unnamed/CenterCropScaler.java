/*
 * Scores how well a preview size center-crops to a wanted size, and returns the crop rectangle.
 * Both methods first scale the preview with scaleCrop; the score then penalizes enlargement and
 * overshoot, and the rectangle centers the wanted area inside the scaled image.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

/**
 * 图片简单的居中裁剪
 */
public class CenterCropScaler extends ScalingStrategy {

    public static final String TAG = "dl0";

    @Override
    public float scaleScore(Size previewSize, Size wantSize) {

        if (previewSize.width > 0 && previewSize.height > 0) {

            Size scaleSize = previewSize.scaleCrop(wantSize);
            float xScaled = scaleSize.width * 1f / previewSize.width;
            //放大时降低得分
            float HeightScaleRatio = xScaled > 1 ? (float)Math.pow(1f / xScaled, 1.1) : xScaled;
            float r = 1;
            // Sums the width and height overshoot, so an exact fit gives 2 and a score factor of
            // 1/4.
            float wantRatio = scaleSize.width * 1f / wantSize.width + scaleSize.height * 1f / wantSize.height;

            return HeightScaleRatio * (r / wantRatio / wantRatio);

        } else {
            return 0;
        }
    }

    /**
     * 按中心点居中裁剪
     *
     * @param previewSize 预览尺寸
     * @param wantSize    想要的尺寸
     * @return 裁剪的区域
     */
    @Override
    public Rect getCropRect(Size previewSize, Size wantSize) {
        Size scaleSize = previewSize.scaleCrop(wantSize);
        Log.i(TAG, "Preview: " + previewSize + "; Scaled: " + scaleSize + "; Want: " + wantSize);
        // Half the excess width: scaled 1200 against wanted 1000 gives dx 100 and a rectangle from
        // -100 to 1100; an odd excess truncates.
        int dx = (scaleSize.width - wantSize.width) / 2;
        int dy = (scaleSize.height - wantSize.height) / 2;
        return new Rect(-dx, -dy, scaleSize.width - dx, scaleSize.height - dy);
    }
}
