// Stand-in for the chart library's chart factory (shrunk name org.a.a.c_2): a(...) makes a line chart of a dataset; axis labels, legend, tooltips and URLs are not drawn.
package org.a.a;

public class c_2 {
    public static a_2 a(String title, String xLabel, String yLabel, org.a.b.d.g dataset,
            org.a.a.g.u orientation, boolean legend, boolean tooltips, boolean urls) {
        return new a_2(title, new org.a.a.g.aa(dataset));
    }
}
