// Stand-in for the Yandex Mobile Ads SDK internal class yads.u13 (compile stand-in: called members only).
package yads;

public class u13 {
    public static Object a(java.util.concurrent.CopyOnWriteArraySet p0, Object p1, r13 p2) { return null; }
}
