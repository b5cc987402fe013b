/*
 * Rebuilds a ProgressBar's drawables from XML attributes so that bitmap tiles are drawn through a
 * repeating shader in a rounded shape. applyAttributes reads the two attributes, sending the
 * indeterminate drawable through wrapAnimation and the progress drawable through wrapDrawable.
 * wrapDrawable recurses into wrapped and layer drawables, and the first bitmap it meets is kept in
 * tile for getTile; later bitmaps never replace it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.WrappedDrawable;

public class ProgressDrawableTinter {

    /**
     * Order matters: index 0 is read as the indeterminate drawable, index 1 as the progress
     * drawable.
     */
    public static final int[] PROGRESS_ATTRS = new int[]{
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };

    public final ProgressBar progressBar;

    /**
     * Null until wrapDrawable reaches a BitmapDrawable.
     */
    public Bitmap tile;

    public ProgressDrawableTinter(ProgressBar view) {
        progressBar = view;
    }

    public final Shape createRoundRectShape() {
        // Eight radii as x/y pairs for the four corners, each 5 pixels.
        float[] outerR = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
        return new RoundRectShape(outerR, null, null);
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        final TintTypedArray a = TintTypedArray.obtainStyledAttributes(
                progressBar.getContext(), attrs, PROGRESS_ATTRS, defStyleAttr, 0);

        final Drawable indeterminateDrawable = a.getDrawable(0);
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(wrapAnimation(indeterminateDrawable));
        }

        final Drawable progressDrawable = a.getDrawable(1);
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(wrapDrawable(progressDrawable, false));
        }

        // The typed array must not be read after recycling, so both drawables are fetched first.
        a.recycle();
    }

    public final Drawable wrapDrawable(Drawable drawable, boolean clipTop) {
        // A WrappedDrawable is modified in place and returned itself, not replaced.
        if (drawable instanceof WrappedDrawable) {
            final Drawable firstChild = ((WrappedDrawable)drawable).getWrappedDrawable();
            if (firstChild != null) {
                // If we have a WrappedDrawable, automatically unwrap and wrap the next level
                ((WrappedDrawable) drawable).setWrappedDrawable(wrapDrawable(firstChild, clipTop));
            }
        } else if (drawable instanceof LayerDrawable) {
            final LayerDrawable orig = (LayerDrawable) drawable;
            final int layerCount = orig.getNumberOfLayers();
            final Drawable[] layers = new Drawable[layerCount];

            for (int i = 0; i < layerCount; i++) {
                final int id = orig.getId(i);
                // If this layer is the progress or secondary progress layer, we need
                // to clip it so that the secondary progress value isn't completely covered
                // by the background/primary progress layers
                layers[i] = wrapDrawable(orig.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }

            final LayerDrawable newLayerDrawable = new LayerDrawable(layers);

            // Copy the layer ids
            for (int id = 0; id < layerCount; id++) {
                // Ids are copied so that layers can still be found by id, which ProgressBar relies
                // on to reach its progress layers.
                newLayerDrawable.setId(id, orig.getId(id));
            }

            return newLayerDrawable;
        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap tileBitmap = bitmapDrawable.getBitmap();
            if (tile == null) {
                //这里只保存第一个tile
                tile = tileBitmap;
            }
            ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundRectShape());

            final Drawable output = shapeDrawable;
            // Repeats the tile along the bar's length and clamps its edge pixels vertically.
            final BitmapShader bitmapShader = new BitmapShader(tileBitmap,
                    Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

            //noinspection ConstantConditions
            shapeDrawable.getPaint().setShader(bitmapShader);
            // Carries the original bitmap's color filter over to the shape.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());

            // Clipped from the left by level, which is how progress reveals the bar.
            return clipTop ? new ClipDrawable(output, Gravity.LEFT, ClipDrawable.HORIZONTAL)
                    : output;
        }
        // Any other drawable type passes through unchanged.
        return drawable;
    }

    public final Drawable wrapAnimation(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animDrawable = (AnimationDrawable) drawable;
            final int frameCount = animDrawable.getNumberOfFrames();
            final AnimationDrawable newDrawable = new AnimationDrawable();
            newDrawable.setOneShot(animDrawable.isOneShot());
            for (int i = 0; i < frameCount; i++) {
                Drawable frame = animDrawable.getFrame(i);
                frame = wrapDrawable(frame, true);
                // Level 10000 is the maximum, so each clipped frame shows at full width.
                frame.setLevel(10000);
                newDrawable.addFrame(frame, animDrawable.getDuration(i));
            }
            newDrawable.setLevel(10000);
            drawable = newDrawable;
        }
        return drawable;
    }


    public Bitmap getTile() {
        return tile;
    }
}
