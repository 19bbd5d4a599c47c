// Stand-in for the chart library's chart change event (shrunk name org.a.a.e.c); the stand-in chart raises none.
package org.a.a.e;

public class c {
}
