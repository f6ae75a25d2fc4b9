// Stand-in for the Yandex Mobile Ads SDK internal class yads.x71 (compile stand-in: called members only).
package yads;

public class x71 {
    public static Object a(x71 p0, Object p1, android.text.Editable p2) { return null; }
}
