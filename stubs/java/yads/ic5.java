// Stand-in for the Yandex Mobile Ads SDK internal class yads.ic5 (compile stand-in: called members only).
package yads;

public class ic5 {
    public static Object a(ic5 p0, String p1, xb5 p2) { return null; }
}
