// Stand-in for the Yandex Mobile Ads SDK internal class yads.km1 (compile stand-in: called members only).
package yads;

public class km1 {
    public static Object a(Object p0) { return null; }
    public static boolean a(long p0) { return false; }
    public static Object b(Object p0) { return null; }
    public static Object c(Object p0) { return null; }
}
