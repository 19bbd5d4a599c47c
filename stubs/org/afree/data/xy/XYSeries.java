// Stand-in for AFreeChart's XYSeries; add(x, y) adds a point.
package org.afree.data.xy;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    public final String key;
    /** The points as {x, y}, in the order added. */
    public final List<double[]> items = new ArrayList<double[]>();

    public XYSeries(String key) {
        this.key = key;
    }

    public void add(double x, double y) {
        // Not sorted; the library's default XYSeries sorts by x.
        items.add(new double[] {x, y});
    }
}
