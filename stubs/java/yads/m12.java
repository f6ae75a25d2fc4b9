// Stand-in for the Yandex Mobile Ads SDK internal class yads.m12 (compile stand-in: called members only).
package yads;

public class m12 {
    public static void a(long p0, Object p1, Object p2) {}
}
