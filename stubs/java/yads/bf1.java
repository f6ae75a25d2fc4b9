// Stand-in for the Yandex Mobile Ads SDK internal class yads.bf1 (compile stand-in: called members only).
package yads;

public class bf1 {
    public static Object a(Object p0, f23 p1, wj2 p2) { return null; }
}
