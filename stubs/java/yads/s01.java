// Stand-in for the Yandex Mobile Ads SDK internal class yads.s01 (compile stand-in: called members only).
package yads;

public class s01 {
    public static Object a(mr1 p0, android.util.DisplayMetrics p1, long p2) { return null; }
}
