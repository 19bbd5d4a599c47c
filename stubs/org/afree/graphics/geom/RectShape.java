// Stand-in for AFreeChart's RectShape, a rectangle.
package org.afree.graphics.geom;

public class RectShape {
    public final double x, y, w, h;

    public RectShape(double x, double y, double w, double h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
