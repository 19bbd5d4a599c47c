// Stand-in for AFreeChart's XYPlot: background, series scaled into the plot (x over the series, y over the range axis) and value markers, without anti-aliasing; gridlines are not drawn.
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.afree.chart.axis.ValueAxis;

import java.util.ArrayList;
import java.util.List;

public class XYPlot {
    private final org.afree.data.xy.XYDataset dataset;
    private final List<ValueMarker> markers = new ArrayList<ValueMarker>();
    private final ValueAxis domainAxis = new ValueAxis();
    private final ValueAxis rangeAxis = new ValueAxis();
    private org.afree.graphics.SolidColor background;
    private org.afree.chart.renderer.xy.AbstractXYItemRenderer renderer;

    public XYPlot(org.afree.data.xy.XYDataset dataset) {
        this.dataset = dataset;
    }

    /** Adds a range marker. */
    public void addRangeMarker(ValueMarker marker) {
        markers.add(marker);
    }

    /** Background paint. */
    public void setBackgroundPaintType(org.afree.graphics.SolidColor paint) {
        background = paint;
    }

    /** Gridline paints and visibility: gridlines are not drawn. */
    public void setRangeGridlinePaintType(org.afree.graphics.SolidColor paint) {
    }

    public void setDomainGridlinePaintType(org.afree.graphics.SolidColor paint) {
    }

    public void setDomainGridlinesVisible(boolean visible) {
    }

    public void setRangeGridlinesVisible(boolean visible) {
    }

    public void setRenderer(org.afree.chart.renderer.xy.AbstractXYItemRenderer renderer) {
        this.renderer = renderer;
    }

    /** The domain (x) axis. */
    public ValueAxis getDomainAxis() {
        return domainAxis;
    }

    /** The range (y) axis. */
    public ValueAxis getRangeAxis() {
        return rangeAxis;
    }

    public void draw(Canvas canvas, RectF area) {
        Paint p = new Paint();
        p.setAntiAlias(false);
        if (background != null) {
            p.setColor(background.argb);
            canvas.drawRect(area, p);
        }
        for (int s = 0; renderer != null && s < dataset.series.size(); s++) {
            List<double[]> items = dataset.series.get(s).items;
            double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
            for (double[] item : items) {
                minX = Math.min(minX, item[0]);
                maxX = Math.max(maxX, item[0]);
            }
            float[] xs = new float[items.size()];
            float[] ys = new float[items.size()];
            for (int n = 0; n < xs.length; n++) {
                double[] item = items.get(n);
                // x is scaled over this series' own smallest to largest x, not over the domain
                // axis range as in the library; x from 2 to 6 on an area 100 wide puts 4 at 50,
                // and a series whose x values are all equal is centred.
                xs[n] = maxX > minX ? (float) (area.left + (item[0] - minX) / (maxX - minX) * area.width()) : area.centerX();
                ys[n] = y(area, item[1]);
            }
            renderer.draw(canvas, s, xs, ys);
        }
        p.setStyle(Paint.Style.STROKE);
        for (ValueMarker marker : markers) {
            p.setColor(marker.argb);
            p.setStrokeWidth(marker.lineWidth);
            float y = y(area, marker.value);
            canvas.drawLine(area.left, y, area.right, y, p);
        }
    }

    private float y(RectF area, double value) {
        return (float) (area.bottom - (value - rangeAxis.lower) / (rangeAxis.upper - rangeAxis.lower) * area.height());
    }
}
