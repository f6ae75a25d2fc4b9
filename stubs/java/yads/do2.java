// Stand-in for the Yandex Mobile Ads SDK internal class yads.do2 (compile stand-in: called members only).
package yads;

public class do2 {
    public static void a(do2 p0, android.view.View p1) {}
}
