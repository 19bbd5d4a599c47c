// Stand-in for AFreeChart's chart class, AFreeChart: draws its background, its title on top and its plot below.
package org.afree.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

public class AFreeChart {
    private final Title title;
    private final org.afree.chart.plot.XYPlot plot;
    private boolean antiAlias = true;
    private org.afree.graphics.SolidColor background;

    AFreeChart(String title, org.afree.chart.plot.XYPlot plot) {
        this.title = new Title(title);
        this.plot = plot;
    }

    /** Change and progress listeners: this chart raises no events. */
    public void a(org.afree.chart.event.ChartChangeListener listener) {
    }

    public void a(org.afree.chart.event.ChartProgressListener listener) {
    }

    public void a(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    /** Background paint. */
    public void a(org.afree.graphics.SolidColor paint) {
        background = paint;
    }

    public Title c() {
        return title;
    }

    public org.afree.chart.plot.XYPlot f() {
        return plot;
    }

    /** Draws the chart into area; the anchor and info are not used. */
    public void a(Canvas canvas, org.afree.graphics.geom.RectShape area, PointF anchor, ChartRenderingInfo info) {
        RectF r = new RectF((float) area.x, (float) area.y, (float) (area.x + area.w), (float) (area.y + area.h));
        Paint p = new Paint();
        p.setAntiAlias(antiAlias);
        if (background != null) {
            p.setColor(background.argb);
            canvas.drawRect(r, p);
        }
        float top = r.top;
        if (title.text != null && title.text.length() > 0) {
            p.setColor(title.paint.argb);
            p.setTextAlign(Paint.Align.CENTER);
            if (title.font != null) {
                p.setTextSize(title.font.size);
                p.setTypeface(Typeface.create(title.font.name, title.font.style));
            }
            Paint.FontMetrics fm = p.getFontMetrics();
            canvas.drawText(title.text, r.centerX(), top - fm.ascent, p);
            top += fm.descent - fm.ascent;
        }
        // A small margin keeps the points at the edges whole.
        float margin = Math.min(r.width(), r.height()) * 0.05f;
        plot.draw(canvas, new RectF(r.left + margin, top + margin, r.right - margin, r.bottom - margin), antiAlias);
    }

    /** The chart's title. */
    public static class Title {
        final String text;
        org.afree.graphics.SolidColor paint = new org.afree.graphics.SolidColor(0);
        org.afree.graphics.geom.Font font;

        Title(String text) {
            this.text = text;
        }

        public void a(org.afree.graphics.SolidColor paint) {
            this.paint = paint;
        }

        public void a(org.afree.graphics.geom.Font font) {
            this.font = font;
        }
    }
}
