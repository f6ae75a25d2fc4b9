// Stand-in for the Yandex Mobile Ads SDK internal class yads.hr1 (compile stand-in: called members only).
package yads;

public class hr1 {
    public static boolean a(yads.hr1 p0, yads.yt p1, android.view.View p2, yads.hq0 p3) { return false; }
    public static boolean b(yads.hr1 p0, yads.yt p1, android.view.View p2, yads.hq0 p3) { return false; }
}
