// Stand-in for the Yandex Mobile Ads SDK internal class yads.ec5 (compile stand-in: called members only).
package yads;

public class ec5 {
    public static void a(java.util.List p0, java.util.ArrayList p1, ec5 p2, Object p3) {}
    public static Object a(ec5 p0, Object p1, xb5 p2) { return null; }
}
