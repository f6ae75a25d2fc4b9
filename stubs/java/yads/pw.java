// Stand-in for the Yandex Mobile Ads SDK internal class yads.pw (compile stand-in: called members only).
package yads;

public class pw {
    public static Object a(sw p0, pw p1, Throwable p2) { return null; }
}
