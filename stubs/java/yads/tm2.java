// Stand-in for the Yandex Mobile Ads SDK internal class yads.tm2 (compile stand-in: called members only).
package yads;

public class tm2 {
    public static void a(tm2 p0, android.view.View p1) {}
}
