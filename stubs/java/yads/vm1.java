// Stand-in for the Yandex Mobile Ads SDK internal class yads.vm1 (compile stand-in: called members only).
package yads;

public class vm1 {
    public static boolean d(long p0) { return false; }
}
