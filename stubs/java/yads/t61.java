// Stand-in for the Yandex Mobile Ads SDK internal class yads.t61 (compile stand-in: called members only).
package yads;

public class t61 {
    public static Object a(Object p0, t61 p1, String p2, o61 p3) { return null; }
}
