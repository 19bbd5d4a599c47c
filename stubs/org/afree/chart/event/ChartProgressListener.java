// Stand-in for AFreeChart's ChartProgressListener.
package org.afree.chart.event;

public interface ChartProgressListener {
    void chartProgress(ChartProgressEvent event);
}
