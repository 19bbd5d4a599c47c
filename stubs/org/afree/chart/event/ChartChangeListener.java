// Stand-in for AFreeChart's ChartChangeListener.
package org.afree.chart.event;

public interface ChartChangeListener {
    void chartChanged(ChartChangeEvent event);
}
