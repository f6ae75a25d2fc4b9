// Stand-in for the Yandex Mobile Ads SDK internal class yads.ah1 (compile stand-in: called members only).
package yads;

public class ah1 {
    public static boolean a(Object p0, android.view.View p1, android.view.MotionEvent p2) { return false; }
    public static Object a(eh1 p0, java.util.List p1, yg1 p2, yt p3, int p4) { return null; }
}
