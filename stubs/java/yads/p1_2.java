// Stand-in for the Yandex Mobile Ads SDK internal class yads.p1_2 (compile stand-in: called members only).
package yads;

public class p1_2 {
    public static Object a(android.content.Context p0, i4_2 p1, ge4 p2, d9_2 p3, q1_2 p4, e12 p5) { return null; }
}
