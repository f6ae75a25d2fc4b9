// Stand-in for the Yandex Mobile Ads SDK internal class yads.cr1 (compile stand-in: called members only).
package yads;

public class cr1 {
    public static Object a(yh1[] p0, cr1 p1, bq0 p2, wz1 p3, android.view.View p4) { return null; }
}
