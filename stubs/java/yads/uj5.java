// Stand-in for the Yandex Mobile Ads SDK internal class yads.uj5 (compile stand-in: called members only).
package yads;

public class uj5 {
    public static Object a(Object p0, long p1) { return null; }
    public static Object b(yads.h62 p0, yads.ei0 p1) { return null; }
}
