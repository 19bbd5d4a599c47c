// Stand-in for AFreeChart's AbstractXYItemRenderer, the base of its XY renderers: draws a series as points joined by lines, with its shape, paint and stroke width.
package org.afree.chart.renderer.xy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractXYItemRenderer {
    private final Map<Integer, Style> styles = new HashMap<Integer, Style>();
    /** Whether shapes show for a series without a setting of its own. */
    boolean shapesVisible;
    private boolean shapesFilled;

    private static class Style {
        Boolean shapeVisible;
        org.afree.graphics.geom.OvalShape shape;
        float width = 1f;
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

    /** Whether the series' shapes show. */
    public void a(int series, boolean visible) {
        style(series).shapeVisible = visible;
    }

    /** Whether shapes are filled (otherwise outlined). */
    public void c(boolean filled) {
        shapesFilled = filled;
    }

    public void a(int series, org.afree.graphics.geom.OvalShape shape) {
        style(series).shape = shape;
    }

    public void a(int series, float strokeWidth) {
        style(series).width = strokeWidth;
    }

    public void a(int series, org.afree.graphics.SolidColor paint) {
        style(series).argb = paint.argb;
    }

    /** Draws a series already placed in pixels. */
    public void draw(Canvas canvas, int series, float[] xs, float[] ys, boolean antiAlias) {
        Style s = style(series);
        Paint p = new Paint();
        p.setAntiAlias(antiAlias);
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
        boolean shapes = s.shapeVisible != null ? s.shapeVisible : shapesVisible;
        if (shapes && s.shape != null) {
            p.setStyle(shapesFilled ? Paint.Style.FILL : Paint.Style.STROKE);
            for (int n = 0; n < xs.length; n++) {
                float left = xs[n] + (float) s.shape.x;
                float top = ys[n] + (float) s.shape.y;
                canvas.drawRect(left, top, left + (float) s.shape.w, top + (float) s.shape.h, p);
            }
        }
    }
}
