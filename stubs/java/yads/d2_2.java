// Stand-in for the Yandex Mobile Ads SDK internal class yads.d2_2 (compile stand-in: called members only).
package yads;

public class d2_2 {
    public static void a(d2_2 p0, android.view.View p1) {}
    public static void b(d2_2 p0, android.view.View p1) {}
}
