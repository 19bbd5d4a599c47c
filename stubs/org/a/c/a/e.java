// Stand-in for the chart library's rectangle shape (shrunk name org.a.c.a.e), relative to the data point it marks.
package org.a.c.a;

public class e extends i {

    public e(double x, double y, double w, double h) {
        super(x, y, w, h);
    }
}
