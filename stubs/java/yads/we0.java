// Stand-in for the Yandex Mobile Ads SDK internal class yads.we0 (compile stand-in: called members only).
package yads;

public class we0 {
    public static Object a(Object p0) { return null; }
    public static Object b() { return null; }
    public static Object c() { return null; }
    public static Object d() { return null; }
    public static Object f() { return null; }
    public static Object g() { return null; }
    public static Object i() { return null; }
    public static Object j() { return null; }
    public static Object m() { return null; }
    public static Object n() { return null; }
}
