// Stand-in for the chart library's XY dataset type (shrunk name org.a.b.d.g): its series.
package org.a.b.d;

import java.util.ArrayList;
import java.util.List;

public abstract class g {
    public final List<j> series = new ArrayList<j>();
}
