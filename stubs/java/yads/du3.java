// Stand-in for the Yandex Mobile Ads SDK internal class yads.du3 (compile stand-in: called members only).
package yads;

public class du3 {
    public static void a(du3 p0, android.widget.CheckBox p1, android.view.View p2) {}
}
