// Stand-in for the Yandex Mobile Ads SDK internal class yads.tx0 (compile stand-in: called members only).
package yads;

public class tx0 {
    public static Object a(android.view.View p0, nx0 p1, wz1 p2, Object p3) { return null; }
    public static Object a(tx0 p0, android.view.View p1, double p2) { return null; }
    public static Object a(tx0 p0, android.view.View p1, bq0 p2, nx0 p3, wz1 p4, ar1 p5) { return null; }
    public static Object b(android.view.View p0, nx0 p1, wz1 p2, Object p3) { return null; }
    public static Object c(android.view.View p0, nx0 p1, wz1 p2, Object p3) { return null; }
    public static Object d(android.view.View p0, nx0 p1, wz1 p2, Object p3) { return null; }
}
