// Stand-in for AFreeChart's SolidColor: an RGB colour, painted opaque.
package org.afree.graphics;

public class SolidColor {
    public final int argb;

    public SolidColor(int rgb) {
        argb = 0xFF000000 | rgb;
    }
}
