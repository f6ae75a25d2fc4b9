// Stand-in for the Yandex Mobile Ads SDK internal class yads.kq0 (compile stand-in: called members only).
package yads;

public class kq0 {
    public static boolean a(Long p0) { return false; }
    public static boolean b(Long p0) { return false; }
    public static boolean c(Long p0) { return false; }
    public static boolean d(Long p0) { return false; }
}
