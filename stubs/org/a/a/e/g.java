// Stand-in for the chart library's chart progress listener (shrunk name org.a.a.e.g).
package org.a.a.e;

public interface g {
    void a(f event);
}
