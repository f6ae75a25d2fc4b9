// Stand-in for the Yandex Mobile Ads SDK internal class yads.z31 (compile stand-in: called members only).
package yads;

public class z31 {
    public static boolean a(Long p0) { return false; }
}
