// Stand-in for AFreeChart's AbstractXYItemRenderer, the base of its XY renderers: draws a series as points joined by lines, with its shape, paint and stroke width, without anti-aliasing.
package org.afree.chart.renderer.xy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractXYItemRenderer {
    private final Map<Integer, Style> styles = new HashMap<Integer, Style>();
    /** Whether the shapes are drawn, filled, at the points. */
    boolean shapesVisible;

    private static class Style {
        org.afree.graphics.geom.OvalShape shape;
        float width = 1f;
        /**
         * An unset series is drawn black; the library gives each series its own default colour
         * from its drawing supplier.
         */
        int argb = 0xFF000000;
    }

    private Style style(int series) {
        Style s = styles.get(series);
        if (s == null) {
            s = new Style();
            styles.put(series, s);
        }
        return s;
    }

    /** Item labels: not drawn. */
    public void setSeriesItemLabelsVisible(int series, boolean visible) {
    }

    public void setBaseItemLabelsVisible(boolean visible) {
    }

    public void setSeriesShape(int series, org.afree.graphics.geom.OvalShape shape) {
        style(series).shape = shape;
    }

    public void setSeriesStroke(int series, Float stroke) {
        style(series).width = stroke;
    }

    public void setSeriesPaintType(int series, org.afree.graphics.SolidColor paint) {
        style(series).argb = paint.argb;
    }

    /** Draws a series already placed in pixels. */
    public void draw(Canvas canvas, int series, float[] xs, float[] ys) {
        Style s = style(series);
        Paint p = new Paint();
        p.setAntiAlias(false);
        p.setColor(s.argb);
        p.setStrokeWidth(s.width);
        p.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        for (int n = 0; n < xs.length; n++) {
            if (n == 0) {
                path.moveTo(xs[n], ys[n]);
            } else {
                path.lineTo(xs[n], ys[n]);
            }
        }
        canvas.drawPath(path, p);
        if (shapesVisible && s.shape != null) {
            p.setStyle(Paint.Style.FILL);
            for (int n = 0; n < xs.length; n++) {
                float left = xs[n] + (float) s.shape.x;
                float top = ys[n] + (float) s.shape.y;
                canvas.drawRect(left, top, left + (float) s.shape.w, top + (float) s.shape.h, p);
            }
        }
    }
}
