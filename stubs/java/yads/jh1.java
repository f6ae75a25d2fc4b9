// Stand-in for the Yandex Mobile Ads SDK internal class yads.jh1 (compile stand-in: called members only).
package yads;

public class jh1 {
    public static Object a(jh1 p0, oh1 p1, hh1 p2, wz1 p3, Object p4) { return null; }
}
