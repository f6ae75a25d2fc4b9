// Stand-in for the Yandex Mobile Ads SDK internal class yads.k20 (compile stand-in: called members only).
package yads;

public class k20 {
    public static Object a(g20 p0) { return null; }
}
