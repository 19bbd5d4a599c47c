// Stand-in for AFreeChart's XYDifferenceRenderer: the two paints of the area between the series are not filled; the flag shows shapes.
package org.afree.chart.renderer.xy;

import android.graphics.Paint;

public class XYDifferenceRenderer extends AbstractXYItemRenderer {
    public XYDifferenceRenderer(Paint positivePaint, Paint negativePaint, boolean shapes) {
        shapesVisible = shapes;
    }
}
