// Stand-in for the Yandex Mobile Ads SDK internal class yads.n61 (compile stand-in: called members only).
package yads;

public class n61 {
    public static Object a(a71 p0, n61 p1, yt p2, h61 p3, wz1 p4, wj2 p5) { return null; }
    public static Object a(n61 p0, a71 p1, y61 p2) { return null; }
    public static Object a(n61 p0, a71 p1, yt p2, h61 p3, Object p4) { return null; }
    public static Object a(n61 p0, a71 p1, yt p2, h61 p3, tv1 p4, android.net.Uri p5) { return null; }
}
