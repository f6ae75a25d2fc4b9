// Stand-in for the Yandex Mobile Ads SDK internal class yads.zx0 (compile stand-in: called members only).
package yads;

public class zx0 {
    public static boolean a(Long p0) { return false; }
}
