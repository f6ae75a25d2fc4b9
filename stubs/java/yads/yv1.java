// Stand-in for the Yandex Mobile Ads SDK internal class yads.yv1 (compile stand-in: called members only).
package yads;

public class yv1 {
    public static Object a(yads.yv1 p0) { return null; }
    public static Object a(yads.yv1 p0, android.view.View p1) { return null; }
    public static Object b(yads.yv1 p0) { return null; }
}
