// Stand-in for the chart library's font (shrunk name org.a.c.a.c): family name, Typeface style and size in pixels.
package org.a.c.a;

public class c {
    public final String name;
    public final int style;
    public final int size;

    public c(String name, int style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }
}
