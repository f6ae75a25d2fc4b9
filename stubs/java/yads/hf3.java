// Stand-in for the Yandex Mobile Ads SDK internal class yads.hf3 (compile stand-in: called members only).
package yads;

public class hf3 {
    public static void a(hf3 p0, hh0 p1, android.view.View p2) {}
    public static void b(hf3 p0, hh0 p1, android.view.View p2) {}
}
