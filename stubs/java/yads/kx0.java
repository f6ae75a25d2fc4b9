// Stand-in for the Yandex Mobile Ads SDK internal class yads.kx0 (compile stand-in: called members only).
package yads;

public class kx0 {
    public static Object a(kx0 p0, android.view.View p1, yt p2, android.graphics.drawable.Drawable p3, java.util.List p4, Object p5) { return null; }
}
