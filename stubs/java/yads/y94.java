// Stand-in for the Yandex Mobile Ads SDK internal class yads.y94 (compile stand-in: called members only).
package yads;

public class y94 {
    public static Object a(y94 p0, fh4 p1) { return null; }
}
