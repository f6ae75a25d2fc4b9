// Stand-in for the Yandex Mobile Ads SDK internal class yads.ky0 (compile stand-in: called members only).
package yads;

public class ky0 {
    public static boolean a(Long p0) { return false; }
}
