// Stand-in for the Yandex Mobile Ads SDK internal class yads.bm1 (compile stand-in: called members only).
package yads;

public class bm1 {
    public static Object a(android.widget.TextView p0, android.text.Spanned p1) { return null; }
    public static Object a(bm1 p0, hb1 p1, lb1 p2, wz1 p3, bq0 p4, Object p5) { return null; }
    public static Object a(bm1 p0, hb1 p1, qf1 p2, android.util.DisplayMetrics p3, wz1 p4, java.util.List p5) { return null; }
    public static Object a(bm1 p0, hb1 p1, wl1 p2, wz1 p3, Object p4) { return null; }
    public static Object b(bm1 p0, hb1 p1, wl1 p2, wz1 p3, Object p4) { return null; }
    public static Object c(bm1 p0, hb1 p1, wl1 p2, wz1 p3, Object p4) { return null; }
    public static Object d(bm1 p0, hb1 p1, wl1 p2, wz1 p3, Object p4) { return null; }
}
