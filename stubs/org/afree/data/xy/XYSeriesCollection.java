// Stand-in for AFreeChart's XYSeriesCollection; a(series) adds one.
package org.afree.data.xy;

public class XYSeriesCollection extends XYDataset {
    public void a(XYSeries s) {
        series.add(s);
    }
}
