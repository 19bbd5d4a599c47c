// Stand-in for AFreeChart's ChartFactory: createXYLineChart makes a line chart of a dataset; axis labels, legend, tooltips and URLs are not drawn.
package org.afree.chart;

public class ChartFactory {
    public static AFreeChart createXYLineChart(String title, String xLabel, String yLabel, org.afree.data.xy.XYDataset dataset,
            org.afree.chart.plot.PlotOrientation orientation, boolean legend, boolean tooltips, boolean urls) {
        return new AFreeChart(title, new org.afree.chart.plot.XYPlot(dataset));
    }
}
