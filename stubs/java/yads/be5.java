// Stand-in for the Yandex Mobile Ads SDK internal class yads.be5 (compile stand-in: called members only).
package yads;

public class be5 {
    public static Object a(be5 p0, rd5 p1, sa4 p2) { return null; }
}
