// Stand-in for the Yandex Mobile Ads SDK internal class yads.hd3 (compile stand-in: called members only).
package yads;

public class hd3 {
    public static Object a(m72 p0, hd3 p1, zf3 p2) { return null; }
}
