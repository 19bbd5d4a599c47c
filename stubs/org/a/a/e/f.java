// Stand-in for the chart library's chart progress event (shrunk name org.a.a.e.f); the stand-in chart raises none.
package org.a.a.e;

public class f {
}
