/*
 * A plain mutable holder shared by chart code and its callers. Callers set the value fields
 * through the constructors and chained setters. Chart views write the layout fields during layout
 * and read them while drawing. Nothing here computes: every derived field stays 0 until a view
 * fills it, visible starts true, and every other flag starts false.
 */
package unnamed;

/**
 * One bar, slice, point or series of the app's chart views. The value ones carry a value, label
 * and colour, and the views fill in the geometry (left/top/right/bottom, x/y, angles) and shares
 * (ratio to the largest value, percent/percentage of the total) when they lay it out. A series
 * style carries a line colour and a gradient (startColor to endColor).
 */
public class BarItem {
    public double value;
    public String label;
    public int color;
    public int bgColor;
    public int startColor, endColor;
    public float strokeWidth;

    public float left, top, right, bottom;
    public float x, y;
    public float ratio, percent, percentage;
    public float startAngle, sweepAngle, endAngle;
    public float offset;

    public boolean visible = true;
    public boolean selected;
    public boolean highlighted;
    public boolean showDashLine;
    /** A series whose area under the line is filled. */
    public boolean filled;

    public BarItem(double value, float strokeWidth, int color) {
        this.value = value;
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    /**
     * Leaves strokeWidth 0 and label null; chain setLabel to add a label.
     */
    public BarItem(double value, int color) {
        this.value = value;
        this.color = color;
    }

    public BarItem(double value, String label) {
        this.value = value;
        this.label = label;
    }

    /** A series style: line colour and the gradient under the line. */
    public BarItem(int color, int startColor, int endColor) {
        // Leaves value 0, so this form describes a style rather than a data point.
        this.color = color;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * The setters return this so calls can chain, e.g. new BarItem(5, "Mon").setHighlight(true).
     */
    public BarItem setLabel(String label) {
        this.label = label;
        return this;
    }

    public BarItem setHighlight(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    public BarItem setFilled(boolean filled) {
        this.filled = filled;
        return this;
    }
}
