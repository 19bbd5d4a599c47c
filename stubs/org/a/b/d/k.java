// Stand-in for the chart library's XY series collection (shrunk name org.a.b.d.k; a(series) adds one).
package org.a.b.d;

public class k extends g {
    public void a(j s) {
        series.add(s);
    }
}
