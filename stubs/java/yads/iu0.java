// Stand-in for the Yandex Mobile Ads SDK internal class yads.iu0 (compile stand-in: called members only).
package yads;

public class iu0 {
    public static Object a(bq0 p0, Object p1, xb5 p2) { return null; }
}
