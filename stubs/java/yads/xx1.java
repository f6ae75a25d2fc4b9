// Stand-in for the Yandex Mobile Ads SDK internal class yads.xx1 (compile stand-in: called members only).
package yads;

public class xx1 {
    public static Object a(int p0, yads.u34 p1, yads.u34 p2, yads.t34 p3) { return null; }
    public static Object a(yads.t34 p0) { return null; }
    public static Object a(yads.y83 p0, int p1, yads.t34 p2) { return null; }
}
