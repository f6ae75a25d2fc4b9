// Stand-in for the Yandex Mobile Ads SDK internal class yads.t85 (compile stand-in: called members only).
package yads;

public class t85 {
    public static Object a(Object p0, bq0 p1, String p2, t85 p3, yt p4, Object p5) { return null; }
    public static Object a(Object p0, s85 p1, xb5 p2) { return null; }
}
