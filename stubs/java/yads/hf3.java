// Stand-in for the Yandex Mobile Ads SDK internal class yads.hf3 (compile stand-in: called members only).
package yads;

public class hf3 {
    public static Object a(yads.hf3 p0, yads.hh0 p1, android.view.View p2) { return null; }
    public static Object b(yads.hf3 p0, yads.hh0 p1, android.view.View p2) { return null; }
}
