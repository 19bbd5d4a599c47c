// Stand-in for AFreeChart's XYDataset (an interface in the library): its series.
package org.afree.data.xy;

import java.util.ArrayList;
import java.util.List;

public abstract class XYDataset {
    public final List<XYSeries> series = new ArrayList<XYSeries>();
}
