// Stand-in for AFreeChart's XYSeriesCollection; addSeries adds one.
package org.afree.data.xy;

public class XYSeriesCollection extends XYDataset {
    public void addSeries(XYSeries s) {
        series.add(s);
    }
}
