// Stand-in for the Yandex Mobile Ads SDK internal class yads.v51 (compile stand-in: called members only).
package yads;

public class v51 {
    public static Object a(v51 p0, y51 p1, wz1 p2, sz1 p3, sz1 p4, Object p5) { return null; }
}
