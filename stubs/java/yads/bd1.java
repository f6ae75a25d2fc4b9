// Stand-in for the Yandex Mobile Ads SDK internal class yads.bd1 (compile stand-in: called members only).
package yads;

public class bd1 {
    public static Object a(ud1 p0, Object p1, bd1 p2, Object p3, boolean p4) { return null; }
}
