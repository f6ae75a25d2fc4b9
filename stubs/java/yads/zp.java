// Stand-in for the Yandex Mobile Ads SDK internal class yads.zp (compile stand-in: called members only).
package yads;

public class zp {
    public static void a(zp p0, n8_2 p1, x60 p2) {}
}
