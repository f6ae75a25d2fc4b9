// Stand-in for the Yandex Mobile Ads SDK internal class yads.vm1 (compile stand-in: called members only).
package yads;

public class vm1 {
    public static Object b(Object p0) { return null; }
    public static Object c(Object p0) { return null; }
    public static Object d(Object p0) { return null; }
    public static boolean d(long p0) { return false; }
    public static Object e(Object p0) { return null; }
}
