// Stand-in for the Yandex Mobile Ads SDK internal class yads.yi1 (compile stand-in: called members only).
package yads;

public class yi1 {
    public static Object a(yads.ej1 p0, yads.gu4 p1, long p2) { return null; }
    public static Object a(yads.ej1 p0, yads.gu4 p1, yads.e31 p2, yads.wz1 p3, android.util.DisplayMetrics p4, long p5) { return null; }
    public static Object a(yads.yi1 p0, yads.ej1 p1, yads.wz1 p2, yads.ri1 p3, int p4) { return null; }
    public static Object b(yads.ej1 p0, yads.gu4 p1, long p2) { return null; }
    public static Object b(yads.ej1 p0, yads.gu4 p1, yads.e31 p2, yads.wz1 p3, android.util.DisplayMetrics p4, long p5) { return null; }
    public static Object b(yads.yi1 p0, yads.ej1 p1, yads.wz1 p2, yads.ri1 p3, int p4) { return null; }
}
