// Stand-in for the Yandex Mobile Ads SDK internal class yads.bl1 (compile stand-in: called members only).
package yads;

public class bl1 {
    public static Object a(bl1 p0, hl1 p1, long p2) { return null; }
    public static Object a(bl1 p0, hl1 p1, wz1 p2, tk1 p3, yt p4, Object p5) { return null; }
    public static Object a(bl1 p0, hl1 p1, wz1 p2, wk1 p3, Object p4) { return null; }
    public static Object a(hl1 p0, xk1 p1, Object p2, bl1 p3, yt p4, ux0 p5, uj1 p6, java.util.ArrayList p7, boolean p8) { return null; }
    public static java.util.List b(java.util.List p0) { return null; }
}
