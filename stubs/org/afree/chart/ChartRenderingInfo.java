// Stand-in for AFreeChart's ChartRenderingInfo: nothing is recorded in it.
package org.afree.chart;

public class ChartRenderingInfo {
}
