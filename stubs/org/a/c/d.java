// Stand-in for the chart library's colour paint (shrunk name org.a.c.d): an RGB colour, painted opaque.
package org.a.c;

public class d {
    public final int argb;

    public d(int rgb) {
        argb = 0xFF000000 | rgb;
    }
}
