package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Implement to customise glyph drawing; each call draws exactly one glyph with the supplied paint.
 */
public interface GlyphRenderer {
    /**
     * Renders a glyph on a canvas.
     *
     * @param canvas   The canvas where the glyph can be rendered.
     * @param layout   The glyph layout.
     * @param position The glyph position.
     * @param x        The x coordinate of the glyph on the canvas.
     * @param y        The y coordinate of the glyph on the canvas.
     * @param paint    The paint to be used to draw the glyph.
     */
    void draw(Canvas canvas, TextLayout layout, GlyphPosition position, float x, float y, Paint paint);
}
