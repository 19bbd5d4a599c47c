// Stand-in for AFreeChart's ValueAxis: keeps its range (setRange); axes, labels and margins are not drawn.
package org.afree.chart.axis;

public class ValueAxis {
    public double lower = 0.0;
    public double upper = 1.0;

    /** Visibility: axes are not drawn. */
    public void setVisible(boolean visible) {
    }

    /** Label, axis line and tick label paints: not drawn. */
    public void setLabelPaintType(org.afree.graphics.SolidColor paint) {
    }

    public void setAxisLinePaintType(org.afree.graphics.SolidColor paint) {
    }

    public void setTickLabelPaintType(org.afree.graphics.SolidColor paint) {
    }

    /** Lower and upper margins: not applied. */
    public void setLowerMargin(double margin) {
    }

    public void setUpperMargin(double margin) {
    }

    /** Label and tick label fonts: not drawn. */
    public void setLabelFont(org.afree.graphics.geom.Font font) {
    }

    public void setTickLabelFont(org.afree.graphics.geom.Font font) {
    }

    /**
     * There is no lower < upper check, unlike the library, which throws IllegalArgumentException,
     * and the range is never fitted to the data here.
     */
    public void setRange(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
    }
}
