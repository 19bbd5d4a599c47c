// Stand-in for the chart library's plot orientation (shrunk name org.a.a.g.u); b is vertical, the only one drawn.
package org.a.a.g;

public final class u {
    public static final u b = new u();

    private u() {
    }
}
