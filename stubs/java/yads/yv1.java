// Stand-in for the Yandex Mobile Ads SDK internal class yads.yv1 (compile stand-in: called members only).
package yads;

public class yv1 {
    public static Object a(yv1 p0) { return null; }
    public static void a(yv1 p0, android.view.View p1) {}
    public static Object b(yv1 p0) { return null; }
}
