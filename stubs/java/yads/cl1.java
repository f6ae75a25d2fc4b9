// Stand-in for the Yandex Mobile Ads SDK internal class yads.cl1 (compile stand-in: called members only).
package yads;

public class cl1 {
    public static Object a(e31 p0, p05 p1, wz1 p2, android.util.DisplayMetrics p3, Object p4) { return null; }
}
