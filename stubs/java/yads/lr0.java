// Stand-in for the Yandex Mobile Ads SDK internal class yads.lr0 (compile stand-in: called members only).
package yads;

public class lr0 {
    public static Object a(android.view.View p0, yads.sz1 p1, yads.yt p2, yads.lr0 p3, java.util.List p4) { return null; }
    public static boolean a(java.util.List p0, android.view.View p1, android.view.MotionEvent p2) { return false; }
    public static Object a(java.util.List p0, yads.wz1 p1, String p2, yads.lr0 p3, yads.bq0 p4, android.view.View p5) { return null; }
    public static Object a(yads.lr0 p0, yads.yt p1, android.view.View p2, yads.xq0 p3, yads.sz1 p4, yads.dz3 p5) { return null; }
    public static Object a(yads.sz1 p0, yads.yt p1, android.view.View p2) { return null; }
    public static Object b(yads.sz1 p0, yads.yt p1, yads.lr0 p2, android.view.View p3, java.util.List p4, android.view.View p5) { return null; }
}
