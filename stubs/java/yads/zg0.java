// Stand-in for the Yandex Mobile Ads SDK internal class yads.zg0 (compile stand-in: called members only).
package yads;

public class zg0 {
    public static void a(Object p0, android.view.View p1) {}
}
