// Stand-in for the chart library's area-style XY renderer (shrunk name org.a.a.h.b.e): the two area paints are not filled; the flag shows shapes.
package org.a.a.h.b;

import android.graphics.Paint;

public class e extends a_2 {
    public e(Paint positivePaint, Paint negativePaint, boolean shapes) {
        shapesVisible = shapes;
    }
}
