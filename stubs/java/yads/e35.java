// Stand-in for the Yandex Mobile Ads SDK internal class yads.e35 (compile stand-in: called members only).
package yads;

public class e35 {
    public static Object a(e35 p0, long p1) { return null; }
    public static Object b(e35 p0, long p1) { return null; }
}
