/*
 * Pie chart data set that keeps slice spacing, a selection shift, two value positions and several
 * numeric and boolean settings, each read through an interface getter. The setters for slice space
 * and selection shift convert dp to pixels, but direct field writes and the single-letter setters
 * store values unchanged. copy rebuilds the entry list through g() and carries over only colors,
 * slice space and selection shift. All other settings in the copy keep their defaults.
 */
package unnamed;

import android.graphics.Color;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet extends PieDataSetBase<PieEntry> implements IPieDataSet {
    /**
     * Holds pixels once it is set through setSliceSpace.
     */
    public float sliceSpace = 0f;

    /**
     * indicates the selection distance of a pie slice
     */
    public float selectionShift = 18f;

    /**
     * y and z both start inside the slice. S1 and T1 replace them.
     */
    public ValuePosition y = ValuePosition.INSIDE_SLICE;
    public ValuePosition z = ValuePosition.INSIDE_SLICE;

    public int A = Color.BLACK;

    public boolean w;

    public float B = 1f;

    public float C = 75f;

    public float D = 0.3f;

    public float E = 0.4f;

    public boolean F = true;

    @Override
    public float e0() { return sliceSpace; }

    @Override
    public float P() { return selectionShift; }

    public void S1(ValuePosition val) { y = val;}
    @Override
    public ValuePosition I0() { return y; }
    public void T1(ValuePosition val) { z = val;}
    @Override
    public ValuePosition Q0() { return z; }

    @Override
    public float Y0() { return C; }

    @Override
    public boolean u() { return w; }

    public void M1(int color) { A = color; }
    @Override
    public int E0() { return A; }

    @Override
    public float y() { return B; }
    @Override
    public float z() { return D; }
    @Override
    public float K() { return E; }

    public void Q1(boolean value) { F = value; }
    @Override
    public boolean R0() { return F; }

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public PieDataSetBase<PieEntry> copy() {
        List<PieEntry> groupByList = new ArrayList<PieEntry>();
        for (int i = 0; i < entries.size(); i++) {
            groupByList.add(entries.get(i).g());
        }
        PieDataSet copied = new PieDataSet(groupByList, getLabel());
        // The copy is given the same colors list object, so a change made through one list shows
        // in the other.
        copied.colors = colors;
        copied.sliceSpace = sliceSpace;
        copied.selectionShift = selectionShift;
        return copied;
    }

    @Override
    public void calcMinMax(PieEntry e) {
        // Null entries are skipped and do not affect the min and max.
        if (e == null) return;
        calcMinMaxY(e);
    }

    public void J1(boolean value) {
        this.w = value;
    }

    public void setSelectionShift(float shift) {
        // Unlike slice space, the shift is not clamped before conversion.
        this.selectionShift = DpUtils.dpToPx(shift);
    }

    public void setSliceSpace(float spaceDp) {
        // The value is clamped to 0 to 20 dp before conversion. For example, 25 becomes 20 and -3
        // becomes 0.
        if (spaceDp > 20) spaceDp = 20;
        if (spaceDp < 0) spaceDp = 0;
        this.sliceSpace = DpUtils.dpToPx(spaceDp);
    }

    public void R1(float value) { this.B = value; }
    public void N1(float value) { this.D = value; }
    public void O1(float value) { this.C = value; }
    public void P1(float value) { this.E = value; }

    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }
}
