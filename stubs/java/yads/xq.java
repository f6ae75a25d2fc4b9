// Stand-in for the Yandex Mobile Ads SDK internal class yads.xq (compile stand-in: called members only).
package yads;

public class xq {
    public static Object b(ux0 p0, yt p1, android.view.View p2) { return null; }
}
