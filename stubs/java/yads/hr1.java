// Stand-in for the Yandex Mobile Ads SDK internal class yads.hr1 (compile stand-in: called members only).
package yads;

public class hr1 {
    public static boolean a(hr1 p0, yt p1, android.view.View p2, hq0 p3) { return false; }
    public static boolean b(hr1 p0, yt p1, android.view.View p2, hq0 p3) { return false; }
}
