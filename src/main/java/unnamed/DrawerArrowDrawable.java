/*
 * Draws the three-bar menu icon, which turns into a back arrow as progress goes from 0 to 1.
 * Setters change paint or shape fields and call invalidateSelf only when the value really changes.
 * draw then rebuilds one reused Path from those fields, interpolating bar lengths, offsets and
 * rotation by progress. Defaults come from the theme's drawer-arrow style and are read once in the
 * constructor. The direction setting, together with the layout direction, decides whether the
 * arrow is mirrored to point right.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.RestrictTo;
import androidx.appcompat.R;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DrawerArrowDrawable extends Drawable {
	@Retention(RetentionPolicy.SOURCE)
	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
	public @interface LibraryPrefix {
	}

	/**
	 * 45 degrees in radians. The top and bottom bars reach this angle at full progress, and
	 * strokeOffset is derived from it.
	 */
	public static final float ARROW_ANGLE = (float) Math.toRadians(45);

	public final Paint paint = new Paint();
	public final int drawableSize;
	public final Path path = new Path();

	public DrawerArrowDrawable(Context context) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.MITER);
		paint.setStrokeCap(Paint.Cap.BUTT);
		paint.setAntiAlias(true);
		// Reads the theme's drawerArrowStyle and falls back to the AppCompat base style. The
		// setBarThickness call below also derives strokeOffset. The TypedArray is recycled only
		// after every value has been read.
		TypedArray a = context.getTheme()
							  .obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
		setColor(a.getColor(R.styleable.DrawerArrowToggle_color, 0));
		setBarThickness(a.getDimension(R.styleable.DrawerArrowToggle_thickness, 0f));
		setSpinBars(a.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
		setGapBetweenBars(Math.round(a.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0f)));
		drawableSize = a.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
		barLength = Math.round(a.getDimension(R.styleable.DrawerArrowToggle_barLength, 0f));
		arrowHeadLength = Math.round(a.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0f));
		arrowShaftLength = a.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0f);
		a.recycle();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// whether the arrow is drawn mirrored, pointing to the right
		boolean reversed;
		// Left and right are fixed. Start, end and any unknown value follow the layout direction,
		// so start mirrors in RTL and end mirrors in LTR.
		switch (direction) {
			case DIRECTION_LEFT: {
				reversed = false;
				break;
			}
			case DIRECTION_RIGHT: {
				reversed = true;
				break;
			}
			case DIRECTION_START: {
				reversed = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
				break;
			}
			case DIRECTION_END: {
				reversed = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR;
				break;
			}
			default: {
				reversed = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
				break;
			}
		}
		// The head bars end up at 45 degrees, so their length is the diagonal of a square with
		// side arrowHeadLength. For 6px this gives sqrt(72), about 8.49.
		final float arrowHeadBarLength = (float) Math.sqrt(arrowHeadLength * arrowHeadLength * 2.0f);
		final float topBottomBarLength = interpolate(barLength, arrowHeadBarLength,
				progress);
		final float middleBarLength = interpolate(barLength, arrowShaftLength,
				progress);
		// The middle bar is trimmed at both ends, by 0 at progress 0 and by strokeOffset at
		// progress 1, rounded to whole pixels.
		final float middleBarCut = (float) Math.round(interpolate(0, strokeOffset,
				progress));
		final float barRotation = interpolate(0, ARROW_ANGLE,
				progress);
		// Rotation runs from -180 to 0 normally, or from 0 to 180 when reversed, so a spinning
		// toggle turns half a turn over the transition. At progress 0.5 it is -90 or 90.
		final float canvasRotate = interpolate(reversed
						? 0
						: -180,
				reversed
						? 180
						: 0,
				progress);
		// Horizontal and vertical extent of each head bar, rounded to pixels. At progress 0 the
		// angle is 0, so deltaY is 0 and the bars lie flat.
		final float arrowDeltaX = (float) Math.round(topBottomBarLength * Math.cos(barRotation));
		final float arrowDeltaY = (float) Math.round(topBottomBarLength * Math.sin(barRotation));
		// rewind clears the reused path so each draw starts empty without allocating a new Path.
		path.rewind();
		// At progress 0 the top and bottom bars sit gap plus stroke width above and below the
		// centre. By progress 1 they move to -strokeOffset, pulling their start points in toward
		// the middle bar's left end.
		final float topBottomBarOffset = interpolate(gapBetweenBars + paint.getStrokeWidth(), -strokeOffset,
				progress);
		// The path is centred on x=0. The left end of the middle bar is where the head bars start,
		// forming the arrow tip.
		final float arrowEdge = -middleBarLength / 2;
		// Middle bar
		path.moveTo(arrowEdge + middleBarCut, 0);
		path.rLineTo(middleBarLength - middleBarCut * 2, 0);
		// Top and bottom bars
		path.moveTo(arrowEdge, topBottomBarOffset);
		path.rLineTo(arrowDeltaX, arrowDeltaY);
		path.moveTo(arrowEdge, -topBottomBarOffset);
		path.rLineTo(arrowDeltaX, -arrowDeltaY);
		path.close();
		// save and restore keep the translate and rotate from affecting later drawing on the same
		// canvas.
		canvas.save();
		final float barThickness = paint.getStrokeWidth();
		// Example: height 24, thickness 2 and gap 3 leave 12 spare pixels. The middle bar's y is
		// then 12/4*2 + (2*1.5 + 3), which is 6 + 6 = 12.
		final float remainingSpace = bounds.height() - 3 * barThickness - 2 * gapBetweenBars;
		// Vertical position of the middle bar, snapped to an even pixel step
		final float yOffset = (int) remainingSpace / 4 * 2 + (barThickness * 1.5f + gapBetweenBars);
		canvas.translate(bounds.centerX(), yOffset);
		// When spinning, the rotation sign flips if exactly one of flipped and reversed is true.
		// Without spinning, a reversed arrow only gets a fixed half turn.
		if (spinBars) {
			canvas.rotate(canvasRotate * (flipped ^ reversed ? -1 : 1));
		} else if (reversed) {
			canvas.rotate(180);
		}
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	public float getArrowHeadLength() {
		return arrowHeadLength;
	}

	public float getArrowShaftLength() {
		return arrowShaftLength;
	}


	public float getBarLength() {
		return barLength;
	}

	/**
	 * Thickness has no field of its own and is stored only as the paint's stroke width.
	 */
	public float getBarThickness() {
		return paint.getStrokeWidth();
	}

	@ColorInt
	public int getColor() {
		return paint.getColor();
	}

	public int getDirection() {
		return direction;
	}


	/**
	 * @return the gap between the bars
	 */
	public float getGapBetweenBars() {
		return gapBetweenBars;
	}

	/**
	 * Width and height both return drawableSize, so the intrinsic size is always square.
	 */
	@Override
	public int getIntrinsicHeight() {
		return drawableSize;
	}

	@Override
	public int getIntrinsicWidth() {
		return drawableSize;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	public final Paint getPaint() {
		return paint;
	}

	@FloatRange(
			from = 0.0f,
			to = 1.0f
	)
	public float getProgress() {
		return progress;
	}

	/**
	 * @return whether or not the drawer toggle spins on transitions.
	 */
	public boolean isSpinBars() {
		return spinBars;
	}

	@Override
	public void setAlpha(int alpha) {
		if (alpha != paint.getAlpha()) {
			paint.setAlpha(alpha);
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	public void setArrowHeadLength(float arrowHeadLength) {
		if (this.arrowHeadLength != arrowHeadLength) {
			this.arrowHeadLength = arrowHeadLength;
			invalidateSelf();
		}
	}

	public void setArrowShaftLength(float arrowShaftLength) {
		if (this.arrowShaftLength != arrowShaftLength) {
			this.arrowShaftLength = arrowShaftLength;
			invalidateSelf();
		}
	}

	public void setBarLength(float barLength) {
		if (this.barLength != barLength) {
			this.barLength = barLength;
			invalidateSelf();
		}
	}

	public void setBarThickness(float barThickness) {
		if (paint.getStrokeWidth() != barThickness) {
			paint.setStrokeWidth(barThickness);
			// Half the stroke times cos 45 degrees, about 0.354 of the thickness. For a 2px stroke
			// this is about 0.71px. draw uses it to trim the middle bar and offset the head bars.
			strokeOffset = (float) ((barThickness / 2) * Math.cos(ARROW_ANGLE));
			invalidateSelf();
		}
	}

	public void setColor(@ColorInt int color) {
		if (color != paint.getColor()) {
			paint.setColor(color);
			invalidateSelf();
		}
	}

	public void setDirection(int direction) {
		if (direction != this.direction) {
			this.direction = direction;
			invalidateSelf();
		}
	}

	public void setGapBetweenBars(float gapBetweenBars) {
		if (gapBetweenBars != this.gapBetweenBars) {
			this.gapBetweenBars = gapBetweenBars;
			invalidateSelf();
		}
	}

	/**
	 * Sets whether the bars should spin between their linear and arrow positions.
	 *
	 * @param spinBars true if the bars should spin between their linear and arrow positions.
	 */
	public void setSpinBars(boolean spinBars) {
		if (this.spinBars != spinBars) {
			this.spinBars = spinBars;
			invalidateSelf();
		}
	}

	/**
	 * Starts as 2, the value of DIRECTION_START.
	 */
	public int direction = 2;


	/**
	 * The value is never clamped, so numbers outside 0 to 1 extrapolate the shapes in draw.
	 */
	public void setProgress(@FloatRange(
			from = 0.0f,
			to = 1.0f
	) float progress) {
		if (this.progress != progress) {
			this.progress = progress;
			invalidateSelf();
		}
	}

	public float strokeOffset;
	public float barLength;
	/**
	 * 箭头头部的长度
	 */
	public float arrowHeadLength;
	/**
	 * 箭头的长度
	 */
	public float arrowShaftLength;
	public float gapBetweenBars;
	public float progress;
	public boolean flipped = false;

	/**
	 * Flip the bars when transitioning between left/right drawer states.
	 * This will only work if spinBars is enabled.
	 *
	 * @param flipped true if the arrow should be flipped.
	 */
	public void setFlipped(boolean flipped) {
		if (this.flipped != flipped) {
			this.flipped = flipped;
			invalidateSelf();
		}
	}

	public static final int DIRECTION_LEFT = 0;

	public static final int DIRECTION_RIGHT = 1;

	public boolean spinBars;

	/**
	 * Linear interpolation: 0 gives start and 1 gives end. For example, progress 0.25 between 0
	 * and 8 gives 2.
	 */
	public static float interpolate(float start, float end, float progress) {
		return start + (end - start) * progress;
	}

	public static final int DIRECTION_END = 3;

	public static final int DIRECTION_START = 2;
}
