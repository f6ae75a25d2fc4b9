// Stand-in for the Yandex Mobile Ads SDK internal class yads.zb5 (compile stand-in: called members only).
package yads;

public class zb5 {
    public static Object a(zb5 p0, gc5 p1, String p2) { return null; }
}
