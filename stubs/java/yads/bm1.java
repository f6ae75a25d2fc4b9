// Stand-in for the Yandex Mobile Ads SDK internal class yads.bm1 (compile stand-in: called members only).
package yads;

public class bm1 {
    public static Object a(android.widget.TextView p0, android.text.Spanned p1) { return null; }
    public static Object a(yads.bm1 p0, yads.hb1 p1, yads.wl1 p2, yads.wz1 p3, Object p4) { return null; }
    public static Object b(yads.bm1 p0, yads.hb1 p1, yads.wl1 p2, yads.wz1 p3, Object p4) { return null; }
    public static Object c(yads.bm1 p0, yads.hb1 p1, yads.wl1 p2, yads.wz1 p3, Object p4) { return null; }
    public static Object d(yads.bm1 p0, yads.hb1 p1, yads.wl1 p2, yads.wz1 p3, Object p4) { return null; }
}
