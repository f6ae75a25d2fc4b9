// Stand-in for the Yandex Mobile Ads SDK internal class yads.zp (compile stand-in: called members only).
package yads;

public class zp {
    public static Object a(yads.zp p0, yads.n8_2 p1, yads.x60 p2) { return null; }
}
