// Stand-in for the chart library's value axis (shrunk name org.a.a.b.v): keeps its range (a(lower, upper)); axes, labels and margins are not drawn.
package org.a.a.b;

public class v {
    public double lower = 0.0;
    public double upper = 1.0;

    /** Visibility: axes are not drawn. */
    public void a(boolean visible) {
    }

    /** Label, tick label and line paints: not drawn. */
    public void a(org.a.c.d paint) {
    }

    public void b(org.a.c.d paint) {
    }

    public void c(org.a.c.d paint) {
    }

    /** Lower and upper margins: not applied. */
    public void b(double margin) {
    }

    public void c(double margin) {
    }

    /** Label and tick label fonts: not drawn. */
    public void a(org.a.c.a.c font) {
    }

    public void b(org.a.c.a.c font) {
    }

    public void a(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
    }
}
