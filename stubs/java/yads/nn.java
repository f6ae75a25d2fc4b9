// Stand-in for the Yandex Mobile Ads SDK internal class yads.nn (compile stand-in: called members only).
package yads;

public class nn {
    public static Object a(nn p0, String p1, Object p2, Object p3) { return null; }
}
