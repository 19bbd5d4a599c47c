// Stand-in for AFreeChart's OvalShape: its bounds, relative to the data point it marks (the stand-in renderer fills them as a rectangle).
package org.afree.graphics.geom;

public class OvalShape extends RectShape {

    public OvalShape(double x, double y, double w, double h) {
        super(x, y, w, h);
    }
}
