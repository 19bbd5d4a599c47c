// Stand-in for the chart library's XY plot (shrunk name org.a.a.g.aa): background, series scaled into the plot (x over the series, y over the range axis) and value markers; gridlines are not drawn.
package org.a.a.g;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.a.a.b.v;

import java.util.ArrayList;
import java.util.List;

public class aa {
    private final org.a.b.d.g dataset;
    private final List<z> markers = new ArrayList<z>();
    private final v domainAxis = new v();
    private final v rangeAxis = new v();
    private org.a.c.d background;
    private org.a.a.h.b.a_2 renderer;

    public aa(org.a.b.d.g dataset) {
        this.dataset = dataset;
    }

    /** Adds a range marker. */
    public void a(z marker) {
        markers.add(marker);
    }

    /** Background paint. */
    public void d(org.a.c.d paint) {
        background = paint;
    }

    /** Gridline paints and visibility: gridlines are not drawn. */
    public void h(org.a.c.d paint) {
    }

    public void g(org.a.c.d paint) {
    }

    public void a(boolean visible) {
    }

    public void b(boolean visible) {
    }

    public void a(org.a.a.h.b.a_2 renderer) {
        this.renderer = renderer;
    }

    /** The domain (x) axis. */
    public v d() {
        return domainAxis;
    }

    /** The range (y) axis. */
    public v i() {
        return rangeAxis;
    }

    public void draw(Canvas canvas, RectF area, boolean antiAlias) {
        Paint p = new Paint();
        p.setAntiAlias(antiAlias);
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
                xs[n] = maxX > minX ? (float) (area.left + (item[0] - minX) / (maxX - minX) * area.width()) : area.centerX();
                ys[n] = y(area, item[1]);
            }
            renderer.draw(canvas, s, xs, ys, antiAlias);
        }
        p.setStyle(Paint.Style.STROKE);
        for (z marker : markers) {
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
