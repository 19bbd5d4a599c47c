// Stand-in for AFreeChart's ValueAxis: keeps its range (a(lower, upper)); axes, labels and margins are not drawn.
package org.afree.chart.axis;

public class ValueAxis {
    public double lower = 0.0;
    public double upper = 1.0;

    /** Visibility: axes are not drawn. */
    public void a(boolean visible) {
    }

    /** Label, tick label and line paints: not drawn. */
    public void a(org.afree.graphics.SolidColor paint) {
    }

    public void b(org.afree.graphics.SolidColor paint) {
    }

    public void c(org.afree.graphics.SolidColor paint) {
    }

    /** Lower and upper margins: not applied. */
    public void b(double margin) {
    }

    public void c(double margin) {
    }

    /** Label and tick label fonts: not drawn. */
    public void a(org.afree.graphics.geom.Font font) {
    }

    public void b(org.afree.graphics.geom.Font font) {
    }

    public void a(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
    }
}
