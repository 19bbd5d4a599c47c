// Stand-in for AFreeChart's ValueMarker: a horizontal line at a value of the range axis.
package org.afree.chart.plot;

public class ValueMarker {
    final double value;
    final int argb;
    final float lineWidth;

    public ValueMarker(double value, int rgb, float lineWidth) {
        this.value = value;
        this.argb = 0xFF000000 | rgb;
        this.lineWidth = lineWidth;
    }
}
