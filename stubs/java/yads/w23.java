// Stand-in for the Yandex Mobile Ads SDK internal class yads.w23 (compile stand-in: called members only).
package yads;

public class w23 {
    public static Object a(java.util.List p0, n82 p1) { return null; }
    public static Object b(java.util.List p0, n82 p1) { return null; }
    public static Object c(java.util.List p0, n82 p1) { return null; }
    public static Object d(java.util.List p0, n82 p1) { return null; }
}
