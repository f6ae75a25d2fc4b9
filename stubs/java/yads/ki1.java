// Stand-in for the Yandex Mobile Ads SDK internal class yads.ki1 (compile stand-in: called members only).
package yads;

public class ki1 {
    public static Object a(Object p0) { return null; }
    public static boolean a(long p0) { return false; }
}
