// Stand-in for the Yandex Mobile Ads SDK internal class yads.da1 (compile stand-in: called members only).
package yads;

public class da1 {
    public static Object a(da1 p0, nx0 p1, String p2) { return null; }
}
