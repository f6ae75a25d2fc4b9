// Stand-in for the Yandex Mobile Ads SDK internal class yads.wb_2 (compile stand-in: called members only).
package yads;

public class wb_2 {
    public static <T> T a(android.view.View p0, T p1) { return null; }
}
