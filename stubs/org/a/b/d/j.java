// Stand-in for the chart library's XY series (shrunk name org.a.b.d.j; a(x, y) adds a point).
package org.a.b.d;

import java.util.ArrayList;
import java.util.List;

public class j {
    public final String key;
    /** The points as {x, y}, in the order added. */
    public final List<double[]> items = new ArrayList<double[]>();

    public j(String key) {
        this.key = key;
    }

    public void a(double x, double y) {
        items.add(new double[] {x, y});
    }
}
