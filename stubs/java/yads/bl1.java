// Stand-in for the Yandex Mobile Ads SDK internal class yads.bl1 (compile stand-in: called members only).
package yads;

public class bl1 {
    public static java.util.List b(java.util.List p0) { return null; }
}
