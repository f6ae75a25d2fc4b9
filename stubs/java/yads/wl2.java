// Stand-in for the Yandex Mobile Ads SDK internal class yads.wl2 (compile stand-in: called members only).
package yads;

public class wl2 {
    public static boolean a(Long p0) { return false; }
}
