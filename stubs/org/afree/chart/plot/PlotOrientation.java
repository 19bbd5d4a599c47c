// Stand-in for AFreeChart's PlotOrientation: only VERTICAL, the one drawn.
package org.afree.chart.plot;

public final class PlotOrientation {
    public static final PlotOrientation VERTICAL = new PlotOrientation();

    private PlotOrientation() {
    }
}
