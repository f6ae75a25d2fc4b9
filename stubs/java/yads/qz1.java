// Stand-in for the Yandex Mobile Ads SDK internal class yads.qz1 (compile stand-in: called members only).
package yads;

public class qz1 {
    public static Object a(k40 p0, qz1 p1, nw1 p2, wz1 p3, Object p4) { return null; }
}
