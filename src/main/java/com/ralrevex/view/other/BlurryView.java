/*
 * View that registers a pre-draw listener while attached; before each frame, the listener captures
 * the window behind the view and blurs the capture. The view then draws that capture stretched
 * over its bounds, under overlayColor. The capturing flag is shared between captureBehind and draw
 * and keeps the view out of its own capture. The bitmap and its canvas are reused while the scaled
 * size stays the same, and are recycled on detach.
 */
package com.ralrevex.view.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Frosted-glass overlay: shows a blurred, lightened copy of what lies behind it, so the content
 * under it can be seen but not read. Before each frame the window is drawn, without this view, into
 * a bitmap downScale times smaller than the view, which is then box-blurred and stretched back.
 */
public class BlurryView extends View {
    public float downScale = 8f;
    public int blurRadius = 3;
    public int overlayColor = Color.argb(150, 255, 255, 255);

    public Bitmap blurBitmap;
    public Canvas blurCanvas;
    public boolean capturing;
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();

    /**
     * Returning true lets the frame go on to be drawn.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        captureBehind();
        return true;
    };

    public BlurryView(Context context) {
        super(context);
    }

    public BlurryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
            blurCanvas = null;
        }
        super.onDetachedFromWindow();
    }

    public final void captureBehind() {
        if (getVisibility() != VISIBLE || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        View root = getRootView();
        // Example: a 400 x 200 view with downScale 8 gives a 50 x 25 bitmap; a view smaller than
        // downScale still gets at least 1 x 1.
        int w = Math.max(1, (int) (getWidth() / downScale));
        int h = Math.max(1, (int) (getHeight() / downScale));
        if (blurBitmap == null || blurBitmap.getWidth() != w || blurBitmap.getHeight() != h) {
            if (blurBitmap != null) {
                blurBitmap.recycle();
            }
            blurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            blurCanvas = new Canvas(blurBitmap);
        }
        int[] own = new int[2];
        int[] rootPos = new int[2];
        getLocationInWindow(own);
        root.getLocationInWindow(rootPos);
        // Cleared first so that areas nothing draws into do not keep pixels from the previous
        // capture.
        blurBitmap.eraseColor(Color.TRANSPARENT);
        int save = blurCanvas.save();
        blurCanvas.scale(1f / downScale, 1f / downScale);
        // The translate is applied after the scale, so it is in window pixels. It moves the root
        // so the point under this view's top-left corner lands at the bitmap origin. Example: this
        // view at (100, 300) and the root at (0, 0) give translate(-100, -300).
        blurCanvas.translate(rootPos[0] - own[0], rootPos[1] - own[1]);
        capturing = true;
        try {
            root.draw(blurCanvas);
        } catch (RuntimeException e) {
            // A view that cannot draw into a software canvas leaves the last blur in place.
        } finally {
            capturing = false;
            // Restoring undoes the scale and the translate, so the next capture on the reused
            // canvas starts from identity.
            blurCanvas.restoreToCount(save);
        }
        boxBlur(blurBitmap, blurRadius);
    }

    /**
     * Blurs the bitmap in place: a horizontal then a vertical running average over 2r+1 pixels.
     */
    public static void boxBlur(Bitmap bitmap, int r) {
        if (r < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two full copies of the pixels: each pass reads one array and writes the other, so the
        // final result ends up in pixels.
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPass(pixels, out, w, h, r, true);
        blurPass(out, pixels, w, h, r, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the ends, and n counts only real pixels. With r = 3,
                // the pixel at i = 0 averages k = 0 to 3, which is four pixels, not seven.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    a += Color.alpha(c);
                    red += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                // Alpha is averaged along with the colours, and the integer division truncates.
                out[idx] = Color.argb(a / n, red / n, g / n, b / n);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // While the window is drawn into the blur bitmap this view is left out of it.
        if (capturing) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            srcRect.set(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight());
            dstRect.set(0, 0, getWidth(), getHeight());
            // FILTER_BITMAP_FLAG smooths the stretch from the small bitmap back up to full size.
            canvas.drawBitmap(blurBitmap, srcRect, dstRect, bitmapPaint);
        }
        canvas.drawColor(overlayColor);
    }
}
