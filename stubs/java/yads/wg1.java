// Stand-in for the Yandex Mobile Ads SDK internal class yads.wg1 (compile stand-in: called members only).
package yads;

public class wg1 {
    public static Object a(Object p0) { return null; }
    public static boolean a(double p0) { return false; }
    public static boolean a(long p0) { return false; }
    public static boolean b(double p0) { return false; }
    public static boolean b(long p0) { return false; }
    public static boolean c(Double p0) { return false; }
}
