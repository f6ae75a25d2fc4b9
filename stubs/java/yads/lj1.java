// Stand-in for the Yandex Mobile Ads SDK internal class yads.lj1 (compile stand-in: called members only).
package yads;

public class lj1 {
    public static Object a(lj1 p0, bq0 p1, wz1 p2, java.util.List p3, rj1 p4) { return null; }
    public static Object a(lj1 p0, rj1 p1, yt p2, wz1 p3, java.util.List p4) { return null; }
}
