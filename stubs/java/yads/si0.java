// Stand-in for the Yandex Mobile Ads SDK internal class yads.si0 (compile stand-in: called members only).
package yads;

public class si0 {
    public static void a(oe_2 p0, int p1, u34 p2, u34 p3, qe_2 p4) {}
    public static void a(oe_2 p0, y83 p1, int p2, qe_2 p3) {}
}
