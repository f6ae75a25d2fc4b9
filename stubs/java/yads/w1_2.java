// Stand-in for the Yandex Mobile Ads SDK internal class yads.w1_2 (compile stand-in: called members only).
package yads;

public class w1_2 {
    public static Object a(java.lang.ref.WeakReference p0) { return null; }
    public static Object b(java.lang.ref.WeakReference p0) { return null; }
}
