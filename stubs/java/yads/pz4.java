// Stand-in for the Yandex Mobile Ads SDK internal class yads.pz4 (compile stand-in: called members only).
package yads;

public class pz4 {
    public static void a(pz4 p0, android.view.View p1) {}
}
