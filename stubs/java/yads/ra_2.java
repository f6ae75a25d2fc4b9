// Stand-in for the Yandex Mobile Ads SDK internal class yads.ra_2 (compile stand-in: called members only).
package yads;

public class ra_2 {
    public static void a(ra_2 p0, android.view.View p1) {}
}
