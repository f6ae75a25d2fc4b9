// Stand-in for the Yandex Mobile Ads SDK internal class yads.tp0 (compile stand-in: called members only).
package yads;

public class tp0 {
    public static Object a() { return null; }
    public static Object b() { return null; }
    public static Object c() { return null; }
    public static Object d() { return null; }
    public static Object e() { return null; }
    public static Object f() { return null; }
    public static Object g() { return null; }
    public static Object h() { return null; }
    public static Object i() { return null; }
}
