// Stand-in for the Yandex Mobile Ads SDK internal class yads.pa_2 (compile stand-in: called members only).
package yads;

public class pa_2 {
    public static void a(pa_2 p0, ah0 p1, android.view.View p2) {}
}
