// Stand-in for AFreeChart's PlotOrientation; b is vertical, the only one drawn.
package org.afree.chart.plot;

public final class PlotOrientation {
    public static final PlotOrientation b = new PlotOrientation();

    private PlotOrientation() {
    }
}
