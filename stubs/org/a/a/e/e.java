// Stand-in for the chart library's chart change listener (shrunk name org.a.a.e.e).
package org.a.a.e;

public interface e {
    void a(c event);
}
