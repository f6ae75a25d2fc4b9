// Stand-in for the Yandex Mobile Ads SDK internal class yads.i41 (compile stand-in: called members only).
package yads;

public class i41 {
    public static Object a(Object p0) { return null; }
    public static boolean a(long p0) { return false; }
}
