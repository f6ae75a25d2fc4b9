// Stand-in for the Yandex Mobile Ads SDK internal class yads.vh3 (compile stand-in: called members only).
package yads;

public class vh3 {
    public static Object a(vh3 p0, android.content.Context p1, tt5 p2, c70 p3) { return null; }
}
