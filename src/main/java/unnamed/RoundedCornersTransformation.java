/*
 * Crops a bitmap around its center to the w:h shape of the target and draws the crop through a
 * rounded rectangle with a separate radius per corner. The result is returned wrapped by v40.c.
 * The four radii are given in target pixels and are scaled to crop pixels by a on every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.security.MessageDigest;
import androidx.annotation.NonNull;

public class RoundedCornersTransformation implements h38<Bitmap> {

    public q40 bitmapPool;

    public float topLeftRadius, bottomLeftRadius, topRightRadius, bottomRightRadius;
    public boolean hasTopLeft, hasBottomLeft, hasTopRight, hasBottomRight;

    /**
     * The arguments arrive as left-top, left-bottom, right-top, right-bottom, which is not the
     * clockwise order used when drawing.
     */
    public RoundedCornersTransformation(Context context, float leftTop, float leftBottom, float rightTop, float rightBottom) {
        bitmapPool = com.bumptech.glide.Glide.e(context).h();
        this.topLeftRadius = leftTop;
        if (topLeftRadius != 0) {
            hasTopLeft = true;
        }
        this.bottomLeftRadius = leftBottom;
        if (bottomLeftRadius != 0) {
            hasBottomLeft = true;
        }
        this.topRightRadius = rightTop;
        if (topRightRadius != 0) {
            hasTopRight = true;
        }
        this.bottomRightRadius = rightBottom;
        if (bottomRightRadius != 0) {
            hasBottomRight = true;
        }
    }

    @NonNull
    @Override
    public oh6<Bitmap> a(@NonNull Context context, @NonNull oh6<Bitmap> resource, int w, int h) {
        Bitmap source = resource.get();
        int targetWidth;
        int targetHeight;
        int inScaleW;
        int inScaleH;
        // For a wide target the crop keeps the full source width and a height of width times h /
        // w, so source 400x300 with target 200x100 gives 400x200. When that height exceeds the
        // source, the full height is kept instead, so source 400x100 gives 200x100.
        if (w > h) {
            // 以w的比例为初始值
            targetWidth = source.getWidth();
            targetHeight = (int) (source.getWidth() * ((float) h / (float) w));
            if (targetHeight > source.getHeight()) {
                // 溢出，取h的比例为初始值
                targetHeight = source.getHeight();
                targetWidth = (int) (source.getHeight() * ((float) w / (float) h));
            }
            inScaleW = targetHeight;
            inScaleH = h;
        } else if (w < h) {
            targetWidth = (int) (source.getHeight() * ((float) w / (float) h));
            targetHeight = source.getHeight();
            if (targetWidth > source.getWidth()) {
                // 溢出，取w的比例为初始值
                targetWidth = source.getWidth();
                targetHeight = (int) (source.getWidth() * ((float) h / (float) w));
            }
            inScaleW = targetHeight;
            inScaleH = h;
        } else {
            // 正方形
            targetWidth = Math.min(source.getWidth(), source.getHeight());
            targetHeight = targetWidth;
            inScaleW = targetWidth;
            inScaleH = w;
        }


        // Radii are given in target pixels and scaled to crop pixels by crop height over target
        // height. In the example 200 / 100 gives 2, so a radius of 10 becomes 20. The fields keep
        // the given radii, so each call scales them afresh.
        float scal = (float) inScaleW / (float) inScaleH;

        float topLeft = topLeftRadius * scal;
        float bottomLeft = bottomLeftRadius * scal;
        float topRight = topRightRadius * scal;
        float bottomRight = bottomRightRadius * scal;

        // When bitmapPool.f returns null, a new ARGB_8888 bitmap of the crop size is created
        // instead.
        Bitmap bitmap = bitmapPool.f(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // Half of the unused width and height is skipped so that the crop is centered. In the
        // 400x300 example dy is 50, so the shader shifts up by 50 and source rows 50 to 249 land
        // on the canvas.
        int dx = (source.getWidth() - targetWidth) / 2;
        int dy = (source.getHeight() - targetHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, (float) (canvas.getWidth()), (float) (canvas.getHeight()));
        // Path.addRoundRect reads x and y radius pairs clockwise from top-left: top-left,
        // top-right, bottom-right, bottom-left. Each corner here gets equal x and y radii.
        float[] radius = new float[8];
        radius[0] = radius[1] = topLeft;
        radius[2] = radius[3] = topRight;
        radius[4] = radius[5] = bottomRight;
        radius[6] = radius[7] = bottomLeft;
        Path path = new Path();
        path.addRoundRect(rectF, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return v40.c(bitmap, bitmapPool);
    }

    @Override
    public void b(@NonNull MessageDigest digest) {

    }
}
