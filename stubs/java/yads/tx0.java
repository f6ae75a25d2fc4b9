// Stand-in for the Yandex Mobile Ads SDK internal class yads.tx0 (compile stand-in: called members only).
package yads;

public class tx0 {
    public static Object a(android.view.View p0, yads.nx0 p1, yads.wz1 p2, Object p3) { return null; }
    public static Object b(android.view.View p0, yads.nx0 p1, yads.wz1 p2, Object p3) { return null; }
    public static Object c(android.view.View p0, yads.nx0 p1, yads.wz1 p2, Object p3) { return null; }
    public static Object d(android.view.View p0, yads.nx0 p1, yads.wz1 p2, Object p3) { return null; }
}
