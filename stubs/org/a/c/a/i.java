// Stand-in for the chart library's drawing rectangle (shrunk name org.a.c.a.i).
package org.a.c.a;

public class i {
    public final double x, y, w, h;

    public i(double x, double y, double w, double h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
