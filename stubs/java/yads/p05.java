// Stand-in for the Yandex Mobile Ads SDK internal class yads.p05 (compile stand-in: called members only).
package yads;

public class p05 {
    public static void c(android.view.View p0) {}
}
