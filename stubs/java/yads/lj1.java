// Stand-in for the Yandex Mobile Ads SDK internal class yads.lj1 (compile stand-in: called members only).
package yads;

public class lj1 {
    public static Object a(yads.lj1 p0, yads.bq0 p1, yads.wz1 p2, java.util.List p3, yads.rj1 p4) { return null; }
    public static Object a(yads.lj1 p0, yads.rj1 p1, yads.yt p2, yads.wz1 p3, java.util.List p4) { return null; }
}
