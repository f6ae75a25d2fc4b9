// Stand-in for the Yandex Mobile Ads SDK internal class yads.je1 (compile stand-in: called members only).
package yads;

public class je1 {
    public static Object a(Object p0) { return null; }
    public static boolean a(java.util.List p0) { return false; }
}
