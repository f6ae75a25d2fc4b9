// Stand-in for the Yandex Mobile Ads SDK internal class yads.xx1 (compile stand-in: called members only).
package yads;

public class xx1 {
    public static void a(int p0, u34 p1, u34 p2, t34 p3) {}
    public static void a(t34 p0) {}
    public static void a(y83 p0, int p1, t34 p2) {}
}
