// Stand-in for the Yandex Mobile Ads SDK internal class yads.lr0 (compile stand-in: called members only).
package yads;

/**
 * Each method ignores its arguments; void ones do nothing and rest return null or false.
 */
public class lr0 {
    public static Object a(Object p0, Object p1) { return null; }
    public static Object a(android.view.View p0, sz1 p1, yt p2, lr0 p3, java.util.List p4) { return null; }
    public static boolean a(java.util.List p0, android.view.View p1, android.view.MotionEvent p2) { return false; }
    public static Object a(java.util.List p0, wz1 p1, String p2, lr0 p3, bq0 p4, android.view.View p5) { return null; }
    public static Object a(lr0 p0, yt p1, android.view.View p2, xq0 p3, sz1 p4, dz3 p5) { return null; }
    public static void a(sz1 p0, yt p1, android.view.View p2) {}
    public static Object b(Object p0, Object p1) { return null; }
    public static void b(sz1 p0, yt p1, lr0 p2, android.view.View p3, java.util.List p4, android.view.View p5) {}
    public static Object c(Object p0, Object p1) { return null; }
    public static Object d(Object p0, Object p1) { return null; }
}
