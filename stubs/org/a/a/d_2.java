// Stand-in for the chart library's rendering info (shrunk name org.a.a.d_2): nothing is recorded in it.
package org.a.a;

public class d_2 {
}
