// Stand-in for AFreeChart's Font: family name, Typeface style and size in pixels.
package org.afree.graphics.geom;

public class Font {
    public final String name;
    public final int style;
    public final int size;

    public Font(String name, int style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }
}
