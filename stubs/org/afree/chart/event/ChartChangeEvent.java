// Stand-in for AFreeChart's ChartChangeEvent; the stand-in chart raises none.
package org.afree.chart.event;

public class ChartChangeEvent {
}
