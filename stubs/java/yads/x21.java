// Stand-in for the Yandex Mobile Ads SDK internal class yads.x21 (compile stand-in: called members only).
package yads;

public class x21 {
    public static boolean a(Long p0) { return false; }
    public static boolean b(Long p0) { return false; }
    public static boolean c(Long p0) { return false; }
}
