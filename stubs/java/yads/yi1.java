// Stand-in for the Yandex Mobile Ads SDK internal class yads.yi1 (compile stand-in: called members only).
package yads;

public class yi1 {
    public static Object a(ej1 p0, gu4 p1, long p2) { return null; }
    public static Object a(ej1 p0, gu4 p1, e31 p2, wz1 p3, android.util.DisplayMetrics p4, long p5) { return null; }
    public static Object a(yi1 p0, ej1 p1, wz1 p2, ri1 p3, int p4) { return null; }
    public static Object b(ej1 p0, gu4 p1, long p2) { return null; }
    public static Object b(ej1 p0, gu4 p1, e31 p2, wz1 p3, android.util.DisplayMetrics p4, long p5) { return null; }
    public static Object b(yi1 p0, ej1 p1, wz1 p2, ri1 p3, int p4) { return null; }
}
