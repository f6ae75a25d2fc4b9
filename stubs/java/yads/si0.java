// Stand-in for the Yandex Mobile Ads SDK internal class yads.si0 (compile stand-in: called members only).
package yads;

public class si0 {
    public static Object a(yads.oe_2 p0, int p1, yads.u34 p2, yads.u34 p3, yads.qe_2 p4) { return null; }
    public static Object a(yads.oe_2 p0, yads.y83 p1, int p2, yads.qe_2 p3) { return null; }
}
