// Stand-in for the Yandex Mobile Ads SDK internal class yads.cy3 (compile stand-in: called members only).
package yads;

public class cy3 {
    public static void a(cy3 p0) {}
}
