// Stand-in for AFreeChart's chart class, AFreeChart: draws its background, its title on top and its plot below, without a border or anti-aliasing.
package org.afree.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

public class AFreeChart {
    private final TextTitle title;
    private final org.afree.chart.plot.XYPlot plot;
    private org.afree.graphics.SolidColor background;

    /**
     * Package-private, so charts come only from ChartFactory here; the library's constructor is
     * public.
     */
    AFreeChart(String title, org.afree.chart.plot.XYPlot plot) {
        this.title = new TextTitle(title);
        this.plot = plot;
    }

    /** Change and progress listeners: this chart raises no events. */
    public void addChangeListener(org.afree.chart.event.ChartChangeListener listener) {
    }

    public void addProgressListener(org.afree.chart.event.ChartProgressListener listener) {
    }

    /** The border: not drawn. */
    public void setBorderVisible(boolean visible) {
    }

    /** Background paint. */
    public void setBackgroundPaintType(org.afree.graphics.SolidColor paint) {
        background = paint;
    }

    public TextTitle getTitle() {
        return title;
    }

    public org.afree.chart.plot.XYPlot getXYPlot() {
        return plot;
    }

    /** Draws the chart into area; the anchor and info are not used. */
    public void draw(Canvas canvas, org.afree.graphics.geom.RectShape area, PointF anchor, ChartRenderingInfo info) {
        RectF r = new RectF((float) area.x, (float) area.y, (float) (area.x + area.w), (float) (area.y + area.h));
        Paint p = new Paint();
        p.setAntiAlias(false);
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
        plot.draw(canvas, new RectF(r.left + margin, top + margin, r.right - margin, r.bottom - margin));
    }

    /** The chart's title, AFreeChart's TextTitle. */
    public static class TextTitle {
        final String text;
        org.afree.graphics.SolidColor paint = new org.afree.graphics.SolidColor(0);
        org.afree.graphics.geom.Font font;

        TextTitle(String text) {
            this.text = text;
        }

        public void setPaintType(org.afree.graphics.SolidColor paint) {
            this.paint = paint;
        }

        public void setFont(org.afree.graphics.geom.Font font) {
            this.font = font;
        }
    }
}
