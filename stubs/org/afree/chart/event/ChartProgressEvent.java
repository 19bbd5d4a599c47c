// Stand-in for AFreeChart's ChartProgressEvent; the stand-in chart raises none.
package org.afree.chart.event;

public class ChartProgressEvent {
}
