// Stand-in for the Yandex Mobile Ads SDK internal class yads.v15 (compile stand-in: called members only).
package yads;

public class v15 {
    public static Object a(android.widget.TextView p0, int p1) { return null; }
}
