/*
 * Radar chart data set contract over RadarEntry points, extending ic3: highlight circle radii,
 * colors and stroke width, fill color, and a filled-drawing switch.
 */
package unnamed;

import com.github.mikephil.charting.data.RadarEntry;

public interface RadarDataSetSpec extends ic3<RadarEntry> {

    float getHighlightCircleInnerRadius();

    boolean isDrawHighlightCircleEnabled();

    int getHighlightCircleFillColor();

    int getHighlightCircleStrokeColor();

    float getHighlightCircleStrokeWidth();

    float getHighlightCircleOuterRadius();

    int getFillColor();

    void setDrawFilled(boolean filled);
}
