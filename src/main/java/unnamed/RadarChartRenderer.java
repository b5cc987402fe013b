/*
 * Draws a radar chart onto a Canvas. drawData turns each visible data set into a closed polygon,
 * placing each entry at an angle set by its index and a distance set by its value, then fills and
 * outlines it. drawValues puts labels and icons at the same points, drawExtras draws the web of
 * spokes and inner polygons, and drawHighlighted marks the selected entries. All of these use one
 * mapping from value and index to a point, scaled by the animator's phases. The path buffers and
 * paints are reused across calls, and points taken from PointF2.obtain are recycled before each
 * method returns.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarEntry;

import java.util.List;

public class RadarChartRenderer extends BaseRenderer {

    /**
     * Reused for every data set's polygon and reset at the start of drawDataSet;
     * highlightPathBuffer is reused the same way by drawHighlightCircle.
     */
    public Path dataPathBuffer = new Path ();
    public Path highlightPathBuffer = new Path ();
    public RadarChart chart;

    /**
     * paint for drawing the web
     */
    public Paint webPaint;
    public Paint highlightPaint;

    public RadarChartRenderer ( RadarChart chart, ViewPortHandler viewPortHandler, GlyphPosition glyphPosition ) {
        super ( viewPortHandler, glyphPosition );

        this.chart = chart;

        // linePaint is an inherited field, given a 2-pixel anti-aliased stroke in a fixed RGB
        // colour; renderPaint, which the data outline uses, is inherited too and not set up here.
        linePaint = new Paint ( Paint.ANTI_ALIAS_FLAG );
        linePaint.setStyle ( Paint.Style.STROKE );
        linePaint.setStrokeWidth ( 2f );
        linePaint.setColor ( Color.rgb ( 255, 187, 115 ) );

        // Only the style is set here; width, colour and alpha are taken from the chart on each
        // drawWeb call.
        webPaint = new Paint ( Paint.ANTI_ALIAS_FLAG );
        webPaint.setStyle ( Paint.Style.STROKE );

        highlightPaint = new Paint ( Paint.ANTI_ALIAS_FLAG );
    }

    @Override
    public void initBuffers () {

    }

    @Override
    public void drawData ( Canvas c ) {

        ChartData radarData = (RadarData) chart.getData ();
        // The largest data set's entry count is passed into every drawDataSet call as
        // maxEntryCount.
        int maxEntryCount = ((RadarDataSetSpec) radarData.getLargestDataSet ()).getEntryCount ();

        //遍历所有的雷达图数据
        for ( RadarDataSetSpec dataSet : (List <RadarDataSetSpec>) radarData.getDataSets () ) {
            if ( dataSet.isVisible () ) {
                drawDataSet ( c, dataSet, maxEntryCount );
            }
        }
    }

    /**
     * @param c               画布
     * @param radarDataSet    当前正在绘制的数据集
     * @param maxEntryCount   所有数据集中最多的数据条目数
     */
    public void drawDataSet ( Canvas c, RadarDataSetSpec radarDataSet, int maxEntryCount ) {

        float phaseX = animator.getPhaseX ();
        float phaseY = animator.getPhaseY ();

        float sliceAngle = chart.getSliceAngle ();

        // calculate the factor that is needed for transforming the value to pixels
        float factor = chart.getFactor ();

        PointF2 center = chart.getCenterOffsets ();
        PointF2 pOut = PointF2.obtain ( 0, 0 );
        Path surface = dataPathBuffer;
        surface.reset ();

        boolean hasMovedToPoint = false;

        for ( int j = 0; j < radarDataSet.getEntryCount (); j++ ) {

            // The colour changes for each entry, but the outline is stroked once after the loop,
            // so it takes the colour of the last entry.
            renderPaint.setColor ( radarDataSet.getColorAt ( j ) );

            // A vertex sits at radius (value minus yChartMin) times factor times phaseY and at
            // angle j times sliceAngle times phaseX plus rotation. Example: value 80, minimum 0,
            // factor 2 and phaseY 0.5 give 80 px; with sliceAngle 72, full phaseX and rotation 0,
            // entry 2 lands at 144 degrees.
            RadarEntry e = radarDataSet.getEntryForIndex ( j );

            //通过单位像素值计算出当前折点到雷达图中心点的距离
            float radius = (e.c () - chart.getYChartMin ()) * factor * phaseY;
            //sliceAngle-每条刻度线之间的角度
            float r = j * sliceAngle * phaseX + chart.getRotationAngle ();

            //根据半径和偏移角度计算出该折点的坐标
            DpUtils.getPosition ( center, radius, r, pOut );

            //移动到该折点坐标
            if ( !Float.isNaN ( pOut.x ) ) {
                // Points with a NaN x are left out. The first valid point opens the path with
                // moveTo, so a leading NaN does not pull a line in from the origin.
                if ( !hasMovedToPoint ) {
                    surface.moveTo ( pOut.x, pOut.y );
                    hasMovedToPoint = true;
                } else {
                    surface.lineTo ( pOut.x, pOut.y );
                }
            }

        }

        //将路径封闭
        if ( radarDataSet.getEntryCount () > maxEntryCount ) {
            surface.lineTo ( center.x, center.y );
        }

        // close() joins the last vertex back to the first to complete the polygon.
        surface.close ();

        //填充雷达图区域
        if ( radarDataSet.isFilled () ) {

            // A fill drawable takes precedence; without one, the set's fill colour is used
            // together with its fill alpha.
            Drawable drawable = radarDataSet.getFillDrawable ();

            if ( drawable != null ) {
                fillPathDrawable ( c, surface, drawable );
            } else {
                fillPathColor ( c, surface, radarDataSet.getFillColorValue (), radarDataSet.getFillAlpha () );
            }

        }

        // An opaque fill (alpha 255) suppresses the outline; with alpha 200, or with filling off,
        // the outline is stroked at the set's width.
        renderPaint.setStrokeWidth ( radarDataSet.getStrokeWidth () );
        renderPaint.setStyle ( Paint.Style.STROKE );

        // draw the line (only if filled is disabled or alpha is below 255)
        if ( !radarDataSet.isFilled () || radarDataSet.getFillAlpha () < 255 ) {
            c.drawPath ( surface, renderPaint );
        }

        // center comes from the chart but is recycled here like pOut, so it must not be used after
        // this point.
        PointF2.recycle ( center );
        PointF2.recycle ( pOut );
    }

    public void drawHighlightCircle ( Canvas c, PointF2 point, float innerRadius, float outerRadius, int fillColor, int strokeColor,
            float strokeWidth ) {
        c.save ();

        // The radii, and below it the stroke width, arrive in dp and are converted to pixels
        // before drawing.
        outerRadius = DpUtils.dpToPx ( outerRadius );
        innerRadius = DpUtils.dpToPx ( innerRadius );

        // 1122867 表示未设置颜色
        if ( fillColor != 1122867 ) {

            Path p = highlightPathBuffer;
            p.reset ();
            p.addCircle ( point.x, point.y, outerRadius, Path.Direction.CW );

            if ( innerRadius > 0.f ) {
                // The inner circle runs counter-clockwise against the clockwise outer one, so
                // under the path's winding fill it cuts a hole and the fill becomes a ring; an
                // inner radius of 0 gives a solid disc.
                p.addCircle ( point.x, point.y, innerRadius, Path.Direction.CCW );
            }

            highlightPaint.setColor ( fillColor );
            highlightPaint.setStyle ( Paint.Style.FILL );

            c.drawPath ( p, highlightPaint );

        }

        if ( strokeColor != 1122867 ) {
            highlightPaint.setColor ( strokeColor );
            highlightPaint.setStyle ( Paint.Style.STROKE );
            highlightPaint.setStrokeWidth ( DpUtils.dpToPx ( strokeWidth ) );
            c.drawCircle ( point.x, point.y, outerRadius, highlightPaint );
        }

        c.restore ();
    }

    @Override
    public void drawValues ( Canvas c ) {

        float phaseX = animator.getPhaseX ();
        float phaseY = animator.getPhaseY ();

        float sliceAngle = chart.getSliceAngle ();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor ();

        PointF2 center = chart.getCenterOffsets ();
        PointF2 pOut = PointF2.obtain ( 0, 0 );
        PointF2 pIcon = PointF2.obtain ( 0, 0 );

        // Labels are lifted 5 dp above their vertex.
        float yoffset = DpUtils.dpToPx ( 5f );

        for ( int i = 0; i < chart.getData ().getDataSetCount (); i++ ) {

            ChartDataSet dataSet = (RadarDataSetSpec) chart.getData ().getDataSetByIndex ( i );

            if ( !isDataSetDrawable ( dataSet ) ) {
                continue;
            }

            transformDataSet ( dataSet );

            // The icon offset is converted to pixels once per data set and recycled after that
            // set's entries are drawn.
            final PointF2 iconsOffset = PointF2.copyOf ( dataSet.getIconsOffset () );
            iconsOffset.x = DpUtils.dpToPx ( iconsOffset.x );
            iconsOffset.y = DpUtils.dpToPx ( iconsOffset.y );

            for ( int j = 0; j < dataSet.getEntryCount (); j++ ) {

                RadarEntry entry = (RadarEntry) dataSet.getEntryForIndex ( j );

                // Same value-to-point mapping as drawDataSet, so each label sits over its polygon
                // vertex.
                float r = (entry.c () - chart.getYChartMin ()) * factor * phaseY;
                float angle = j * sliceAngle * phaseX + chart.getRotationAngle ();

                DpUtils.getPosition ( center, r, angle, pOut );

                if ( dataSet.isDrawValuesEnabled () ) {
                    drawValue ( c, dataSet.getValueFormatter (), entry.c (), entry, i, pOut.x, pOut.y - yoffset,
                            dataSet.getEntryIndex ( j ) );
                }

                // An icon is drawn only when the entry carries a Drawable and the set reports
                // isDrawFilled, and it is drawn at the drawable's intrinsic size.
                if ( entry.b () != null && dataSet.isDrawFilled () ) {

                    Drawable drawable = entry.b ();

                    r = entry.c () * factor * phaseY + iconsOffset.y;

                    DpUtils.getPosition ( center, r, angle, pIcon );
                    pIcon.y += iconsOffset.x;

                    DpUtils.drawImage ( c, drawable, (int) pIcon.x, (int) pIcon.y, drawable.getIntrinsicWidth (),
                            drawable.getIntrinsicHeight () );
                }
            }

            PointF2.recycle ( iconsOffset );
        }

        PointF2.recycle ( center );
        PointF2.recycle ( pOut );
        PointF2.recycle ( pIcon );
    }

    @Override
    public void drawExtras ( Canvas c ) {
        drawWeb ( c );
    }

    public void drawWeb ( Canvas c ) {

        float sliceangle = chart.getSliceAngle ();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor ();
        float rotationangle = chart.getRotationAngle ();

        PointF2 center = chart.getCenterOffsets ();

        // draw the web lines that come from the center
        webPaint.setStrokeWidth ( chart.getWebLineWidth () );
        webPaint.setColor ( chart.getWebColor () );
        // setAlpha follows setColor because setColor also replaces the alpha channel; the
        // inner-web settings below keep the same order.
        webPaint.setAlpha ( chart.getWebAlpha () );

        // Spokes are drawn every xIncrements entries: skipWebLineCount 2 gives 3, so spokes appear
        // at indices 0, 3, 6 and so on, each of length yRange times factor.
        final int xIncrements = 1 + chart.getSkipWebLineCount ();
        int maxEntryCount = chart.getData ().getLargestDataSet ().getEntryCount ();

        PointF2 p = PointF2.obtain ( 0, 0 );

        //绘制射线
        for ( int i = 0; i < maxEntryCount; i += xIncrements ) {

            DpUtils.getPosition ( center, chart.getYRange () * factor, i * sliceangle + rotationangle, p );

            c.drawLine ( center.x, center.y, p.x, p.y, webPaint );
        }

        PointF2.recycle ( p );

        // draw the inner-web
        webPaint.setStrokeWidth ( chart.getWebLineWidthInner () );
        webPaint.setColor ( chart.getWebColorInner () );
        webPaint.setAlpha ( chart.getWebAlpha () );

        // One inner polygon is drawn per y-axis entry: n gives the count and l holds the values,
        // each placed at radius (value minus yChartMin) times factor.
        int labelCount = chart.getYAxis ().n;

        PointF2 p1out = PointF2.obtain ( 0, 0 );
        PointF2 p2out = PointF2.obtain ( 0, 0 );

        //绘制每个数值在雷达图中对应的多边形边缘线条
        for ( int j = 0; j < labelCount; j++ ) {

            // Segment i joins angle i to angle i+1, so the last segment ends at maxEntryCount
            // times sliceAngle plus rotation.
            for ( int i = 0; i < chart.getData ().getMaxEntryCount (); i++ ) {

                float r = (chart.getYAxis ().l[j] - chart.getYChartMin ()) * factor;

                DpUtils.getPosition ( center, r, i * sliceangle + rotationangle, p1out );
                DpUtils.getPosition ( center, r, (i + 1) * sliceangle + rotationangle, p2out );

                c.drawLine ( p1out.x, p1out.y, p2out.x, p2out.y, webPaint );
            }
        }

        PointF2.recycle ( p1out );
        PointF2.recycle ( p2out );
    }

    @Override
    public void drawHighlighted ( Canvas c, Highlight[] indices ) {

        float sliceAngle = chart.getSliceAngle ();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor ();

        PointF2 center = chart.getCenterOffsets ();
        PointF2 pOut = PointF2.obtain ( 0, 0 );
        ChartData radarData = (RadarData) chart.getData ();

        for ( Highlight high : indices ) {

            RadarDataSetSpec set = (RadarDataSetSpec) radarData.getDataSetByIndex ( high.getDataSetIndex () );

            // Missing sets and sets with highlighting turned off are skipped, as are entries that
            // isInBounds rejects; the highlight's x is used as the entry index.
            if ( set == null || !set.isHighlightEnabled () ) {
                continue;
            }

            RadarEntry e = set.getEntryForIndex ( (int) high.getX () );

            if ( !isInBounds ( e, set ) ) {
                continue;
            }

            float y = (e.c () - chart.getYChartMin ());

            //根据单位像素计算点至雷达图中心点距离
            float range = y * factor * animator.getPhaseY ();

            float angle = high.getX () * sliceAngle * animator.getPhaseX () + chart.getRotationAngle ();

            DpUtils.getPosition ( center, range, angle, pOut );

            // The pixel position is stored on the Highlight before anything is drawn.
            high.setDraw ( pOut.x, pOut.y );

            // draw the lines
            drawHighlightPoint ( c, pOut.x, pOut.y, set );

            // The circle needs the option to be enabled and a real position; a NaN coordinate
            // skips the circle while the highlight lines above are still drawn.
            if ( set.isDrawHighlightCircleEnabled () && !Float.isNaN ( pOut.x ) && !Float.isNaN ( pOut.y ) ) {

                int strokeColor = set.getHighlightCircleStrokeColor ();
                // An unset stroke colour falls back to the set's first colour, and a stroke alpha
                // below 255 is then applied to it; the fill colour is passed as is, and an unset
                // fill value suppresses the fill in drawHighlightCircle.
                if ( strokeColor == 1122867 ) {
                    strokeColor = set.getColorAt ( 0 );
                }

                if ( set.getHighlightCircleStrokeAlpha () < 255 ) {
                    strokeColor = ColorUtils.applyAlpha ( strokeColor, set.getHighlightCircleStrokeAlpha () );
                }

                drawHighlightCircle ( c, pOut, set.getHighlightCircleInnerRadius (), set.getHighlightCircleOuterRadius (), set.getFillColor (),
                        strokeColor, set.getHighlightCircleStrokeWidth () );

            }
        }

        PointF2.recycle ( center );
        PointF2.recycle ( pOut );
    }

    /**
     * Any width, colour or alpha set on this paint from outside is overwritten the next time
     * drawWeb runs.
     */
    public Paint getWebPaint () {
        return webPaint;
    }
}
