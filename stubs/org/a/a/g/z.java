// Stand-in for the chart library's value marker (shrunk name org.a.a.g.z): a horizontal line at a value of the range axis.
package org.a.a.g;

public class z {
    final double value;
    final int argb;
    final float lineWidth;

    public z(double value, int rgb, float lineWidth) {
        this.value = value;
        this.argb = 0xFF000000 | rgb;
        this.lineWidth = lineWidth;
    }
}
