/*
 * Draws a combined chart by handing each drawing pass to one sub-renderer per data type that the
 * chart actually holds. The constructor builds these sub-renderers through createSubRenderers, in
 * the chart's draw order, and b, c, f and j forward to every sub-renderer in that list order. For
 * highlights, d works out which data set of the combined data each sub-renderer owns and passes it
 * only the highlights tagged with that index or with no index. The chart is held weakly, so d and
 * createSubRenderers return early once it is gone.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends km1 {
    public List<km1> subRenderers;
    public WeakReference<Chart> chartRef;
    /**
     * Scratch list reused by d for every sub-renderer, so its contents are only meaningful inside
     * one loop iteration.
     */
    public List<i53> highlights = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, fn0 animator, vh8 viewPortHandler) {
        super(animator, viewPortHandler);
        // The initial capacity matches the five draw-order kinds that createSubRenderers can add.
        subRenderers = new ArrayList<>(5);
        chartRef = new WeakReference<>(chart);
        // Must run after chartRef is assigned, because createSubRenderers reads the chart from it.
        createSubRenderers();
    }

    @Override
    public void b(Canvas c) {
        for (km1 renderer : subRenderers)
            renderer.b(c);
    }

    @Override
    public void c(Canvas c) {
        for (km1 renderer : subRenderers)
            renderer.c(c);
    }

    @Override
    public void d(Canvas c, i53[] indices) {
        Chart chart = chartRef.get();
        if (chart == null)
            return;

        for (km1 renderer : subRenderers) {

            // Stays null for a renderer of any type not matched below, which gives a dataIndex of
            // -1.
            hw data = null;

            if (renderer instanceof aw)
                data = ((aw) renderer).h.getBarData();
            else if (renderer instanceof p04)
                data = ((p04) renderer).i.getLineData();
            else if (renderer instanceof vh0)
                data = ((vh0) renderer).i.getCandleData();
            else if (renderer instanceof tn6)
                data = ((tn6) renderer).i.getScatterData();
            else if (renderer instanceof u90)
                data = ((u90) renderer).h.getBubbleData();

            // The position of this renderer's data within the list returned by Q() of the chart's
            // combined data. For example, with bar data at 0 and line data at 1, a highlight whose
            // c() is 1 reaches only the line renderer, while one with c() of -1 reaches both.
            int dataIndex = data == null ? -1 : ((bx0) chart.getData()).Q().indexOf(data);

            // Clearing is required because the same list is shared across iterations; without it,
            // highlights would pile up from earlier renderers.
            highlights.clear();

            // keep the highlights of this renderer's data set and those bound to no data set
            for (i53 h : indices) {
                if (h.c() == dataIndex || h.c() == -1)
                    highlights.add(h);
            }

            // toArray produces a new array, so the clear in the next iteration does not change
            // what this renderer received.
            renderer.d(c, highlights.toArray(new i53[highlights.size()]));
        }
    }

    @Override
    public void f(Canvas c) {
        for (km1 renderer : subRenderers)
            renderer.f(c);
    }

    @Override
    public void j() {
        for (km1 render : subRenderers)
            render.j();
    }

    public void createSubRenderers() {
        // Clearing first lets repeated calls rebuild the list instead of appending to it; if the
        // chart has been collected, the list stays empty.
        subRenderers.clear();

        CombinedChart chart = (CombinedChart) chartRef.get();
        if (chart == null)
            return;

        CombinedChart.DrawOrder[] orders = chart.getDrawOrder();

        // A type whose data is null gets no renderer, and a type listed twice in the draw order
        // would get two.
        for (CombinedChart.DrawOrder order : orders) {
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null)
                        subRenderers.add(new aw(chart, b, a_5));
                    break;
                case BUBBLE:
                    if (chart.getBubbleData() != null)
                        subRenderers.add(new u90(chart, b, a_5));
                    break;
                case LINE:
                    if (chart.getLineData() != null)
                        subRenderers.add(new p04(chart, b, a_5));
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null)
                        subRenderers.add(new vh0(chart, b, a_5));
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null)
                        subRenderers.add(new tn6(chart, b, a_5));
                    break;
            }
        }

    }

    /**
     * Returns the sub-renderer object at the specified index.
     */
    public km1 getSubRenderer(int index) {
        // Returns null for an out-of-range index instead of throwing.
        if (index >= subRenderers.size() || index < 0)
            return null;
        else
            return subRenderers.get(index);
    }

    /**
     * Returns all sub-renderers.
     */
    public List<km1> getSubRenderers() {
        // Returns the live list, so changes made by the caller alter what gets drawn.
        return subRenderers;
    }

    public void setSubRenderers(List<km1> renderers) {
        // Keeps the caller's list itself, so a later createSubRenderers call clears and refills
        // that same list.
        this.subRenderers = renderers;
    }
}
