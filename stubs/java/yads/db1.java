// Stand-in for the Yandex Mobile Ads SDK internal class yads.db1 (compile stand-in: called members only).
package yads;

public class db1 {
    public static Object a(db1 p0, android.view.View p1, nx0 p2, wz1 p3, tv1 p4, Object p5) { return null; }
    public static Object b(db1 p0, android.view.View p1, nx0 p2, wz1 p3, tv1 p4, Object p5) { return null; }
}
