// Stand-in for the Yandex Mobile Ads SDK internal class yads.dp4 (compile stand-in: called members only).
package yads;

public class dp4 {
    public static void a(dp4 p0, android.view.View p1) {}
}
