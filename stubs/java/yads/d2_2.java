// Stand-in for the Yandex Mobile Ads SDK internal class yads.d2_2 (compile stand-in: called members only).
package yads;

public class d2_2 {
    public static Object a(yads.d2_2 p0, android.view.View p1) { return null; }
    public static Object b(yads.d2_2 p0, android.view.View p1) { return null; }
}
