// Stand-in for the Yandex Mobile Ads SDK internal class yads.v0_2 (compile stand-in: called members only).
package yads;

public class v0_2 {
    public static void a(v0_2 p0, dh0 p1, android.view.View p2) {}
}
