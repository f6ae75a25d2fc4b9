// Stand-in for the Yandex Mobile Ads SDK internal class yads.rn2 (compile stand-in: called members only).
package yads;

public class rn2 {
    public static Object a(yads.rn2 p0) { return null; }
    public static Object a(yads.rn2 p0, yads.d9_2 p1, yads.i72 p2) { return null; }
    public static Object a(yads.rn2 p0, yads.d9_2 p1, yads.yd3 p2) { return null; }
    public static Object a(yads.rn2 p0, yads.hx2 p1, yads.o72 p2) { return null; }
    public static Object a(yads.rn2 p0, yads.m72 p1, yads.d9_2 p2, yads.yd3 p3) { return null; }
    public static Object b(yads.rn2 p0) { return null; }
    public static Object b(yads.rn2 p0, yads.m72 p1, yads.d9_2 p2, yads.yd3 p3) { return null; }
    public static Object c(yads.rn2 p0) { return null; }
    public static Object c(yads.rn2 p0, yads.m72 p1, yads.d9_2 p2, yads.yd3 p3) { return null; }
    public static Object d(yads.rn2 p0) { return null; }
    public static Object e(yads.rn2 p0) { return null; }
    public static Object f(yads.rn2 p0) { return null; }
    public static Object g(yads.rn2 p0) { return null; }
    public static Object h(yads.rn2 p0) { return null; }
    public static Object i(yads.rn2 p0) { return null; }
    public static Object j(yads.rn2 p0) { return null; }
    public static Object k(yads.rn2 p0) { return null; }
    public static Object l(yads.rn2 p0) { return null; }
    public static Object m(yads.rn2 p0) { return null; }
}
