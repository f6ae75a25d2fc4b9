// Stand-in for the Yandex Mobile Ads SDK internal class yads.i51 (compile stand-in: called members only).
package yads;

public class i51 {
    public static Object a(i51 p0, ng1 p1, yt p2, f51 p3, Object p4) { return null; }
}
